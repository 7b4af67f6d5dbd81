/*
 * Tests SeasonRules.buildDay for season 2025-2026 with one species and one warning. The result's
 * subtype depends on the estado string and on whether any stamp is passed: ReadyStatus,
 * NoSealStatus or NoSeasonStatus.
 */
package app.weather

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate

class SeasonRulesTest {

    /**
     * The stamp carries only a file and a name, with every other field null.
     */
    private val sello = SelloCaza("orden-vedas.pdf", "orden", null, null, null, null, null, null, null)
    private val becada = EspecieCazaHoy("becada", "Becada", DayType.HABIL, "Periodo hábil")

    private fun dia(fecha: LocalDate, estado: String = "ok", sellos: List<SelloCaza> = listOf(sello)) =
        SeasonRules.buildDay(fecha, "2025-2026", estado, listOf(becada), listOf("Aviso del día"), sellos, null, null)

    /** In season, out of season, without a stamp and without a season. */
    @Test
    fun seasonStatus() {
        // A date inside the season marks the date as adjusted by the season and keeps the single
        // warning.
        val enTemporada = (dia(LocalDate.of(2025, 11, 9)) as ReadyStatus).day
        assertTrue(enTemporada.seasonAdjustsDate)
        assertEquals(listOf("Aviso del día"), enTemporada.warnings)
        // Species follow the order of speciesKeys. Becada is HABIL, and the next key, which has no
        // input, falls back to SIN_DATOS.
        assertEquals(SeasonRules.speciesKeys, enTemporada.species.map { it.clave })
        assertEquals(DayType.HABIL, enTemporada.species[0].estado)
        assertEquals(DayType.SIN_DATOS, enTemporada.species[1].estado)

        // A date outside the loaded season adds a second warning after the given one.
        val fuera = (dia(LocalDate.of(2026, 8, 2)) as ReadyStatus).day
        assertEquals(false, fuera.seasonAdjustsDate)
        assertEquals(2, fuera.warnings.size)
        assertTrue(fuera.warnings[1].startsWith("La temporada cargada no cubre esta fecha"))

        // An empty stamp list gives NoSealStatus, which keeps only the date and the warnings.
        assertEquals(NoSealStatus(LocalDate.of(2025, 11, 9), listOf("Aviso del día")), dia(LocalDate.of(2025, 11, 9), sellos = emptyList()))
        assertTrue(dia(LocalDate.of(2025, 11, 9), estado = "sin_temporada") is NoSeasonStatus)
    }
}
