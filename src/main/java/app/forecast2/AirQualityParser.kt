package app.forecast2

import eus.ordunte.core.model.PartePlayaAemet
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.StringReader
import java.nio.charset.Charset
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Lee el XML del parte de playa de AEMET con el DOM estándar (`javax.xml`).
 */
internal object AirQualityParser {

 /** Juego de caracteres ISO-8859-1 (Latin-1). */
 val latin1: Charset = Charset.forName("ISO-8859-1")

 /** Formato `yyyyMMdd` del atributo `fecha`. */
 private val basicIsoDate: DateTimeFormatter = DateTimeFormatter.BASIC_ISO_DATE

 /**
  * A fixed Spanish locale keeps titlecasing independent of the device locale.
  */
 private val LOCALE_ES: Locale = Locale.forLanguageTag("es-ES")

 /**
  * Recorta los espacios y pone la primera letra en mayúscula sin tocar el resto del texto.
  */
 private fun capitalizeFirst(texto: String): String {
  val limpio = texto.trim()
  if (limpio.isEmpty()) return limpio
  // Only a lowercase first character changes, so " soleado " becomes "Soleado" and the rest keeps
  // its case.
  return limpio.replaceFirstChar { if (it.isLowerCase()) it.titlecase(LOCALE_ES) else it.toString() }
 }

 /**
  * Extrae el **parte de playa AEMET** para una fecha concreta del XML.
  * El XML incluye la playa una vez y luego lista de días con su fecha; se busca
  * el día con el atributo `fecha` igual (formato `yyyyMMdd`) a [date].
  */
 fun parseBeachForecast(xml: String, date: LocalDate): PartePlayaAemet? {
  if (xml.isBlank()) return null
  return try {
   val dbf = DocumentBuilderFactory.newInstance().apply {
    isNamespaceAware = false
    // Defensa contra XXE: se prohíben DOCTYPE y entidades externas.
    try {
     // Refusing DOCTYPE stops entity expansion before any element is read. If one feature throws,
     // the features after it in this block are not set.
     setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
     setFeature("http://xml.org/sax/features/external-general-entities", false)
     setFeature("http://xml.org/sax/features/external-parameter-entities", false)
    } catch (_: Throwable) { /* parser que no soporte la propiedad: se sigue sin ella */ }
   }
   val doc = dbf.newDocumentBuilder().parse(InputSource(StringReader(xml)))
   val root = doc.documentElement ?: return null
   // Si el XML no trae el nombre de la playa, se usa La Salve.
   val nombre = findFirstElement(root, "nombre")?.textContent?.trim().takeUnless { it.isNullOrBlank() } ?: "La Salve"
   val dias = root.getElementsByTagName("dia")
   // With no dia elements there is no fallback day, so the result is null.
   if (dias.length == 0) return null
   // The date is zero-padded with no separators and compared as an exact string, so attributes in
   // any other format never match.
   val fechaBuscada = date.format(basicIsoDate) // yyyyMMdd
   val dia = (0 until dias.length)
    .asSequence()
    .map { dias.item(it) as Element }
    .firstOrNull { it.getAttribute("fecha") == fechaBuscada }
    // No hay resultado para esa fecha exacta: cae al primer día.
    ?: dias.item(0) as Element

   // The search covers all descendants of the chosen day, and the first match in document order
   // wins.
   fun hijo(tag: String) = findFirstElement(dia, tag)

   PartePlayaAemet(
    nombre = nombre,
    fechaIso = (try { LocalDate.parse(dia.getAttribute("fecha"), basicIsoDate).toString() } catch (_: Exception) { null })
     ?: date.toString(),
    estadoCieloManana = capitalizeFirst(hijo("estado_cielo")?.getAttribute("descripcion1") ?: ""),
    estadoCieloTarde = capitalizeFirst(hijo("estado_cielo")?.getAttribute("descripcion2") ?: ""),
    temperaturaMax = hijo("t_maxima")?.getAttribute("valor1")?.toDoubleOrNull(),
    temperaturaAgua = hijo("t_agua")?.getAttribute("valor1")?.toDoubleOrNull(),
    oleajeManana = capitalizeFirst(hijo("oleaje")?.getAttribute("descripcion1") ?: ""),
    oleajeTarde = capitalizeFirst(hijo("oleaje")?.getAttribute("descripcion2") ?: ""),
    vientoManana = capitalizeFirst(hijo("viento")?.getAttribute("descripcion1") ?: ""),
    vientoTarde = capitalizeFirst(hijo("viento")?.getAttribute("descripcion2") ?: ""),
    sensacionTermicaDescriptiva = capitalizeFirst(hijo("s_termica")?.getAttribute("descripcion1") ?: "").takeIf { it.isNotBlank() },
    indiceUvPlaya = hijo("uv_max")?.getAttribute("valor1")?.toIntOrNull(),
   )
  } catch (_: Exception) {
   // Any parse or cast failure yields null instead of throwing, including a dia node that is not
   // an Element.
   null
  }
 }

 /** Primer elemento descendiente con la etiqueta [tag], o null si no hay ninguno. */
 private fun findFirstElement(root: Element, tag: String): Element? {
  val list = root.getElementsByTagName(tag)
  return if (list.length == 0) null else list.item(0) as? Element
 }
}
