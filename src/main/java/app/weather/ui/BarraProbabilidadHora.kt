package app.weather.ui

/**
 * Bloque de probabilidad horizontal que cubre varias horas consecutivas del día.
 */
data class BarraProbabilidadHora(
    val indiceDesde: Int, // índice de la primera hora del tramo
    val indiceHasta: Int, // índice de la última hora del tramo
    val horaTexto: String, // Texto horario del tramo
    val probabilidad: Int, // Probabilidad del tramo
    val mm: Double, // Acumulado estimado para el tramo
    val tipo: PrecipType // Tipo de precipitación del tramo
)
