package eus.ordunte.app

import android.app.Application
import eus.ordunte.feature.widget.SincronizacionClimaWorker
import java.util.concurrent.TimeUnit
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.widget.tick.TickScheduler

class OrdunteApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Hourly weather sync (15 minute flex), only with a network connection
        val constraints = Constraints(
            NetworkType.CONNECTED, false, false, false, false, -1L, -1L, emptySet()
        )
        // The fixed unique name ties every process start to one periodic job; KEEP leaves an
        // existing job of that name as it is.
        val builder = PeriodicWorkRequest.Builder(
            SincronizacionClimaWorker::class.java, 1L, TimeUnit.HOURS, 15L, TimeUnit.MINUTES
        )
        builder.setConstraints(constraints)
        val request = builder.build()
        val workManager = WorkManager.getInstance(this)
        workManager.enqueueUniquePeriodicWork(
            "sincronizacion_clima_carranza", ExistingPeriodicWorkPolicy.KEEP, request
        )
        // Registered after the sync job is enqueued, on every process start.
        TickScheduler.register(this)
    }
}
