/*
 * Immutable latitude/longitude pair that rejects out-of-range values when constructed and compares
 * both fields by exact double value.
 */
package app.weather;

public final class Coordinates {
    public final double latitude;
    public final double longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        // The inclusive, negated range test also rejects NaN, because every comparison with NaN is
        // false; 90.0 passes, while 91.0 or NaN throws.
        if (!(-90.0 <= latitude && latitude <= 90.0)) {
            throw new IllegalArgumentException("La latitud debe estar entre -90 y 90 grados".toString());
        }
        // This check runs only after latitude passes, so when both values are invalid the latitude
        // message is the one thrown.
        if (!(-180.0 <= longitude && longitude <= 180.0)) {
            throw new IllegalArgumentException("La longitud debe estar entre -180 y 180 grados".toString());
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Coordinates)) {
            return false;
        }
        Coordinates other = (Coordinates) obj;
        return Double.compare(this.latitude, other.latitude) == 0 &&
               Double.compare(this.longitude, other.longitude) == 0;
    }

    public int hashCode() {
        int hash = Double.hashCode(this.latitude);
        hash = hash * 31 + Double.hashCode(this.longitude);
        return hash;
    }

    public String toString() {
        return "Coordenadas(latitud=" + this.latitude + ", longitud=" + this.longitude + ")";
    }
}
