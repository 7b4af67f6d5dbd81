/*
 * Keeps the widgets refreshed once a minute from two sources: a TimeTickReceiver registered at
 * runtime for system time broadcasts, and an alarm set for the next whole minute and sent to
 * ArtilugioOrdunteReceiver with ACTION_TICK. register installs the receiver once and arms the
 * alarm. handleTick drops repeats that arrive within 2 s, then runs TickRefreshJob on a background
 * scope. That job updates all widgets and arms the next alarm, so each refresh schedules the one
 * after it.
 */
package app.widget.tick

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import eus.ordunte.feature.widget.ArtilugioOrdunteReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object TickScheduler {

    const val ACTION_TICK = "eus.ordunte.feature.widget.ACCION_TIC_MINUTO"

    /**
     * Stays null until the first register call; once it is set, later calls skip registration.
     */
    @Volatile
    internal var receptorTic: TimeTickReceiver? = null
    // Antirrebote: instante del último refresco aceptado; los tics que llegan
    // antes de 2 s se ignoran.
    @Volatile
    private var lastTickMillis = 0L
    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope for later ticks.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun register(context: Context) {
        val appCtx = context.applicationContext
        if (receptorTic == null) {
            val nuevo = TimeTickReceiver()
            val filtro = IntentFilter().apply {
                addAction(Intent.ACTION_TIME_TICK)
                addAction(Intent.ACTION_TIME_CHANGED)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
                addAction(Intent.ACTION_DATE_CHANGED)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.registerReceiver(appCtx, nuevo, filtro, ContextCompat.RECEIVER_NOT_EXPORTED)
            } else {
                appCtx.registerReceiver(nuevo, filtro)
            }
            receptorTic = nuevo
            Log.i("ArtilugioOrdunte", "TIME_TICK registrado")
        }
        // Runs on every call; the same request code with FLAG_UPDATE_CURRENT replaces any alarm
        // already pending.
        scheduleMinuteAlarm(appCtx)
    }

    fun scheduleMinuteAlarm(context: Context) {
        val ids = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, ArtilugioOrdunteReceiver::class.java))
        // With no widget placed no alarm is set, so the minute chain stops once the last widget is
        // gone.
        if (ids.isEmpty()) return

        val alarmManager = context.getSystemService(AlarmManager::class.java)!!
        val ahora = System.currentTimeMillis()
        // Example: ahora 125_300 leaves 54_700 ms, so triggerAt is 180_000; at exactly 120_000 the
        // wait is a full 60_000 and never zero.
        val dentroMinuto = 60_000L - ahora % 60_000L
        val triggerAt = dentroMinuto + ahora
        val intentAlarma = Intent(context, ArtilugioOrdunteReceiver::class.java)
            .setAction(ACTION_TICK)
        val intencionPendiente = PendingIntent.getBroadcast(
            context,
            1908,
            intentAlarma,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val exacta = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()
        if (exacta) {
            try {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, intencionPendiente)
                Log.i("ArtilugioOrdunte", "alarma exacta tic en ${triggerAt - System.currentTimeMillis()} ms")
                return
            } catch (se: SecurityException) {
                // The caught exception falls through to the inexact alarm below.
                Log.w("ArtilugioOrdunte", "sin permiso de alarma exacta; caigo a inexacta")
            }
        }
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, intencionPendiente)
        Log.i("ArtilugioOrdunte", "alarma inexacta tic en ${triggerAt - System.currentTimeMillis()} ms")
    }

    fun handleTick(receptor: BroadcastReceiver, context: Context, action: String?) {
        val ahora = System.currentTimeMillis()
        // Example: with the last tick accepted at 100_000, a tick at 101_500 is dropped and one at
        // 102_000 runs; a negative gap, after the clock moves back, is accepted.
        if (ahora - lastTickMillis in 0L until 2_000L) {
            Log.i("ArtilugioOrdunte", "tic ignorado (eco) accion=$action")
            return
        }
        lastTickMillis = ahora
        // The PendingResult keeps the broadcast alive past onReceive until TickRefreshJob finishes
        // it in its finally block.
        val pendingResult = receptor.goAsync()
        scope.launch { TickRefreshJob(action, context, pendingResult).run() }
    }
}
