/*
 * Checks that WeatherMapper.applyState merges a station observation into a model's current
 * weather, and that toInfoRecord builds a card from a record.
 */
package app.weather

import eus.ordunte.core.model.ClimaActual
import eus.ordunte.core.model.RegistroInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class WeatherMapperTest {

    /** A station reading puts its 7-day rain, start and completeness into the current weather. */
    @Test
    fun stationReadingMergesIntoCurrentWeather() {
        // The base has 14 °C with a feels-like value of 13, which the summary keeps.
        val base = ClimaActual(14.0, 13.0, SkyCondition2.NUBOSO, 80, 10.0, WindDirection.SUR, 20.0, 1015.0, 10.0, resumenTexto = "Nuboso")
        val observacion = StationObservation(
            StationOrigin.ESTACION, "Estación propia", "Concha", "2026-05-10T10:00", 60, true, 16.0, 75.0, 5.0, 12.0, 180.0,
            300.0, 3.0, 40.0, 0.4, 6.2, null, emptyList(), 31.5, "2026-05-04", false,
        )
        // A Listo observation with NoSeries replaces the temperature, source and 7-day rain
        // fields.
        val actual = WeatherMapper.applyState(base, Listo(observacion), NoSeries)
        assertEquals(31.5, actual.lluvia7dMm!!, 1e-9)
        assertEquals("2026-05-04", actual.lluvia7dDesde)
        assertEquals(false, actual.lluvia7dCompleta)
        assertEquals(16.0, actual.temperatura, 1e-9)
        assertEquals(ForecastSource.ESTACION, actual.origenAhora)
        // The summary takes the base sky text and feels-like value, the station's 16 °C and the
        // 0,4 given in the observation.
        assertEquals("Nuboso con 16°C y sensación de 13°C. 0,4 L/m² última hora.", actual.resumenTexto)
    }

    /** The card label comes from the record's tipo. */
    @Test
    fun messageCardLabelFromTipo() {
        // The label is the record's tipo capitalised, from "fiesta" to "Fiesta".
        val tarjeta = with(WeatherMapper) { RegistroInfo(7, "fiesta", "barrios", valor = "San Roque").toInfoRecord(false) }
        assertEquals("Fiesta", tarjeta.typeLabel)
        assertEquals("San Roque", tarjeta.value)
    }
}
