/*
 * Carries one flight stretch: start and end times as text, its day status and its hour count.
 */
package app.weather

data class FlightSegment(
    val fromTimeText: String,
    val toTimeText: String,
    val state: DayStatus,
    val hours: Int
) {
    override fun toString(): String =
        "TramoVuelo(desdeHoraTexto=$fromTimeText, hastaHoraTexto=$toTimeText, estado=$state, horas=$hours)"
}
