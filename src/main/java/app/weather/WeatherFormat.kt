/*
 * Spanish-locale text helpers for weather values. They print one-decimal numbers with a comma,
 * detect partial-rain alerts, write an ISO instant as day and month in the shared IsoDateTimes
 * zone, and give one line for each kind of rain summary.
 */
package app.weather

import java.time.Instant
import java.time.format.TextStyle
import java.util.Locale

internal object WeatherFormat {
    val localeEs: Locale = Locale("es", "ES")

    fun formatOneDecimal(value: Double): String =
        String.format(localeEs, "%.1f", value).replace('.', ',')

    fun isPartialAlert(aviso: String): Boolean {
        val lower = aviso.lowercase(localeEs)
        val is7Day = lower.contains("7 día") ||
            lower.contains("7 dia") ||
            lower.contains("siete día") ||
            lower.contains("siete dia")

        // True only when the lowercased text says parcial and also mentions either a seven-day
        // span or total, so "Parcial 7 días" matches and "parcial" alone does not.
        return lower.contains("parcial") && (is7Day || lower.contains("total"))
    }

    fun formatDayMonth(value: String?): String? {
        // Null, blank or non-ISO-instant input gives null instead of throwing.
        val parsed = value?.takeIf { !it.isBlank() }?.let {
            try {
                Instant.parse(it)
            } catch (e: RuntimeException) {
                null
            }
        } ?: return null

        val zonedDateTime = parsed.atZone(IsoDateTimes.zone)
        val monthName = zonedDateTime.month.getDisplayName(TextStyle.FULL, localeEs).lowercase(localeEs)
        // Produces the day number, then the full Spanish month name in lower case, joined by "de".
        return "${zonedDateTime.dayOfMonth} de $monthName"
    }

    fun describePrecipitation(valor: RainSummary): String =
        when (valor) {
            is SevenDayPrecipitation -> "${formatOneDecimal(valor.millimeters)} L/m² · 7 días"
            is SevenDayPartial -> {
                // For example, 12.3 mm with a start label X gives "12,3 L/m² · desde X"; with no
                // label the suffix is "parcial".
                val desde = valor.fromLabel?.let { "desde $it" } ?: "parcial"
                "${formatOneDecimal(valor.millimeters)} L/m² · $desde"
            }
            is TwentyFourHourPrecipitation -> "${formatOneDecimal(valor.millimeters)} L/m² · 24 h"
            is LastHourPrecipitation -> "${formatOneDecimal(valor.millimeters)} L/m² · última hora"
        }
}
