package app.weather;

/**
 * Stateless singleton. label() returns spaced text, while toString() returns the unspaced form.
 */
public final class LastQuarterMoon implements MoonPhase2 {
    public static final LastQuarterMoon instance = new LastQuarterMoon();

    @Override // app.weather.MoonPhase2
    public final String label() {
        return "Cuarto menguante";
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof LastQuarterMoon) && true;
    }

    public final int hashCode() {
        return 1901965625;
    }

    public final String toString() {
        return "CuartoMenguante";
    }
}
