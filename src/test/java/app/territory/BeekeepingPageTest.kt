package app.territory

import android.app.Application
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.client.PlayaMapper
import app.weather.IsoDateTimes
import app.weather.SpanishDates
import app.weather2.WeatherLoading
import eus.ordunte.app.MainActivity
import eus.ordunte.app.Pantalla
import eus.ordunte.core.database.OrdunteDatabase
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubs.StandIn

/**
 * The Abejas page (AbejasPage, page 3 of the territory pager) as MainActivity shows it after
 * the first sync against the stand-ins, with a fix in the valley.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h2000dp-xhdpi")
class BeekeepingPageTest {
    private var launched: ActivityController<MainActivity>? = null

    @Before fun start() {
        StandIn.start()
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After fun stop() {
        launched?.pause()?.stop()?.destroy()
        Pantalla.esperar(10) { !PlayaMapper.mutex.isLocked }
        StandIn.queued.clear()
        StandIn.stop()
        OrdunteDatabase.INSTANCIA?.close()
        OrdunteDatabase.INSTANCIA = null
    }

    /** Launches MainActivity, waits for the sync to end, taps the Abejas tab and returns the screen's texts. */
    private fun page(): List<String> {
        Pantalla.ubicacion(RuntimeEnvironment.getApplication(), 43.22, -3.36)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { launched = it }.get()
        val vm = activity.forecastViewModel
        Pantalla.esperar { vm.weatherFlow.value !is WeatherLoading && !vm.refreshingFlow.value }
        val root = activity.window.decorView
        Pantalla.pestanas(root)[3].config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        return Pantalla.textos(root)
    }

    @Test
    fun afterASyncThePageDrawsTheWeekTheDaysWindowAndTheRiskPanels() {
        val shown = page()
        // The week: the stand-in's day repeats, one marginal hour (15:00) each day.
        val hoy = LocalDate.now(IsoDateTimes.zone)
        val dias = (0L until 7L).map { hoy.plusDays(it) }.map { "${SpanishDates.dayOfWeekName(it.toString())} ${it.dayOfMonth}" }
        assertTrue("$shown", shown.containsAll(dias))
        assertEquals(7, shown.count { it == "1 h" })
        assertTrue("hoy" in shown)
        // The day's window from now: the 15:00 hour while it lasts, then none.
        val ventana = if (LocalTime.now(IsoDateTimes.zone).hour <= 15) "15:00 – 16:00 · 1 h de vuelo" else "0 h"
        assertTrue("$ventana in $shown", ventana in shown)
        // Now: the model's current hour (the sync keeps the model's current weather) and Cerroja colder than the valley.
        listOf("Desfavorable", "Estimado por el modelo, sin estación", "Cerroja (1040 m) 5,2 °C más fría que el valle")
            .forEach { assertTrue("$it in $shown", it in shown) }
        // The frost reading covers a night from 12:00 to 03:00 (the coming one from 09:00 on), so the
        // forecast from this hour holds it except from 04:00 to 08:59; the stand-in's nights stay above
        // 6 °C. Then drought (23.9 mm in the station's week) and confinement (a flight hour each day).
        val helada = LocalTime.now(IsoDateTimes.zone).hour !in 4..8
        val paneles = listOfNotNull(listOf("Helada nocturna", "Sin helada").takeIf { helada },
            listOf("Sequía a 7 días", "Húmedo"), listOf("Días de encierro", "Sin encierro"))
        assertEquals(helada, "Helada nocturna" in shown)
        paneles.forEachIndexed { i, panel ->
            val n = shown.indexOf("${i + 1}")
            assertEquals(listOf("${i + 1}") + panel, shown.subList(n, n + 3))
        }
        assertTrue("23,9 mm" in shown)
    }

    @Test
    fun whenTheSyncFailsThePageShowsSinDato() {
        repeat(60) { StandIn.queued.add(500 to null) }
        val shown = page()
        assertTrue("$shown", "Sin dato" in shown && "No hay dato de pecoreo para Carranza. No se inventan ceros. Compruebe la conexión." in shown)
        assertTrue(shown.none { it == "Ahora" || it == "Helada nocturna" })
    }
}
