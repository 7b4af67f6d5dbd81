/*
 * Associates an hour label and a timestamp in seconds with a DayStatus value.
 */
package app.weather

data class TimestampedStatus(val hourText: String, val timestampSeconds: Long, val state: DayStatus) {
    override fun toString(): String =
        "PuntoVuelo(horaTexto=$hourText, timestampSegundos=$timestampSeconds, estado=$state)"
}
