/*
 * One restart lambda class that serves two composables, with kind fixed by the constructor that
 * ran. The constructor taking a ClassProvider sets kind 0 and later calls
 * TramoMetricaLineaUpdated. The constructor taking a modifier, a color and a traffic-light color
 * sets kind 1 and calls renderChipMetrica. The Object fields modifier, onClickOrColor and extra
 * hold different types for each kind and are cast back on invoke, and both paths pass changed with
 * bit 0 set.
 */
package app.weather.ui;

import app.weather.TrafficLightColor;

public final class DualModeContent implements functions.ComposeLambda {
    public final int kind;
    public final String st;
    public final Object modifier;
    public final boolean enabled;
    public final Object onClickOrColor;
    public final Object extra;
    public final int changed;
    public final int defaultFlags;

    public DualModeContent(String str, ui.Modifier2 modifier, boolean enabled, graphics.Color color, TrafficLightColor trafficLightColor, int changed, int defaultFlags) {
        this.kind = 1;
        this.st = str;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClickOrColor = color;
        this.extra = trafficLightColor;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                runtime.Composer composer = (runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Kind 0 reads the second string back out of the modifier field and the Integer
                // out of extra. These casts hold because the kind 0 constructor is the only one
                // that stores those types there.
                WeatherHeroComponents.TramoMetricaLineaUpdated(this.st, this.enabled, (functions.ClassProvider) this.onClickOrColor, (String) this.modifier, (Integer) this.extra, composer, this.changed | 1, this.defaultFlags);
                return base.Unit.INSTANCE;
            default:
                runtime.Composer composer2 = (runtime.Composer) obj;
                ((Number) obj2).intValue();
                FaenasCampoKt.renderChipMetrica(this.st, (ui.Modifier2) this.modifier, this.enabled, (graphics.Color) this.onClickOrColor, (TrafficLightColor) this.extra, composer2, this.changed | 1, this.defaultFlags);
                return base.Unit.INSTANCE;
        }
    }

    public DualModeContent(String str, boolean enabled, functions.ClassProvider onClick, String str2, Integer num, int changed, int defaultFlags) {
        this.kind = 0;
        this.st = str;
        this.enabled = enabled;
        this.onClickOrColor = onClick;
        this.modifier = str2;
        this.extra = num;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }
}
