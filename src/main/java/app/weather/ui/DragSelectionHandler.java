/*
 * Turns a horizontal drag position into a selected forecast entry and passes it to onSelect. The x
 * position is scaled across the points list to pick an index. That index then selects either a
 * quarter-hour entry, converted to an hourly forecast against hourlyReference, or an entry from
 * the hours list.
 */
package app.weather.ui;

import app.meteo.util.WeatherUtils;
import eus.ordunte.core.model.PronosticoCuartoHora;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.List;

public final class DragSelectionHandler implements Function1<Float, Unit> {
    public final int width;
    public final List points;
    public final boolean forecastQuarters;
    public final List quarters;
    public final Function1 onSelect;
    public final List hourlyReference;
    public final List hours;

    public DragSelectionHandler(int width, ArrayList points, boolean forecastQuarters, List quarters, Function1 onSelect, List hourlyReference, List hours) {
        this.width = width;
        this.points = points;
        this.forecastQuarters = forecastQuarters;
        this.quarters = quarters;
        this.onSelect = onSelect;
        this.hourlyReference = hourlyReference;
        this.hours = hours;
    }

    @Override
    public final Unit invoke(Float x) {
        // x and width are both in pixels of the pointer-input area.
        float fraction = x / this.width;
        List list = this.points;
        // The index is truncated and then clamped. With 5 points and a width of 400, x 250 gives
        // 0.625 × 4 = 2.5, so the index is 2. A negative x or an x past the width clamps to 0 or
        // 4. An empty points list makes the range 0..-1, which coerceIn rejects with an exception.
        int index = RangesKt.coerceIn((int) (fraction * (list.size() - 1)), 0, CollectionsKt.getLastIndex(list));
        boolean useQuarters = this.forecastQuarters;
        // The index taken from points is used directly in quarters or hours, so whichever list is
        // used must be at least as long as points.
        this.onSelect.invoke(useQuarters ? WeatherUtils.INSTANCE.toPronosticoHora((PronosticoCuartoHora) this.quarters.get(index), this.hourlyReference) : this.hours.get(index));
        return Unit.INSTANCE;
    }
}
