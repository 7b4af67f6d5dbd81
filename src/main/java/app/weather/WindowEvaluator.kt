package app.weather

import app.grazing.util.GrazingUtils
import eus.ordunte.core.model.PronosticoHora
import java.time.Instant
import java.time.LocalTime

// -- Motor del tiempo de vuelo -----------------------------------------------

/**
 * La ponderación de cada hora se delega en [GrazingUtils.evaluateGrazingConditions].
 */
object WindowEvaluator {

    /**
     * Evalúa la ventana de vuelo de una fecha sobre su serie horaria cruda,
     * descartando las horas que [NightHours.isNight] da por nocturnas.
     *
     * @param ahora si se da, la evaluación empieza en esa hora (truncada a la
     *   hora en punto); si es null, evalúa toda la serie de la fecha.
     */
    fun evaluate(
        horas: List<PronosticoHora>,
        fechaSeleccionada: String?,
        ahora: Instant?,
        inicioNoche: LocalTime,
        finNoche: LocalTime,
    ): DayWindowReading {
        val serie = GrazingUtils.filterHorasByDate(fechaSeleccionada.orEmpty(), horas)
        // No hours for the date gives grey, distinct from the red of a series without a window.
        if (serie.isEmpty()) {
            return DayWindowReading(
                SeriesState.SIN_SERIE,
                emptyList(),
                0,
                "Sin serie horaria para evaluar la ventana.",
                TrafficLightColor.GRIS,
            )
        }
        // Truncated to the hour in IsoDateTimes.zone, so at 14:35 the 14:00 hour is still
        // evaluated.
        val fromTs = ahora?.atZone(IsoDateTimes.zone)?.withMinute(0)?.withSecond(0)?.withNano(0)?.toEpochSecond()
        val ponderable = serie
            .filter { fromTs == null || it.timestampSegundos >= fromTs }
            .filter { !NightHours.isNight(NightHours.fromEpochSeconds(it.timestampSegundos), alba = finNoche, ocaso = inicioNoche) }

        val statuses = ponderable.map { hora ->
            val ponderada = GrazingUtils.evaluateGrazingConditions(
                temp = hora.temperatura,
                lluvia = hora.precipitacionMm,
                vientoKmH = hora.velocidadVientoKmH,
                rachaKmH = hora.rachaVientoKmH,
                radiacion = hora.radiacionWm2,
                humedad = if (hora.humedadRelativa > 0) hora.humedadRelativa else null,
            )
            TimestampedStatus(hora.horaTexto, hora.timestampSegundos, ponderada.state)
        }

        // Tramos = horas favorables o marginales seguidas (huecos ≤ 60 min).
        val tramos = ArrayList<FlightSegment>()
        val current = ArrayList<TimestampedStatus>()
        var previous: TimestampedStatus? = null
        statuses.forEach { market ->
            if (market.state == DayStatus.FAVORABLE || market.state == DayStatus.MARGINAL) {
                previous?.let { prev ->
                    if (market.timestampSeconds - prev.timestampSeconds > 3600) {
                        AppUtils.flushSegment(current, tramos, previous)
                    }
                }
                current += market
                previous = market
            } else {
                // Any other state ends the open segment.
                AppUtils.flushSegment(current, tramos, previous)
            }
        }
        // Flushes the segment still open after the last hour.
        AppUtils.flushSegment(current, tramos, previous)

        val horas = tramos.sumOf { it.hours }
        if (horas == 0) {
            return DayWindowReading(SeriesState.SIN_VENTANA, emptyList(), 0, "Hoy sin ventana", TrafficLightColor.ROJO)
        }
        // Green if any segment is not marginal; amber only when every segment is marginal.
        val color = if (tramos.any { it.state != DayStatus.MARGINAL }) {
            TrafficLightColor.VERDE
        } else {
            TrafficLightColor.AMBAR
        }
        return DayWindowReading(SeriesState.TRAMOS, tramos, horas, "", color)
    }
}
