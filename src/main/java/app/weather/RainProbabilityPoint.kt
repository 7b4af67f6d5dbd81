/*
 * Pairs an hour label with a precipitation probability and a millimetre amount; toString uses
 * Spanish field names.
 */
package app.weather

data class RainProbabilityPoint(val hourText: String, val probability: Int, val precipitationMm: Double) {
    override fun toString(): String =
        "PuntoProbabilidadLitrosHora(horaTexto=$hourText, probabilidad=$probability, precipitacionMm=$precipitationMm)"
}
