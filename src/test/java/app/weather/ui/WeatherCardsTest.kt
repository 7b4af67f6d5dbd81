/*
 * Composes single weather cards and lists in a plain activity and checks what they show or open.
 * Each test sets its content, idles the main looper, and reads texts through Pantalla. The private
 * click helper finds the Compose root under the decor view. It then fires the click action of the
 * first clickable semantics node whose merged text holds a given string, and idles again so the
 * opened content is composed before the next read.
 */
package app.weather.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import app.weather.AlertLevel
import app.weather.CattleStressLevel
import app.weather.IsoDateTimes
import app.weather.SkyCondition2
import app.weather.TrafficLightColor
import app.weather.WarningType
import app.weather.WindDirection
import eus.ordunte.app.Pantalla
import eus.ordunte.core.model.AvisoMeteorologico
import eus.ordunte.core.model.LecturaAire
import eus.ordunte.core.model.LecturaEstresVacuno
import eus.ordunte.core.model.LecturaSolHoy
import eus.ordunte.core.model.LecturaSumaTermica
import eus.ordunte.core.model.PronosticoDia
import eus.ordunte.core.model.PronosticoHora
import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherCardsTest {
    /**
     * Builds a generic alert whose description is made from its id. The title carries the word
     * that the banner test looks for.
     */
    private fun aviso(id: String, nivel: AlertLevel, titulo: String) =
        AvisoMeteorologico(id, titulo, "Descripción $id", nivel, WarningType.GENERICO, "", "")

    /** The most severe non-green alert heads the banner; a list of green alerts draws nothing. */
    @Test
    fun bannerShowsTheMostSevereAlert() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                // The first banner mixes green, yellow and red alerts, so it must choose the most
                // severe of them.
                BannerAlertasValle(listOf(
                    aviso("v", AlertLevel.VERDE, "Aviso verde por calma"),
                    aviso("a", AlertLevel.AMARILLO, "Aviso amarillo por lluvias"),
                    aviso("r", AlertLevel.ROJO, "Aviso rojo por galerna"),
                ))
                // The second banner holds only a green alert; its word must not appear anywhere.
                BannerAlertasValle(listOf(aviso("n", AlertLevel.VERDE, "Aviso verde por niebla")))
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = Pantalla.todosLosTextos(activity.window.decorView)
        // Keeps each word found in any text, lowercased, in list order. Only "galerna" may
        // survive, so neither the lesser alerts of the first banner nor the green-only banner may
        // put text on the screen.
        assertEquals(listOf("galerna"), listOf("calma", "lluvias", "galerna", "niebla").filter { w -> shown.any { w in it.lowercase() } })
    }

    /** Opening the air and sun/moon card shows the air bar with its calima tag, then the sun and moon columns. */
    @Test
    fun airAndAstroCardOpens() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The card is composed closed; the air reading has dust at 52.0, and the sun times and a
        // 13:00 clock are passed in.
        activity.setContent { TarjetaAireYAstros(LecturaAire(45, polvo = 52.0), LecturaSolHoy("07:30", "20:15"), LocalTime.of(13, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
        // Opens the card through its clickable row that holds "Alba/Ocaso"; the texts below are
        // read only after that.
        click(activity, "Alba/Ocaso")
        val shown = Pantalla.todosLosTextos(activity.window.decorView)
        // Each word need only be part of some text, so "Sol" or "Luna" inside a longer label also
        // counts.
        assertTrue(shown.toString(), listOf("Calidad del aire", "calima", "Sol", "Luna").all { w -> shown.any { w in it } })
    }

    /** Taps the clickable node whose merged text holds [text]. */
    private fun click(activity: ComponentActivity, text: String) {
        // Walks the views level by level: each step maps the previous level to its children, and
        // ifEmpty ends the sequence once a level has none. flatten then scans them in order for
        // the first Compose root, and first() throws if there is none.
        val root = generateSequence(listOf<View>(activity.window.decorView)) { l -> l.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<RootForTest>().first()
        // Merged nodes (true) carry their children's texts, so a row whose label sits in a child
        // still matches. first throws if no clickable node holds the text, and the `!!` needs the
        // click to have an action.
        root.semanticsOwner.getAllSemanticsNodes(true)
            .first { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { text in it.text } && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The click only changes state; the idle lets the change recompose before the caller reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Each day reads its rain chance and litres; tapping a day opens that day's hours only. */
    @Test
    fun weeklyListOpensADaysHours() {
        val hoy = LocalDate.of(2026, 4, 27)
        // A cloudy day with fixed temperatures, given only its rain chance and its litres, which
        // may be null.
        fun dia(d: LocalDate, prob: Int, mm: Double?) = PronosticoDia(d.toString(), "", 8.0, 19.0, 50, 90, prob, estadoCieloPrincipal = SkyCondition2.NUBOSO, precipitacionSumaMm = mm)
        // The epoch second comes from that date and hour in IsoDateTimes.zone, so each hour
        // belongs to the day it is built for. The temperature is 12 + h % 5, for example 16 at
        // 9:00.
        fun hora(d: LocalDate, h: Int, prob: Int) = PronosticoHora("%02d:00".format(h), d.atTime(h, 0).atZone(IsoDateTimes.zone).toEpochSecond(), 12.0 + h % 5, 12.0, prob, 0.0, SkyCondition2.NUBOSO, 5.0, WindDirection.values()[0], 9.0)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Today has a 40 % chance and 2.0 mm, and tomorrow 0 % with no litres; each has one
            // hour.
            ListaPronosticoSemanal(listOf(dia(hoy, 40, 2.0), dia(hoy.plusDays(1), 0, null)), listOf(hora(hoy, 9, 45), hora(hoy.plusDays(1), 10, 10)))
        }
        shadowOf(Looper.getMainLooper()).idle()
        // 40 % with 2.0 mm must read "40 % · 2 L". The second day, at 0 % with null litres, must
        // read dashes in both places.
        assertTrue(Pantalla.todosLosTextos(activity.window.decorView).containsAll(listOf("40 % · 2 L", "— · —")))
        // Taps the first day's row by the date text it shows.
        click(activity, "27 de abril")
        val shown = Pantalla.todosLosTextos(activity.window.decorView)
        // Only today's 09:00 hour with its 45% may show; tomorrow's 10:00 must stay hidden after
        // this tap.
        assertEquals(listOf("09:00", "45%"), listOf("09:00", "10:00", "45%").filter { it in shown })
    }

    /** The cattle panel adds the watch card only from AVISO up; the heat-sum bar needs days to average. */
    @Test
    fun heatPanelsDrawTheirBars() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                // An AVISO reading with index 70.4, the level from which the watch card is added.
                HeatIndexWarning(LecturaEstresVacuno(CattleStressLevel.AVISO, TrafficLightColor.AMBAR, "AVISO", "", 70.4))
                // A NORMAL reading, which must draw its panel without the watch card.
                HeatIndexWarning(LecturaEstresVacuno(CattleStressLevel.NORMAL, TrafficLightColor.VERDE, "NORMAL", "", 60.0))
                HeatSumContent(LecturaSumaTermica(60.0, 10), 60.0)
                // A heat sum with no value over zero days, the case with no days to average.
                HeatSumContent(LecturaSumaTermica(null, 0), 0.0)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = Pantalla.todosLosTextos(activity.window.decorView)
        // Each count is the number of texts holding the phrase. "Índice de calor" must appear
        // twice, once for each cattle panel, while "Vigilar" must appear once, from the AVISO
        // panel only.
        assertEquals(listOf(2, 1, 1, 2), listOf("Índice de calor", "Vigilar", "Calor acumulado", "Calor de estos").map { w -> shown.count { w in it } })
        // These need whole-text matches: 70.4 must read exactly "70", and 60.0 must read "60 GD".
        assertTrue(shown.toString(), listOf("70", "aviso", "60 GD").all { it in shown })
    }
}
