package app.weather

/**
 * Resuelve la palabra clave solar "orto"/"ocaso" a la hora de la ventana legal.
 * Una hora con forma "H:MM" o "HH:MM" (ej. "11:00") se devuelve tal cual; cualquier otro valor da null.
 */
object SolarTimeFormatter {
    /**
     * Anchored at both ends: "7:05" and "07:05" match, "07:05:00" does not. Hour and minute values
     * are not range-checked.
     */
    private val hourPattern = Regex("^\\d{1,2}:\\d{2}$")

    internal fun isSolarEvent(s: String?): Boolean =
        s == "orto" || s == "ocaso"

    /**
     * The match is exact and case-sensitive. "orto" maps to the window start, "ocaso" to its end,
     * and either gives null when there is no window.
     */
    internal fun resolveTime(s: String?, window: LegalWindow?): String? {
        if (s.isNullOrBlank()) return null
        return when (s) {
            "orto" -> window?.let {
                // Zero-padded, so 7 h 5 min becomes "07:05".
                String.format("%02d:%02d", it.start.hour, it.start.minute)
            }
            "ocaso" -> window?.let {
                String.format("%02d:%02d", it.end.hour, it.end.minute)
            }
            else -> if (hourPattern.matches(s)) s else null
        }
    }

    /**
     * If either end cannot be resolved, the whole range is null rather than half shown.
     */
    internal fun formatRange(range: HuntingSchedule?, window: LegalWindow?): String? {
        if (range == null) return null
        val from = resolveTime(range.from, window) ?: return null
        val until = resolveTime(range.until, window) ?: return null
        return "$from–$until"
    }
}
