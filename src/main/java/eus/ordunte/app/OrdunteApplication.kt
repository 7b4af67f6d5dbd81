package eus.ordunte.app

import android.app.Application
import eus.ordunte.feature.widget.SincronizacionClimaWorker
import java.util.Collections
import java.util.concurrent.TimeUnit
import app.widget.tick.TickScheduler
import work.NetworkRequirement
import work.PeriodicRequestBuilder
import work.WorkConstraints
import workimpl.UniqueWorkContinuation
import workimpl.WorkManagerCore

class OrdunteApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Hourly weather sync (15 minute flex), only with a network connection
        val constraints = WorkConstraints(
            NetworkRequirement.CONNECTED, false, false, false, false, -1L, -1L, emptySet()
        )
        // The fixed unique name ties every process start to one periodic job; the 2 selects how an
        // existing job of that name is treated.
        val builder = PeriodicRequestBuilder(SincronizacionClimaWorker::class.java, 1)
        builder.workSpec.setPeriodic(TimeUnit.HOURS.toMillis(1L), TimeUnit.MINUTES.toMillis(15L))
        builder.workSpec.constraints = constraints
        val request = builder.build()
        val workManager = WorkManagerCore.getInstance(this)
        UniqueWorkContinuation(
            workManager, "sincronizacion_clima_carranza", 2, Collections.singletonList(request)
        ).enqueue()
        // Registered after the sync job is enqueued, on every process start.
        TickScheduler.register(this)
    }
}
