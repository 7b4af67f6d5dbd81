package app.format

import app.util.resumenDias
import app.weather.DiasHabilesCaza
import app.weather.HuntingSchedule
import app.weather.LegalWindow
import app.weather.LineSchedule
import app.weather.SolarTimeFormatter
import java.time.LocalDate

/** Los días hábiles de la especie: el texto publicado o, si falta, el resumen de los días. */
fun textoNotas(dias: DiasHabilesCaza?): String? =
    dias?.let { it.texto?.takeIf(String::isNotBlank) ?: it.resumenDias() }

/**
 * Una línea por horario: sus horas con orto y ocaso resueltos con [ventana] (o su texto si no se
 * resuelven) y si está vigente en [fecha]. Un horario sin horas ni texto no da línea.
 */
fun lineasHorario(horarios: List<HuntingSchedule>, fecha: LocalDate, ventana: LegalWindow?): List<LineSchedule> =
    horarios.mapNotNull { horario ->
        val horas = SolarTimeFormatter.formatRange(horario, ventana) ?: horario.text ?: return@mapNotNull null
        val desde = horario.validFrom?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        val hasta = horario.validUntil?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        val cubreHoy = (desde == null || !fecha.isBefore(desde)) && (hasta == null || !fecha.isAfter(hasta))
        LineSchedule(horario, horas, cubreHoy)
    }
