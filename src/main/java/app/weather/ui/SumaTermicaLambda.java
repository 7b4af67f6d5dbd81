/*
 * Captures a reading and a threshold so that renderPanelSumaTermica can be called again with a
 * composer. Bit 0 is added to the changed flags, and the second argument is ignored.
 */
package app.weather.ui;

import androidx.compose.runtime.Composer;
import eus.ordunte.core.model.LecturaSumaTermica;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SumaTermicaLambda implements Function2 {
    public final int $$changed;
    public final LecturaSumaTermica $datos;
    public final double $umbral;

    /**
     * Unlike the variant lambdas, the double comes second here and the changed flags come last.
     */
    public SumaTermicaLambda(LecturaSumaTermica lecturaSumaTermica, double d, int i) {
        this.$datos = lecturaSumaTermica;
        this.$umbral = d;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FaenasCampoKt.renderPanelSumaTermica(this.$datos, this.$umbral, (Composer) obj, this.$$changed | 1);
        return Unit.INSTANCE;
    }
}
