package app.weather.ui;

import app.meteo.util.WeatherUtils;
import eus.ordunte.core.model.PronosticoCuartoHora;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a horizontal drag position to one forecast entry and passes it to onSelect.
 */
public final class DragSelectionHandler implements functions.Function1 {
    public final layout.LayoutCoordinates coordinates;
    public final List points;
    public final boolean forecastQuarters;
    public final List quarters;
    public final functions.Function1 onSelect;
    public final List hourlyReference;
    public final List hours;

    public DragSelectionHandler(layout.LayoutCoordinates coordinates, ArrayList points, boolean forecastQuarters, List quarters, functions.Function1 onSelect, List hourlyReference, List hours) {
        this.coordinates = coordinates;
        this.points = points;
        this.forecastQuarters = forecastQuarters;
        this.quarters = quarters;
        this.onSelect = onSelect;
        this.hourlyReference = hourlyReference;
        this.hours = hours;
    }

    @Override
    public final Object invoke(Object obj) {
        // The width is packed into the upper 32 bits of the size.
        float fraction = geometry.Offset.xOf(((geometry.Offset) obj).packedValue) / (int) (this.coordinates.size >> 32);
        List list = this.points;
        // Clamping means drags left of the chart pick the first point and drags past the right
        // edge pick the last.
        int index = ranges.Bordes.clampInt((int) (fraction * (list.size() - 1)), 0, collections.ListUtils.lastIndex(list));
        boolean useQuarters = this.forecastQuarters;
        // The index comes from points but is used to read quarters or hours, so the list in use
        // must be at least as long as points.
        this.onSelect.invoke(useQuarters ? WeatherUtils.toPronosticoHora((PronosticoCuartoHora) this.quarters.get(index), this.hourlyReference) : this.hours.get(index));
        return base.Unit.INSTANCE;
    }
}
