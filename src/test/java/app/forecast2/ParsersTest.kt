/*
 * Checks the beach-forecast XML parser and the tide JSON parser on small inline bodies. The first
 * test covers day selection, fallback and null on bad input; the second covers field mapping and
 * decimal commas.
 */
package app.forecast2

import eus.ordunte.core.model.MareaPunto
import eus.ordunte.core.model.PartePlayaAemet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.LocalDate

class ParsersTest {

    /** The beach XML, read as Latin-1, gives the asked day or else the first one. */
    @Test
    fun beachXml() {
        val xml = """<?xml version="1.0" encoding="ISO-8859-15"?><playa><nombre>Laredo</nombre><prediccion>
            <dia fecha="20260510"><estado_cielo descripcion1="nuboso" descripcion2="muy nuboso"/><viento descripcion1="flojo" descripcion2="moderado"/>
            <oleaje descripcion1="débil" descripcion2="moderado"/><t_maxima valor1="22"/><s_termica descripcion1="suave"/><t_agua valor1="17"/><uv_max valor1="6"/></dia>
            <dia fecha="20260511"><estado_cielo descripcion1="despejado" descripcion2="despejado"/><t_maxima valor1="25"/></dia>
            </prediccion></playa>"""
        // Encodes the text to Latin-1 bytes and decodes them with AirQualityParser.latin1, so
        // accented values like "débil" reach the parser as they would from a download.
        val texto = String(xml.toByteArray(Charsets.ISO_8859_1), AirQualityParser.latin1)
        // The expected values show the mapping: descriptions are capitalised, integer values like
        // "22" become 22.0, and the compact fecha attribute becomes an ISO date.
        assertEquals(
            PartePlayaAemet("Laredo", "2026-05-10", "Nuboso", "Muy nuboso", 22.0, 17.0, "Débil", "Moderado", "Flojo", "Moderado", "Suave", 6),
            AirQualityParser.parseBeachForecast(texto, LocalDate.of(2026, 5, 10)),
        )
        // Asking for the second day's date selects that dia element, whose t_maxima is 25.
        assertEquals(25.0, AirQualityParser.parseBeachForecast(texto, LocalDate.of(2026, 5, 11))!!.temperaturaMax)
        // A date with no matching dia falls back to the first one.
        assertEquals("2026-05-10", AirQualityParser.parseBeachForecast(texto, LocalDate.of(2026, 6, 1))!!.fechaIso)
        // Input that can't be parsed gives null rather than an exception.
        assertNull(AirQualityParser.parseBeachForecast("<playa>", LocalDate.of(2026, 5, 10)))
    }

    /** The IHM tide JSON gives port, date and points, with decimal commas read. */
    @Test
    fun tideJson() {
        val json = """{"mareas":{"puerto":"BILBAO","fecha":"2026-05-10","ndatos":"2","datos":{"marea":[
            {"hora":"03:12","altura":"1,25","tipo":"bajamar"},{"hora":"09:30","altura":"3.90","tipo":"pleamar"}]}}}"""
        val mareas = TideParser.parseTideJson(json)!!
        assertEquals("BILBAO", mareas.puerto)
        assertEquals("2026-05-10", mareas.fechaIso)
        // The comma in "1,25" is read as a decimal point, and tipo "pleamar" maps to true while
        // "bajamar" maps to false.
        assertEquals(listOf(MareaPunto("03:12", 1.25, false), MareaPunto("09:30", 3.90, true)), mareas.puntos)
        // Input that isn't JSON gives null.
        assertNull(TideParser.parseTideJson("no es json"))
    }
}
