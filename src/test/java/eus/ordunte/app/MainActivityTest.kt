/*
 * Launches MainActivity under Robolectric and checks, by the texts on the screen and by the view
 * model's location state, which weather it chooses. @Before starts StandIn and pauses the
 * Choreographer, so frames run only as the looper clock is idled. launch records each controller
 * and waits for a settled weather success. @After destroys every launched activity, waits for
 * PlayaMapper's lock to be free, and then stops StandIn and clears the database singleton.
 */
package eus.ordunte.app

import android.app.Application
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import app.client.PlayaMapper
import app.territory.Disponible
import app.territory.StatusCollector
import app.weather2.WeatherSuccess
import eus.ordunte.core.database.OrdunteDatabase
import home.LocationPending
import home.LocationUnavailable
import java.time.Duration
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import stubs.StandIn

/** MainActivity as the launcher opens it, with the location granted, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private val launched = mutableListOf<ActivityController<MainActivity>>()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun start() {
        StandIn.start()
        // With frames paused, time moves only through idleFor in 16 ms steps.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After fun stop() {
        launched.forEach { it.pause().stop().destroy() }
        // The syncs cut short by the destroy end on the main looper and release the app's sync lock.
        Pantalla.esperar(10) { !PlayaMapper.mutex.isLocked }
        StandIn.stop()
        OrdunteDatabase.INSTANCIA?.close()
        OrdunteDatabase.INSTANCIA = null
    }

    /**
     * As with AppStart, `as?` makes the wait last until a success state has stopped refreshing.
     * The 500 ms that follow let the screen draw it.
     */
    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { launched += it }.get()
        Pantalla.esperar { (activity.forecastViewModel.weatherFlow.value as? WeatherSuccess)?.refreshing == false }
        idle(500)
        return activity
    }

    /**
     * millis / 16 is truncated, and any value below 16 runs no step.
     */
    private fun idle(millis: Long) = repeat((millis / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    @Test
    fun aFixInTheValleyShowsTheValleysWeatherAndOneFarAwayTheVisitorsPlace() {
        // A location inside the valley, already granted when the activity starts.
        Pantalla.ubicacion(app, 43.22, -3.36)
        val shown = Pantalla.textos(launch().window.decorView)
        val meteo = StandIn.props("open-meteo.properties")
        // The expected text is the current temperature rounded: a value such as 11.6 must show as
        // "12".
        assertTrue(shown.toString(), meteo.getValue("forecast.current.temperature_2m").toDouble().roundToInt().toString() in shown)
        // Today's date, formatted as the Spanish day and month heading the app shows.
        val today = StandIn.today().format(DateTimeFormatter.ofPattern("d 'de' MMMM", Locale("es", "ES")))
        // Takes the first item of each daily list and uses a decimal comma. For example, "40,10"
        // and "2.5,0.0" become "40 % · 2,5 L".
        val rain = meteo.getValue("forecast.daily.precipitation_probability_max").substringBefore(',') + " % · " +
            meteo.getValue("forecast.daily.precipitation_sum").substringBefore(',').replace('.', ',') + " L"
        assertTrue(shown.toString(), today in shown && rain in shown)
        // The valley must not be shown as "Tu ubicación".
        assertTrue(shown.toString(), shown.none { it.startsWith("Tu ubicación") })

        // A second launch, now with a last-known location outside the valley, must label the place
        // as "Tu ubicación".
        Pantalla.ubicacion(app, 43.263, -2.935)
        val visitor = Pantalla.textos(launch().window.decorView)
        assertTrue(visitor.toString(), visitor.any { it.startsWith("Tu ubicación") })
    }

    @Test
    fun noFixWithinTwelveSecondsIsUnavailableAndTheValleyIsShown() {
        // Permission and the provider are enabled, but no last-known location is set, so no
        // location ever arrives.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val start = SystemClock.elapsedRealtime()
        val activity = launch()
        // Idles until 11 s after the start, whatever the launch already used, so the 12 s limit
        // has not passed yet.
        idle(start + 11_000 - SystemClock.elapsedRealtime())
        assertEquals(LocationPending, activity.viewModel.locationState.value)
        // 1.1 s more takes the clock past 12 s, so the state must turn to unavailable.
        idle(1_100)
        assertEquals(LocationUnavailable, activity.viewModel.locationState.value)
        // Without a location the valley's place must be shown.
        assertTrue(Pantalla.textos(activity.window.decorView).any { it.startsWith("Concha / Ambasaguas") })
    }

    @Test
    fun noLaterResultTakesTheStateBackToPendingOrOverTheFix() {
        Pantalla.ubicacion(app, 43.22, -3.36)
        // The activity is not waited on; the state is already Disponible right after setup.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { launched += it }.get()
        val found = activity.viewModel.locationState.value
        assertTrue(found is Disponible)
        // Later pending and unavailable results go straight to a new StatusCollector.
        StatusCollector(activity, 0)(LocationPending)
        StatusCollector(activity, 0)(LocationUnavailable)
        // The available location must survive both later results unchanged.
        assertEquals(found, activity.viewModel.locationState.value)
    }
}
