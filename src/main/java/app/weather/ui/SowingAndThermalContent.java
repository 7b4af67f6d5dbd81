/*
 * Composable content that draws a block from a captured LecturaSiembraMaiz and LecturaSumaTermica
 * through renderBloqueSiembraDefault, unless the composer lets it skip.
 */
package app.weather.ui;

import eus.ordunte.core.model.LecturaSiembraMaiz;
import eus.ordunte.core.model.LecturaSumaTermica;

public final class SowingAndThermalContent implements functions.ComposeLambda {
    public final LecturaSiembraMaiz sowing;
    public final LecturaSumaTermica thermal;

    public SowingAndThermalContent(LecturaSiembraMaiz lecturaSiembraMaiz, LecturaSumaTermica lecturaSumaTermica) {
        this.sowing = lecturaSiembraMaiz;
        this.thermal = lecturaSumaTermica;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((runtime.Composer) obj, ((Number) obj2).intValue());
        return base.Unit.INSTANCE;
    }

    public final void invoke(runtime.Composer composer, int changed) {
        // When the low two bits of the mask equal 2 and the composer is skipping, the body is
        // skipped. Otherwise the block is drawn, and the mask itself is not forwarded.
        if ((changed & 3) == 2) {
            runtime.ComposerImpl composerImpl = (runtime.ComposerImpl) composer;
            if (composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        FaenasCampoKt.renderBloqueSiembraDefault(this.sowing, this.thermal, composer);
    }
}
