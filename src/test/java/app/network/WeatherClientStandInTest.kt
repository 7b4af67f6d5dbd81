package app.network

import android.app.Application
import app.station.StationResultTs
import app.weather.AlertLevel
import app.weather.EmptyResult
import app.weather.Exito
import app.weather.Fallo
import app.weather.HlsSuccess
import app.weather.WarningType
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StandIn

/** WeatherClient and CameraStreamResolver against the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherClientStandInTest {
    /**
     * JUnit creates a new instance for every test method, so each test gets its own client and its
     * own value of today.
     */
    private val client = WeatherClient()
    /**
     * The expected dates below are counted from this day, taken in the Madrid zone rather than the
     * machine's zone.
     */
    private val today = LocalDate.now(ZoneId.of("Europe/Madrid"))

    @Before fun start() { StandIn.start() }
    /**
     * The queue is cleared before the server stops, so entries a test left unanswered cannot reach
     * the next test.
     */
    @After fun stop() { StandIn.queued.clear(); StandIn.stop() }

    @Test
    fun eachFetchReturnsTheDataFileValues() = runBlocking {
        val meteo = StandIn.props("open-meteo.properties")
        val forecast = client.fetchForecast(WeatherClient.DEFAULT_LOCATION)!!
        assertEquals(meteo["forecast.current.temperature_2m"]!!.toDouble(), forecast.current!!.temperatura, 0.0)
        // 168 hourly entries are seven days of 24 hours.
        assertEquals(168, forecast.hourly!!.time.size)
        // The daily series runs from two days back to six days ahead, nine days in all, with today
        // inside it.
        assertEquals(listOf(today.minusDays(2).toString(), today.plusDays(6).toString()), forecast.daily!!.time.let { listOf(it.first(), it.last()) })
        assertEquals(meteo["air.current.dust"]!!.toDouble(), client.fetchAirQuality(WeatherClient.DEFAULT_LOCATION)!!.current!!.polvo!!, 0.0)

        // single() fails if the feed yields no warning or more than one.
        val aviso = (client.fetchRssWarnings() as Exito).dato.single()
        assertEquals(AlertLevel.AMARILLO to WarningType.VIENTO_SUR_RACHAS, aviso.nivel to aviso.tipoFenomeno)
        // The warning's start may fall on today or tomorrow, depending on the time the test runs.
        assertTrue(aviso.fechaInicio.startsWith(today.toString()) || aviso.fechaInicio.startsWith(today.plusDays(1).toString()))
        val dias = client.fetchMunicipalityXml()
        assertEquals(7, dias.size)
        assertEquals(today.toString(), dias[0].fecha)
        // The first day is split into four 6-hour periods, while the third day (index 2) is split
        // into two 12-hour periods.
        assertEquals(listOf("00-06", "06-12", "12-18", "18-24"), dias[0].periodos.map { it.franja })
        assertEquals(listOf("00-12", "12-24"), dias[2].periodos.map { it.franja })
        assertEquals(14.0, client.fetchBeachXml()!!.temperaturaMax!!, 0.0)
        assertEquals(4, client.fetchTide()!!.puntos.size)
        assertEquals(13, (client.fetchRainViewerMaps() as Exito).dato.frames.size)

        // These bodies are raw JSON, so each is checked for one field as a substring rather than
        // being parsed.
        assertTrue((client.fetchStation(null) as StationResultTs.Success).body.contains("\"temperatura_c\":11.6"))
        assertTrue((client.fetchRainSeries(null, 7) as StationResultTs.Success).body.contains("\"dias_pedidos\":7"))
        assertTrue((client.fetchCerroja(null) as StationResultTs.Success).body.contains("\"cota_metros\":1040"))
        assertTrue((client.fetchDailyApi(today, null) as FetchOk).body.contains("\"fecha\":\"$today\""))
        assertTrue((client.fetchEspeciesTemporada(null, "2026-2027") as FetchOk).body.contains("jabali"))
        assertEquals(HlsSuccess("https://rtsp.me/hls/7hiYz76F/index.m3u8"), CameraStreamResolver().resolveStream())
    }

    @Test
    fun a429IsRetriedOnceThenReported() = runBlocking {
        // One queued 429 is followed by the normal answer, so the single retry succeeds.
        StandIn.queued += 429 to "1"
        assertTrue(client.fetchStation(null) is StationResultTs.Success)
        // Two 429s use up the one retry. The queued "1" comes back as the count carried in
        // RateLimited(1).
        StandIn.queued += listOf(429 to "1", 429 to "1")
        assertEquals(StationResultTs.RateLimited(1), client.fetchCerroja(null))
        StandIn.queued += listOf(429 to "1", 429 to "1")
        // fetchDailyApi reports the same two-429 case with its own type, FetchFailure(1).
        assertEquals(FetchFailure(1), client.fetchDailyApi(today, null))
    }

    @Test
    fun aConditionalRequestAnswered304IsNotModified() = runBlocking {
        val station = client.fetchStation(null) as StationResultTs.Success
        assertEquals(StationResultTs.NotModified, client.fetchStation(station.etag))
        val day = client.fetchDailyApi(today, null) as FetchOk
        assertEquals(NotModified, client.fetchDailyApi(today, day.etag))
    }

    @Test
    fun anUnreachableServerGivesTheFailureResult() = runBlocking {
        // With the server stopped, the property points the clients at a loopback port where the
        // test expects no listener.
        StandIn.stop()
        System.setProperty(StandIn.PROPERTY, "http://127.0.0.1:9")
        // Each client has its own failure shape: Empty, FetchEmptyState, null, EmptyResult, an
        // empty list and Fallo.
        assertEquals(StationResultTs.Empty, client.fetchStation(null))
        assertEquals(FetchEmptyState, client.fetchDailyApi(today, null))
        assertNull(client.fetchForecast(WeatherClient.DEFAULT_LOCATION))
        assertEquals(EmptyResult, client.fetchRainViewerMaps())
        assertTrue(client.fetchMunicipalityXml().isEmpty())
        assertTrue(CameraStreamResolver().resolveStream() is Fallo)
    }
}
