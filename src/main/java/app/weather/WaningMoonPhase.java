/*
 * Stateless MoonPhase2 singleton labelled "Menguante". Every instance is equal to every other and
 * shares a constant hash, so instances other than INSTANCE still compare equal.
 */
package app.weather;

public final class WaningMoonPhase implements MoonPhase2 {
    public static final WaningMoonPhase INSTANCE = new WaningMoonPhase();

    @Override
    public String label() {
        return "Menguante";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WaningMoonPhase)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -193646281;
    }

    public String toString() {
        return "Menguante";
    }
}
