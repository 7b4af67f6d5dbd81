/*
 * A DailyResult case carrying a seconds count that may be null.
 */
package app.weather

data class RhythmError(val seconds: Int?) : DailyResult {
    override fun toString(): String = "ErrorRitmo(segundos=$seconds)"
}
