/*
 * Re-invokes one of ten CostaComposablesKt functions for the captured PrediccionPlayaLaredo. The
 * function is chosen by a variant number fixed at construction, and bit 0 is added to the stored
 * changed flags; the second Function2 argument is ignored.
 */
package app.weather.ui;

import androidx.compose.runtime.Composer;
import eus.ordunte.core.model.PrediccionPlayaLaredo;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PrediccionLaredoLambda implements Function2 {
    /**
     * Set once in the constructor, so one instance always calls the same function.
     */
    public final int variant;
    public final PrediccionPlayaLaredo prediccion;
    public final int $$changed;

    /**
     * The arguments run forecast, then changed flags, then variant, so the variant is the last
     * int.
     */
    public PrediccionLaredoLambda(PrediccionPlayaLaredo prediccionPlayaLaredo, int i, int i2) {
        this.variant = i2;
        this.prediccion = prediccionPlayaLaredo;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The plain and Alt forms do not alternate in a fixed order. Alt is variant 1, 4, 6 and 7,
        // and plain is 2, 3, 5 and 8, so check the table before choosing a number.
        switch (this.variant) {
            case 0:
                CostaComposablesKt.ShowContenidoCostaYMareas(this.prediccion, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
            case 1:
                CostaComposablesKt.ShowFilaCifrasCostaAlt(this.prediccion, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
            case 2:
                CostaComposablesKt.ShowFilaCifrasCosta(this.prediccion, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
            case 3:
                CostaComposablesKt.ShowEncabezadoProximaMarea(this.prediccion, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
            case 4:
                CostaComposablesKt.ShowEncabezadoProximaMareaAlt(this.prediccion, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
            case 5:
                CostaComposablesKt.ShowOlaDeMareas(this.prediccion, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
            case 6:
                CostaComposablesKt.ShowOlaDeMareasAlt(this.prediccion, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
            case 7:
                CostaComposablesKt.ShowBloqueMananaTardeCostaAlt(this.prediccion, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
            case 8:
                CostaComposablesKt.ShowBloqueMananaTardeCosta(this.prediccion, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
            // Variant 9 falls through to ShowFilaPuntosMarea, and so does every value outside 0 to
            // 8, negatives included.
            default:
                CostaComposablesKt.ShowFilaPuntosMarea(this.prediccion, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
        }
    }
}
