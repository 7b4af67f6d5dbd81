/*
 * Holds a path and an E4.i_2 built from the given limit with a second argument of 0. Every
 * CacheKey equals every other CacheKey and all share one hash code.
 */
package app.diskcache;

public final class CacheKey {
    public final CachePath path;
    public final E4.i_2 limiter;

    public CacheKey(int limit, CachePath path) {
        this.path = path;
        int unused = E4.j_2.a;
        this.limiter = new E4.i_2(limit, 0);
    }

    public final boolean equals(Object obj) {
        return obj instanceof CacheKey;
    }

    public final int hashCode() {
        return CacheKey.class.hashCode();
    }
}
