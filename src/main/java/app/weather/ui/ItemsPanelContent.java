/*
 * Holds a rain presentation, a list of items, a station origin and a boolean so that
 * stationRainBreakdown can be drawn again with the same inputs from its restart path.
 */
package app.weather.ui;

import app.weather.RainPresentation;
import app.weather.StationOriginLegacy;

import java.util.List;

/**
 * Re-invokes stationRainBreakdown with the captured rain presentation, items, station origin and
 * flag. changed is passed with bit 0 set.
 */
public final class ItemsPanelContent implements functions.ComposeLambda {
    public final RainPresentation state;
    public final List items;
    public final StationOriginLegacy config;
    public final boolean enabled;
    public final int changed;

    public ItemsPanelContent(RainPresentation rainPresentation, List items, StationOriginLegacy stationOriginLegacy, boolean enabled, int changed) {
        this.state = rainPresentation;
        this.items = items;
        this.config = stationOriginLegacy;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        runtime.Composer composer = (runtime.Composer) obj;
        ((Number) obj2).intValue();
        // Unlike the restart classes that call updateChangedFlags, this one only ORs the mask with
        // 1, so changed 2 becomes 3. The incoming integer is ignored.
        RainDisplayKt.stationRainBreakdown(this.state, this.items, this.config, this.enabled, composer, this.changed | 1);
        return base.Unit.INSTANCE;
    }
}
