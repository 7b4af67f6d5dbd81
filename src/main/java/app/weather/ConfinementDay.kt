/*
 * Holds one date together with its list of hourly inputs. Its toString prints both under labels
 * that differ from the property names.
 */
package app.weather

import java.time.LocalDate

internal data class ConfinementDay(
    internal val day: LocalDate,
    internal val hours: List<ConfinementHour>
) {
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("InsumoDiaEncierro(")
        sb.append("dia=")
        sb.append(this.day)
        sb.append(", ")
        sb.append("horas=")
        sb.append(this.hours)
        sb.append(")")
        return sb.toString()
    }
}
