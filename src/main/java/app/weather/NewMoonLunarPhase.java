/*
 * Stateless LunarPhase singleton labelled "Luna nueva". Any two instances are equal and share a
 * constant hash, so new instances still match INSTANCE.
 */
package app.weather;

public final class NewMoonLunarPhase implements LunarPhase {
    public static final NewMoonLunarPhase INSTANCE = new NewMoonLunarPhase();

    @Override
    public String label() {
        return "Luna nueva";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewMoonLunarPhase)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 670090842;
    }

    public String toString() {
        return "LunaNueva";
    }
}
