/*
 * Turns numbers, temperatures and the day's next tide into Spanish text, using the Madrid time
 * zone and Spanish locale. nextTideMessage reads each tide's time text as a time on today's date
 * and drops tides whose time will not parse or that are already past. It then takes the earliest
 * tide left and words it by how soon it comes: now, in hours and minutes within three hours, or at
 * its clock time after that. It returns null only for an empty list, and a fixed "no more tides"
 * line when every tide is past.
 */
package app.weather

import eus.ordunte.core.model.MareaPunto
import java.time.Clock
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale

internal object TideFormatter {
    val zone: ZoneId = ZoneId.of("Europe/Madrid")
    val locale: Locale = Locale.forLanguageTag("es-ES")

    fun Double.formatNumber(): String =
        String.format(locale, "%.1f", this)

    fun Double.formatTemperature(): String {
        val valueInt = this.toInt()
        // Whole values drop the decimal part, so 18.0 gives "18°C" and 18.4 gives "18,4°C" through
        // the locale's comma separator.
        return if (this == valueInt.toDouble()) "${valueInt}°C" else "${formatNumber()}°C"
    }

    private fun formatDurationForSummary(minutes: Long): String {
        // Zero or negative minutes read "ahora"; otherwise 135 gives "2 h 15 min", 120 gives "2 h"
        // and 45 gives "45 min".
        if (minutes <= 0L) return "ahora"
        val hours = minutes / 60
        val rest = minutes % 60
        return when {
            hours == 0L -> "$rest min"
            rest == 0L -> "$hours h"
            else -> "$hours h $rest min"
        }
    }

    fun nextTideMessage(
        tides: List<MareaPunto>,
        clock: Clock,
    ): String? {
        if (tides.isEmpty()) return null

        val now = ZonedDateTime.now(clock.withZone(zone))
        val today = now.toLocalDate()

        return tides
            .mapNotNull { tide ->
                val hour = try {
                    // Time text that does not parse skips that one tide instead of failing the
                    // whole message.
                    LocalTime.parse(tide.horaTexto.trim())
                } catch (e: Exception) {
                    null
                } ?: return@mapNotNull null

                Pair(tide, java.time.ZonedDateTime.of(today, hour, zone))
            }
            .filterNot { it.second.isBefore(now) }
            .minByOrNull { it.second.toInstant() }
            ?.let { tide ->
                val tideType = when (tide.first.esPleamar) {
                    true -> "Pleamar"
                    false -> "Bajamar"
                }
                // For example, 95 minutes gives "Pleamar en 1 h 35 min", and 200 minutes shows the
                // tide's own time text instead.
                val minutesUntil = Duration.between(now, tide.second).toMinutes().coerceAtLeast(0)
                when {
                    minutesUntil <= 0L -> "$tideType ahora"
                    minutesUntil < 180 -> {
                        val duration = formatDurationForSummary(minutesUntil)
                        "$tideType en $duration"
                    }

                    else -> "$tideType a las ${tide.first.horaTexto}"
                }
            }
            ?: "Sin más mareas previstas hoy"
    }
}
