/*
 * Bundles the current warnings with two flags, frost risk and rain within three hours; the
 * companion object is empty.
 */
package app.weather

import eus.ordunte.core.model.AvisoMeteorologico

data class ValleyNowcast(
    val warnings: List<AvisoMeteorologico>,
    val frostRisk: Boolean,
    val rainInNextThreeHours: Boolean
) {
    companion object {}
    override fun toString(): String {
        return "InstantaneaValle(avisos=" + this.warnings + ", riesgoHeladaCultivo=" + this.frostRisk + ", lluviaEnProximasTresHoras=" + this.rainInNextThreeHours + ")"
    }
}
