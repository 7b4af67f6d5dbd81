/*
 * A DailyResult case wrapping a HuntingDay, printed as Listo.
 */
package app.weather

data class ReadyStatus(val day: HuntingDay) : DailyResult {
    override fun toString(): String = "Listo(dia=$day)"
}
