/*
 * Fades in a divider line inside an AppBarLayout and widens it toward the screen edges as the
 * content below scrolls up. The first nested scroll start records the screen Y just below the app
 * bar as the list's resting top, finds the divider and derives the Y thresholds from it. That call
 * also hooks the target's scroll-change listener. Each scroll then runs onListScroll, which maps
 * the first visible child's screen Y to the divider's alpha and side margins. Nested scrolling
 * itself is never claimed.
 */
package com.oplus.logkit.dependence.behavior

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.oplus.logkit.dependence.R
import kotlin.math.absoluteValue
import app.util.StatusBarTheme

/**
 * ToolBar 的行为：随列表滚动调整分割线的透明度和长度
 */
class TableToolbarBehavior : CoordinatorLayout.Behavior<AppBarLayout>, AbsListView.OnScrollListener {

    private var mResources: Resources? = null
    private var mMarginLeftRight = 0
    private val mLocation = IntArray(2)

    //列表第一项距离顶部的初始高度
    private var mListFirstChildInitY = 0

    //列表第一项距离顶部的高度
    private var mLocationY = 0

    //分割线长度调整 Y方向上的初始高度和最终高度
    private var mDividerWidthChangeInitY = 0
    private var mDividerWidthChangeEndY = 0

    //嵌套滚动的目标View
    private var mScrollView: View? = null

    //列表第一个可见项的View
    private var mChild: View? = null

    //分割线
    private var mDivider: View? = null
    private var mDividerParams: LinearLayout.LayoutParams? = null
    private var mDividerWidthRange = 0f
    private var mDividerAlphaRange = 0f
    private var mCurrentOffset = 0
    private var mNewOffset = 0
    private var mDividerAlphaChangeOffset = 0
    private var mDividerAlphaChangeEndY = 0
    private var mDividerWidthChangeOffset = 0

    /**
     * This form skips init, so the side margin and both change offsets stay 0.
     */
    constructor() {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        mResources = context.resources
        mMarginLeftRight = mResources!!.getDimensionPixelOffset(R.dimen.common_margin)
        mDividerAlphaChangeOffset =
            mResources!!.getDimensionPixelOffset(R.dimen.line_alpha_range_change_offset)
        mDividerWidthChangeOffset =
            mResources!!.getDimensionPixelOffset(R.dimen.divider_width_change_offset)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        abl: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        if (StatusBarTheme.isImmersiveTheme()) {
            return false
        }
        // Thresholds are measured only once, from the first target seen, while the resting Y is
        // still unset.
        if (mListFirstChildInitY <= 0) {
            val location = IntArray(2)
            abl.getLocationOnScreen(location)
            // The bottom edge of the app bar on screen; for example, top 100 plus height 200 gives
            // 300.
            mListFirstChildInitY = location[1] + abl.measuredHeight
            mScrollView = target
            mDivider = abl.findViewById(R.id.divider_line)
            if (mDivider != null) {
                mDividerParams = mDivider!!.layoutParams as LinearLayout.LayoutParams
                mDividerAlphaChangeEndY = mListFirstChildInitY - mDividerAlphaChangeOffset
                mDividerWidthChangeInitY = mListFirstChildInitY
                mDividerWidthChangeEndY = mListFirstChildInitY - mDividerWidthChangeOffset
            }
        }
        // This runs on every nested scroll start and replaces any earlier listener on the target;
        // returning false leaves the scroll to the list.
        target.setOnScrollChangeListener { view, i, i1, i2, i3 -> onListScroll() }
        return false
    }

    private fun onListScroll() {
        if (mDivider == null) {
            return
        }
        // Tracks the first visible child, and the scroll view itself when it has none.
        mChild = null
        if (mScrollView is ViewGroup) {
            val scrollView = mScrollView as ViewGroup?
            if (scrollView!!.childCount > 0) {
                for (i in 0 until scrollView.childCount) {
                    if (scrollView.getChildAt(i).visibility == View.VISIBLE) {
                        mChild = scrollView.getChildAt(i)
                        break
                    }
                }
            }
        }
        if (mChild == null) {
            mChild = mScrollView
        }
        mChild!!.getLocationOnScreen(mLocation)
        mLocationY = mLocation[1]
        var newOffset = 0
        // Clamps the distance scrolled to the range 0 to the alpha offset; with a resting Y of 300
        // and an offset of 50, a child at 280 gives 20.
        if (mLocationY < mDividerAlphaChangeEndY) {
            newOffset = mDividerAlphaChangeOffset
        } else if (mLocationY > mListFirstChildInitY) {
            newOffset = 0
        } else {
            newOffset = mListFirstChildInitY - mLocationY
        }
        mCurrentOffset = newOffset
        mNewOffset = newOffset
        // Continuing the example, 20 / 50 gives alpha 0.4; at or above the end Y of 250 the
        // divider is fully opaque.
        if (mLocationY > mDividerAlphaChangeEndY) {
            mDividerAlphaRange = mCurrentOffset.absoluteValue.toFloat() / mDividerAlphaChangeOffset
            mDivider!!.alpha = mDividerAlphaRange
        } else {
            mDivider!!.alpha = 1.0f
        }
        newOffset = 0
        // With a width offset of 100, the child at 250 gives 50 and a range of 0.5, so each side
        // margin halves. At or above 200 the margins reach 0; below the resting Y they stay at the
        // full margin.
        if (mLocationY < mDividerWidthChangeEndY) {
            newOffset = mDividerWidthChangeOffset
        } else if (mLocationY <= mDividerWidthChangeInitY) {
            newOffset = mDividerWidthChangeInitY - mLocationY
        }
        mCurrentOffset = newOffset
        mNewOffset = newOffset
        mDividerWidthRange = mCurrentOffset.absoluteValue.toFloat() / mDividerWidthChangeOffset
        mDividerParams!!.setMargins(
            (mMarginLeftRight * (1 - mDividerWidthRange)).toInt(), mDividerParams!!.topMargin,
            (mMarginLeftRight * (1 - mDividerWidthRange)).toInt(), mDividerParams!!.bottomMargin
        )
        // The params are set again so the new margins take effect in layout.
        mDivider!!.layoutParams = mDividerParams
    }

    override fun onScrollStateChanged(absListView: AbsListView, i: Int) {}
    /**
     * Does the same update when this object is registered as an AbsListView scroll listener.
     */
    override fun onScroll(absListView: AbsListView, i: Int, i1: Int, i2: Int) {
        onListScroll()
    }
}
