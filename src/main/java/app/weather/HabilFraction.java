/*
 * Immutable pair of float bounds with value equality. Float.compare makes NaN equal to itself and
 * 0.0f differ from -0.0f, which keeps equals consistent with Float.hashCode.
 */
package app.weather;

public final class HabilFraction {
    public final float end;
    public final float start;

    public HabilFraction(float start, float end) {
        this.start = start;
        this.end = end;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HabilFraction)) {
            return false;
        }
        HabilFraction habilFraction = (HabilFraction) obj;
        return Float.compare(this.start, habilFraction.start) == 0 && Float.compare(this.end, habilFraction.end) == 0;
    }

    public final int hashCode() {
        // Hash is 31 * hash(start) + hash(end), so swapped bounds usually hash differently.
        return Float.hashCode(this.end) + (Float.hashCode(this.start) * 31);
    }

    public final String toString() {
        return "TramoHabilFraccion(inicio=" + this.start + ", fin=" + this.end + ")";
    }
}
