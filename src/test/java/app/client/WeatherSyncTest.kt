/*
 * Exercises WeatherRepository, SincronizacionClimaWorker and HuntingRepository end to end under
 * Robolectric, with a real OrdunteDatabase whose network responses come from StandIn. StandIn is
 * started before each test. Afterwards its queue is cleared, it is stopped, and the database
 * singleton is closed and nulled so the next getInstance call builds a new instance. Tests shape
 * later responses by adding status-and-body pairs to StandIn.queued.
 */
package app.client

import android.app.Application
import android.app.NotificationManager
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.weather.AreaKind
import app.weather.ReadyStatus
import eus.ordunte.core.database.OrdunteDatabase
import eus.ordunte.feature.widget.SincronizacionClimaWorker
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandIn

/** The sync, the worker and the hunting day against the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherSyncTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Being lazy, the database and repository are first built inside a test, after start has run.
     */
    private val db by lazy { OrdunteDatabase.getInstance(context) }
    private val repository by lazy { WeatherRepository(db.climaDao(), db.avisosDao(), db.mareasDao(), db.emisionAvisosDao()) }

    @Before fun start() { StandIn.start() }

    @After fun stop() {
        StandIn.queued.clear()
        StandIn.stop()
        // Closing before nulling releases the open file; nulling alone would leave it open.
        OrdunteDatabase.INSTANCIA?.close()
        OrdunteDatabase.INSTANCIA = null
    }

    @Test
    fun aSyncFillsTheTablesAndReturnsEachAlertOnce() = runBlocking {
        // This first call syncs, filling the tables checked below, and its alerts must match the
        // stored ids in the same order.
        val avisos = repository.obtenerListaAvisos(AreaKind.VALLE, null).getOrThrow()
        assertEquals(db.avisosDao().obtenerAvisosDirecto().map { it.id }, avisos.map { it.idEmision })
        assertEquals(1, avisos.size)
        // The hourly check is only a lower bound, while the daily count must be exactly seven.
        assertTrue(db.climaDao().obtenerPronosticoHorarioDirecto().size > 100)
        assertEquals(7, db.climaDao().obtenerPronosticoDiarioDirecto().size)
        assertTrue(db.climaDao().obtenerLecturaCerrojaDirecto() != null)
        val clima = db.climaDao().obtenerClimaActualDirecto()!!
        // The empty lists and null stand for inputs this test leaves unstocked. The check is that
        // the first day's periodos were stored and decoded.
        val tiempo = repository.construirTiempoValleCompleto(
            clima, db.climaDao().obtenerPronosticoHorarioDirecto(), emptyList(), db.climaDao().obtenerPronosticoDiarioDirecto(),
            db.avisosDao().obtenerAvisosDirecto(), db.climaDao().obtenerLecturaCerrojaDirecto(), emptyList(), null,
            db.climaDao().obtenerDorratoCampoDirecto(),
        )
        assertTrue(tiempo.pronosticoSemanal.first().periodos.isNotEmpty())
        // A second call returns nothing, because the alert already handed out is not returned
        // again.
        assertEquals(emptyList<Any>(), repository.obtenerListaAvisos(AreaKind.VALLE, null).getOrThrow())
    }

    @Test
    fun theWorkerNotifiesNewAlertsAndRetriesWhenTheServersFail() = runBlocking {
        // The first run succeeds and posts exactly one notification, for the one new alert.
        assertEquals(ListenableWorker.Result.success(), worker().doWork())
        assertEquals(1, shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.size)
        // Forty queued 500 responses with no body make the second run's requests fail, and the
        // worker asks for a retry rather than a failure.
        repeat(40) { StandIn.queued.add(500 to null) }
        assertEquals(ListenableWorker.Result.retry(), worker().doWork())
    }

    @Test
    fun theHuntingDayIsServedFromItsCacheOnA304() = runBlocking {
        val hunting = HuntingRepository(CazaHoyCache(context), CazaEspeciesCache(context))
        val first = hunting.loadDaily() as ReadyStatus
        assertTrue(first.day.species.first { it.clave == "jabali" }.periodos.isNotEmpty())
        // Snapshot of the request count, used to show that the second load made exactly two
        // requests.
        val served = StandIn.served
        assertEquals(first, hunting.loadDaily())
        // Two conditional requests (day and season), both answered 304 from the stand-in's ETag.
        assertEquals(served + 2, StandIn.served)
        // A 200 whose body doesn't parse keeps the day's good copy, for itself and for the next 304.
        StandIn.queued.add(200 to null)
        // The unparseable 200 must not replace the cached day, and the call after it must still
        // return the same value.
        assertEquals(first, hunting.loadDaily())
        assertEquals(first, hunting.loadDaily())
    }

    /**
     * WorkerParameters are built by hand with run attempt 1 and generation 0. Both updaters throw,
     * so any progress or foreground call from the worker fails the test.
     */
    private fun worker() = SincronizacionClimaWorker(
        context,
        WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, Executors.newSingleThreadExecutor(),
            WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() },
        ),
    )
}
