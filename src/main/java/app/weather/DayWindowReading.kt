/*
 * Holds one day's flight-window result: series state, flight segments, suitable-hour count,
 * display phrase and traffic-light color.
 */
package app.weather

data class DayWindowReading(
    val type: SeriesState,
    val segments: List<FlightSegment>,
    val suitableHours: Int, val phrase: String, val color: TrafficLightColor
) {
    override fun toString(): String =
        "LecturaVentanaDia(tipo=$type, tramos=$segments, horasAptas=$suitableHours, frase=$phrase, color=$color)"
}
