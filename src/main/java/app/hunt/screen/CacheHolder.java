package app.hunt.screen;

import java.nio.charset.Charset;
import java.util.HashMap;

public abstract class CacheHolder {
    public static final Charset charset = java.nio.charset.StandardCharsets.UTF_8;
    /**
     * Static and untyped: one map lives as long as the class, and callers cast what they read.
     */
    public static final HashMap cache = new HashMap<>();
}
