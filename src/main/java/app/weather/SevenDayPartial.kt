/*
 * A RainSummary variant holding millimetres and an optional start, given both as ISO text and as a
 * label.
 */
package app.weather

// 7 dias no cubiertos por completo.
data class SevenDayPartial(val millimeters: Double, val fromIso: String?, val fromLabel: String?) : RainSummary {
    override fun toString(): String =
        "SieteDiasParcial(mm=$millimeters, desdeIso=$fromIso, etiquetaDesde=$fromLabel)"
}
