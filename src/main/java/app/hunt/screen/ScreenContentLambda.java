/*
 * Keeps a data slot, an argument slot, a modifier and changed/defaults values, and on invoke calls
 * one of seven composables picked by kind, casting data and argument to that composable's types.
 * Kind 2 orders its arguments differently: its callee takes the modifier second and the LocalDate
 * third. Every branch returns V3.z_2.a.
 */
package app.hunt.screen;

import app.weather.AreaKind;
import app.weather.Coordinates;
import app.weather.DailyResult;
import app.weather.MoonPhase2;
import app.weather.MoonTimes;
import app.weather.Orientacion;
import app.weather.ThermalDirection;
import app.weather.ui.AstroCardsKt;
import app.weather.ui.RainRadarKt;
import app.weather.ui.ValleScreensKt;
import app.weather.ui.WeatherHeroComponents;
import app.weather2.WeatherViewModel;
import eus.ordunte.core.model.ClimaActual;
import eus.ordunte.core.model.LecturaSolHoy;
import eus.ordunte.core.model.TiempoValleCompleto;

import java.time.LocalDate;
import java.time.LocalTime;

public final class ScreenContentLambda implements j4.e_2 {

    // Selects which composable is called.
    private final int kind;

    /**
     * The first argument of the callee for every kind: TiempoValleCompleto, Orientacion,
     * MoonPhase2, ClimaActual, LecturaSolHoy, MoonTimes or WeatherViewModel for kinds 0 to 5 and
     * any other value, in that order.
     */
    private final Object data;

    private final V.o_2 modifier;

    private final int changed;

    private final int defaults;

    /**
     * The second typed argument, cast per kind: DailyResult, ThermalDirection, LocalDate or
     * AreaKind for kinds 0 to 3, LocalTime for kinds 4 and 5, and Coordinates otherwise.
     */
    private final Object argument;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // changedArg is unboxed or class-checked only to reject null or a non-Integer; the callee
        // gets the stored changed instead.
        switch (this.kind) {
            case 0:
                ((Integer) changedArg).intValue();
                HuntingScreenKt.PantallaCaza((TiempoValleCompleto) data, (DailyResult) argument, this.modifier, (J.p_2) composerArg, J.w_2.D(this.changed | 1), this.defaults);
                return V3.z_2.a;
            case 1:
                ((Integer) changedArg).getClass();
                // Kinds 1, 4 and 5 OR 1 into changed directly; the rest through J.w_2.D.
                ThermalDisplayKt.replayCeldaCaraTermica((Orientacion) data, (ThermalDirection) argument, this.modifier, (J.p_2) composerArg, this.changed | 1, this.defaults);
                return V3.z_2.a;
            case 2:
                ((Integer) changedArg).intValue();
                ValleScreensKt.BloqueInfoDelValle((MoonPhase2) data, this.modifier, (LocalDate) argument, (J.p_2) composerArg, J.w_2.D(this.changed | 1), this.defaults);
                return V3.z_2.a;
            case 3:
                ((Integer) changedArg).intValue();
                WeatherHeroComponents.DetalleMetricasHero((ClimaActual) data, (AreaKind) argument, this.modifier, (J.p_2) composerArg, J.w_2.D(this.changed | 1), this.defaults);
                return V3.z_2.a;
            case 4:
                ((Integer) changedArg).getClass();
                AstroCardsKt.showSunColumn((LecturaSolHoy) data, (LocalTime) argument, this.modifier, (J.p_2) composerArg, this.changed | 1, this.defaults);
                return V3.z_2.a;
            case 5:
                ((Integer) changedArg).getClass();
                AstroCardsKt.showMoonColumn((MoonTimes) data, (LocalTime) argument, this.modifier, (J.p_2) composerArg, this.changed | 1, this.defaults);
                return V3.z_2.a;
            default:
                ((Integer) changedArg).intValue();
                RainRadarKt.TarjetaRadarLluvia((WeatherViewModel) data, (Coordinates) argument, this.modifier, (J.p_2) composerArg, J.w_2.D(this.changed | 1), this.defaults);
                return V3.z_2.a;
        }
    }

    /**
     * Convenience form that fixes kind 2. It stores localDate in argument, which case 2 reads back
     * as the third callee argument, after the modifier.
     */
    public ScreenContentLambda(MoonPhase2 moonPhase2, V.o_2 modifier, LocalDate localDate, int changed, int defaults) {
        this.kind = 2;
        this.data = moonPhase2;
        this.modifier = modifier;
        this.argument = localDate;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * General form: kind comes last, and nothing checks that data and argument match the types the
     * selected case will cast to.
     */
    public ScreenContentLambda(Object data, Object argument, V.o_2 modifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.data = data;
        this.argument = argument;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }
}
