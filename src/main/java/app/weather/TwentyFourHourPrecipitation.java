package app.weather;

/**
 * Equal only to another TwentyFourHourPrecipitation; the same amount held in LastHourPrecipitation
 * or SevenDayPrecipitation never compares equal.
 */
public final class TwentyFourHourPrecipitation implements RainSummary {
    public final double millimeters;

    public TwentyFourHourPrecipitation(double millimeters) {
        this.millimeters = millimeters;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TwentyFourHourPrecipitation)) {
            return false;
        }
        TwentyFourHourPrecipitation other = (TwentyFourHourPrecipitation) obj;
        return Double.compare(this.millimeters, other.millimeters) == 0;
    }

    public int hashCode() {
        return Double.hashCode(this.millimeters);
    }

    public String toString() {
        return "VeinticuatroHoras(mm=" + this.millimeters + ")";
    }
}
