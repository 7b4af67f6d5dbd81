/*
 * Immutable millimetre amount whose equality uses Double.compare, so NaN matches NaN while 0.0 and
 * -0.0 count as different values.
 */
package app.weather;

public final class CompletePrecipitation {
    public final double millimeters;

    public CompletePrecipitation(double millimeters) {
        this.millimeters = millimeters;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletePrecipitation)) {
            return false;
        }
        CompletePrecipitation other = (CompletePrecipitation) obj;
        return Double.compare(this.millimeters, other.millimeters) == 0;
    }

    public int hashCode() {
        return Double.hashCode(this.millimeters);
    }

    public String toString() {
        // For example, 2.5 mm prints as Completa(mm=2.5).
        return "Completa(mm=" + this.millimeters + ")";
    }
}
