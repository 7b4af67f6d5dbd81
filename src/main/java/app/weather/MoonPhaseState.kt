/*
 * Holds the current lunar phase, its illuminated fraction, the next principal phase with its date,
 * and whether the moon is waxing. It turns the fraction and the date into display text.
 */
package app.weather

import java.time.LocalDate
import kotlin.math.roundToInt

data class MoonPhaseState(
    val phase: MoonPhase2,
    internal val illuminatedFraction: Double,
    val nextPrincipal: LunarPhase,
    internal val nextPrincipalDate: LocalDate,
    val waxing: Boolean
) {

    /**
     * Rounds to the nearest percent, then clamps. For example, 0.456 gives 46, 0.004 gives 0, and
     * an out-of-range 1.02 still gives 100.
     */
    fun illuminationPercent(): Int =
        (illuminatedFraction * 100.0).roundToInt().coerceIn(0, 100)

    fun formattedDate(): String {
        val d = nextPrincipalDate
        val meses = arrayOf("ene", "feb", "mar", "abr", "may", "jun", "jul", "ago", "sep", "oct", "nov", "dic")
        val indice = d.monthValue - 1
        check(indice in 0 until 12) { "Mes fuera de rango: " + d.monthValue }
        val abreviatura = meses[indice]
        // The day is not zero-padded, so 5 March becomes "5 mar".
        return "${d.dayOfMonth} $abreviatura"
    }

    override fun toString(): String {
        return "EstadoFaseLunar(faseActual=" + phase + ", fraccionIluminada=" + illuminatedFraction +
            ", siguientePrincipal=" + nextPrincipal + ", fechaSiguientePrincipal=" + nextPrincipalDate +
            ", creciente=" + waxing + ")"
    }
}
