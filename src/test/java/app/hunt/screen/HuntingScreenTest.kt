/*
 * Drives PantallaCaza under Robolectric with Compose testing. The valley is first synced through
 * WeatherRepository and built from the stored rows, and the hunting day is loaded, before either
 * is shown. The screen is hosted in a bare ComponentActivity. The test then clicks through the
 * species summary, one species detail and each valley card. Finally it replaces the valley state
 * in place and checks that the open panels recompute.
 */
package app.hunt.screen

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.client.CazaEspeciesCache
import app.client.CazaHoyCache
import app.client.HuntingRepository
import app.client.WeatherRepository
import app.weather.AreaKind
import eus.ordunte.core.database.OrdunteDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.StandIn

/** The hunting screen on a synced valley and the hunting day of the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HuntingScreenTest {
    /**
     * An empty rule is used because the content is set on an activity built by Robolectric, not by
     * the rule.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @After fun stop() {
        // Stopped here rather than in a @Before pair, because the test starts StandIn itself.
        StandIn.stop()
        OrdunteDatabase.INSTANCIA?.close()
        OrdunteDatabase.INSTANCIA = null
    }

    @Test
    fun theScreenShowsTheDaysSpeciesAndOpensTheirDetailAndTheValleyCards() {
        StandIn.start()
        val context = RuntimeEnvironment.getApplication()
        val db = OrdunteDatabase.getInstance(context)
        // Everything is loaded before any UI exists. The obtenerListaAvisos result is discarded,
        // since the call is made for the sync that fills the tables.
        val (tiempo, vedas) = runBlocking {
            val repository = WeatherRepository(db.climaDao(), db.avisosDao(), db.mareasDao(), db.emisionAvisosDao())
            repository.obtenerListaAvisos(AreaKind.VALLE, null).getOrThrow()
            val dao = db.climaDao()
            repository.construirTiempoValleCompleto(
                dao.obtenerClimaActualDirecto()!!, dao.obtenerPronosticoHorarioDirecto(), emptyList(), dao.obtenerPronosticoDiarioDirecto(),
                db.avisosDao().obtenerAvisosDirecto(), dao.obtenerLecturaCerrojaDirecto(), emptyList(), null, dao.obtenerDorratoCampoDirecto(),
            ) to HuntingRepository(CazaHoyCache(context), CazaEspeciesCache(context)).loadDaily()
        }
        // Holding the valley in mutableStateOf lets the later assignment recompose the screen
        // without setting content again.
        val valle = mutableStateOf(tiempo)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { PantallaCaza(valle.value, vedas) }

        // This is a substring match on the summary line built from the day's species counts.
        compose.onNodeWithText("2 hábiles · 1 vedado", substring = true).performClick()
        // Scrolling first brings the species row into view, in case the list puts it off screen.
        compose.onNodeWithText("Jabalí").performScrollTo().performClick()
        compose.onNodeWithText("Abrir el Boletín").assertExists()
        compose.onNodeWithText("Cerrar").performClick()
        // Each valley card opens on its panel.
        for ((tarjeta, panel) in listOf(
            "Presión" to "Sube", "Térmica de ladera" to "Norte", "Luna" to "Siguiente:", "Aire para el perro" to "Humedad",
            "Visibilidad" to "Esta hora y las",
        )) {
            // Panels opened in this loop stay in the tree for the checks after the state change.
            compose.onNodeWithText(tarjeta).performScrollTo().performClick()
            compose.onNodeWithText(panel, substring = true).assertExists()
        }

        // The open cards follow the valley: 3.5 hPa lost in 12 hours is a strong fall, and 30 km/h
        // of wind sweeps the scent whatever the dew.
        compose.runOnIdle {
            // Assigning inside runOnIdle changes the state on the UI thread with Compose idle, so
            // the following assertions see the recomposed screen.
            valle.value = tiempo.copy(
                actual = tiempo.actual.copy(vientoVelocidadKmH = 30.0),
                pronosticoHorario = tiempo.pronosticoHorario.mapIndexed { i, h -> h.copy(presionHPa = if (i < 12) 1015.0 else 1011.5) },
            )
        }
        // The pressure panel reacts to the drop from 1015.0 to 1011.5 across the first twelve
        // hours.
        compose.onNodeWithText("Aviso: jabalí y ungulados adelantan la comida.").assertExists()
        // The scent panel reacts to the 30 km/h wind set on the current conditions.
        compose.onNodeWithText("El viento barre el rastro").assertExists()
    }
}
