/*
 * Holds the inputs needed to draw IconoCopoNieveCotaUpdated again from the composer's restart
 * path, keeping the color as a raw long that is handed over unchanged.
 */
package app.weather.ui;

/**
 * Re-invokes IconoCopoNieveCotaUpdated with the captured color, modifier and flags. changed is
 * passed with bit 0 set.
 */
public final class ColoredBlockContent implements functions.ComposeLambda {
    public final long color;
    public final ui.Modifier2 modifier;
    public final int changed;
    public final int defaultFlags;

    public ColoredBlockContent(long color, ui.Modifier2 modifier, int changed, int defaultFlags) {
        this.color = color;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        runtime.Composer composer = (runtime.Composer) obj;
        ((Number) obj2).intValue();
        // The second argument is cast and then dropped, and defaultFlags goes through untouched,
        // unlike changed.
        WeatherHeroComponents.IconoCopoNieveCotaUpdated(this.color, this.modifier, composer, this.changed | 1, this.defaultFlags);
        return base.Unit.INSTANCE;
    }
}
