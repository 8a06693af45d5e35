/*
 * A single instance posts through the platform NotificationManager. It keeps no state between
 * calls, and each call makes sure the channel exists before posting.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.util.AppUtils
import com.oplus.logkit.collect.R

/**
 * Posts the "log stored" notification with the path of the packed log once a capture is packed.
 */
class LogSaveNotifier private constructor() {
    companion object {
        private const val CHANNEL_ID = "log_saved"
        /**
         * One fixed id, so each new log notification replaces the one before it instead of
         * stacking.
         */
        private const val NOTIFICATION_ID = 1001
        private val INSTANCE = LogSaveNotifier()

        @JvmStatic
        fun getInstance(): LogSaveNotifier = INSTANCE
    }

    fun notifyLogSaved(logPath: String) {
        val context = AppUtils.getAppContext()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val title = context.getString(R.string.log_store_info)
        // Creating a channel that already exists changes no more than its name, so this can run on
        // every post.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT)
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_log)
            .setContentTitle(title)
            .setContentText(logPath)
            .setStyle(NotificationCompat.BigTextStyle().bigText(logPath))
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }
}
