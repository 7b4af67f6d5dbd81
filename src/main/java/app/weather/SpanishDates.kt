/*
 * Turns ISO "yyyy-MM-dd" strings into short Spanish labels: a weekday abbreviation, "day de
 * month", or a relative label. Each function parses with LocalDate.parse and returns null when the
 * text does not parse. relativeDay builds on dayOfWeekName and capitalizes its result.
 */
package app.weather

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale

object SpanishDates {
    val zone: ZoneId = ZoneId.of("Europe/Madrid")
    private val locale = Locale("es", "ES")
    private val weekdayNames = mapOf(
        DayOfWeek.MONDAY to "lun",
        DayOfWeek.TUESDAY to "mar",
        DayOfWeek.WEDNESDAY to "mié",
        DayOfWeek.THURSDAY to "jue",
        DayOfWeek.FRIDAY to "vie",
        DayOfWeek.SATURDAY to "sáb",
        DayOfWeek.SUNDAY to "dom",
    )
    val shortMonthNames = listOf(
        "ene", "feb", "mar", "abr", "may", "jun",
        "jul", "ago", "sep", "oct", "nov", "dic",
    )
    private val monthNames = listOf(
        "enero", "febrero", "marzo", "abril", "mayo", "junio",
        "julio", "agosto", "septiembre", "octubre", "noviembre", "diciembre",
    )

    /** "2026-04-27" → "lun". Devuelve null si fechaIso no parsea. */
    fun dayOfWeekName(fechaIso: String): String? {
        val date = try {
            LocalDate.parse(fechaIso)
        } catch (ignored: java.time.format.DateTimeParseException) {
            return null
        }
        val dow = date.atStartOfDay(zone).dayOfWeek
        // The map holds all seven DayOfWeek values, so getValue cannot miss here.
        return weekdayNames.getValue(dow).lowercase(locale)
    }

    /** "2026-04-27" → "27 de abril". Null si fechaIso no parsea. */
    fun dayAndMonth(fechaIso: String): String? {
        val date = try {
            LocalDate.parse(fechaIso)
        } catch (ignored: java.time.format.DateTimeParseException) {
            return null
        }
        val day = date.dayOfMonth
        // monthValue runs 1 to 12, so the index is 0 to 11; for "2026-04-27" it is 3, giving "27
        // de abril".
        val monthIdx = date.monthValue - 1
        val monthName = monthNames[monthIdx]
        return "$day de $monthName"
    }

    /** Etiqueta amigable: "Hoy" si la fecha es [hoy], o el día abreviado ("Lun") para otros días. Capitaliza con primera en upper. */
    fun relativeDay(fechaIso: String, hoy: LocalDate): String? {
        val date = try {
            LocalDate.parse(fechaIso)
        } catch (ignored: java.time.format.DateTimeParseException) {
            return null
        }
        // An exact date match with hoy wins over the weekday label.
        if (date == hoy) return "Hoy"
        var day = dayOfWeekName(fechaIso) ?: return null
        if (day.isNotEmpty()) {
            // Uppercases only the first letter, so "mié" becomes "Mié".
            day = day[0].let { if (it.isLowerCase()) it.titlecase(locale) else it.toString() } +
                day.substring(1)
        }
        return day
    }
}
