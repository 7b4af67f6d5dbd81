package app.weather.ui

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.weather.Coordinates
import app.weather.FotogramaRadar
import app.weather.MapArea
import app.weather.RainRadar
import app.weather2.ExitoRadar
import eus.ordunte.app.Pantalla
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubs.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadarMapTest {
    @After fun stop() {
        StandIn.stop()
    }

    /** Map tiles load and every radar tile of the shown frame fails: the map reads "Radar no disponible" and keeps the frame hidden. */
    @Test
    fun failedRadarTilesAreReported() {
        StandIn.start()
        val frame = FotogramaRadar("/v2/radar/sin-fotograma", 0)
        val exito = ExitoRadar(RainRadar(frames = listOf(frame)), MapArea.VALLE, "00:00")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The spinners never stop: frames only as the clock is stepped below.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        activity.setContent {
            Box(Modifier.fillMaxWidth().height(240.dp)) {
                MapRadarContent(exito, Coordinates(43.22, -3.36), listOf(frame), {}, 0, frame)
            }
        }
        var shown = emptyList<String>()
        repeat(100) {
            if ("Radar no disponible" !in shown) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                shown = Pantalla.todosLosTextos(activity.window.decorView)
            }
        }
        // The endless spinners go, and the frame they asked for runs, so no frame stays pending on
        // the main thread's Choreographer, which the next test shares.
        activity.setContent {}
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(shown.toString(), listOf("Radar no disponible", "Cargando radar…", "© OpenStreetMap contributors").all { it in shown })
    }
}
