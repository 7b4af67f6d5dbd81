package app.weather.ui

import android.app.Application
import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.client.WeatherRepository
import app.weather.AreaKind
import app.weather.Coordinates
import app.weather2.ExitoRadar
import app.weather2.WeatherSuccess
import app.weather2.WeatherViewModel
import eus.ordunte.app.Pantalla
import eus.ordunte.core.database.OrdunteDatabase
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.StandIn

/** The La Salve camera from the coast card of the Tiempo page, against the rtsp.me stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraLaSalveTest {
    /**
     * The rule is kept in a field so that the chain can wrap it and the test can drive it.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    /** The rule's ComponentActivity, which no merged manifest declares here, made known first. */
    @get:Rule val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = RuntimeEnvironment.getApplication()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(compose)
    private lateinit var base: String
    /**
     * Each test instance gets its own temporary folder, which stop deletes.
     */
    private val data = Files.createTempDirectory("stand-in").toFile()

    @Before fun start() { base = StandIn.start() }

    @After fun stop() {
        // Clearing the property sends later tests back to the default data.
        System.clearProperty("ordunte.stubs.data")
        data.deleteRecursively()
        StandIn.stop()
        // Closing the database and setting INSTANCIA to null makes the next getInstance open a
        // fresh database.
        OrdunteDatabase.INSTANCIA?.close()
        OrdunteDatabase.INSTANCIA = null
    }

    /**
     * Walks the view tree depth first, each view before its children.
     */
    private fun views(v: View): Sequence<View> =
        sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /**
     * Returns null when no dialog is open or the newest dialog holds no PlayerView.
     */
    private fun playerView(): PlayerView? =
        ShadowDialog.getLatestDialog()?.let { d -> views(d.window!!.decorView).filterIsInstance<PlayerView>().firstOrNull() }

    private fun openCamera(shown: () -> Boolean) {
        compose.onNodeWithText("Cámara de La Salve").performScrollTo().performClick()
        until(shown)
    }

    private fun until(shown: () -> Boolean) {
        // The IO answer comes back in real time; waitForIdle hands it to the composition.
        val end = System.currentTimeMillis() + 10_000
        // The loop polls every 50 ms and fails the assertion once 10 seconds have passed.
        while (!shown()) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(50)
            compose.waitForIdle()
        }
    }

    @Test
    fun theCoastCardOpensTheLiveCameraOrSaysItIsDown() {
        val db = OrdunteDatabase.getInstance(RuntimeEnvironment.getApplication())
        // The view model's callback argument is an empty lambda.
        val vm = WeatherViewModel(WeatherRepository(db.climaDao(), db.avisosDao(), db.mareasDao(), db.emisionAvisosDao())) {}
        vm.loadWeather(AreaKind.VALLE, null)
        // Rendering waits until weather has loaded and no refresh is still running, so the card
        // starts from a settled state.
        Pantalla.esperar { vm.weatherFlow.value is WeatherSuccess && !vm.refreshingFlow.value }
        compose.setContent { PantallaMeteoPrincipal(vm, AreaKind.VALLE, Coordinates(43.22, -3.36)) }

        // The closed radar card's last capture is the newest frame.
        until { vm.stateFlow.value is ExitoRadar }
        // The newest frame is chosen by epoch seconds rather than by list position.
        val newest = (vm.stateFlow.value as ExitoRadar).radar.frames.maxBy { it.epochSegundos }.formatEpoch()
        compose.onNodeWithText("Última captura $newest h").assertExists()

        openCamera { playerView() != null }
        val player = playerView()!!.player as ExoPlayer
        assertEquals("$base/rtsp.me/hls/7hiYz76F/index.m3u8", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The close bar takes the dialog away and releases the player with it.
        compose.onNodeWithContentDescription("Cerrar la cámara").performClick()
        compose.onNodeWithContentDescription("Cerrar la cámara").assertDoesNotExist()
        // Closing the dialog must also release the player.
        assertTrue(player.isReleased)

        // The camera down at the stand-in: its data with another status.
        File("stubs/data").copyRecursively(data)
        File(data, "rtsp-me.properties").let { it.writeText(it.readText().replace("status=ok", "status=offline")) }
        System.setProperty("ordunte.stubs.data", data.path)
        openCamera { compose.onAllNodesWithText("Cámara no disponible (offline)").fetchSemanticsNodes().isNotEmpty() }
    }
}
