/*
 * Runs the real application and MainActivity in a phone-sized Robolectric device, and saves each
 * tab's texts and picture and the posted notifications under target/start. It creates the
 * application by hand and places a network last-known location chosen by the ordunte.location
 * property. It pauses the Choreographer so frames advance only with the looper clock, then
 * launches, answers the permission prompts, and waits for the weather to settle before visiting
 * each tab. The first activity is destroyed, and a second launch is made once PlayaMapper's mutex
 * is free. start.txt logs the location state and the notifications of both launches.
 */
package eus.ordunte.app

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.Configuration
import androidx.work.WorkManager
import app.client.PlayaMapper
import app.weather2.WeatherSuccess
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.StandIn

/**
 * The start (README "Start"), not a test: runs the app as a phone would, with the stand-ins for
 * the outside servers, and writes what it shows under target/start/LOCATION/. It does the host's
 * part only; everything else is MainActivity's own code.
 * -Dordunte.location=valley (default, a fix in the valley), visitor (a fix in Bilbao) or denied.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /**
     * Collects the lines written to start.txt at the end.
     */
    private val log = StringBuilder()

    @Test
    fun start() {
        // Any value other than "visitor" or "denied" gets the valley location and granted prompts.
        val where = System.getProperty("ordunte.location") ?: "valley"
        // Clears the output of an earlier run of the same location before writing.
        val out = File("target/start/$where").apply { deleteRecursively(); mkdirs() }
        StandIn.start()
        val context = RuntimeEnvironment.getApplication()
        // What androidx.startup's provider does before the app starts; Robolectric runs no provider.
        WorkManager.initialize(context, Configuration.Builder().build())
        // attachBaseContext is protected, so it is called by reflection before onCreate, as the
        // framework would.
        val app = OrdunteApplication()
        ReflectionHelpers.callInstanceMethod<Unit>(app, "attachBaseContext", ClassParameter.from(Context::class.java, context))
        app.onCreate()
        // The phone's last fix, of the network provider.
        val (lat, lon) = if (where == "visitor") 43.263 to -2.935 else 43.22 to -3.36
        shadowOf(context.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
            setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).also {
                it.latitude = lat
                it.longitude = lon
                // The location is stamped with the current elapsed realtime, as a fresh one would
                // be.
                it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
        }
        // Frames every 16 ms of the looper's clock, which only idleFor moves (GUIDE.md §4).
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))

        // setup() takes the activity through create, start and resume.
        val launch = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = launch.get()
        log.appendLine("first start:")
        // "denied" refuses the coarse location prompt; every other prompt is granted.
        answerPrompts(activity, grantLocation = where != "denied")
        // `as?` yields null until the state is a success, and null == false is false, so this
        // waits for a success that has finished refreshing.
        Pantalla.esperar { (activity.forecastViewModel.weatherFlow.value as? WeatherSuccess)?.refreshing == false }
        // 2000 ms runs as 125 frame steps of 16 ms.
        idle(2000)
        log.appendLine("  location: ${activity.viewModel.locationState.value}")
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // The list is copied, so the second launch's notifications can be told apart from it.
        val posted = notifications.allNotifications.toList()
        log.appendLine("  notifications posted: ${posted.size}")

        val root = activity.window.decorView
        // pestanas returns the tabs sorted by their left edge, so they are visited left to right.
        for (tab in Pantalla.pestanas(root)) {
            tab.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
            idle(3000)
            // The Caza page asks for the hunting day when shown: its answer before the capture.
            Pantalla.esperar { !activity.territoryViewModel.loading.get() }
            idle(500)
            // The `!!` needs each tab to carry a text on itself or on some child, because the
            // title names both output files.
            val title = tabTitle(tab)!!
            File(out, "$title.txt").writeText(Pantalla.textos(root).joinToString("\n") + "\n")
            // The bitmap takes the decor view's size and is drawn in software; native graphics
            // mode gives it real pixels.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "$title.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // "android.title" and "android.text" are the standard notification extras for title and
        // body.
        File(out, "notifications.txt").writeText(posted.joinToString("") {
            "${it.extras.getCharSequence("android.title")}\n${it.extras.getCharSequence("android.text")}\n\n"
        })

        // A second start of the app.
        launch.pause().stop().destroy()
        // The next launch waits until the first launch's syncs have released PlayaMapper's lock,
        // for up to 10 seconds.
        Pantalla.esperar(10) { !PlayaMapper.mutex.isLocked }
        val again = Robolectric.buildActivity(MainActivity::class.java).setup()
        log.appendLine("second start:")
        answerPrompts(again.get(), grantLocation = where != "denied")
        Pantalla.esperar { (again.get().forecastViewModel.weatherFlow.value as? WeatherSuccess)?.refreshing == false }
        log.appendLine("  location: ${again.get().viewModel.locationState.value}")
        // Counts only the notifications not identical (===) to one from the first start.
        log.appendLine("  notifications posted again: ${notifications.allNotifications.count { n -> posted.none { it === n } }}")
        again.pause().stop().destroy()
        Pantalla.esperar(10) { !PlayaMapper.mutex.isLocked }
        File(out, "start.txt").writeText(log.toString())
        // Stopped only at the end, so both launches reach the same servers.
        StandIn.stop()
    }

    /** Answers each permission prompt that the activity opens, as the user would. */
    private fun answerPrompts(activity: MainActivity, grantLocation: Boolean) {
        // Each pass idles about 96 ms so the activity can open its next prompt.
        val shadow = shadowOf(activity)
        var seen: ShadowActivity.PermissionsRequest? = null
        while (true) {
            idle(100)
            // The loop ends once no new request object has appeared since the last one answered.
            val request = shadow.lastRequestedPermission?.takeIf { it !== seen } ?: return
            seen = request
            val results = request.requestedPermissions.map { permission ->
                val grant = permission != Manifest.permission.ACCESS_COARSE_LOCATION || grantLocation
                log.appendLine("  asked $permission: ${if (grant) "granted" else "denied"}")
                // Granting in the shadow application also makes later permission checks see the
                // grant.
                if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
                if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            }
            // The shadow records the request but delivers no answer, so the result is passed to
            // the activity by hand.
            @Suppress("DEPRECATION")
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
        }
    }

    /**
     * Depth first: the tab's own first text, or else the first title found among its children.
     */
    private fun tabTitle(tab: SemanticsNode): String? =
        tab.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text ?: tab.children.firstNotNullOfOrNull { tabTitle(it) }

    /**
     * millis / 16 truncates, so 500 runs 31 steps, which is 496 ms.
     */
    private fun idle(millis: Long) {
        repeat((millis / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }
}
