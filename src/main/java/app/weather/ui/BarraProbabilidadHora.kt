package app.weather.ui

/**
 * Bloque de probabilidad horizontal que cubre varias horas consecutivas del día.
 */
data class HourProbabilityBar(
    val fromIndex: Int, // índice de la primera hora del tramo
    val toIndex: Int, // índice de la última hora del tramo
    val hourText: String, // Texto horario del tramo
    val probability: Int, // Probabilidad del tramo
    val precipitationMm: Double, // Acumulado estimado para el tramo
    val type: PrecipType // Tipo de precipitación del tramo
)

/** Tipo de precipitación de un tramo, con su nombre para los textos de la gráfica. */
enum class PrecipType(val label: String) {
    GRANIZO("granizo"),
    NIEVE("nieve"),
    LLUVIA("lluvia"),
}
