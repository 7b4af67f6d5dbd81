/*
 * Singleton MoonPhase2 for the waxing crescent with a Spanish label. Any instance counts as equal
 * to it, and the hash is a fixed constant, so every instance hashes alike.
 */
package app.weather;

public final class WaxingMoon implements MoonPhase2 {
    public static final WaxingMoon instance = new WaxingMoon();

    @Override // app.weather.MoonPhase2
    public final String label() {
        return "Creciente";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof WaxingMoon) && true;
    }

    public final int hashCode() {
        return -1935318485;
    }

    public final String toString() {
        return "Creciente";
    }
}
