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
import app.weather.WarningType
import eus.ordunte.core.model.AvisoMeteorologico
import eus.ordunte.core.model.LecturaAire
import eus.ordunte.core.model.LecturaSolHoy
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
    private fun aviso(id: String, nivel: AlertLevel, titulo: String) =
        AvisoMeteorologico(id, titulo, "Descripción $id", nivel, WarningType.GENERICO, "", "")

    private fun texts(v: View): List<String> = when (v) {
        is RootForTest -> v.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { it.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().map { t -> t.text } }
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The most severe non-green alert heads the banner; a list of green alerts draws nothing. */
    @Test
    fun bannerShowsTheMostSevereAlert() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                BannerAlertasValle(listOf(
                    aviso("v", AlertLevel.VERDE, "Aviso verde por calma"),
                    aviso("a", AlertLevel.AMARILLO, "Aviso amarillo por lluvias"),
                    aviso("r", AlertLevel.ROJO, "Aviso rojo por galerna"),
                ))
                BannerAlertasValle(listOf(aviso("n", AlertLevel.VERDE, "Aviso verde por niebla")))
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(activity.window.decorView)
        assertEquals(listOf("galerna"), listOf("calma", "lluvias", "galerna", "niebla").filter { w -> shown.any { w in it.lowercase() } })
    }

    /** Opening the air and sun/moon card shows the air bar with its calima tag, then the sun and moon columns. */
    @Test
    fun airAndAstroCardOpens() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { TarjetaAireYAstros(LecturaAire(45, polvo = 52.0), LecturaSolHoy("07:30", "20:15"), LocalTime.of(13, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
        val root = generateSequence(listOf<View>(activity.window.decorView)) { l -> l.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<RootForTest>().first()
        root.semanticsOwner.getAllSemanticsNodes(true)
            .first { n -> n.config.getOrElseNullable(SemanticsProperties.Text) { null }.orEmpty().any { "Alba/Ocaso" in it.text } && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), listOf("Calidad del aire", "calima", "Sol", "Luna").all { w -> shown.any { w in it } })
    }
}
