/*
 * Drives WeatherViewModel through its repository against a fresh database and checks the state it
 * publishes. The database and the view model are lazy, so they are first built inside a test,
 * after @Before has started StandIn. load asks for one area and then runs the main looper until
 * the view model is neither loading nor refreshing, and it returns the state it reached. The
 * alerts that the view model hands to its callback are collected in a list for the checks.
 */
package app.weather2

import android.app.Application
import app.client.WeatherRepository
import app.weather.AreaKind
import app.weather.Coordinates
import app.weather.SystemAlert
import eus.ordunte.app.Pantalla
import eus.ordunte.core.database.OrdunteDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.StandIn

/** The weather view model loads through the sync and shows what Room (or the visitor snapshot) holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherViewModelTest {
    /**
     * Lazy, so the database opens only when a test first reaches it, after StandIn is running.
     */
    private val db by lazy { OrdunteDatabase.getInstance(RuntimeEnvironment.getApplication()) }
    /**
     * Receives each SystemAlert that the view model passes to its callback.
     */
    private val alerts = mutableListOf<SystemAlert>()
    private val vm by lazy {
        // The lambda is the view model's alert callback, so every alert it raises lands in alerts.
        WeatherViewModel(WeatherRepository(db.climaDao(), db.avisosDao(), db.mareasDao(), db.emisionAvisosDao())) { alerts += it }
    }

    @Before fun start() { StandIn.start() }

    /**
     * Clears the queued answers first, so the error test's 500s cannot reach a later test. The
     * database singleton is then closed and cleared as well.
     */
    @After fun stop() {
        StandIn.queued.clear()
        StandIn.stop()
        OrdunteDatabase.INSTANCIA?.close()
        OrdunteDatabase.INSTANCIA = null
    }

    /**
     * esperar gives up after 30 seconds and returns false, so a load that never settles still
     * returns its current state. The caller's cast then fails.
     */
    private fun load(mode: AreaKind, coords: Coordinates?): WeatherDao {
        vm.loadWeather(mode, coords)
        // Both conditions are needed: a state that is no longer loading can still be refreshing in
        // the background.
        Pantalla.esperar { vm.weatherFlow.value !is WeatherLoading && !vm.refreshingFlow.value }
        return vm.weatherFlow.value
    }

    @Test
    fun theValleyShowsWhatTheSyncStoredAndFollowsLaterWrites() {
        // The cast throws unless the load ended in success.
        val exito = load(AreaKind.VALLE, null) as WeatherSuccess
        assertEquals(11.4, exito.time.actual.temperatura, 0.01)
        assertEquals(1, alerts.size)
        assertTrue(exito.time.pronosticoSemanal.isNotEmpty() && exito.time.lecturaCerroja != null)
        // Writes a copy of the stored current row with 3.0 degrees.
        runBlocking { db.climaDao().insertarClimaActual(db.climaDao().obtenerClimaActualDirecto()!!.copy(temperatura = 3.0)) }
        // The new temperature must reach weatherFlow with no new load, so the view model follows
        // the table.
        assertTrue(Pantalla.esperar { (vm.weatherFlow.value as WeatherSuccess).time.actual.temperatura == 3.0 })
    }

    @Test
    fun aVisitorSeesItsOwnSnapshotWithoutValleyData() {
        // Coordinates outside the valley, loaded in VISITANTE mode.
        val exito = load(AreaKind.VISITANTE, Coordinates(40.4, -3.7)) as WeatherSuccess
        assertEquals(AreaKind.VISITANTE, exito.territoryMode)
        assertTrue(exito.time.avisosActivos.isEmpty() && exito.time.lecturaCerroja == null)
        // The visitor load must leave the valley's current weather table empty.
        assertTrue(runBlocking { db.climaDao().obtenerClimaActualDirecto() } == null)
    }

    @Test
    fun withNoDataAndTheServersDownTheLoadEndsInAnError() {
        // Sixty answers of status 500 with no body are queued, enough for every request of this
        // load to fail.
        repeat(60) { StandIn.queued.add(500 to null) }
        val error = load(AreaKind.VALLE, null) as WeatherError
        // With nothing stored and every answer failing, the error must carry this exact message.
        assertEquals("No hay datos del tiempo de Carranza. Compruebe su conexión.", error.message)
    }
}
