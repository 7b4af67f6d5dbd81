/*
 * Immutable pair of an enabled flag and an int limit; DEFAULT is disabled with a limit of 0.
 */
package app.diskcache;

public final class CachePolicy {
    public static final CachePolicy DEFAULT = new CachePolicy(false, 0);
    public final boolean enabled;
    public final int limit;

    public CachePolicy(boolean enabled, int limit) {
        this.enabled = enabled;
        this.limit = limit;
    }
}
