/*
 * Keeps weak references to a set of views so that one top margin can be read from and applied to
 * all of them, without keeping the views alive. getPropertyName returns the property that the
 * getTopMargin and setTopMargin pair handles.
 */
package view.margin

import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

class ViewMarginGroup {
    /**
     * Created lazily by ensureViewList on the first addView.
     */
    private var views: MutableList<WeakReference<View?>>? = null

    /**
     * add view: use the addView to add different view you want to change
     *
     * @param view
     * @return instance of ViewMarginGroup
     */
    fun addView(view: View?): ViewMarginGroup {
        ensureViewList()
        views!!.add(WeakReference(view))
        return this
    }

    fun ensureViewList() {
        if (views == null) {
            views = ArrayList()
        }
    }

    fun getPropertyName(): String {
        return "topMargin"
    }

    /**
     * Reads the margin of the first view that is still reachable. It returns 0 when none is
     * reachable or when that view's params are not MarginLayoutParams.
     */
    fun getTopMargin(): Int {
        if (views != null && views!!.isNotEmpty()) {
            for (viewWeak in views!!) {
                val view: View = viewWeak.get() ?: continue
                return ViewMarginGroup.getTopMargin(view)
            }
        }
        return 0
    }

    /**
     * Views that have already been collected are skipped.
     */
    fun setTopMargin(topMargin: Int) {
        if (views != null && views!!.isNotEmpty()) {
            for (viewWeak in views!!) {
                val view: View = viewWeak.get() ?: continue
                ViewMarginGroup.setTopMargin(view, topMargin)
            }
        }
    }

    companion object {
        fun getTopMargin(view: View): Int {
            return when (val lp = view.layoutParams) {
                is ViewGroup.MarginLayoutParams -> {
                    lp.topMargin
                }
                else -> 0
            }
        }

        /**
         * Reassigning layoutParams makes the new margin take effect; views without margin params
         * are left unchanged.
         */
        fun setTopMargin(view: View, topMargin: Int) {
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = topMargin
                view.layoutParams = lp
            }
        }
    }
}
