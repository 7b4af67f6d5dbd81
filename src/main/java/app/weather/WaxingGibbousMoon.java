/*
 * Singleton MoonPhase2 for the waxing gibbous phase with a Spanish label. Any instance of the
 * class counts as equal to it, and the hash is a fixed constant, so every instance hashes alike.
 */
package app.weather;

public final class WaxingGibbousMoon implements MoonPhase2 {
    public static final WaxingGibbousMoon instance = new WaxingGibbousMoon();

    @Override // app.weather.MoonPhase2
    public final String label() {
        return "Gibosa creciente";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof WaxingGibbousMoon) && true;
    }

    public final int hashCode() {
        return -1055175762;
    }

    public final String toString() {
        return "GibosaCreciente";
    }
}
