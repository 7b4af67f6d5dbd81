/*
 * Turns an AEMET municipality forecast XML into one PronosticoDia per dia element. parseDias
 * parses the text into a DOM, and dia indexes each day's children by their periodo attribute. dia
 * then keeps the shortest periods that carry sky text and builds one PronosticoPeriodo for each,
 * alongside the whole-day figures. cielo maps sky codes for both the periods and the day's main
 * sky.
 */
package app.forecast2

import app.weather.SkyCondition2
import app.weather.SpanishDates
import app.weather.WindDirection
import eus.ordunte.core.model.PronosticoDia
import eus.ordunte.core.model.PronosticoPeriodo
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Lee la predicción por municipio de AEMET (`localidad_<id>.xml`): un `dia` por fecha, con valores
 * por periodo ("00-24", "00-12", "06-12"...). Cada día lleva sus franjas más finas.
 */
internal object MunicipioXmlParser {

 /** Código de cielo de AEMET (sin la "n" de noche) ➝ estado del cielo. */
 fun cielo(codigo: String): SkyCondition2 = when (codigo.trimEnd('n').toIntOrNull()) {
  // The night suffix is trimmed, so "12n" maps like "12". Any non-numeric or unlisted code gives
  // DESCONOCIDO.
  11 -> SkyCondition2.DESPEJADO
  12, 17 -> SkyCondition2.POCO_NUBOSO
  13, 14 -> SkyCondition2.NUBOSO
  15 -> SkyCondition2.MUY_NUBOSO
  16 -> SkyCondition2.CUBIERTO
  23 -> SkyCondition2.CHUBASCOS
  24, 25, 26 -> SkyCondition2.LLUVIA_MODERADA
  43, 44, 45, 46 -> SkyCondition2.LLUVIA_DEBIL
  33, 34, 35, 36, 71, 72, 73, 74 -> SkyCondition2.NIEVE
  51, 52, 53, 54, 61, 62, 63, 64 -> SkyCondition2.TORMENTA
  81 -> SkyCondition2.NIEBLA_VALLE
  82, 83 -> SkyCondition2.BRUMA
  else -> SkyCondition2.DESCONOCIDO
 }

 /** Un XML ilegible da lista vacía. */
 fun parseDias(xml: String): List<PronosticoDia> = try {
  val dbf = DocumentBuilderFactory.newInstance().apply {
   // If the factory rejects the feature, the error is swallowed and parsing goes on with the
   // factory's defaults.
   try { setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) } catch (_: Throwable) {}
  }
  val dias = dbf.newDocumentBuilder().parse(InputSource(StringReader(xml))).getElementsByTagName("dia")
  (0 until dias.length).map { dia(dias.item(it) as Element) }
 } catch (_: Exception) {
  // Any exception, even one from a single malformed day, discards every day.
  emptyList()
 }

 private fun dia(dia: Element): PronosticoDia {
  fun all(tag: String) = dia.getElementsByTagName(tag).let { l -> (0 until l.length).map { l.item(it) as Element } }
  /** periodo ➝ elemento; sin atributo, el día entero. */
  fun porPeriodo(tag: String) = all(tag).associateBy { it.getAttribute("periodo").ifEmpty { "00-24" } }
  // Only the first matching parent and its first matching child are read. A missing or non-numeric
  // value gives null, which the day then turns into 0.
  fun numero(parent: String, tag: String) = all(parent).firstOrNull()?.getElementsByTagName(tag)?.item(0)?.textContent?.trim()?.toDoubleOrNull()
  val cielos = porPeriodo("estado_cielo")
  val lluvia = porPeriodo("prob_precipitacion")
  val cotas = porPeriodo("cota_nieve_prov")
  val vientos = porPeriodo("viento")
  // An hora attribute that is not an integer throws, and the whole parse then returns an empty
  // list.
  val horas = all("temperatura").firstOrNull()?.getElementsByTagName("dato")
   ?.let { l -> (0 until l.length).associate { (l.item(it) as Element).getAttribute("hora").toInt() to l.item(it).textContent.trim().toDoubleOrNull() } }
   .orEmpty()
  // Las franjas más cortas que traen cielo: 6 h los dos primeros días, 12 h los dos siguientes.
  val franjas = cielos.filterValues { it.textContent.isNotBlank() }.keys
   .groupBy { p -> p.split('-').let { it[1].toInt() - it[0].toInt() } }
   .minByOrNull { it.key }?.value.orEmpty()
  // Periods are grouped by length and the shortest group wins. For example, "00-24", "00-12",
  // "12-24", "00-06" and "06-12" give lengths 24, 12, 12, 6 and 6, so only "00-06" and "06-12"
  // remain, in document order.
  val periodos = franjas.map { p ->
   val viento = vientos[p]
   // The approximate temperature is the hourly value at the period's end hour, so "06-12" reads
   // hour 12 and gives null without it.
   PronosticoPeriodo(
    franja = p,
    estadoCielo = cielo(cielos.getValue(p).textContent.trim()),
    probabilidadLluvia = lluvia[p]?.textContent?.trim()?.toIntOrNull() ?: 0,
    cotaNieve = cotas[p]?.textContent?.trim()?.toIntOrNull(),
    vientoDireccion = viento?.getElementsByTagName("direccion")?.item(0)?.textContent?.trim()
     ?.let { d -> WindDirection.entries.firstOrNull { it.abbreviation == d } } ?: WindDirection.CALMA,
    vientoVelocidadKmH = viento?.getElementsByTagName("velocidad")?.item(0)?.textContent?.trim()?.toDoubleOrNull() ?: 0.0,
    temperaturaAprox = horas[p.substringAfter('-').toInt()],
   )
  }
  val fecha = dia.getAttribute("fecha")
  // Rain takes the maximum over all periods, not just the chosen ones, and snow takes the minimum.
  // The main sky prefers a non-blank "00-24" over the first non-blank period.
  return PronosticoDia(
   fecha = fecha,
   diaSemana = SpanishDates.dayOfWeekName(fecha) ?: "",
   temperaturaMinima = numero("temperatura", "minima") ?: 0.0,
   temperaturaMaxima = numero("temperatura", "maxima") ?: 0.0,
   humedadMinima = numero("humedad_relativa", "minima")?.toInt() ?: 0,
   humedadMaxima = numero("humedad_relativa", "maxima")?.toInt() ?: 0,
   probabilidadLluviaMaxima = lluvia.values.mapNotNull { it.textContent.trim().toIntOrNull() }.maxOrNull() ?: 0,
   cotaNieveMinimaMetros = cotas.values.mapNotNull { it.textContent.trim().toIntOrNull() }.minOrNull(),
   estadoCieloPrincipal = (cielos["00-24"]?.takeIf { it.textContent.isNotBlank() } ?: cielos.values.firstOrNull { it.textContent.isNotBlank() })
    ?.textContent?.trim()?.let(::cielo) ?: SkyCondition2.DESCONOCIDO,
   indiceUVMaximo = dia.getElementsByTagName("uv_max").item(0)?.textContent?.trim()?.toIntOrNull() ?: 0,
   periodos = periodos,
  )
 }
}
