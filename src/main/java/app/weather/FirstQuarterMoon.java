/*
 * Singleton MoonPhase2 for the first quarter with a Spanish label. Any instance of the class
 * counts as equal to it, and the hash is a fixed constant, so every instance hashes alike.
 */
package app.weather;

public final class FirstQuarterMoon implements MoonPhase2 {
    public static final FirstQuarterMoon instance = new FirstQuarterMoon();

    @Override // app.weather.MoonPhase2
    public final String label() {
        return "Cuarto creciente";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof FirstQuarterMoon) && true;
    }

    public final int hashCode() {
        return 160293421;
    }

    public final String toString() {
        return "CuartoCreciente";
    }
}
