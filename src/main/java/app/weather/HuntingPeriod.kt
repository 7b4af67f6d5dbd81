package app.weather

import java.time.LocalDate

// Clase de datos inmutable para representar un periodo de caza en el calendario.
data class HuntingPeriod(
    val start: LocalDate,
    val end: LocalDate,
    val label: String?
) {
    /**
     * The text uses labels that differ from the property names, so logs show inicio, fin and
     * etiqueta.
     */
    override fun toString(): String = "PeriodoCaza(inicio=$start, fin=$end, etiqueta=$label)"
}
