package app.forecast2

import app.weather.AlertLevel
import app.weather.WarningType
import eus.ordunte.core.model.AvisoMeteorologico
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.StringReader
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Lee el RSS de avisos de AEMET de una zona: un `item` por aviso, con el nivel y el fenómeno en el
 * título ("Aviso amarillo por vientos. Bizkaia interior") y la ventana en la descripción
 * ("de 14:00 16-12-2026 CET (UTC+1) a 23:59 16-12-2026 CET (UTC+1)").
 */
internal object AvisosRssParser {

 private val nivel = Regex("(?:aviso|nivel)\\s+(verde|amarillo|naranja|rojo)", RegexOption.IGNORE_CASE)
 private val ventana = Regex("(\\d{1,2}:\\d{2})\\s+(\\d{1,2}-\\d{1,2}-\\d{4}).*?\\s+a\\s+(\\d{1,2}:\\d{2})\\s+(\\d{1,2}-\\d{1,2}-\\d{4})")
 private val formato = DateTimeFormatter.ofPattern("H:mm d-M-yyyy")

 /** Fenómeno de AEMET (raíz de la palabra) ➝ tipo de aviso del valle; el primero que aparece gana. */
 private val fenomenos = listOf(
  "galerna" to WarningType.GALERNA_COSTERA,
  "coster" to WarningType.COSTERO_MARITIMO,
  "viento" to WarningType.VIENTO_SUR_RACHAS,
  "lluvia" to WarningType.LLUVIA_PERSISTENTE,
  "nev" to WarningType.NIEVE_COTAS_BAJAS,
  "nieve" to WarningType.NIEVE_COTAS_BAJAS,
  "tormenta" to WarningType.TORMENTAS_SEVERAS,
  "mínima" to WarningType.HELADAS_VALLE,
  "helada" to WarningType.HELADAS_VALLE,
  "máxima" to WarningType.TEMPERATURAS_MAXIMAS,
 )

 /** Items sin nivel (p. ej. "No hay avisos") no cuentan; un XML ilegible da lista vacía. */
 fun parseAvisosRss(xml: String): List<AvisoMeteorologico> = try {
  val dbf = DocumentBuilderFactory.newInstance().apply {
   try { setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) } catch (_: Throwable) {}
  }
  val items = dbf.newDocumentBuilder().parse(InputSource(StringReader(xml))).getElementsByTagName("item")
  (0 until items.length).mapNotNull { i ->
   val item = items.item(i) as Element
   fun text(tag: String) = item.getElementsByTagName(tag).item(0)?.textContent?.trim().orEmpty()
   val titulo = text("title")
   val descripcion = text("description")
   val level = nivel.find(titulo)?.groupValues?.get(1)?.uppercase() ?: return@mapNotNull null
   val tramo = ventana.find(descripcion)?.groupValues
   fun fecha(hora: Int) = tramo?.let { LocalDateTime.parse("${it[hora]} ${it[hora + 1]}", formato).toString() }.orEmpty()
   val zona = titulo.substringAfter(". ", "").trim()
   AvisoMeteorologico(
    id = text("guid").ifEmpty { "$titulo ${fecha(1)}" },
    titulo = titulo,
    descripcion = descripcion,
    nivel = AlertLevel.valueOf(level),
    tipoFenomeno = fenomenos.firstOrNull { titulo.contains(it.first, ignoreCase = true) }?.second ?: WarningType.GENERICO,
    fechaInicio = fecha(1),
    fechaFin = fecha(3),
    zonaAfectada = zona.ifEmpty { "Bizkaia Interior / Encartaciones" },
   )
  }
 } catch (_: Exception) {
  emptyList()
 }
}
