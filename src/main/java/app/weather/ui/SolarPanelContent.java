/*
 * Keeps a sun reading, moon times and a local time so that showSunMoonRowDefault or showSunMoonRow
 * can be drawn again with the same inputs.
 */
package app.weather.ui;

import app.weather.MoonTimes;
import eus.ordunte.core.model.LecturaSolHoy;

import java.time.LocalTime;

/**
 * Kind 0 calls showSunMoonRowDefault and any other kind calls showSunMoonRow. changed is passed with
 * bit 0 set, as in the other restart classes.
 */
public final class SolarPanelContent implements functions.ComposeLambda {
    public final int kind;
    public final LecturaSolHoy st;
    public final MoonTimes config;
    public final LocalTime time;
    public final int changed;

    /**
     * kind is the last constructor argument, so callers choose the branch by position.
     */
    public SolarPanelContent(LecturaSolHoy lecturaSolHoy, MoonTimes moonTimes, LocalTime localTime, int changed, int kind) {
        this.kind = kind;
        this.st = lecturaSolHoy;
        this.config = moonTimes;
        this.time = localTime;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                LocalTime localTime = this.time;
                runtime.Composer composer = (runtime.Composer) obj;
                ((Number) obj2).intValue();
                // The mask is ORed with 1 but not passed through updateChangedFlags, so changed 0
                // reaches the callee as 1. The incoming integer is only cast and dropped.
                AstroCardsKt.showSunMoonRowDefault(this.st, this.config, localTime, composer, this.changed | 1);
                return base.Unit.INSTANCE;
            default:
                LocalTime localTime2 = this.time;
                runtime.Composer composer2 = (runtime.Composer) obj;
                ((Number) obj2).intValue();
                AstroCardsKt.showSunMoonRow(this.st, this.config, localTime2, composer2, this.changed | 1);
                return base.Unit.INSTANCE;
        }
    }
}
