/*
 * Drives the Glance home-screen widget under Robolectric as a launcher would. Current conditions
 * and six days are written to the database, a widget id is bound and sent APPWIDGET_UPDATE, and
 * its views are polled until rendering finishes. Each test gets a fresh WorkManager and a started
 * StandIn; afterwards StandIn is stopped and the database singleton closed and cleared. The checks
 * cover rendered texts, sky icons and the tap target, the per-minute alarm that redraws from the
 * database and re-arms, and its removal on disable. The temperature shown is compared with the
 * template tiempo-ahora.json, not the 18.7 stored in the database.
 */
package eus.ordunte.feature.widget

import android.app.AlarmManager
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.weather.SkyCondition2
import app.weather.WindDirection
import app.widget.tick.TickScheduler
import eus.ordunte.core.database.OrdunteDatabase
import eus.ordunte.core.database.entity.ClimaActualEntity
import eus.ordunte.core.database.entity.PronosticoDiarioEntity
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandIn

/** The widget as the launcher drives it: placed, updated, ticked by its alarm, removed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArtilugioOrdunteTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val receptor = ComponentName(ctx, ArtilugioOrdunteReceiver::class.java)
    /**
     * Robolectric shadows. The widget one lets tests bind ids and read rendered views; the alarm
     * one lets them inspect and fire alarms.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(ctx))
    private val alarmas = shadowOf(ctx.getSystemService(AlarmManager::class.java))

    @Before
    fun arrancar() {
        // Glance runs its sessions as WorkManager work; a fresh WorkManager for each test's application.
        val cfg = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(ctx, cfg, WorkManagerTaskExecutor(cfg.taskExecutor)))
        StandIn.start()
    }

    @After
    fun cerrar() {
        StandIn.stop()
        // Closed and cleared so the next test opens its own database instance.
        OrdunteDatabase.INSTANCIA?.close()
        OrdunteDatabase.INSTANCIA = null
    }

    private fun guardar(cielo: SkyCondition2) = runBlocking {
        // Dates start from today in Europe/Madrid, so the first stored day is the cell shown as
        // "Hoy".
        val hoy = LocalDate.now(ZoneId.of("Europe/Madrid"))
        val dao = OrdunteDatabase.getInstance(ctx).climaDao()
        // Writing again replaces what the widget reads on its next draw;
        // alarmTickRefreshesAndArmsTheNextMinute relies on this to change the sky.
        dao.insertarClimaActual(ClimaActualEntity(
            temperatura = 18.7, sensacionTermica = 0.0, estadoCielo = cielo, humedadRelativa = 80,
            vientoVelocidadKmH = 0.0, vientoDireccion = WindDirection.SUR, rachaMaximaKmH = 0.0, presionHPa = 1012.0,
            puntoRocio = 0.0, indiceUV = 0, resumenTexto = "", ubicacionValle = "", barrioReferencia = "", instanteGuardadoEpoch = 0L,
        ))
        // Six days, where day n has minimum 5 + n, maximum 20 + n and a light-rain sky, so each
        // cell can be told apart: day 4 is 24°/9°.
        dao.insertarDias((0L..5L).map {
            PronosticoDiarioEntity(
                fecha = hoy.plusDays(it).toString(), diaSemana = "", temperaturaMinima = 5.0 + it, temperaturaMaxima = 20.0 + it,
                humedadMinima = 0, humedadMaxima = 0, probabilidadLluviaMaxima = 0, cotaNieveMinimaMetros = null,
                estadoCieloPrincipal = SkyCondition2.LLUVIA_DEBIL, indiceUVMaximo = 0, periodosJson = "[]",
            )
        })
    }

    /** Places widget [id] as a launcher does: bound, then APPWIDGET_UPDATE to the receiver. */
    private fun colocar(id: Int) {
        // Bound with this receiver as provider, so the update broadcast below is routed to
        // ArtilugioOrdunteReceiver.
        widgets.addBoundWidget(id, AppWidgetProviderInfo().apply { provider = receptor; minWidth = 250; minHeight = 110 })
        ctx.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receptor)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
    }

    /**
     * Flattens a view tree depth-first, each parent before its children. A null root gives an
     * empty list.
     */
    private fun vistas(v: View?): List<View> =
        listOfNotNull(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { vistas(v.getChildAt(it)) } else emptyList()

    /** The views of widget [id] once they meet [hasta]; Glance renders in the background. */
    private fun pantalla(id: Int, hasta: (List<View>) -> Boolean): List<View> {
        var v = emptyList<View>()
        // Up to 500 rounds. Each advances the main looper by 100 ms of simulated time and sleeps
        // 20 ms of real time so background rendering can progress. After the last round the latest
        // views are returned anyway, so the assertions report what was drawn.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            v = vistas(widgets.getViewFor(id))
            if (hasta(v)) return v
            Thread.sleep(20)
        }
        return v
    }

    private fun List<View>.textos() = filterIsInstance<TextView>().map { it.text.toString() }

    /** Each image's label (sky icons only) and drawable id. */
    private fun List<View>.imagenes() =
        filterIsInstance<ImageView>().map { it.contentDescription?.toString() to shadowOf(it.drawable).createdFromResId }

    @Test
    fun placedWidgetShowsStationTemperatureStoredSkyAndFiveDays() {
        guardar(SkyCondition2.POCO_NUBOSO)
        colocar(7)
        // "Concha" appearing marks a finished render.
        val v = pantalla(7) { "Concha" in it.textos() }
        val t = v.textos()
        // time, date, the station's temperature and place, then label, max and min of five of the six stored days
        val estacion = Json.parseToJsonElement(StandIn.text("backend/tiempo-ahora.json")).jsonObject["temperatura_c"]!!.jsonPrimitive.double.toInt()
        // 19 = 4 header texts (time, date, temperature, place) + 5 days × 3 (label, max, min).
        // Passing t as the message prints the texts on failure.
        assertEquals(t.toString(), 19, t.size)
        // The station value is truncated by toInt, so 14.8 would show as 14°. Day 0 is labelled
        // Hoy with its 20°/5°.
        assertTrue(t.toString(), Regex("\\d\\d:\\d\\d").matches(t[0]) && t.subList(2, 7) == listOf("$estacion°", "Concha", "Hoy", "20°", "5°"))
        // The last cell is day 4 (20 + 4 = 24°, 5 + 4 = 9°), so the sixth stored day, 25°/10°, is
        // not drawn.
        assertEquals(listOf("24°", "9°"), t.takeLast(2))
        // sky icons with their labels; today's cell and the other days' cells
        val imagenes = v.imagenes()
        // Only the sky icons carry a description. Today's comes from the current-conditions sky,
        // not from day 0's light rain, and the five days' icons follow.
        assertEquals(listOf("Poco nuboso" to 2131165313) + List(5) { "Lluvia débil" to 2131165308 }, imagenes.filter { it.first != null })
        assertEquals(listOf(2131165271) + List(4) { 2131165270 }, imagenes.map { it.second }.filter { it == 2131165270 || it == 2131165271 })
        // a tap opens the app
        v.first { it.hasOnClickListeners() }.performClick()
        // nextStartedActivity pops the intent the click launched.
        assertEquals("eus.ordunte.app.MainActivity", shadowOf(ctx as Application).nextStartedActivity.component?.className)
    }

    @Test
    fun alarmTickRefreshesAndArmsTheNextMinute() {
        guardar(SkyCondition2.POCO_NUBOSO)
        colocar(8)
        // Waits for the first render, after which an alarm is scheduled.
        pantalla(8) { "Concha" in it.textos() }
        val alarma = alarmas.peekNextScheduledAlarm()!!
        // The sky changes only in the database; nothing but the alarm fired next makes the widget
        // redraw.
        guardar(SkyCondition2.TORMENTA)
        alarmas.fireAlarm(alarma)
        val tormenta = "Tormenta" to 2131165314
        // The storm icon appearing shows that the tick redraws from stored data.
        assertTrue(tormenta in pantalla(8) { tormenta in it.imagenes() }.imagenes())
        // Waits up to 50 × 50 ms = 2.5 s for the next alarm, in case it is armed after the redraw.
        repeat(50) { if (alarmas.peekNextScheduledAlarm() == null) Thread.sleep(50) }
        val siguiente = alarmas.peekNextScheduledAlarm()!!
        assertEquals(TickScheduler.ACTION_TICK, shadowOf(siguiente.operation).savedIntent.action)
        // Aligned to a whole minute: a trigger at 1_760_000_040_000 ms leaves 0 after % 60_000.
        assertEquals(0L, siguiente.triggerAtMs % 60_000L)
        // Later than now, so the minute that has just fired is not armed again.
        assertTrue(siguiente.triggerAtMs > System.currentTimeMillis())
    }

    @Test
    fun disablingCancelsTheAlarm() {
        // No data is stored; placing the widget alone must arm the alarm and set receptorTic.
        colocar(9)
        // idle() runs queued main-looper work without advancing the clock. The checks here need
        // the scheduling, not a render.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(alarmas.peekNextScheduledAlarm() != null && TickScheduler.receptorTic != null)
        // The broadcast a launcher sends when the last instance of the widget is removed; here it
        // is sent directly.
        ctx.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(receptor))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(alarmas.peekNextScheduledAlarm())
        assertNull(TickScheduler.receptorTic)
    }
}
