/*
 * Singleton MoonPhase2 for the waning gibbous phase with a Spanish label. Any instance of the
 * class counts as equal to it, and the hash is a fixed constant, so every instance hashes alike.
 */
package app.weather;

public final class WaningGibbousMoon implements MoonPhase2 {
    public static final WaningGibbousMoon instance = new WaningGibbousMoon();

    @Override // app.weather.MoonPhase2
    public final String label() {
        return "Gibosa menguante";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof WaningGibbousMoon) && true;
    }

    public final int hashCode() {
        return 686496442;
    }

    public final String toString() {
        return "GibosaMenguante";
    }
}
