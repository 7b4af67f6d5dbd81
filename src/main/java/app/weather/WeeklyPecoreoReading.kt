package app.weather

import eus.ordunte.core.model.PronosticoHora
import java.time.LocalDate
import java.time.LocalTime

data class WeeklyPecoreoReading(val days: List<DiaSemanaPecoreo>) {
    /**
     * Each stretch prints through its own toString inside the list brackets.
     */
    override fun toString(): String = "LecturaSemanaPecoreo(dias=$days)"
}

/**
 * La semana de pecoreo desde [hoy]: las horas de vuelo de cada día en toda su serie diurna, por
 * [WindowEvaluator]; un día sin serie horaria no tiene horas (null, no 0). Hoy es HOY, los dos días
 * siguientes CERCANO y el resto LEJANO.
 */
internal fun lecturaSemanaPecoreo(
    horas: List<PronosticoHora>,
    hoy: LocalDate,
    inicioNoche: LocalTime,
    finNoche: LocalTime,
): WeeklyPecoreoReading = WeeklyPecoreoReading((0L until 7L).map { i ->
    val fecha = hoy.plusDays(i)
    val lectura = WindowEvaluator.evaluate(horas, fecha.toString(), null, inicioNoche, finNoche)
    val confianza = when {
        i == 0L -> ProximityLevel.HOY
        i <= 2L -> ProximityLevel.CERCANO
        else -> ProximityLevel.LEJANO
    }
    val horasDeVuelo = if (lectura.type == SeriesState.SIN_SERIE) null else lectura.suitableHours
    DiaSemanaPecoreo(fecha, horasDeVuelo, confianza, lectura.color)
})
