package app.weather

import app.grazing.util.GrazingUtils
import app.util.UtilidadFechas
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor

object MoonPhase {
    /**
     * Mean synodic month in days. Both the moon's age and its cycle position are measured against
     * it.
     */
    private const val SYNODIC_MONTH_DAYS = 29.530588853

    private val REFERENCE_NEW_MOON: Instant = UtilidadFechas.referenceNewMoon()

    /**
     * Only used to turn the next-phase instant into a local date, which can differ by a day
     * between zones.
     */
    private val ZONE: ZoneId = ZoneId.of("Europe/Madrid")

    fun at(instante: Instant): MoonPhaseState {
        // Edad de la Luna (en días) respecto a la Luna nueva de referencia.
        var ageDays = Duration.between(REFERENCE_NEW_MOON, instante).toMillis() / 86_400_000.0 % SYNODIC_MONTH_DAYS
        // Si el instante es anterior a la referencia, se lleva al rango [0, mes sinódico).
        if (ageDays < 0.0) ageDays += SYNODIC_MONTH_DAYS

        // Iluminación: 0 en Luna nueva y máxima a mitad del ciclo.
        val illumination = (1.0 - cos(2 * PI * ageDays / SYNODIC_MONTH_DAYS)) / 2.0

        // Posición en el ciclo, como fracción en [0, 1).
        val position = ageDays / SYNODIC_MONTH_DAYS

        // Octante de la fase visible; el desplazamiento de medio octante (0.0625) centra cada
        // franja en su fase.
        val octant = floor(((position + 0.0625) % 1.0) * 8).toInt().coerceIn(0, 7)
        // For example, position 0.97 gives octant 0 (new moon) and 0.20 gives octant 2. coerceIn
        // keeps the else branch from being reached.
        val index = when (octant) {
            0 -> NewMoonPhase.INSTANCE
            1 -> WaxingMoon.instance
            2 -> FirstQuarterMoon.instance
            3 -> WaxingGibbousMoon.instance
            4 -> FullMoonPhase.INSTANCE
            5 -> WaningGibbousMoon.instance
            6 -> LastQuarterMoon.instance
            7 -> WaningMoonPhase.INSTANCE
            else -> throw IllegalStateException("Índice de fase lunar fuera de rango: $octant")
        }

        // Siguiente frontera de fase principal (0 = nueva, 0.25 = creciente, 0.5 = llena,
        // 0.75 = menguante) estrictamente posterior a la posición actual.
        var targetPrincipalPosition = doubleArrayOf(0.0, 0.25, 0.5, 0.75, 1.0, 1.25).firstOrNull { it > position } ?: 1.0

        // Si la fase visible ya es la principal objetivo, se apunta a la siguiente.
        var currentPrincipal: LunarPhase? = null
        if (index == NewMoonPhase.INSTANCE) currentPrincipal = NewMoonLunarPhase.INSTANCE
        else if (index == FirstQuarterMoon.instance) currentPrincipal = FirstQuarterLunarPhase.INSTANCE
        else if (index == FullMoonPhase.INSTANCE) currentPrincipal = FullMoonLunarPhase.INSTANCE
        else if (index == LastQuarterMoon.instance) currentPrincipal = LastQuarterLunarPhase.INSTANCE
        else if (index != WaxingMoon.instance && index != WaxingGibbousMoon.instance && index != WaningGibbousMoon.instance && index != WaningMoonPhase.INSTANCE)
            throw IllegalStateException("Fase lunar no contemplada: $index")
        // For example, at position 0.97 the new moon is already visible, so the target moves from
        // 1.0 to 1.25. The next phase is then first quarter, about 8.3 days ahead.
        if (currentPrincipal != null && mainPhaseOf(targetPrincipalPosition) == currentPrincipal) {
            targetPrincipalPosition += 0.25
        }

        // Fecha de la siguiente fase principal objetivo, a partir del hueco en posición del ciclo.
        val daysGap = (targetPrincipalPosition - position) * SYNODIC_MONTH_DAYS
        val nextFechaInstant = instante.plus(
            Duration.ofMillis(GrazingUtils.roundDoubleToLong(daysGap * 86_400_000.0)))
        val nextFecha = nextFechaInstant.atZone(ZONE).toLocalDate()

        val nextPrincipal = mainPhaseOf(targetPrincipalPosition)
        val illuminationClamped = illumination.coerceIn(0.0, 1.0)
        // The last flag is true during the first half of the cycle, measured by age.
        return MoonPhaseState(index, illuminationClamped, nextPrincipal, nextFecha, ageDays < SYNODIC_MONTH_DAYS / 2)
    }

    // Fase principal de una posición del ciclo, redondeada al cuarto más cercano:
    // 0 = luna nueva, 0.25 = creciente, 0.5 = llena, 0.75 = menguante.
    private fun mainPhaseOf(position: Double): LunarPhase {
        // Targets are multiples of 0.25, so position * 4 is a whole number. The % 4 folds 1.0 to
        // new moon and 1.25 to first quarter.
        val slot = GrazingUtils.roundDoubleToInt(position * 4.0) % 4
        return when (slot) {
            0 -> NewMoonLunarPhase.INSTANCE
            1 -> FirstQuarterLunarPhase.INSTANCE
            2 -> FullMoonLunarPhase.INSTANCE
            3 -> LastQuarterLunarPhase.INSTANCE
            else -> throw IllegalStateException("Marca de fase principal fuera de rango: $slot")
        }
    }
}
