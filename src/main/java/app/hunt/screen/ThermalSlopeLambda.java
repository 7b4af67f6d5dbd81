/*
 * Draws the slope thermal panel for one reading, or a fixed Spanish notice when the reading is
 * null. With a reading, it stacks a status pill coloured by ThermalDisplayKt.statusColor, a spacer
 * of 10, RosaTermicaLadera, a spacer of 8 and the reading's description as a caption. Each branch
 * calls composerImpl.Z with its own key before drawing and composerImpl.v(false) afterwards.
 */
package app.hunt.screen;

import H.G1_2;
import H.p0_2;
import app.help.TrafficLightKt;
import app.weather.TrafficLightColor;
import eus.ordunte.core.model.LecturaTermicaLadera;
import v.i0_2;

public final class ThermalSlopeLambda implements j4.e_2 {

    private final LecturaTermicaLadera reading;

    public ThermalSlopeLambda(LecturaTermicaLadera reading) {
        this.reading = reading;
    }

    public final void invoke(J.p_2 composer, int changed) {
        if ((changed & 3) == 2) {
            J.v_2 composerImpl = (J.v_2) composer;
            if (composerImpl.D()) {
                composerImpl.S();
                return;
            }
        }
        p0_2 theme = p0_2.a;
        LecturaTermicaLadera reading = this.reading;
        // A null reading gets a notice instead of estimated values, and no status colour is
        // computed.
        if (reading == null) {
            J.v_2 composerImpl = (J.v_2) composer;
            composerImpl.Z(-2041919638);
            x0.w_2 textStyle = theme.getTypography(composerImpl, 0).k;
            G1_2.Text__4IGK_g("Sin radiaci\u00f3n de esta hora. No se estima la corriente en la ladera: un hueco no se rellena.", null, b0.r_2.b(0.85F, b0.r_2.c), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 390, 0, 65530);
            composerImpl.v(false);
        } else {
            J.v_2 composerImpl = (J.v_2) composer;
            composerImpl.Z(-2041605298);
            TrafficLightColor amber = TrafficLightColor.AMBAR;
            String status = reading.status;
            // statusColor maps the status string to a long, which is wrapped in b0.r_2 for the
            // pill; AMBAR is passed alongside it whatever the status.
            long statusColor = ThermalDisplayKt.statusColor(status);
            TrafficLightKt.PastillaEstado_xqIIw2o(status, amber, null, new b0.r_2(statusColor), composerImpl, 48, 4);
            V.l_2 modifier = V.l_2.b;
            i0_2.Spacer(androidx.compose.foundation.layout.a_2.g(modifier, 10), composerImpl, 6);
            // changed is 0 here rather than derived from this lambda's own changed argument.
            ThermalDisplayKt.RosaTermicaLadera(reading, null, composerImpl, 0, 2);
            i0_2.Spacer(androidx.compose.foundation.layout.a_2.g(modifier, 8), composerImpl, 6);
            x0.w_2 captionStyle = theme.getTypography(composerImpl, 0).l;
            long captionColor = b0.r_2.b(0.7F, b0.r_2.c);
            G1_2.Text__4IGK_g(reading.description, null, captionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, captionStyle, composerImpl, 384, 0, 65530);
            composerImpl.v(false);
        }
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        invoke((J.p_2) composerArg, ((Number) changedArg).intValue());
        return V3.z_2.a;
    }
}
