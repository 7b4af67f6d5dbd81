/*
 * Immutable span from desde to hasta, with a flag that marks it as night. All three fields take
 * part in equals, hashCode and toString.
 */
package app.weather;

import app.ui.layout.StringFormats;

public final class NightSpan {
    public final boolean esNoche;
    public final int hasta;
    public final int desde;

    public NightSpan(boolean esNoche, int desde, int hasta) {
        this.desde = desde;
        this.hasta = hasta;
        this.esNoche = esNoche;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NightSpan)) {
            return false;
        }
        NightSpan nightSpan = (NightSpan) obj;
        return this.desde == nightSpan.desde && this.hasta == nightSpan.hasta && this.esNoche == nightSpan.esNoche;
    }

    public final int hashCode() {
        // Passes hasta, 31 * desde and 31 to StringFormats.combineHash, then adds
        // Boolean.hashCode(esNoche), which is 1231 for true and 1237 for false.
        return Boolean.hashCode(this.esNoche) + StringFormats.combineHash(this.hasta, Integer.hashCode(this.desde) * 31, 31);
    }

    public final String toString() {
        return "TramoDiaNoche(desde=" + this.desde + ", hasta=" + this.hasta + ", esNoche=" + this.esNoche + ")";
    }
}
