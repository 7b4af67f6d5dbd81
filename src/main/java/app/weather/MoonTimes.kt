/*
 * Holds optional moonrise and moonset times and derives a progress fraction and a readable summary
 * from them.
 */
package app.weather

import app.astro.fractionBetween
import java.time.LocalTime

data class MoonTimes(val rise: LocalTime?, val set: LocalTime?) {

    fun progressBetween(ahora: LocalTime): Float? {
        // If either time is missing the result is null; otherwise the work is delegated to
        // fractionBetween.
        val salida = rise ?: return null
        val puesta = set ?: return null
        return fractionBetween(ahora, salida, puesta)
    }

    fun describe(): String? {
        // Only the times present are included: rise 06:05 alone gives "sale 06:05", both give
        // "sale 06:05 · se pone 18:40", and neither gives null.
        val partes = buildList {
            if (rise != null) add("sale " + formatTime(rise))
            if (set != null) add("se pone " + formatTime(set))
        }
        return partes.takeIf { it.isNotEmpty() }?.joinToString(" \u00b7 ")
    }

    override fun toString(): String {
        return "HorasLuna(salida=" + rise + ", puesta=" + set + ")"
    }

    companion object {
        fun formatTime(t: LocalTime): String =
            String.format("%02d:%02d", t.hour, t.minute)
    }
}
