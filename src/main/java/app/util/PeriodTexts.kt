package app.util

import app.weather.DiasHabilesCaza
import app.weather.HuntingPeriod
import java.time.format.DateTimeFormatter
import java.util.Locale

private val diaMes = DateTimeFormatter.ofPattern("d MMM", Locale("es", "ES"))
private val diaMesAnio = DateTimeFormatter.ofPattern("d MMM yyyy", Locale("es", "ES"))

/**
 * "12 oct – 31 ene · Batidas": las fechas del periodo y, tras " · ", su etiqueta o, sin ella,
 * [etiqueta]. [corto] deja fuera el año.
 */
fun HuntingPeriod.textoPeriodo(etiqueta: String?, corto: Boolean): String {
    val formato = if (corto) diaMes else diaMesAnio
    val fechas = "${start.format(formato)} – ${end.format(formato)}"
    val nombre = label ?: etiqueta
    return if (nombre.isNullOrBlank()) fechas else "$fechas · $nombre"
}

/** Los días hábiles enumerados: "jueves, sabado y festivos". */
fun DiasHabilesCaza.resumenDias(): String? = when (dias.size) {
    0 -> null
    1 -> dias[0]
    else -> dias.dropLast(1).joinToString(", ") + " y " + dias.last()
}
