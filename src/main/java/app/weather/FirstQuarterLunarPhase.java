/*
 * Stateless LunarPhase singleton with a fixed label. Every instance is equal to every other and
 * shares a constant hash, so instances made apart from INSTANCE still match it.
 */
package app.weather;

public final class FirstQuarterLunarPhase implements LunarPhase {
    public static final FirstQuarterLunarPhase INSTANCE = new FirstQuarterLunarPhase();

    @Override
    public String label() {
        return "Cuarto creciente";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FirstQuarterLunarPhase)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -297705243;
    }

    public String toString() {
        return "CuartoCreciente";
    }
}
