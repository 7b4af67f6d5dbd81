/*
 * Immutable pair of double coordinates with value equality through Double.compare, so a NaN
 * coordinate still equals itself. The hash is 31 * hash(x) + hash(y), which keeps it consistent
 * with equals.
 */
package app.weather;

public final class WorldPosition {
    public final double x;
    public final double y;

    public WorldPosition(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorldPosition)) {
            return false;
        }
        WorldPosition worldPosition = (WorldPosition) obj;
        return Double.compare(this.x, worldPosition.x) == 0 && Double.compare(this.y, worldPosition.y) == 0;
    }

    public final int hashCode() {
        return Double.hashCode(this.y) + (Double.hashCode(this.x) * 31);
    }

    public final String toString() {
        return "PosicionMundo(x=" + this.x + ", y=" + this.y + ")";
    }
}
