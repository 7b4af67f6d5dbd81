/*
 * MoonPhase2 singleton with the same label and toString as FullMoonLunarPhase. It is never equal
 * to that class, because equals checks only this type and the constant hashes differ.
 */
package app.weather;

public final class FullMoonPhase implements MoonPhase2 {
    public static final FullMoonPhase INSTANCE = new FullMoonPhase();

    @Override
    public String label() {
        return "Luna llena";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FullMoonPhase)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -775317935;
    }

    public String toString() {
        return "LunaLlena";
    }
}
