package app.weather

/** Drought level of the meadow from the last 7 days of rain and the top soil moisture. */
enum class NivelSequia(val estado: DayStatus, val color: TrafficLightColor) {
    HUMEDO(DayStatus.FAVORABLE, TrafficLightColor.VERDE),
    POCA_LLUVIA(DayStatus.MARGINAL, TrafficLightColor.AMBAR),
    SECO(DayStatus.DESFAVORABLE, TrafficLightColor.ROJO),
    SIN_DATOS(DayStatus.SIN_DATOS, TrafficLightColor.GRIS),
}

internal data class EvaluacionSequia(
    val nivel: NivelSequia,
    val lluvia7Dias: Double?,
    val humedadSuelo: Double?,
)

/** Under this much rain in 7 days the week counts as dry. */
private const val LLUVIA_ESCASA_MM = 5.0

/** Volumetric moisture (m³/m³) of the 0–7 cm layer below which the soil counts as dry. */
private const val SUELO_SECO = 0.20

/**
 * A series with fewer than 7 days, or a day without a measure, gives SIN_DATOS: no drought is
 * made up from a gap. Under 5 mm with dry soil is SECO; under 5 mm otherwise, POCA_LLUVIA.
 */
internal fun evaluarSequia(dias: List<DiaDeLluvia>, humedadSuelo: Double?): EvaluacionSequia {
    val semana = dias.takeLast(7)
    if (semana.size < 7 || semana.any { it.mm == null }) {
        return EvaluacionSequia(NivelSequia.SIN_DATOS, null, humedadSuelo)
    }
    val mm = semana.sumOf { it.mm ?: 0.0 }
    val nivel = when {
        mm >= LLUVIA_ESCASA_MM -> NivelSequia.HUMEDO
        humedadSuelo != null && humedadSuelo < SUELO_SECO -> NivelSequia.SECO
        else -> NivelSequia.POCA_LLUVIA
    }
    return EvaluacionSequia(nivel, mm, humedadSuelo)
}
