/*
 * Builds the valley weather from a real sync and composes the Campo screen above the valley info
 * block in one activity, then checks that their headings appear. The test first runs the
 * alert-list sync, which fills the Room tables. It then reads those rows back through the DAOs'
 * direct queries and hands them to the repository to build the full valley weather. The @After
 * step closes the database and clears the shared INSTANCIA, so each test starts from an empty one.
 */
package app.weather.ui

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import app.client.WeatherRepository
import app.weather.AreaKind
import app.weather.FullMoonPhase
import eus.ordunte.app.Pantalla
import eus.ordunte.core.database.OrdunteDatabase
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandIn

/** The Campo screen and the valley panel, composed from a sync against the stand-ins and the assets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CampoAndValleyScreensTest {
    /**
     * Runs after each test, even a failing one, so StandIn and the database singleton never carry
     * over into the next test.
     */
    @After fun stop() {
        StandIn.stop()
        OrdunteDatabase.INSTANCIA?.close()
        // Closing alone would leave the closed instance in INSTANCIA, so the field is cleared as
        // well.
        OrdunteDatabase.INSTANCIA = null
    }

    @Test
    fun campoCardsAndTheValleyPanelShow() = runBlocking {
        StandIn.start()
        // The database is obtained only after StandIn has started, so the sync below has something
        // to answer it.
        val db = OrdunteDatabase.getInstance(RuntimeEnvironment.getApplication())
        val repository = WeatherRepository(db.climaDao(), db.avisosDao(), db.mareasDao(), db.emisionAvisosDao())
        // getOrThrow turns a failed sync into a thrown error, so the test stops here rather than
        // composing from empty tables.
        repository.obtenerListaAvisos(AreaKind.VALLE, null).getOrThrow()
        val dao = db.climaDao()
        // The `!!` on the current weather needs the sync to have stored a current row; without one
        // the test ends in a NullPointerException before anything is composed. The empty lists and
        // the null fill the inputs this screen does not need.
        val tiempo = repository.construirTiempoValleCompleto(
            dao.obtenerClimaActualDirecto()!!, dao.obtenerPronosticoHorarioDirecto(), emptyList(), dao.obtenerPronosticoDiarioDirecto(),
            db.avisosDao().obtenerAvisosDirecto(), dao.obtenerLecturaCerrojaDirecto(), emptyList(), null, dao.obtenerDorratoCampoDirecto(),
        )
        // setup() takes the activity through its lifecycle, so it has a window and a decor view
        // for setContent.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                PantallaCampo(tiempo, cargando = false)
                BloqueInfoDelValle(FullMoonPhase.INSTANCE, date = LocalDate.of(2026, 8, 16))
            }
        }
        // Composition runs on the main looper, so it must be idled before any text can be read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = Pantalla.todosLosTextos(activity.window.decorView)
        // Each heading is checked on its own, and a failure message carries the whole list of
        // texts shown.
        listOf("Prado, siega y ensilado", "Maíz de ensilado y suelo", "Confort térmico y ganado", "El valle hoy")
            .forEach { assertTrue("$it in $shown", it in shown) }
    }
}
