package app.weather.ui;

import app.help.GlassPanelsKt;
import app.help.LevelBarKt;
import app.weather.MoonTimes;
import app.weather.TrafficLightColor;
import eus.ordunte.core.model.LecturaAire;
import eus.ordunte.core.model.LecturaSolHoy;

import java.time.LocalTime;

/**
 * Air quality bar, optionally followed by the sun and moon row. A separator goes between them only
 * when both are drawn.
 */
public final class AirQualityCard implements functions.ComposeLambda {
    public final LecturaAire aire;
    public final boolean showAstros;
    public final LecturaSolHoy astros;
    public final MoonTimes moon;
    public final LocalTime time;

    public AirQualityCard(LecturaAire lecturaAire, boolean showAstros, LecturaSolHoy lecturaSolHoy, MoonTimes moonTimes, LocalTime localTime) {
        this.aire = lecturaAire;
        this.showAstros = showAstros;
        this.astros = lecturaSolHoy;
        this.moon = moonTimes;
        this.time = localTime;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((runtime.Composer) obj, ((Number) obj2).intValue());
        return base.Unit.INSTANCE;
    }

    public final void invoke(runtime.Composer composer, int changed) {
        if ((changed & 3) == 2) {
            runtime.ComposerImpl composerImpl = (runtime.ComposerImpl) composer;
            if (composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        runtime.ComposerImpl composerImpl2 = (runtime.ComposerImpl) composer;
        composerImpl2.startReplaceableGroup(1578717483);
        int shownAire = 0;
        LecturaAire lecturaAire = this.aire;
        if (lecturaAire != null) {
            int indice = lecturaAire.indiceEuropeo;
            // An index of 0 or less gives an empty bar. Otherwise the index is divided by 100 and
            // passed through clampFloat with 1.0; for example, 45 gives 0.45.
            float fraction = indice <= 0 ? 0.0f : ranges.Bordes.clampFloat((float) indice / 100, 1.0f);
            String valueText = String.valueOf(indice);
            String calidad = lecturaAire.calidad();
            String calidad2 = lecturaAire.calidad();
            TrafficLightColor trafficLightColor;
            // Exact, case-sensitive match: buena and aceptable are green, mala and muy mala are
            // red, and any other text is amber. calidad() must not return null, because a switch
            // on a null String throws NullPointerException.
            switch (calidad2) {
                case "aceptable":
                case "buena":
                    trafficLightColor = TrafficLightColor.VERDE;
                    break;
                case "mala":
                case "muy mala":
                    trafficLightColor = TrafficLightColor.ROJO;
                    break;
                default:
                    trafficLightColor = TrafficLightColor.AMBAR;
                    break;
            }
            Double polvo = lecturaAire.polvo;
            // Dust of 40 or more adds the calima tag. Null dust adds no tag.
            LevelBarKt.BarraNivelCampo("Calidad del aire", fraction, calidad, trafficLightColor, null, valueText, polvo != null && polvo.doubleValue() >= 40.0 ? "calima" : null, null, null, null, composerImpl2, 6, 912);
            // Records that the air bar was drawn, so the separator below appears only when
            // something is above it.
            shownAire = 1;
        }
        composerImpl2.endReplaceableGroup(false);
        // The sun and moon row is drawn only when showAstros is true, even if the air reading is
        // null.
        if (this.showAstros) {
            composerImpl2.startReplaceableGroup(1578734306);
            if (shownAire != 0) {
                GlassPanelsKt.SeparadorBloqueCristal(null, composerImpl2, 0, 1);
            }
            composerImpl2.endReplaceableGroup(false);
            AstroCardsKt.showSunMoonRowNoFlags(this.astros, this.moon, this.time, composerImpl2);
        }
    }
}
