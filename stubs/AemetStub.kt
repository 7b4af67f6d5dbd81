// Stand-in for AEMET (www.aemet.es): the warnings RSS of a zone
// (/documentos_d/eltiempo/prediccion/avisos/rss/CAP_AFAZ<zone>_RSS.xml), the municipality forecast
// XML (/xml/municipios/localidad_<id>.xml, 7 days: 6-hour periods the first 2, 12-hour the next 2)
// and the beach XML (/xml/playas/play_v2_<id>.xml, 3 days), both in ISO-8859-15. Dates count from
// today. Values: stubs/data/aemet-avisos.txt, aemet-municipio.properties, aemet-playa.properties.
package stubs

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import stubs.StandIn.cycle

object AemetStub {
    private val rss = Regex("/documentos_d/eltiempo/prediccion/avisos/rss/CAP_AFAZ(\\d+)_RSS.xml")
    private val municipio = Regex("/xml/municipios/localidad_(\\d+).xml")
    private val playa = Regex("/xml/playas/play_v2_(\\d+).xml")

    fun answer(r: Request): Reply {
        rss.matchEntire(r.path)?.let { return warnings(it.groupValues[1]) }
        municipio.matchEntire(r.path)?.let { return forecast(it.groupValues[1]) }
        playa.matchEntire(r.path)?.let { return beach(it.groupValues[1]) }
        return Reply(404, "<html><body>404</body></html>".toByteArray(), "text/html")
    }

    private fun xml(text: String) =
        Reply(200, text.toByteArray(Charsets.ISO_8859_1), "text/xml;charset=ISO-8859-15")

    /** Each line of aemet-avisos.txt: level | phenomenon | starts | ends (hours from now) | text. */
    private fun warnings(zone: String): Reply {
        val now = ZonedDateTime.now(StandIn.ZONE).truncatedTo(ChronoUnit.HOURS)
        val area = StandIn.props("aemet-municipio.properties")["zona"] ?: zone
        val items = StandIn.text("aemet-avisos.txt").lines().filter { it.isNotBlank() && !it.startsWith("#") }.map { line ->
            val (level, what, from, to, text) = line.split('|').map { it.trim() }
            val start = now.plusHours(from.toLong())
            val end = now.plusHours(to.toLong()).minusMinutes(1)
            fun at(t: java.time.ZonedDateTime) = t.format(DateTimeFormatter.ofPattern("HH:mm dd-MM-yyyy")) +
                if (t.zone.rules.isDaylightSavings(t.toInstant())) " CEST (UTC+2)" else " CET (UTC+1)"
            """<item>
<title>Aviso $level por $what. $area</title>
<link>https://www.aemet.es/es/eltiempo/prediccion/avisos?w=hoy&amp;l=$zone</link>
<description>Aviso $level por $what de ${at(start)} a ${at(end)}. $text</description>
<guid isPermaLink="false">2.49.0.0.724.0.ES.${start.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"))}.$zone${what.take(2).uppercase()}</guid>
<pubDate>${DateTimeFormatter.RFC_1123_DATE_TIME.format(now)}</pubDate>
</item>"""
        }
        return xml("""<?xml version="1.0" encoding="ISO-8859-15"?>
<rss version="2.0"><channel>
<title>AEMET. Avisos de fenómenos meteorológicos adversos: $area</title>
<link>https://www.aemet.es/es/eltiempo/prediccion/avisos</link>
<description>Avisos de fenómenos meteorológicos adversos</description>
${items.joinToString("\n")}
</channel></rss>""")
    }

    /**
     * Every municipality id gets the same values from aemet-municipio.properties, and the id is
     * only echoed in <root>. The real service returns each locality its own forecast. beach does
     * the same with aemet-playa.properties for every beach id.
     */
    private fun forecast(id: String): Reply {
        val d = StandIn.props("aemet-municipio.properties")
        fun v(key: String, day: Int) = StandIn.list(d[key])!!.cycle(day)
        val today = StandIn.today()
        val dias = (0 until 7).joinToString("\n") { i ->
            val periods = when (i) { 0, 1 -> listOf("00-24", "00-12", "12-24", "00-06", "06-12", "12-18", "18-24"); 2, 3 -> listOf("00-24", "00-12", "12-24"); else -> listOf("") }
            fun each(tag: String, body: (String) -> String) = periods.joinToString("\n") { p -> "<$tag${if (p.isEmpty()) "" else " periodo=\"$p\""}${body(p)}</$tag>" }
            val sky = v("cielo", i)
            """<dia fecha="${today.plusDays(i.toLong())}">
${each("prob_precipitacion") { ">" + v("prob_precipitacion", i) }}
${each("cota_nieve_prov") { ">" + v("cota_nieve", i) }}
${each("estado_cielo") { " descripcion=\"${v("cielo_texto", i)}\">$sky" }}
${each("viento") { "><direccion>${v("viento_direccion", i)}</direccion><velocidad>${v("viento_kmh", i)}</velocidad>" }}
${each("racha_max") { ">" + v("racha_kmh", i) }}
<temperatura><maxima>${v("t_max", i)}</maxima><minima>${v("t_min", i)}</minima><dato hora="6">${v("t_min", i)}</dato><dato hora="12">${v("t_max", i)}</dato><dato hora="18">${v("t_max", i)}</dato><dato hora="24">${v("t_min", i)}</dato></temperatura>
<humedad_relativa><maxima>${v("humedad_max", i)}</maxima><minima>${v("humedad_min", i)}</minima></humedad_relativa>
<uv_max>${v("uv_max", i)}</uv_max>
</dia>"""
        }
        return xml("""<?xml version="1.0" encoding="ISO-8859-15"?>
<root id="$id" version="1.0">
<origen><productor>Agencia Estatal de Meteorología - AEMET. Gobierno de España</productor></origen>
<elaborado>${ZonedDateTime.now(StandIn.ZONE).truncatedTo(ChronoUnit.HOURS).toLocalDateTime()}:00</elaborado>
<nombre>${d["nombre"]}</nombre>
<provincia>${d["provincia"]}</provincia>
<prediccion>
$dias
</prediccion>
</root>""")
    }

    private fun beach(id: String): Reply {
        val d = StandIn.props("aemet-playa.properties")
        fun v(key: String, day: Int) = StandIn.list(d[key])!!.cycle(day)
        val basic = DateTimeFormatter.BASIC_ISO_DATE
        val dias = (0 until 3).joinToString("\n") { i ->
            """<dia fecha="${StandIn.today().plusDays(i.toLong()).format(basic)}">
<estado_cielo f1="110" descripcion1="${v("cielo_manana", i)}" f2="120" descripcion2="${v("cielo_tarde", i)}"/>
<viento f1="210" descripcion1="${v("viento_manana", i)}" f2="220" descripcion2="${v("viento_tarde", i)}"/>
<oleaje f1="310" descripcion1="${v("oleaje_manana", i)}" f2="320" descripcion2="${v("oleaje_tarde", i)}"/>
<t_maxima valor1="${v("t_max", i)}"/>
<s_termica valor1="430" descripcion1="${v("sensacion", i)}"/>
<t_agua valor1="${v("t_agua", i)}"/>
<uv_max valor1="${v("uv_max", i)}"/>
</dia>"""
        }
        return xml("""<?xml version="1.0" encoding="ISO-8859-15"?>
<root id="$id">
<origen><productor>Agencia Estatal de Meteorología - AEMET. Gobierno de España</productor></origen>
<elaborado>${StandIn.today()}T08:00:00</elaborado>
<nombre>${d["nombre"]}</nombre>
<localidad>${d["localidad"]}</localidad>
<prediccion>
$dias
</prediccion>
</root>""")
    }
}
