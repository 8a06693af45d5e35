/*
 * Thin wrappers over InputMethodManager; when the service is missing, the call does nothing.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard (the rename sheet and the supplement form use it).
 */
object KeyboardUtils {

    /** Focuses the view and opens the keyboard for it once the view is attached. */
    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        // Posting lets requestFocus settle before the input method is asked, and the request then
        // runs on the view's thread.
        view.post {
            val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /** Closes the keyboard of the activity's focused view (or its window). */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With nothing focused, the decor view supplies the window token; without a window there
        // is nothing to hide.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
