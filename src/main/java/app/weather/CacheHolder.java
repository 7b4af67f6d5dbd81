/*
 * Holds one shared Serializer, built once at class load from a KtorConfigBlock with argument 5.
 */
package app.weather;

import json.Serializer;
import app.client.KtorConfigBlock;
import app.grazing.util.GrazingUtils;

public abstract class CacheHolder {
    public static final Serializer lazyCache = GrazingUtils.buildJsonConfig(new KtorConfigBlock(5));
}
