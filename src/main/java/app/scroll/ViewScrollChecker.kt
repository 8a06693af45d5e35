/*
 * Tells whether a view sits at its bottom or top edge by asking whether it can still scroll the
 * other way. canUpScroll is true once the view cannot scroll further toward later content, and
 * canDownScroll is true once it cannot scroll back toward the start. canScrollUp reads child
 * positions for list views and falls back to canScrollVertically(-1) for other views.
 */
package app.scroll

import android.view.View
import android.widget.AbsListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 视图滚动检查器
 */
class ViewScrollChecker : ScrollCheck {
    override fun canUpScroll(v: View): Boolean {
        return !canScrollDown(v)
    }

    override fun canDownScroll(v: View): Boolean {
        return !canScrollUp(v)
    }

    /**
     * 判断列表滚动方向
     * @param view 滚动视图
     */
    fun canScrollDown(view: View): Boolean {
        return if (view.canScrollVertically(1)) {
            true
        } else {
            false
        }
    }

    /**
     * 判断列表滚动方向
     * @param view 滚动视图
     */
    fun canScrollUp(view: View): Boolean {
        return when (view) {
            is AbsListView -> {
                // An empty list counts as not scrollable up, so canDownScroll returns true for it.
                // Otherwise it can scroll up when the first visible item is past position 0 or the
                // first child's top lies above the top padding, for example a top of 10 with a
                // padding of 16.
                if (view.childCount > 0
                    && (view.firstVisiblePosition > 0 || view.getChildAt(0).top < view.paddingTop)
                ) {
                    true
                } else {
                    false
                }
            }
            is RecyclerView -> {
                // GridLayoutManager extends LinearLayoutManager, so grids take this branch as
                // well.
                if (view.layoutManager is LinearLayoutManager) {
                    if ((view.layoutManager as LinearLayoutManager).childCount > 0
                        && ((view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0
                                || view.getChildAt(0).top < view.paddingTop)
                    )
                        true
                    else
                        false
                } else {
                    if (view.canScrollVertically(-1)) {
                        true
                    } else {
                        false
                    }
                }
            }
            else -> {
                if (view.canScrollVertically(-1)) {
                    true
                } else {
                    false
                }
            }
        }
    }
}
