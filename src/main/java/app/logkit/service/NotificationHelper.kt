/*
 * Wraps the system NotificationManager as a single shared instance. createChannel registers a
 * silent channel with no badge, vibration, sound or lights; buildAndShowNotification builds a
 * notification on a channel id and posts it; postNotification and cancelNotification act on ids
 * directly. A channel must be created before notifications posted to its id can be shown.
 */
package app.logkit.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import app.util.AppUtils

/**
 * desc   : 此处只适用于 Android 8.0 及以上版本工具集
 */
class NotificationHelper private constructor() {
    /**
     * Taken from the application context once, when the singleton is constructed.
     */
    private val notificationManager: NotificationManager = AppUtils.getAppContext()
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun createChannel(channelId: String, channelName: String, importance: Int) {
        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.enableVibration(false)
        notificationChannel.setShowBadge(false)
        notificationChannel.setVibrationPattern(longArrayOf(0))
        notificationChannel.setSound(null, null)
        notificationChannel.enableLights(false)
        // Registering an existing channel id again leaves its sound and vibration settings as
        // first created.
        notificationManager.createNotificationChannel(notificationChannel)
    }

    fun buildAndShowNotification(
        channelId: String, notificationId: Int, title: String, content: String?,
        smallIcon: Int, resId: Int, intent: PendingIntent?, autoCancel: Boolean, flag: Int
    ): Notification {
        val builder = NotificationCompat.Builder(AppUtils.getAppContext(), channelId)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(autoCancel)
            .setSmallIcon(smallIcon)
            .setContentIntent(intent)
        // A resId of 0 or below skips the large icon.
        if (resId > 0) {
            val iconBitmap =
                BitmapFactory.decodeResource(AppUtils.getAppContext().getResources(), resId)
            builder.setLargeIcon(iconBitmap)
        }
        val notification = builder.build()
        // This assignment replaces every flag the builder set, so autoCancel takes effect only if
        // flag also contains Notification.FLAG_AUTO_CANCEL.
        notification.flags = flag
        postNotification(notificationId, notification)
        return notification
    }

    fun postNotification(notificationId: Int, notification: Notification) {
        notificationManager.notify(notificationId, notification)
    }

    fun cancelNotification(notificationId: Int) {
        notificationManager.cancel(notificationId)
    }

    companion object {
        /**
         * Built eagerly when the companion is initialised; the holder only calls the private
         * constructor.
         */
        @JvmStatic
        val instance: NotificationHelper = InstanceHolder.getInstance()

        private object InstanceHolder {
            fun getInstance(): NotificationHelper = NotificationHelper()
        }
    }
}
