/*
 * Immutable visible radar tile: integer tile indices plus double offsets. Offsets compare with
 * Double.compare, so NaN equals NaN and 0.0 differs from -0.0, in line with Double.hashCode.
 */
package app.weather;

import app.ui.layout.StringFormats;

public final class RadarTileOffset {
    public final double offsetX;
    public final double offsetY;
    public final int tileX;
    public final int tileY;

    public RadarTileOffset(int tileX, int tileY, double offsetX, double offsetY) {
        this.tileX = tileX;
        this.tileY = tileY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadarTileOffset)) {
            return false;
        }
        RadarTileOffset radarTileOffset = (RadarTileOffset) obj;
        return this.tileX == radarTileOffset.tileX && this.tileY == radarTileOffset.tileY && Double.compare(this.offsetX, radarTileOffset.offsetX) == 0 && Double.compare(this.offsetY, radarTileOffset.offsetY) == 0;
    }

    public final int hashCode() {
        // Combines tileX and tileY through combineHash, folds offsetX in with combineHashDouble,
        // then adds Double.hashCode(offsetY).
        return Double.hashCode(this.offsetY) + StringFormats.combineHashDouble(this.offsetX, StringFormats.combineHash(this.tileY, Integer.hashCode(this.tileX) * 31, 31), 31);
    }

    public final String toString() {
        return "TeselaVisibleRadar(x=" + this.tileX + ", y=" + this.tileY + ", desplazamientoX=" + this.offsetX + ", desplazamientoY=" + this.offsetY + ")";
    }
}
