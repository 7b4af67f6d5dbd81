/*
 * Stateless LunarPhase singleton labelled "Luna llena". Equals accepts any instance of this class
 * and hashCode is constant, so equality does not depend on using INSTANCE.
 */
package app.weather;

public final class FullMoonLunarPhase implements LunarPhase {
    public static final FullMoonLunarPhase INSTANCE = new FullMoonLunarPhase();

    @Override
    public String label() {
        return "Luna llena";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FullMoonLunarPhase)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 667975433;
    }

    public String toString() {
        return "LunaLlena";
    }
}
