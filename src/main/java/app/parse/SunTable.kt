package app.parse

import app.weather.SunTimes
import app.weather.SunriseSunsetTable
import java.time.LocalTime

private val anioLinea = Regex("""^\D*(\d{4})\D*$""")
private val diaLinea = Regex("""^\s*(\d{1,2})[/-](\d{1,2})\D+(\d{1,2}:\d{2})\D+(\d{1,2}:\d{2})""")

/**
 * Tabla de ortos y ocasos en texto: una línea "dd/mm hh:mm hh:mm" por día (orto, ocaso) y,
 * opcionalmente, una línea con solo el año. Los días van por clave mes * 100 + día.
 */
internal fun parsearTablaSolar(texto: String): SunriseSunsetTable {
    var anio: Int? = null
    val dias = HashMap<Int, SunTimes>()
    for (linea in texto.lineSequence()) {
        val dia = diaLinea.find(linea)
        if (dia != null) {
            val (d, m, orto, ocaso) = dia.destructured
            dias[m.toInt() * 100 + d.toInt()] = SunTimes(LocalTime.parse(orto.padStart(5, '0')), LocalTime.parse(ocaso.padStart(5, '0')))
        } else {
            anioLinea.find(linea)?.let { anio = it.groupValues[1].toInt() }
        }
    }
    return SunriseSunsetTable(anio, dias)
}
