package app.widget.tick

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receiver dinámico para las acciones de tiempo del sistema. Se registra en tiempo
 * de ejecución desde TickScheduler (register). TIME_TICK llega cada minuto;
 * TIME_SET, TIMEZONE_CHANGED y DATE_CHANGED cubren cambio manual de hora y de zona.
 */
internal class TimeTickReceiver : BroadcastReceiver() {

    override fun onReceive(ctx: Context, intent: Intent) {
        // Passes itself so TickScheduler can call goAsync on it; debouncing and the refresh happen
        // there.
        TickScheduler.handleTick(this, ctx, intent.action)
    }
}
