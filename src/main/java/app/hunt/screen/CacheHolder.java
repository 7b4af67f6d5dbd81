package app.hunt.screen;

import java.nio.charset.Charset;
import app.weather.SunriseSunsetTable;
import java.util.HashMap;

public abstract class CacheHolder {
    public static final Charset charset = java.nio.charset.StandardCharsets.UTF_8;
    /**
     * Static: one map of sun tables by year lives as long as the class.
     */
    public static final HashMap<Integer, SunriseSunsetTable> cache = new HashMap<>();
}
