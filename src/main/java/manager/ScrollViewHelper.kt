/*
 * A null view is ignored, and the listener set here replaces any touch listener the view already
 * had.
 */
package manager

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.NestedScrollView

/**
 * Form scrolling: dragging the form closes the soft keyboard and drops the editor focus, so the
 * fields under the keyboard can be reached.
 */
object ScrollViewHelper {
    @JvmStatic
    @SuppressLint("ClickableViewAccessibility")
    fun attach(scrollView: NestedScrollView?) {
        scrollView ?: return
        scrollView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                val focused = view.rootView.findFocus()
                if (focused != null) {
                    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(focused.windowToken, 0)
                    focused.clearFocus()
                }
            }
            // Returning false leaves the event to the scroll view, so it still scrolls while the
            // keyboard closes.
            false
        }
    }
}
