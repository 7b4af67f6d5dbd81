/*
 * Re-invokes renderBarraSueloMaiz or its Alt form for the captured reading, with bit 0 added to
 * the stored changed flags; the second Function2 argument is ignored.
 */
package app.weather.ui;

import androidx.compose.runtime.Composer;
import eus.ordunte.core.model.LecturaSiembraMaiz;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Unlike DorratoActionLambda, variant 0 here renders the Alt bar, and every other value renders
 * the plain one.
 */
public final class SiembraMaizActionLambda implements Function2 {
    /**
     * Fixed at construction, so one instance always calls the same form.
     */
    public final int variant;
    public final LecturaSiembraMaiz maizReading;
    public final int $$changed;

    /**
     * The variant comes after the changed flags in the argument list. Any value other than 0,
     * negatives included, selects the plain renderer.
     */
    public SiembraMaizActionLambda(LecturaSiembraMaiz lecturaSiembraMaiz, int i, int i2) {
        this.variant = i2;
        this.maizReading = lecturaSiembraMaiz;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                FaenasCampoKt.renderBarraSueloMaizAlt(this.maizReading, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
            default:
                FaenasCampoKt.renderBarraSueloMaiz(this.maizReading, (Composer) obj, this.$$changed | 1);
                return Unit.INSTANCE;
        }
    }
}
