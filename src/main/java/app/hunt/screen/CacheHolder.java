package app.hunt.screen;

import java.nio.charset.Charset;
import java.util.HashMap;

public abstract class CacheHolder {
    public static final Charset charset = s4.a_2.b;
    /**
     * Static and untyped: one map lives as long as the class, and callers cast what they read.
     */
    public static final HashMap cache = new HashMap<>();
}
