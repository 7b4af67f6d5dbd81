/*
 * Immutable float x/y point whose equality uses Float.compare on each field, so NaN equals NaN
 * while 0.0f and -0.0f differ.
 */
package app.weather;

public final class AstroArcPoint {
    public final float pointX;
    public final float pointY;

    public AstroArcPoint(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AstroArcPoint)) return false;
        AstroArcPoint other = (AstroArcPoint) obj;
        return Float.compare(this.pointX, other.pointX) == 0 && Float.compare(this.pointY, other.pointY) == 0;
    }

    public int hashCode() {
        // The hash is 31 times the x hash plus the y hash, consistent with equals; for example, x
        // = 0f and y = 0f give 0.
        return Float.hashCode(this.pointY) + (Float.hashCode(this.pointX) * 31);
    }

    public String toString() {
        return "PuntoArcoAstro(x=" + this.pointX + ", y=" + this.pointY + ")";
    }
}
