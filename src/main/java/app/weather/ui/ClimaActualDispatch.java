/*
 * Two-way restart lambda over a current-weather reading and a modifier: kind 0 renders
 * previewAvisosEstacionAhora and any other kind renders renderClimaActual. Both receive the same
 * composer and the two captured integers unchanged, with no bit set on either, and the incoming
 * integer argument is cast and then ignored.
 */
package app.weather.ui;

import eus.ordunte.core.model.ClimaActual;

public final class ClimaActualDispatch implements functions.ComposeLambda {
    public final int kind;
    public final ClimaActual clima;
    public final ui.Modifier2 modifier;
    /**
     * firstValue and secondValue are passed by position as the callee's last two integer
     * arguments.
     */
    public final int firstValue;
    public final int secondValue;

    public ClimaActualDispatch(ClimaActual climaActual, ui.Modifier2 modifier2, int firstValue, int secondValue, int kind) {
        this.kind = kind;
        this.clima = climaActual;
        this.modifier = modifier2;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        runtime.Composer composer = (runtime.Composer) obj;
        ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                WeatherScreens.previewAvisosEstacionAhora(this.clima, this.modifier, composer, this.firstValue, this.secondValue);
                return base.Unit.INSTANCE;
            default:
                WeatherScreens.renderClimaActual(this.clima, this.modifier, composer, this.firstValue, this.secondValue);
                return base.Unit.INSTANCE;
        }
    }
}
