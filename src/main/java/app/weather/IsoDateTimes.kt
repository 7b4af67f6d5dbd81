package app.weather

import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object IsoDateTimes {
    val zone: ZoneId = ZoneId.of("Europe/Madrid")
    @JvmField
    internal val formatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

    fun timeOfDay(iso: String): String? {
        val prefix = isoDateTimePrefix(iso) ?: return null
        // The prefix always has 'T' at index 10, so this yields the 5 characters after it, e.g.
        // "08:15" from "2026-05-03T08:15:30Z".
        val candidate = prefix.substringAfter('T', "")
        if (candidate.length != 5) return null
        val hours = candidate.substring(0, 2).toIntOrNull() ?: return null
        val minutes = candidate.substring(3, 5).toIntOrNull() ?: return null
        // "24:00" or "08-15" give null even though the prefix itself was accepted.
        return candidate.takeIf {
            it[2] == ':' && hours in 0..23 && minutes in 0..59
        }
    }

    /**
     * "2026-05-03T08:15" → epoch local. Tolera sufijo de zona u offset, ignorándolo.
     * Devuelve null si el formato no respeta la forma esperada.
     */
    fun toEpochSeconds(iso: String, zona: ZoneId): Long? =
        parseZoned(iso, zona)?.toEpochSecond()

    /** Igual que [toEpochSeconds] pero con la zona del objeto. */
    fun toEpochSeconds(iso: String): Long? = toEpochSeconds(iso, zone)

    /** Como [toEpochSeconds] pero devuelve el [ZonedDateTime] completo. */
    fun parseZoned(iso: String, zona: ZoneId): ZonedDateTime? = runCatching {
        // This return leaves parseZoned directly. Any exception thrown by the parser also ends as
        // null.
        val prefix = isoDateTimePrefix(iso) ?: return null
        // Seconds and any offset after the 16th character are discarded. "2026-05-03T08:15+02:00"
        // is read as 08:15 in zona.
        LocalDateTime.parse(prefix, formatter).atZone(zona)
    }.getOrNull()

    /** Lee "HH:mm" al inicio de [texto]; null si no es una hora válida. */
    fun parseTime(texto: String): LocalTime? {
        val trimmed = texto.trim()
        // A two-digit hour is required: "8:15" gives null. Anything after the first 5 characters
        // is ignored, so "08:15:30" gives 08:15.
        if (trimmed.length < 5) return null
        val candidate = trimmed.substring(0, 5)
        if (candidate[2] != ':') return null
        val hours = candidate.substring(0, 2).toIntOrNull() ?: return null
        val minutes = candidate.substring(3, 5).toIntOrNull() ?: return null
        if (hours in 0..23 && minutes in 0..59) {
            return LocalTime.of(hours, minutes)
        }
        return null
    }

    /** Primeros 16 caracteres ("yyyy-MM-ddTHH:mm"), o null si no tienen esa forma. */
    fun isoDateTimePrefix(iso: String): String? {
        val trimmed = iso.trim()
        // Only the length and the 'T' are checked here; the date and time digits are validated
        // later by the callers.
        if (trimmed.length < 16) return null
        val prefix = trimmed.substring(0, 16)
        if (prefix[10] != 'T') return null
        return prefix
    }
}
