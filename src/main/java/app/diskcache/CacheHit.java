/*
 * Wraps a single int, set once in the constructor, in a final WeatherUtils subtype.
 */
package app.diskcache;

import app.meteo.util.WeatherUtils;

public final class CacheHit extends WeatherUtils {
    public final int value;

    public CacheHit(int value) {
        this.value = value;
    }
}
