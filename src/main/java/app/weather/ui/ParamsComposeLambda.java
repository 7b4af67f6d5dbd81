/*
 * Captures the arguments of renderPanelFaenaCampo so that it can be called again later with a
 * composer.
 */
package app.weather.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.weather.TrafficLightColor;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Passes every captured argument to renderPanelFaenaCampo, changed with bit 0 set. The int that Compose passes
 * as the second argument is ignored.
 */
public final class ParamsComposeLambda implements Function2 {
    public final Function2 $content;
    public final int $$changed;
    public final int $$default;
    public final String $label;
    public final TrafficLightColor $stateHolder;
    public final String $subtitle;
    public final f0.g_2 $icon;
    public final Modifier $modifier;
    public final String $unit;
    public final String $detail;

    /**
     * Four of the parameters are Strings and are stored by position. Their order here must match
     * the order in which invoke passes them on, because a swap would still compile and show the
     * wrong text.
     */
    public ParamsComposeLambda(String str, String str2, TrafficLightColor trafficLightColor, String str3, f0.g_2 icon, Modifier modifier, String str4, Function2 lambda, int i, int i2) {
        this.$label = str;
        this.$subtitle = str2;
        this.$stateHolder = trafficLightColor;
        this.$unit = str3;
        this.$icon = icon;
        this.$modifier = modifier;
        this.$detail = str4;
        this.$content = lambda;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // $$default is forwarded exactly as given, while only $$changed gets bit 0 added; $icon
        // and $content are handed on as they were stored.
        FaenasCampoKt.renderPanelFaenaCampo(this.$label, this.$subtitle, this.$stateHolder, this.$unit, this.$icon, this.$modifier, this.$detail, this.$content, (Composer) obj, this.$$changed | 1, this.$$default);
        return Unit.INSTANCE;
    }
}
