/*
 * A DailyResult case with a date and notices, printed as SinTemporada.
 */
package app.weather

import java.time.LocalDate

data class NoSeasonStatus(val date: LocalDate, val notices: List<String>) : DailyResult {
    override fun toString(): String = "SinTemporada(fecha=$date, avisos=$notices)"
}
