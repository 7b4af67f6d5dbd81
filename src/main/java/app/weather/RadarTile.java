/*
 * Immutable placement of a radar tile: tile indices tileX and tileY, an origin point, and a size
 * in pixels. Value equality requires all five int fields to match, and toString prints them under
 * Spanish field names.
 */
package app.weather;

import app.ui.layout.StringFormats;

public final class RadarTile {
    public final int originX;
    public final int originY;
    public final int sizePx;
    public final int tileX;
    public final int tileY;

    public RadarTile(int tileX, int tileY, int originX, int originY, int sizePx) {
        this.tileX = tileX;
        this.tileY = tileY;
        this.originX = originX;
        this.originY = originY;
        this.sizePx = sizePx;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadarTile)) {
            return false;
        }
        RadarTile radarTile = (RadarTile) obj;
        return this.tileX == radarTile.tileX && this.tileY == radarTile.tileY && this.originX == radarTile.originX && this.originY == radarTile.originY && this.sizePx == radarTile.sizePx;
    }

    public final int hashCode() {
        // Folds the fields in order tileX, tileY, originX, originY through nested
        // StringFormats.combineHash calls, each with factor 31, then adds sizePx last.
        // Integer.hashCode returns the value itself.
        return Integer.hashCode(this.sizePx) + StringFormats.combineHash(this.originY, StringFormats.combineHash(this.originX, StringFormats.combineHash(this.tileY, Integer.hashCode(this.tileX) * 31, 31), 31), 31);
    }

    public final String toString() {
        return "TeselaColocadaRadar(x=" + this.tileX + ", y=" + this.tileY + ", origenX=" + this.originX + ", origenY=" + this.originY + ", tamanoPx=" + this.sizePx + ")";
    }
}
