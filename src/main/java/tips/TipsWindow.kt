/*
 * Shows a text bubble as a popup anchored to a view. The constructor builds the padded
 * white-on-dark TextView as content, setContent fills it, and showWithDirection places it above or
 * below the anchor.
 */
package tips

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * Small tip bubble shown next to a view (first-use hint of the screen-record switch).
 */
class TipsWindow(context: Context?) : PopupWindow(context) {
    companion object {
        /** Direction: show above the anchor; any other value shows it below. */
        const val DIRECTION_TOP = 4
    }

    private val textView = TextView(context)

    init {
        // Padding is 12 dp: at density 3 that is 36 px, and a null context falls back to 12 px.
        val padding = (12 * (context?.resources?.displayMetrics?.density ?: 1f)).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.setTextColor(Color.WHITE)
        textView.setBackgroundColor(0xE6333333.toInt())
        contentView = textView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setDismissOnTouchOutside(dismiss: Boolean) {
        isOutsideTouchable = dismiss
        isFocusable = dismiss
    }

    fun setContent(content: CharSequence) {
        textView.text = content
    }

    fun showWithDirection(anchor: View, direction: Int) {
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // showAsDropDown puts the popup under the anchor, so moving it up by the anchor's height
        // plus the tip's measured height places it above. An anchor of 100 px and a tip of 60 px
        // give -160.
        val yOff = if (direction == DIRECTION_TOP) -(anchor.height + textView.measuredHeight) else 0
        showAsDropDown(anchor, 0, yOff, Gravity.START)
    }
}
