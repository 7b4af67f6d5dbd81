/*
 * Checks DorratoBuilder.construirDorrato against a generated forecast body with 120 hourly entries
 * per series, one daily entry and a small air-quality body, at a fixed instant. Each assertion
 * pins one reading of the resulting DorratoValle to a value that can be traced back to the series.
 */
package app.dorrato

import app.weather.CattleStressLevel
import app.weather.HarvestWindowStatus
import app.weather.RoadStatus
import app.weather.SowingStatus
import eus.ordunte.core.model.LecturaAire
import eus.ordunte.core.model.LecturaHeladaNoche
import eus.ordunte.core.model.LecturaNieblaCampo
import eus.ordunte.core.model.LecturaSolHoy
import eus.ordunte.core.network.dto.OpenMeteoAireRespuestaDto
import eus.ordunte.core.network.dto.OpenMeteoRespuestaDto
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.Instant
import java.time.LocalDateTime

class DorratoBuilderTest {

    /** Five days of hours from 2026-05-09 00:00; 24 mm fell in the day before 10:00 on the 10th, dry after; -1 °C at 01:00 on the 11th. */
    private val cuerpo = run {
        // Index i of every hourly series is inicio plus i hours, so index 49 is 01:00 two days
        // after the start.
        val inicio = LocalDateTime.of(2026, 5, 9, 0, 0)
        // Twenty-four indices of 1.0 mm each, which is where the 24.0 asserted at 576 comes from.
        val lluvia = { i: Int -> if (i in 11..34) 1.0 else 0.0 }
        // Each value goes through toString into a 120-element JSON array, so strings must carry
        // their own quotes, as the time series does.
        fun serie(valor: (Int) -> Any) = (0 until 120).joinToString(",", "[", "]") { valor(it).toString() }
        """{"latitude":43.2,"longitude":-3.4,
        "current":{"time":"2026-05-10T10:00","temperature_2m":25.0,"relative_humidity_2m":60,"apparent_temperature":26.0,"is_day":1,
          "precipitation":0.0,"wind_speed_10m":20.0,"wind_direction_10m":180,"wind_gusts_10m":35.0},
        "hourly":{"time":${serie { "\"${inicio.plusHours(it.toLong())}\"" }},"temperature_2m":${serie { if (it == 49) -1.0 else 12.0 }},
          "relative_humidity_2m":${serie { 70 }},"apparent_temperature":${serie { 12.0 }},"precipitation_probability":${serie { 10 }},
          "precipitation":${serie(lluvia)},"weather_code":${serie { 1 }},"wind_speed_10m":${serie { 10.0 }},"wind_direction_10m":${serie { 180 }},
          "wind_gusts_10m":${serie { 20.0 }},"soil_temperature_6cm":${serie { 13.0 }},"soil_moisture_0_to_7cm":${serie { 0.2 }},"visibility":${serie { 800.0 }}},
        "daily":{"time":["2026-05-10"],"weather_code":[1],"temperature_2m_max":[26.0],"temperature_2m_min":[21.0],
          "sunrise":["2026-05-10T06:55"],"sunset":["2026-05-10T21:22"]}}"""
    }

    /** The farm panel built from a given Open-Meteo body and air-quality body. */
    @Test
    fun farmPanelFromOpenMeteoBody() {
        // ignoreUnknownKeys lets the DTOs skip any keys in the bodies that they don't declare.
        val json = Json { ignoreUnknownKeys = true }
        val aire = json.decodeFromString(OpenMeteoAireRespuestaDto.serializer(), """{"current":{"european_aqi":30,"dust":4.0,"grass_pollen":60.0}}""")
        val valle = DorratoBuilder.construirDorrato(
            json.decodeFromString(OpenMeteoRespuestaDto.serializer(), cuerpo), aire, Instant.parse("2026-05-10T08:00:00Z"), emptyList(),
        )

        // Index 49 holds the only sub-zero temperature, -1.0; every other hour is 12.0.
        assertEquals(LecturaHeladaNoche(true, -1.0, null), valle.heladaNoche)
        // The current wind direction is 180 degrees, and the builder reports that as esAbrego.
        assertEquals(true, valle.vientoCampo!!.esAbrego)
        // Taken straight from the daily sunrise and sunset entries, as hour and minute.
        assertEquals(LecturaSolHoy("06:55", "21:22"), valle.solHoy)
        assertEquals(24.0, valle.prado!!.lluviaUltimas24hMm, 1e-9)
        assertEquals(RoadStatus.BARRO, valle.trafico.estado)
        assertEquals(HarvestWindowStatus.FAVORABLE, valle.ventanaSiega.estado)
        assertEquals(SowingStatus.APTO, valle.maiz.estado)
        assertEquals(13.5, valle.sumaTermica!!.gradosDia!!, 1e-9)
        assertEquals(CattleStressLevel.ESTRES, valle.estresVacuno.estado)
        assertEquals(true, valle.alivioNocturno!!.nocheSinDescanso)
        // Built from european_aqi 30 and dust 4.0 of the air body.
        assertEquals(LecturaAire(30, 4.0), valle.aire)
        // grass_pollen 60.0 must map to the "alto" level.
        assertEquals("alto", valle.polen!!.nivel)
        // Every hourly visibility value is 800.0, read back as 800.
        assertEquals(LecturaNieblaCampo(800), valle.nieblaCampo)
    }
}
