/*
 * Builds the season calendar axis from hunting periods and today's date, and sums the rain that
 * fell just before the season starts. buildCalendar drops periods whose end precedes their start,
 * and widens the axis to cover the season range, every period and today. It then turns dates into
 * fractions of the axis length in days, with end days counted inclusively.
 */
package app.weather

import app.dates.DateSpan
import app.util.UtilidadFechas
import java.time.LocalDate
import java.time.Month
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit

fun buildCalendar(periodos: List<HuntingPeriod>, hoy: LocalDate, temporada: String?): GeometriaEjeTemporada? {
    val normalizados = periodos.filter { !it.end.isBefore(it.start) }
    if (normalizados.isEmpty()) return null

    // When the season text yields no range, the span of the valid periods is used instead.
    val raiz = SeasonRules.parseRange(temporada)?.let { DateSpan(it.first, it.second) }
        ?: DateSpan(normalizados.minOf { it.start }, normalizados.maxOf { it.end })

    var inicioEje = raiz.start.coerceAtMost(normalizados.minOf { it.start })
    var finEje = raiz.end.coerceAtLeast(normalizados.maxOf { it.end })
    // This is computed before the widening below, so it is true only when today fell outside the
    // periods and season range.
    val expandido = hoy.isBefore(inicioEje) || hoy.isAfter(finEje)
    inicioEje = minOf(inicioEje, hoy)
    finEje = maxOf(finEje, hoy)
    // Adding a day makes the end date inclusive: an axis from the 1st to the 10th is 10 days long.
    val longitud = ChronoUnit.DAYS.between(inicioEje, UtilidadFechas.plusOneDay(finEje)).toFloat()
    if (longitud <= 0f) return null

    val huecos = normalizados.map { periodo ->
        HabilFraction(
            ((ChronoUnit.DAYS.between(inicioEje, periodo.start) + 0f) / longitud)
                .coerceIn(0f, 1f),
            ((ChronoUnit.DAYS.between(inicioEje, UtilidadFechas.plusOneDay(periodo.end)) + 0f) / longitud)
                .coerceIn(0f, 1f),
        )
    }

    // Adding half a day centres the marker in its day: on day index 4 of a 10-day axis it sits at
    // 0.45.
    val hoyPosicion = (((ChronoUnit.DAYS.between(inicioEje, hoy) + 0.5f) / longitud)).coerceIn(0f, 1f)

    var cursor = inicioEje.withDayOfMonth(1)
    // Marks fall only on the first of a month inside the axis: an axis starting on the 15th gets
    // its first mark on the 1st of the next month.
    if (cursor.isBefore(inicioEje)) cursor = DateUtils.addOneMonth(cursor)
    val marcas = buildList {
        while (!cursor.isAfter(finEje)) {
            add(
                MonthAxisMark(
                    fraction = ((ChronoUnit.DAYS.between(inicioEje, cursor) + 0f) / longitud).coerceIn(0f, 1f),
                    // Inicial del mes para las marcas del eje.
                    label = when (cursor.month) {
                        Month.JANUARY -> "e"
                        Month.FEBRUARY -> "f"
                        Month.MARCH, Month.MAY -> "m"
                        Month.APRIL, Month.AUGUST -> "a"
                        Month.JUNE, Month.JULY -> "j"
                        Month.SEPTEMBER -> "s"
                        Month.OCTOBER -> "o"
                        Month.NOVEMBER -> "n"
                        Month.DECEMBER -> "d"
                    },
                ),
            )
            cursor = DateUtils.addOneMonth(cursor)
        }
    }

    return GeometriaEjeTemporada(
        inicioEje = inicioEje,
        finEje = finEje,
        tramosHabiles = huecos,
        posicionHoy = hoyPosicion,
        ejeAmpliadoParaHoy = expandido,
        marcasMes = marcas,
        etiquetaInicio = inicioEje.month.abreviatura(),
        etiquetaFin = finEje.month.abreviatura(),
    )
}

/** Abreviatura de tres letras del mes, en español. */
fun Month.abreviatura(): String = when (this) {
    Month.JANUARY -> "ene"
    Month.FEBRUARY -> "feb"
    Month.MARCH -> "mar"
    Month.APRIL -> "abr"
    Month.MAY -> "may"
    Month.JUNE -> "jun"
    Month.JULY -> "jul"
    Month.AUGUST -> "ago"
    Month.SEPTEMBER -> "sep"
    Month.OCTOBER -> "oct"
    Month.NOVEMBER -> "nov"
    Month.DECEMBER -> "dic"
}

fun sumarLluviaTemporada(
    tiempos: List<String>?,
    lluvia: List<Double?>?,
    temporada: String,
): Double? {
    // Null means no data: missing inputs, or no in-window entry with a value, as opposed to a real
    // total of zero.
    if (tiempos.isNullOrEmpty() || lluvia == null) return null
    var suma = 0.0
    var alguna = false
    for (i in tiempos.indices) {
        val fechaHora = tiempos[i]
        // Counts an entry only if its date is before the season start and not earlier than two
        // days before it, so start day D counts D-2 and D-1 but not D. Unparseable dates exclude
        // the entry.
        val dentroDeTemporada = fechaHora.length >= 10 &&
            temporada.length >= 10 &&
            fechaHora.take(10) < temporada.take(10) &&
            (try { LocalDate.parse(temporada.take(10)) } catch (e: DateTimeParseException) { null })
                ?.let { inicio ->
                    (try { LocalDate.parse(fechaHora.take(10)) } catch (e: DateTimeParseException) { null })
                        ?.let { !it.isBefore(inicio.minusDays(2)) }
                } ?: false
        if (dentroDeTemporada) {
            // Rain is matched by index, so null values and timestamps beyond the rain list are
            // skipped.
            lluvia.getOrNull(i)?.let {
                suma += it
                alguna = true
            }
        }
    }
    return if (alguna) suma else null
}
