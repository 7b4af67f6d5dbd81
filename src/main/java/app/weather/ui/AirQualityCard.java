/*
 * Composable body that draws an air-quality level bar from an optional air reading and, when
 * showAstros is set, a row of sun and moon arcs below it. The air section runs inside its own
 * replaceable group and records in shownAire whether a bar was drawn. The astronomy section then
 * reads that flag to decide whether a glass separator goes between the two blocks.
 */
package app.weather.ui;

import app.help.GlassPanelsKt;
import app.help.LevelBarKt;
import app.weather.MoonTimes;
import app.weather.TrafficLightColor;
import eus.ordunte.core.model.LecturaAire;
import eus.ordunte.core.model.LecturaSolHoy;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

import java.time.LocalTime;

public final class AirQualityCard implements Function2<Composer, Integer, Unit> {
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
    public final Unit invoke(Composer obj, Integer obj2) {
        invoke(obj, obj2.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The body is skipped only when the low two bits of changed equal 2 and the composer also
        // reports that it may skip.
        if ((changed & 3) == 2) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
        }
        composer.startReplaceableGroup(1578717483);
        int shownAire = 0;
        LecturaAire lecturaAire = this.aire;
        if (lecturaAire != null) {
            int indice = lecturaAire.getIndiceEuropeo();
            // Maps the European index onto a bar fill between 0 and 1: an index of 0 or below
            // gives 0, 45 gives 0.45, and any value from 100 upward is capped at 1.0.
            float fraction = indice <= 0 ? 0.0f : RangesKt.coerceAtMost((float) indice / 100, 1.0f);
            String valueText = String.valueOf(indice);
            String calidad = lecturaAire.calidad();
            TrafficLightColor trafficLightColor;
            // Quality labels pick the light: aceptable and buena give green, mala and muy mala
            // give red, and any other label, including an unknown one, gives amber.
            switch (calidad) {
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
            Double polvo = lecturaAire.getPolvo();
            // A dust reading of 40.0 or more adds the calima tag to the bar, while a null or lower
            // reading passes null for that argument.
            LevelBarKt.BarraNivelCampo("Calidad del aire", fraction, calidad, trafficLightColor, null, valueText, polvo != null && polvo.doubleValue() >= 40.0 ? "calima" : null, null, null, null, composer, 6, 912);
            shownAire = 1;
        }
        // The group is closed even when there is no reading, so every group start here has a
        // matching end.
        composer.endReplaceableGroup();
        if (this.showAstros) {
            composer.startReplaceableGroup(1578734306);
            // The separator is drawn only when an air bar was drawn above it, so a card that shows
            // astronomy alone starts without a divider.
            if (shownAire != 0) {
                GlassPanelsKt.SeparadorBloqueCristal(null, composer, 0, 1);
            }
            composer.endReplaceableGroup();
            AstroCardsKt.FilaArcosSolYLuna(this.astros, this.moon, this.time, composer, 0);
        }
    }
}
