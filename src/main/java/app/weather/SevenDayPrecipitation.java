package app.weather;

public final class SevenDayPrecipitation implements RainSummary {
    public final double millimeters;

    public SevenDayPrecipitation(double millimeters) {
        this.millimeters = millimeters;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SevenDayPrecipitation)) {
            return false;
        }
        SevenDayPrecipitation other = (SevenDayPrecipitation) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0. This matches
        // Double.hashCode, so hashing stays consistent.
        return Double.compare(this.millimeters, other.millimeters) == 0;
    }

    public int hashCode() {
        return Double.hashCode(this.millimeters);
    }

    public String toString() {
        return "SieteDiasCompleta(mm=" + this.millimeters + ")";
    }
}
