/*
 * Fills the calling process's RunningAppProcessInfo and treats any importance above
 * IMPORTANCE_FOREGROUND, which means less important, as background.
 */
package util

import android.app.ActivityManager
import android.content.Context

/** Whether this app's process is not in the foreground. */
object AppStateUtil {
    @JvmStatic
    fun isBackground(context: Context): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
