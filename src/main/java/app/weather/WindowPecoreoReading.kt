/*
 * Holds a pecoreo window verdict: day status, traffic-light color and display phrase.
 */
package app.weather

data class WindowPecoreoReading(val state: DayStatus, val color: TrafficLightColor, val phrase: String) {
    override fun toString(): String = "LecturaVentanaPecoreo(estado=$state, color=$color, frase=$phrase)"
}
