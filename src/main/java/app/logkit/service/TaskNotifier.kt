/*
 * Shows and cancels one task notification under the fixed id 1001. showNotification first makes
 * sure the low-importance channel exists through NotificationHelper, then builds a notification
 * whose tap opens the main activity on its history page. Because the id is fixed, each new
 * notification replaces the previous one, and cancelNotification removes whichever is showing.
 */
package app.logkit.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import app.util.AppUtils
import com.oplus.logkit.dependence.R
import com.oplus.logkit.dependence.model.TaskForm

/**
 * desc   : 显示任务通知消息
 */
class TaskNotifier {

    /** 取消任务通知  */
    fun cancelNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
    }

    fun showNotification(context: Context, title: String, feedbackType: Int) {
        val helper = NotificationHelper.instance
        // 创建 channel
        helper.createChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)

        // 创建通知
        val builder: Notification.Builder = Notification.Builder(context, CHANNEL_ID)
            .setContentTitle(title)
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.icon_logo)
            .setShowWhen(true)

        // FEEDBACK maps to page 0; every other type maps to page 1.
        val pageType: Int =
            if (feedbackType == TaskForm.FeedbackType.FEEDBACK.type) 0 else 1

        val intent = android.content.Intent()
        intent.setClassName("com.oplus.logkit", "com.oplus.logkit.activity.MainActivity")
        intent.putExtra("type", pageType)
        intent.putExtra("page_history", true)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // on each call; FLAG_IMMUTABLE is required on Android 12 and later.
        builder.setContentIntent(
            android.app.PendingIntent.getActivity(
                AppUtils.getAppContext(), 0, intent,
                android.app.PendingIntent.FLAG_IMMUTABLE
                        or android.app.PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(NOTIFICATION_ID, builder.build())
    }

    companion object {
        const val TAG = "LogKit.CategoryConvertHelper"
        const val CHANNEL_ID = "LOGKIT_CHANNEL_TASK"
        const val CHANNEL_NAME = "LogKit_TASK"
        const val NOTIFICATION_ID = 1001

        /**
         * Created on first access under a lock, so concurrent callers get the same instance;
         * getInstance returns it.
         */
        val lazyInstance: TaskNotifier by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        )  { TaskNotifier() }

        fun getInstance(): TaskNotifier{
            return  lazyInstance
        }
    }
}
