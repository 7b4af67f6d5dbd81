/*
 * Tests evaluarSequia and buildRainPresentation with literal inputs. semana labels consecutive
 * days of one month, starting at day 01, and gives each its rain value in millimetres (null where
 * the value is missing) with the third flag set to false.
 */
package app.weather

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FieldRainRulesTest {

    private fun semana(vararg mm: Double?) = mm.mapIndexed { i, v -> DiaDeLluvia("2026-05-%02d".format(i + 1), v, false) }

    /** Campo's 7-day drought card: a gap gives no drought, dry soil under 5 mm is SECO. */
    @Test
    fun droughtLevelFromSevenDaysAndSoil() {
        // A single null day gives SIN_DATOS, even though the other six days are dry.
        assertEquals(NivelSequia.SIN_DATOS, evaluarSequia(semana(0.0, 0.0, null, 0.0, 0.0, 0.0, 0.0), 0.1).nivel)
        // Three days are not a week, so the result is SIN_DATOS.
        assertEquals(NivelSequia.SIN_DATOS, evaluarSequia(semana(0.0, 0.0, 0.0), 0.1).nivel)
        // Eight days are given, and only the last seven count: 0.5+0+1+0+2+0+1 = 4.5. That is
        // under 5 mm, and with soil at 0.12 the level is SECO.
        val seca = evaluarSequia(semana(9.0, 0.5, 0.0, 1.0, 0.0, 2.0, 0.0, 1.0), 0.12)
        assertEquals(NivelSequia.SECO to 4.5, seca.nivel to seca.lluvia7Dias)
        // The same low rain with no soil value gives POCA_LLUVIA instead of SECO.
        assertEquals(NivelSequia.POCA_LLUVIA, evaluarSequia(semana(0.0, 0.0, 0.0, 1.0, 0.0, 2.0, 0.0), null).nivel)
        // 5.0 mm is not under 5, so the level is HUMEDO.
        assertEquals(NivelSequia.HUMEDO, evaluarSequia(semana(0.0, 0.0, 5.0, 0.0, 0.0, 0.0, 0.0), 0.12).nivel)
    }

    /** The station rain section: widest measure as headline, partial-series notice kept apart. */
    @Test
    fun rainPresentationPicksHeadlineAndNotices() {
        assertNull(buildRainPresentation(null, null, null, null, false, emptyList()))
        // When the 1 h figure is 0.0, the 24 h figure becomes the headline.
        assertEquals("0,4 L/m² · 24 h", buildRainPresentation(0.0, 0.4, null, null, false, emptyList())!!.headerLine)
        val parcial = buildRainPresentation(
            0.2, 3.0, 12.5, "2026-05-03T00:00:00Z", false,
            listOf("Serie de 7 días parcial", "Pluviómetro revisado"),
        )!!
        assertEquals("12,5 L/m² · desde 3 de mayo", parcial.headerLine)
        assertEquals("Serie de 7 días parcial", parcial.coverageNotice)
        assertEquals(listOf("Pluviómetro revisado"), parcial.serverNotices)
        assertEquals(RainBreakdownLine("Última hora", "0,2 L/m²", null), parcial.breakdown1h)
    }
}
