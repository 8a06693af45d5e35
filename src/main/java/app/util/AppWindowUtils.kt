package app.util

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object AppWindowUtils {
    /**
     * Determines if THIS app is currently in background.
     * Uses ActivityManager to check importance of our process.
     */
    @JvmStatic
    fun isAppInBackground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.getRunningAppProcesses()
        // Only the process whose name equals the package name is checked, so a process with a
        // suffixed name is never matched.
        runningAppProcesses.firstOrNull { it.processName == context.packageName }?.let { appProcess ->
            // IMPORTANCE_BACKGROUND = app is in background.
            // Anything other than foreground or visible is treated as background too.
            return appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND ||
                    appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.importance != RunningAppProcessInfo.IMPORTANCE_VISIBLE
        }
        // When no process named exactly after the package is found, the app is reported as not in
        // background, so an unmatched lookup counts as foreground.
        return false
    }

    /**
     * Applies zero padding to the given root view whenever window insets are applied.
     */
    @JvmStatic
    fun applyZeroPadding(rootView: View) {
        // This replaces any insets listener already set on this view.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v: View, insets: WindowInsetsCompat ->
            onApplyZeroPadding(
                v,
                insets
            )
        }
    }

    fun onApplyZeroPadding(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Any layout padding is reset on every insets dispatch.
        v.setPadding(0, 0, 0, 0)
        return insets
    }

    /**
     * Applies bottom padding (the system bars' bottom inset) to the given root view;
     * the other sides get zero padding, so content can show under the status bar.
     */
    @JvmStatic
    fun applyBottomInsetPadding(rootView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v: View, insets: WindowInsetsCompat ->
            onApplyBottomInsetPadding(
                v,
                insets
            )
        }
    }

    fun onApplyBottomInsetPadding(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBars = insets
            .getInsets(WindowInsetsCompat.Type.systemBars())
        // Any left, top or right padding from the layout is overwritten with zero. For example, a
        // 48px bottom system-bar inset gives padding (0, 0, 0, 48).
        v.setPadding(0, 0, 0, systemBars.bottom)

        // Insets are not consumed, so they keep being passed down to descendant views.
        return insets
    }
}
