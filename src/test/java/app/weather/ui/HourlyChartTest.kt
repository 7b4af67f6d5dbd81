/*
 * Checks the continuous hourly chart through its accessibility description and a tap on it. Four
 * hours with rising temperature and rain chance are built, the chart is composed in a plain
 * activity, and the compose rule finds it by that description. A tap at mid-width must hand the
 * hour at index 1 to the chart's callback.
 */
package app.weather.ui

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTouchInput
import app.weather.SkyCondition2
import app.weather.WindDirection
import eus.ordunte.core.model.PronosticoHora
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The continuous hourly chart: its spoken extremes, and a tap on the curve picks the hour under it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HourlyChartTest {
    /**
     * An empty compose rule launches nothing itself; it finds the Compose content that the
     * activity below sets.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun aTapOnTheCurvePicksTheHourUnderIt() {
        // For h = 10..13 the temperatures run 20 to 23 and the chance 20 * (h - 9) runs 20, 40,
        // 60, 80. Those extremes make up the description searched for below.
        val horas = (10..13).map { h ->
            PronosticoHora("$h:00", 0L, 10.0 + h, 10.0 + h, 20 * (h - 9), 0.5, SkyCondition2.LLUVIA_DEBIL, 5.0, WindDirection.NORTE, 8.0)
        }
        // The chart's callback writes the tapped hour here, so it stays null if no hour is picked.
        var elegida: PronosticoHora? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            GraficoHorarioContinuo(horas, emptyList(), null, { elegida = it })
        }
        // substring = true matches even if the chart's description carries more text after the
        // rain chance.
        compose.onNodeWithContentDescription("Mínima 20°, máxima 23°. Probabilidad máxima 80%", substring = true)
            .performTouchInput { click(Offset(width / 2f, height * 0.6f)) }
        // Waits for the tap to be handled before the callback's result is read.
        compose.waitForIdle()
        // Half way along four points is 1.5 of the way: the hour at index 1.
        assertEquals(horas[1], elegida)
    }
}
