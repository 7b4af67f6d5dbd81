/*
 * Routes the widget's broadcasts. Time, date, timezone and boot broadcasts, plus the tick action,
 * go to TickScheduler.handleTick, and every other broadcast goes to GlanceAppWidgetReceiver. Tick
 * scheduling is registered when the first widget is enabled and again on each widget update, and
 * it is torn down when the last widget is disabled.
 */
package eus.ordunte.feature.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.widget.tick.TickScheduler

class ArtilugioOrdunteReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = ArtilugioOrdunteGlance()

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        TickScheduler.register(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        when (action) {
            // These actions bypass super.onReceive, so Glance never sees them and any redraw they
            // cause happens only through handleTick.
            Intent.ACTION_TIME_TICK,
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_DATE_CHANGED,
            Intent.ACTION_BOOT_COMPLETED,
            TickScheduler.ACTION_TICK -> TickScheduler.handleTick(this, context, action)
            else -> {
                super.onReceive(context, intent)
                if (action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
                    TickScheduler.register(context)
                }
            }
        }
    }

    override fun onDisabled(context: Context) {
        val appContext = context.applicationContext
        val alarmManager = appContext.getSystemService(AlarmManager::class.java)!!
        val intent = Intent(appContext, ArtilugioOrdunteReceiver::class.java)
        intent.action = TickScheduler.ACTION_TICK
        // cancel only removes alarms whose PendingIntent matches this one on request code,
        // component and action; extras and flags play no part in that match.
        val pendingIntent = PendingIntent.getBroadcast(
            appContext,
            1908,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
        val receptor = TickScheduler.receptorTic
        if (receptor != null) {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered. That case is ignored and receptorTic is still cleared.
            try {
                appContext.unregisterReceiver(receptor)
            } catch (_: IllegalArgumentException) {
            }
            TickScheduler.receptorTic = null
        }
        Log.i("ArtilugioOrdunte", "tic cancelado")
        super.onDisabled(context)
    }

}
