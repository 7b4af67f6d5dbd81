/*
 * Restart lambda for GraficoHorarioContinuo that holds the hourly and quarter-hour lists, the
 * selected hour, a selection callback, a start and end time, an expanded flag and a modifier. Both
 * kind branches make the same call. changed gets bit 0 set and goes through updateChangedFlags,
 * while changed1 is passed unchanged as the callee's last argument.
 */
package app.weather.ui;

import eus.ordunte.core.model.PronosticoHora;

import java.time.LocalTime;
import java.util.List;

public final class HourlyChartContent implements functions.ComposeLambda {
    public final int kind;
    public final List hours;
    public final List quarters;
    public final PronosticoHora selected;
    /**
     * onSelect is only forwarded; the chart callee decides when to call it.
     */
    public final functions.Function1 onSelect;
    public final LocalTime startTime;
    public final LocalTime endTime;
    public final boolean expanded;
    public final ui.Modifier2 modifier;
    public final int changed;
    /**
     * changed1 is the second mask and, unlike changed, is never altered here. For example, changed
     * 4 and changed1 4 reach the callee as updateChangedFlags(5) and 4.
     */
    public final int changed1;

    public HourlyChartContent(List hours, List quarters, PronosticoHora pronosticoHora, functions.Function1 onSelect, LocalTime startTime, LocalTime endTime, boolean expanded, ui.Modifier2 modifier2, int changed, int changed1, int kind) {
        this.kind = kind;
        this.hours = hours;
        this.quarters = quarters;
        this.selected = pronosticoHora;
        this.onSelect = onSelect;
        this.startTime = startTime;
        this.endTime = endTime;
        this.expanded = expanded;
        this.modifier = modifier2;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                LocalTime localTime = this.startTime;
                LocalTime localTime2 = this.endTime;
                runtime.Composer composer = (runtime.Composer) obj;
                ((Number) obj2).intValue();
                // The incoming integer above is only cast and dropped, so only the captured masks
                // decide what the callee receives.
                int updatedFlags = runtime.ChildMatcher.updateChangedFlags(this.changed | 1);
                ChartUtils.GraficoHorarioContinuo(this.hours, this.quarters, this.selected, this.onSelect, localTime, localTime2, this.expanded, this.modifier, composer, updatedFlags, this.changed1);
                return base.Unit.INSTANCE;
            default:
                LocalTime localTime3 = this.startTime;
                LocalTime localTime4 = this.endTime;
                runtime.Composer composer2 = (runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updatedFlags2 = runtime.ChildMatcher.updateChangedFlags(this.changed | 1);
                ChartUtils.GraficoHorarioContinuo(this.hours, this.quarters, this.selected, this.onSelect, localTime3, localTime4, this.expanded, this.modifier, composer2, updatedFlags2, this.changed1);
                return base.Unit.INSTANCE;
        }
    }
}
