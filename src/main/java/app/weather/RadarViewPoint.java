/*
 * Immutable pixel point whose equality uses Float.compare on each field, so NaN matches NaN while
 * 0f and -0f differ.
 */
package app.weather;

public final class RadarViewPoint {
    public final float pixelX;
    public final float pixelY;

    public RadarViewPoint(float pixelX, float pixelY) {
        this.pixelX = pixelX;
        this.pixelY = pixelY;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadarViewPoint)) {
            return false;
        }
        RadarViewPoint other = (RadarViewPoint) obj;
        return Float.compare(this.pixelX, other.pixelX) == 0
                && Float.compare(this.pixelY, other.pixelY) == 0;
    }

    public int hashCode() {
        int result = Float.hashCode(this.pixelX);
        // This uses the same 31 times x hash plus y hash formula as AstroArcPoint, so equal values
        // in both types hash alike, yet equals never matches across the two classes.
        return (result * 31) + Float.hashCode(this.pixelY);
    }

    public String toString() {
        return "PuntoVisorRadar(xPx=" + this.pixelX + ", yPx=" + this.pixelY + ")";
    }
}
