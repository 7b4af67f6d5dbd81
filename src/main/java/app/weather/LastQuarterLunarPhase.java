/*
 * Stateless LunarPhase singleton labelled "Cuarto menguante". Equals accepts any instance of this
 * class and the hash is a constant, so all instances behave as one value.
 */
package app.weather;

public final class LastQuarterLunarPhase implements LunarPhase {
    public static final LastQuarterLunarPhase INSTANCE = new LastQuarterLunarPhase();

    @Override
    public String label() {
        return "Cuarto menguante";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LastQuarterLunarPhase)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 1443966961;
    }

    public String toString() {
        return "CuartoMenguante";
    }
}
