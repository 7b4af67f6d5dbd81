/*
 * One rain breakdown row: label, value text and an optional note.
 */
package app.weather

data class RainBreakdownLine(val label: String, val value: String, val note: String?) {
    override fun toString(): String = "LineaDesgloseLluvia(etiqueta=$label, valor=$value, nota=$note)"
}
