/*
 * MoonPhase2 singleton that shares its label and toString with NewMoonLunarPhase. It is never
 * equal to that class, because equals tests only this type.
 */
package app.weather;

public final class NewMoonPhase implements MoonPhase2 {
    public static final NewMoonPhase INSTANCE = new NewMoonPhase();

    @Override
    public String label() {
        return "Luna nueva";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewMoonPhase)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -773202526;
    }

    public String toString() {
        return "LunaNueva";
    }
}
