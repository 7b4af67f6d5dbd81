package app.weather

import app.grazing.util.GrazingUtils

data class ConfinementDaysReading(val days: Int, val color: TrafficLightColor, val phrase: String) {
    /**
     * Labels are Spanish, not property names, so renaming a property leaves this text unchanged.
     */
    override fun toString(): String = "LecturaDiasEncierro(dias=$days, color=$color, frase=$phrase)"
}

/**
 * Días de encierro: la racha más larga de días seguidos en que todas las horas diurnas son
 * desfavorables para el vuelo ([GrazingUtils.evaluateGrazingConditions]). Un día sin horas o con
 * alguna hora sin datos no es encierro y corta la racha; sin horas en ningún día, null.
 * Un día encerrado es ámbar; tres o más seguidos, rojo.
 */
internal fun lecturaDiasEncierro(dias: List<ConfinementDay>): ConfinementDaysReading? {
    if (dias.all { it.hours.isEmpty() }) return null
    var racha = 0
    var maxima = 0
    dias.forEach { dia ->
        val encerrado = dia.hours.isNotEmpty() && dia.hours.all { h ->
            GrazingUtils.evaluateGrazingConditions(h.temperatureC, h.rainMm, h.windKmH, h.gustKmH, h.radiationWm2, null)
                .state == DayStatus.DESFAVORABLE
        }
        racha = if (encerrado) racha + 1 else 0
        maxima = maxOf(maxima, racha)
    }
    return when {
        maxima == 0 -> ConfinementDaysReading(0, TrafficLightColor.VERDE, "Las abejas tienen ventana de vuelo cada día")
        maxima == 1 -> ConfinementDaysReading(1, TrafficLightColor.AMBAR, "Un día sin vuelo")
        maxima == 2 -> ConfinementDaysReading(2, TrafficLightColor.AMBAR, "Dos días seguidos sin vuelo")
        else -> ConfinementDaysReading(maxima, TrafficLightColor.ROJO, "$maxima días seguidos sin vuelo: vigilar las reservas de la colmena")
    }
}
