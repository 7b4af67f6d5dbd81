package app.territory

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import app.client.WeatherRepository
import app.weather.AreaKind
import app.weather.IsoDateTimes
import app.weather.SpanishDates
import app.weather2.WeatherLoading
import eus.ordunte.app.Pantalla
import eus.ordunte.core.database.OrdunteDatabase
import java.time.LocalDate
import java.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.StandIn
import app.weather2.WeatherViewModel as ForecastViewModel

/**
 * The Abejas page (ScreenStatusPage, page 3 of the territory pager) with the view models that
 * MainActivity hands it, after a sync against the stand-ins. MainActivity is not yet in the build.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeekeepingPageTest {
    @Before fun start() { StandIn.start() }

    @After fun stop() {
        StandIn.queued.clear()
        StandIn.stop()
        OrdunteDatabase.INSTANCIA?.close()
        OrdunteDatabase.INSTANCIA = null
    }

    private fun texts(v: View): List<String> = when (v) {
        is RootForTest -> v.semanticsOwner.getAllSemanticsNodes(false)
            .flatMap { it.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { t -> t.text } }
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Syncs the valley, draws the page and returns its texts once the sync has ended. */
    private fun page(): List<String> {
        val db = OrdunteDatabase.getInstance(RuntimeEnvironment.getApplication())
        val repository = WeatherRepository(db.climaDao(), db.avisosDao(), db.mareasDao(), db.emisionAvisosDao())
        val vm = ForecastViewModel(repository) {}
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ScreenStatusPage(vm, WeatherViewModel(repository)) }
        val first = texts(activity.window.decorView)
        assertTrue("a loader, no text, while the first sync runs: $first", first.isEmpty())
        vm.loadWeather(AreaKind.VALLE, null)
        Pantalla.esperar { vm.weatherFlow.value !is WeatherLoading && !vm.refreshingFlow.value }
        return texts(activity.window.decorView)
    }

    @Test
    fun afterASyncThePageDrawsTheWeekTheDaysWindowAndTheRiskPanels() {
        val shown = page()
        // The week: the stand-in's day repeats, one marginal hour (15:00) each day, today first.
        val hoy = LocalDate.now(IsoDateTimes.zone)
        val dias = (0L until 7L).map { hoy.plusDays(it) }.map { "${SpanishDates.dayOfWeekName(it.toString())} ${it.dayOfMonth}" }
        assertEquals("$shown", dias, shown.filter { it in dias })
        assertEquals(7, shown.count { it == "1 h" })
        assertTrue("hoy" in shown)
        // The day's window from now: the 15:00 hour while it lasts, then none.
        val ventana = if (LocalTime.now(IsoDateTimes.zone).hour <= 15) "15:00 – 16:00 · 1 h de vuelo" else "0 h"
        assertTrue("$ventana in $shown", ventana in shown)
        // Now: the model's current hour (the sync keeps the model's current weather) and Cerroja colder than the valley.
        listOf("Desfavorable", "Estimado por el modelo, sin estación", "Cerroja (1040 m) 5,2 °C más fría que el valle")
            .forEach { assertTrue("$it in $shown", it in shown) }
        // No frost reading in the stand-in's dorrato: drought (23.9 mm in the station's week) and
        // confinement (a flight hour each day) are panels 1 and 2.
        assertTrue("Helada nocturna" !in shown)
        assertEquals(listOf("1", "Sequía a 7 días", "Húmedo"), shown.subList(shown.indexOf("1"), shown.indexOf("1") + 3))
        assertEquals(listOf("2", "Días de encierro", "Sin encierro"), shown.subList(shown.indexOf("2"), shown.indexOf("2") + 3))
        assertTrue("23,9 mm" in shown)
    }

    @Test
    fun whenTheSyncFailsThePageShowsSinDato() {
        repeat(60) { StandIn.queued.add(500 to null) }
        val shown = page()
        assertTrue("Sin dato" in shown && "No hay dato de pecoreo para Carranza. No se inventan ceros. Compruebe la conexión." in shown)
        assertTrue(shown.none { it == "Ahora" || it == "Helada nocturna" })
    }
}
