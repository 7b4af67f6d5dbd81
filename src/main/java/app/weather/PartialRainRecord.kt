/*
 * Partial rain total in millimetres, with optional start, long label and days recorded, plus a
 * note.
 */
package app.weather

data class PartialRainRecord(val mm: Double, val fromIso: String?, val longLabel: String?, val daysRecorded: Double?, val note: String) {
    override fun toString(): String =
        "Parcial(mm=$mm, desdeIso=$fromIso, etiquetaLarga=$longLabel, diasRegistro=$daysRecorded, nota=$note)"
}
