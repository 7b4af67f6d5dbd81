/*
 * Re-invokes one of four FaenasCampoKt renderers for the captured DorratoValle. The renderer is
 * picked by a variant number fixed at construction, and the stored changed flags are passed on
 * with bit 0 added; the second Function2 argument is ignored.
 */
package app.weather.ui;

import androidx.compose.runtime.Composer;
import eus.ordunte.core.model.DorratoValle;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DorratoActionLambda implements Function2 {
    public final int variant;
    public final DorratoValle valle;
    public final int $$changed;

    /**
     * The variant comes last in the argument list, after the changed flags, so swapping the two
     * ints would select a different renderer.
     */
    public DorratoActionLambda(DorratoValle dorratoValle, int i, int i2) {
        this.variant = i2;
        this.valle = dorratoValle;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                FaenasCampoKt.renderTarjetaGanadoYCalor(this.valle, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
            case 1:
                FaenasCampoKt.renderTarjetaGanadoYCalorAlt(this.valle, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
            case 2:
                FaenasCampoKt.renderTarjetaSiembraMaiz(this.valle, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
            // Variant 3 lands here, and so does any value outside 0 to 2, negatives included.
            default:
                FaenasCampoKt.renderTarjetaSiembraMaizAlt(this.valle, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
        }
    }
}
