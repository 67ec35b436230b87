/*
 * Each call posts one auto-cancelling notification on a single shared channel. It creates the
 * channel where Android needs one, wraps intent in a PendingIntent keyed by id, and shows the
 * app's icon, title, text and ticker.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/** Posts the app's plain notifications, which open [Intent] when tapped. */
object NotificationHelper {
    private const val CHANNEL_ID = "default_channel"

    fun showNotification(
        context: Context,
        id: Int,
        title: String,
        content: String,
        ticker: String,
        intent: Intent
    ) {
        val manager = NotificationManagerCompat.from(context)
        // Channels exist only from Android 8 on. Creating a channel that already exists is
        // allowed, so this can run on every call; the app's label becomes the channel name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, context.applicationInfo.loadLabel(context.packageManager), NotificationManager.IMPORTANCE_DEFAULT)
            manager.createNotificationChannel(channel)
        }
        // id is also the request code, so different ids keep separate pending intents.
        // FLAG_UPDATE_CURRENT puts a repeated id's new extras into the existing intent.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(content)
            .setTicker(ticker)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        try {
            // Posting again under the same id replaces the notification already shown with it.
            manager.notify(id, notification)
        } catch (e: SecurityException) {
            // Posting needs the notification permission from Android 13 on.
            e.printStackTrace()
        }
    }
}
