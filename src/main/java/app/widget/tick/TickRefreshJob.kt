package app.widget.tick

import android.content.BroadcastReceiver
import android.content.Context
import android.util.Log
import eus.ordunte.feature.widget.ArtilugioOrdunteGlance

/**
 * Refresca los widgets y rearma la alarma del siguiente minuto; el PendingResult
 * obtenido con goAsync se finaliza siempre en el finally.
 */
internal class TickRefreshJob(
    private val action: String?,
    private val context: Context,
    private val pendingResult: BroadcastReceiver.PendingResult
) {

    suspend fun run() {
        try {
            Log.i("ArtilugioOrdunte", "refresco accion=$action")
            // Widgets are redrawn before the next alarm is armed, so this tick's redraw is not
            // delayed by the scheduling work.
            ArtilugioOrdunteGlance.updateAllWidgets(context)
            TickScheduler.scheduleMinuteAlarm(context.applicationContext)
        } finally {
            // Runs even if the update or the rearm throws, releasing the broadcast that goAsync
            // held open.
            pendingResult.finish()
        }
    }
}
