/*
 * Immutable value that pairs an irradiance reading in wm2 with its StationOrigin. Equality
 * compares wm2 through Double.compare and compares origen by identity, which works because enum
 * constants are singletons.
 */
package app.weather;

public final class IrradiancePair {
    public final StationOrigin origen;
    public final double wm2;

    public IrradiancePair(double wm2, StationOrigin origen) {
        this.wm2 = wm2;
        this.origen = origen;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IrradiancePair)) {
            return false;
        }
        IrradiancePair irradiancePair = (IrradiancePair) obj;
        return Double.compare(this.wm2, irradiancePair.wm2) == 0 && this.origen == irradiancePair.origen;
    }

    public final int hashCode() {
        // origen must be non-null here, because origen.hashCode() is called directly.
        return this.origen.hashCode() + (Double.hashCode(this.wm2) * 31);
    }

    public final String toString() {
        return "ParRadiacion(wm2=" + this.wm2 + ", origen=" + this.origen + ")";
    }
}
