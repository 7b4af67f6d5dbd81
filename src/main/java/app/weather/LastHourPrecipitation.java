package app.weather;

public final class LastHourPrecipitation implements RainSummary {
    public final double millimeters;

    /**
     * Any double is accepted, including negatives and NaN; equality uses Double.compare, so NaN
     * equals NaN.
     */
    public LastHourPrecipitation(double millimeters) {
        this.millimeters = millimeters;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LastHourPrecipitation)) {
            return false;
        }
        LastHourPrecipitation other = (LastHourPrecipitation) obj;
        return Double.compare(this.millimeters, other.millimeters) == 0;
    }

    public int hashCode() {
        return Double.hashCode(this.millimeters);
    }

    public String toString() {
        return "UltimaHora(mm=" + this.millimeters + ")";
    }
}
