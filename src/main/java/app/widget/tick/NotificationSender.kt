/*
 * Posts one system notification for each pending SystemAlert, and tapping any of them opens the
 * app's launcher activity. showNotifications returns early on an empty list or when the user has
 * turned notifications off. Otherwise it registers the channel on Android 8+, looks up the small
 * icon once, then builds and posts each alert in list order. The hash of each alert's idEmision is
 * its notification id, so two alerts with the same id replace each other instead of stacking.
 */
package app.widget.tick

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import app.weather.SystemAlert

internal class NotificationSender(private val context: Context) {
    companion object {
        /**
         * This is both the channel id and its user-visible name, and the builder below must pass
         * the same id so notifications land in this channel.
         */
        private const val CANAL = "avisos_del_valle"
    }

    /**
     * Publica una notificación del sistema por cada alerta pendiente.
     * Tocar la notificación abre la app.
     */
    fun showNotifications(pendientes: List<SystemAlert>) {
        if (pendientes.isEmpty()) return
        val gestor = NotificationManagerCompat.from(context)
        // This check runs before any channel is created, so nothing is registered or built while
        // the user has notifications disabled for the app.
        if (!gestor.areNotificationsEnabled()) return

        // Channels exist only from API 26. Creating a channel whose id already exists does not
        // reset the importance the user chose for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val canal = NotificationChannel(
                CANAL,
                CANAL,
                NotificationManager.IMPORTANCE_DEFAULT,
            )
            val gestorSistema =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            gestorSistema.createNotificationChannel(canal)
        }
        // getIdentifier returns 0 when the drawable is absent from the package, so takeIf swaps in
        // the platform info icon instead of an invalid resource id.
        val iconoNotificacion = context.resources.getIdentifier(
            "ic_notificacion_ordunte",
            "drawable",
            context.packageName,
        ).takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info

        for (alerta in pendientes) {
            // Title and body are each cut to at most 5120 characters, and the cut body also feeds
            // the expanded BigTextStyle.
            val titulo = alerta.title.take(5120)
            val texto = alerta.body.take(5120)
            val intencionLanzador = context.packageManager
                .getLaunchIntentForPackage(context.packageName)
            // If the package has no launcher intent, this is null and the notification is posted
            // with no tap action.
            val intencionPendiente = intencionLanzador?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // Request code 0 with FLAG_UPDATE_CURRENT makes every alert share one
                // PendingIntent, which is refreshed on each pass.
                PendingIntent.getActivity(
                    context,
                    0,
                    it,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            }
            val notif = NotificationCompat.Builder(context, CANAL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(iconoNotificacion)
                .setContentTitle(titulo)
                .setContentText(texto)
                .setContentIntent(intencionPendiente)
                .setAutoCancel(true)
                // Cambios bruscos → PRIORITY_DEFAULT; el resto → PRIORITY_HIGH.
                .setPriority(
                    if (alerta.isAbruptChange) NotificationCompat.PRIORITY_DEFAULT
                    else NotificationCompat.PRIORITY_HIGH,
                )
                .setStyle(NotificationCompat.BigTextStyle().bigText(texto))
            // A SecurityException from posting is swallowed for this alert only, so the loop still
            // tries the remaining alerts.
            try {
                @Suppress("MissingPermission")
                gestor.notify(alerta.idEmision.hashCode(), notif.build())
            } catch (_: SecurityException) {
            }
        }
    }
}
