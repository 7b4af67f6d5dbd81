/*
 * Creates the application twice on one WorkManager and checks that its periodic weather sync is
 * stored once, under one unique name. The test checks that job's hourly interval, its 15 minute
 * flex and its need for a connected network.
 */
package eus.ordunte.app

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrdunteApplicationTest {
    /** Each start asks for the hourly sync; the unique name keeps one job. */
    @Test
    fun theStartEnqueuesOneUniquePeriodicSync() {
        // Both application objects below share this context, and so the same WorkManager.
        val context = RuntimeEnvironment.getApplication()
        // Robolectric runs no startup provider, so WorkManager is initialised here as the merged manifest would.
        WorkManager.initialize(context, Configuration.Builder().build())
        // Two starts, so a second enqueue under the same name must not add a second job.
        repeat(2) {
            val app = OrdunteApplication()
            // attachBaseContext is protected, so reflection gives the application its context
            // before onCreate.
            ReflectionHelpers.callInstanceMethod<Unit>(app, "attachBaseContext", ClassParameter.from(Context::class.java, context))
            app.onCreate()
        }
        // single() throws unless exactly one job exists under this name; get() blocks until
        // WorkManager answers.
        val trabajo = WorkManager.getInstance(context).getWorkInfosForUniqueWork("sincronizacion_clima_carranza").get().single()
        assertEquals(TimeUnit.HOURS.toMillis(1), trabajo.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(TimeUnit.MINUTES.toMillis(15), trabajo.periodicityInfo!!.flexIntervalMillis)
        assertEquals(NetworkType.CONNECTED, trabajo.constraints.requiredNetworkType)
    }
}
