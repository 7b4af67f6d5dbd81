/*
 * Runs as one WorkManager job that fetches the current warnings for the valley area, shows them as
 * notifications and then refreshes every ArtilugioOrdunteGlance widget.
 */
package eus.ordunte.feature.widget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.client.WeatherRepository
import app.weather.AreaKind
import app.widget.tick.NotificationSender
import app.widget.tick.updateAllWidgets
import eus.ordunte.core.database.OrdunteDatabase

// Sincroniza los avisos, los notifica y actualiza el estado Glance.
class SincronizacionClimaWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val db = OrdunteDatabase.getInstance(applicationContext)
        val repository = WeatherRepository(
            climaDao = db.climaDao(),
            avisosDao = db.avisosDao(),
            mareasDao = db.mareasDao(),
            emisionAvisosDao = db.emisionAvisosDao(),
        )
        return try {
            val avisos = repository.obtenerListaAvisos(area = AreaKind.VALLE, coords = null)
                .getOrElse { return Result.retry() }
            NotificationSender(applicationContext).showNotifications(avisos)

            ArtilugioOrdunteGlance.updateAllWidgets(applicationContext)

            Result.success()
        } catch (_: Exception) {
            Result.retry()
        }
    }

    companion object
}
