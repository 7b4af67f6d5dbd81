package app.weather

import java.time.LocalDate

/**
 * Geometría del eje del calendario de temporada, con posiciones en fracciones [0f..1f] del eje.
 * El eje siempre contiene a hoy: si hoy cae fuera del rango, se amplía para incluirlo y se
 * marca [ejeAmpliadoParaHoy].
 */
data class GeometriaEjeTemporada(
    val inicioEje: LocalDate,
    val finEje: LocalDate,
    val tramosHabiles: List<HabilFraction>,
    val posicionHoy: Float,
    val ejeAmpliadoParaHoy: Boolean,
    val marcasMes: List<MonthAxisMark>,
    val etiquetaInicio: String,
    val etiquetaFin: String,
) {
    /** Texto descriptivo del calendario: marca de hoy y si cae dentro de un periodo hábil publicado. */
    fun describe(): String {
        val base = if (ejeAmpliadoParaHoy) {
            "Marca de hoy; el eje se amplió para incluirla."
        } else {
            "Marca de hoy."
        }
        // Bounds are inclusive. Today sits mid-day, and a stretch ends at the start of the day
        // after its last, so both the first and last day of a period count as hábil.
        val habil = tramosHabiles.any { posicionHoy >= it.start && posicionHoy <= it.end }
        val estado = if (habil) "Hoy cae en un periodo hábil publicado." else "Hoy cae fuera de los periodos hábiles publicados."
        return "Calendario de periodo de la temporada. $base $estado"
    }
}
