/*
 * A DailyResult case holding a date and its notice strings.
 */
package app.weather

import java.time.LocalDate

data class NoSealStatus(val date: LocalDate, val notices: List<String>) : DailyResult {
    override fun toString(): String = "SinSello(fecha=$date, avisos=$notices)"
}
