/*
 * Converts a named pollen reading into a PollenSlice, ranking the value into one of four level
 * words and building a phrase and a capitalized label.
 */
package app.weather

import java.util.Locale

object PollenSlices {
    val levels = listOf("bajo", "moderado", "alto", "muy alto")

    fun create(name: String, value: Double?): PollenSlice? {
        // Null, zero or negative readings give no slice at all.
        if (value == null || value <= 0.0) return null
        val level = when {
            value < 10.0 -> "bajo"
            value < 50.0 -> "moderado"
            value < 150.0 -> "alto"
            else -> "muy alto"
        }
        val short = name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale("es", "ES")) else it.toString() }
        return PollenSlice(
            name = name,
            value = value,
            parteFrase = "$name: $level",
            etiquetaCorta = "$short: $level",
            level = level
        )
    }
}
