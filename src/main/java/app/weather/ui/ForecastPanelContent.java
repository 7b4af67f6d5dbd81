/*
 * Restart lambda that stores every argument of showTarjetaAhoraHorasYLluvia and repeats the call
 * when invoked. It carries the current weather, the selected hour, a click handler, a reading, an
 * optional badge, the quarter-hour and hourly lists with a start and end time, a selection
 * callback, a boolean, an area kind and two integer masks. It forwards all of them in that order
 * with the given composer. Unlike the sibling restart classes that set bit 0, it passes firstValue
 * and secondValue unchanged.
 */
package app.weather.ui;

import app.weather.AreaKind;
import eus.ordunte.core.model.ClimaActual;
import eus.ordunte.core.model.LecturaCerroja;
import eus.ordunte.core.model.PronosticoHora;

import java.time.LocalTime;
import java.util.List;

public final class ForecastPanelContent implements functions.ComposeLambda {
    public final ClimaActual clima;
    public final PronosticoHora pronostico;
    public final functions.ClassProvider onClick;
    public final LecturaCerroja cerrojaReading;
    public final Integer badge;
    public final boolean expanded;
    public final List quarters;
    public final List hours;
    public final LocalTime startTime;
    public final LocalTime endTime;
    /**
     * onSelect is handed to the callee for hour selection; this class never calls it.
     */
    public final functions.Function1 onSelect;
    public final boolean enabled;
    public final AreaKind detail;
    public final int firstValue;
    public final int secondValue;

    public ForecastPanelContent(ClimaActual climaActual, PronosticoHora pronosticoHora, functions.ClassProvider onClick, LecturaCerroja lecturaCerroja, Integer badge, boolean expanded, List quarters, List hours, LocalTime startTime, LocalTime endTime, functions.Function1 onSelect, boolean enabled, AreaKind areaKind, int firstValue, int secondValue) {
        this.clima = climaActual;
        this.pronostico = pronosticoHora;
        this.onClick = onClick;
        this.cerrojaReading = lecturaCerroja;
        this.badge = badge;
        this.expanded = expanded;
        this.quarters = quarters;
        this.hours = hours;
        this.startTime = startTime;
        this.endTime = endTime;
        this.onSelect = onSelect;
        this.enabled = enabled;
        this.detail = areaKind;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LocalTime localTime = this.startTime;
        LocalTime localTime2 = this.endTime;
        runtime.Composer composer = (runtime.Composer) obj;
        ((Number) obj2).intValue();
        // The second argument is cast to Number and then discarded, and the captured masks are
        // used instead.
        WeatherScreens.showTarjetaAhoraHorasYLluvia(this.clima, this.pronostico, this.onClick, this.cerrojaReading, this.badge, this.expanded, this.quarters, this.hours, localTime, localTime2, this.onSelect, this.enabled, this.detail, composer, this.firstValue, this.secondValue);
        return base.Unit.INSTANCE;
    }
}
