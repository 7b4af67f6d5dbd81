/*
 * Immutable value holding six flags that say which weather blocks are shown, with equality defined
 * over those six flags. hashCode and toString also account for four blocks that have no field and
 * are always treated as visible. The hash and the printed form therefore cover ten entries, while
 * equality compares six.
 */
package app.weather.ui;

public final class BlockVisibility {
    public final boolean showStation;
    public final boolean showValleyWarnings;
    public final boolean showLocalRain;
    public final boolean showAstronomy;
    public final boolean showValleyEnvironment;
    public final boolean showValleyInfo;

    public BlockVisibility(boolean estacion, boolean avisosValle, boolean lluviaLocal, boolean astros, boolean entornoValle, boolean informacionValle) {
        this.showStation = estacion;
        this.showValleyWarnings = avisosValle;
        this.showLocalRain = lluviaLocal;
        this.showAstronomy = astros;
        this.showValleyEnvironment = entornoValle;
        this.showValleyInfo = informacionValle;
    }

    @Override
    public final boolean equals(Object other) {
        // Returns true only for another BlockVisibility whose six flags all match; any other type,
        // including null, yields false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlockVisibility)) {
            return false;
        }
        BlockVisibility blockVisibility = (BlockVisibility) other;
        if (this.showStation != blockVisibility.showStation) {
            return false;
        }
        if (this.showValleyWarnings != blockVisibility.showValleyWarnings) {
            return false;
        }
        if (this.showLocalRain != blockVisibility.showLocalRain) {
            return false;
        }
        if (this.showAstronomy != blockVisibility.showAstronomy) {
            return false;
        }
        if (this.showValleyEnvironment != blockVisibility.showValleyEnvironment) {
            return false;
        }
        return this.showValleyInfo == blockVisibility.showValleyInfo;
    }

    @Override
    public final int hashCode() {
        // The first four blocks (prevision, aire, radar, fuentesGenericas) are always visible.
        int hash = (((Boolean.hashCode(true) * 31 + Boolean.hashCode(true)) * 31 + Boolean.hashCode(true)) * 31 + Boolean.hashCode(true)) * 31;
        // The fixed prefix is the same for every instance, so it shifts all hashes alike. Each
        // flag is then folded in with the multiply-by-31 step in field order, and equal objects
        // always produce equal hashes.
        int hash1 = (hash + Boolean.hashCode(this.showStation)) * 31;
        int hash2 = (hash1 + Boolean.hashCode(this.showValleyWarnings)) * 31;
        int hash3 = (hash2 + Boolean.hashCode(this.showLocalRain)) * 31;
        int hash4 = (hash3 + Boolean.hashCode(this.showAstronomy)) * 31;
        int hash5 = (hash4 + Boolean.hashCode(this.showValleyEnvironment)) * 31;
        return Boolean.hashCode(this.showValleyInfo) + hash5;
    }

    @Override
    public final String toString() {
        // Keys are printed under their Spanish block names, and the four fixed blocks are always
        // printed as true. Each flag appears under the name of its constructor parameter; for
        // example, showStation prints as estacion.
        StringBuilder sb = new StringBuilder("VisibilidadBloquesMeteo(prevision=true, aire=true, radar=true, fuentesGenericas=true, estacion=");
        sb.append(this.showStation);
        sb.append(", avisosValle=");
        sb.append(this.showValleyWarnings);
        sb.append(", lluviaLocal=");
        sb.append(this.showLocalRain);
        sb.append(", astros=");
        sb.append(this.showAstronomy);
        sb.append(", entornoValle=");
        sb.append(this.showValleyEnvironment);
        sb.append(", informacionValle=");
        sb.append(this.showValleyInfo);
        sb.append(")");
        return sb.toString();
    }
}
