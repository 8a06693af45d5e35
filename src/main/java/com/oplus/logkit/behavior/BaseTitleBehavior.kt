/*
 * Coordinates a large collapsing title in an AppBarLayout with the list scrolling beneath it.
 * initBehavior finds the toolbar, content and scroll view, computes mTopRange (the top padding and
 * reference line for the list) and mSCollapseOffset (the scroll distance over which the title
 * collapses), and attaches listeners. Every scroll change calls the subclass's onListScroll. When
 * scrolling goes idle, adjustScrollSnap aims the shared spring at the nearer end of the collapse
 * range, and TitleSpringListener scrolls the view by each spring step. Subclasses supply
 * onListScroll, setTitleVisible and onTitleCollapsed.
 */
package com.oplus.logkit.behavior

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.rebound.Spring
import com.facebook.rebound.SimpleSpringListener as SpringListener
import com.facebook.rebound.SpringSystem
import app.util.ScreenStateHelper
import app.util.StatusBarHelper2
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.oplus.logkit.R

abstract class BaseTitleBehavior(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<AppBarLayout>(context, attrs), AbsListView.OnScrollListener {
    companion object {
        const val HALF_RATIO = 0.5f
    }

    /**
     * Last spring value already applied as scroll; reset to 0 before each snap so spring steps are
     * measured from the snap start.
     */
    var scrollOffset = 0
    private var isNestedScroll = false
    var mHasSubtitle = false
    var mTitleAnchored = false
    var mHeadView: View? = null
    var mLayoutType = 0
    var mToolbar: COUIToolbar? = null
    var mScrollView: ViewGroup? = null
    var mAppBarLayout: AppBarLayout? = null
    var mContentView: LinearLayout? = null
    var mDivider: View? = null
    private var mOnScrollListener: RecyclerView.OnScrollListener? = null
    private var mTitleSpringListener: TitleSpringListener? = null
    var mNestedScrollView: NestedScrollView? = null
    /**
     * Top padding given to the scroll view and the window y that getScrollCurrent measures
     * children against.
     */
    var mTopRange = 0
    /**
     * Scroll distance over which the title collapses; positions from 0 to this value are snapped.
     */
    var mSCollapseOffset = 0f
    var mExtraScroll = 0
    var mLastTop = 0

    //弹性动画
    private val mSpringSystem = SpringSystem.create()
    val mSpring: Spring = mSpringSystem.createSpring()
    /**
     * Reused buffer for getLocationInWindow, so measuring allocates nothing.
     */
    val mTempCoords = IntArray(2)
    var mPaint: Paint = Paint()
    var mIsBoldFont = true

    var mContext: Context

    var mTop2TitleDis: Int
    var mTitleMarginLayout: Int
    var mLineWidthArgAnimRange: Int
    var mDividerHeight: Int
    var mSingleLineTitleMarginTop: Float
    var mTitleHeightMedium: Int
    var mTitleHeightSmall: Int
    var mTitleHeightTiny: Int
    var mTitleCurrentHeight: Int
    var mSubtitleHeight: Int
    var mTitleMarginTopMedium: Int
    var mTitleMarginTopSmall: Int
    var mTitleMarginTopCurrent: Int
    var mSubTitleAlphaOffset: Int
    var mTitleMarginBottom: Float
    var mSubtitleMarginBottom: Int
    var mTitleTextSizeSmall: Int
    var mTitleTextSizeMedium: Int
    var mTitleTextSizeTiny: Int
    var mTitleTextSizeCurrent: Int
    var mVariationSettingSmall: Int
    var mVariationSettingMedium: Int
    var mVariationSettingTiny: Int
    var mVariationSettingCurrent: Int
    var mTitleColor: Int
    var mSubTitleColor: Int
    var mEditModeMargin: Int
    var mTitleWidth: Int
    var mCategoryTopPadding: Int
    var mStatusBarHeight: Int

    /**
     * Resource sizes are read once here; the "current" title metrics start at the medium set and
     * are switched by updateToolBarLayoutParam.
     */
    init {
        mContext = context
        val res = mContext.resources
        mTop2TitleDis = res.getDimensionPixelOffset(R.dimen.common_margin)
        mTitleMarginLayout = res.getDimensionPixelOffset(R.dimen.line_width_range_count_height)
        mLineWidthArgAnimRange = res.getDimensionPixelOffset(R.dimen.line_alpha_range_change_offset)
        mDividerHeight = res.getDimensionPixelOffset(R.dimen.divider_height)
        mSingleLineTitleMarginTop = res.getDimensionPixelOffset(R.dimen.toolbar_title_margin_top).toFloat()
        mTitleHeightMedium = res.getDimensionPixelOffset(R.dimen.toolbar_title_medium_height)
        mTitleHeightSmall = res.getDimensionPixelOffset(R.dimen.toolbar_title_regular_height)
        mTitleHeightTiny = res.getDimensionPixelOffset(R.dimen.toolbar_title_final_height)
        mTitleCurrentHeight = mTitleHeightMedium
        mSubtitleHeight = res.getDimensionPixelOffset(R.dimen.toolbar_subtitle_height)
        mTitleMarginTopMedium = res.getDimensionPixelOffset(R.dimen.toolbar_title_medium_margin_bottom)
        mTitleMarginTopSmall = res.getDimensionPixelOffset(R.dimen.toolbar_title_regular_margin_bottom)
        mTitleMarginTopCurrent = mTitleMarginTopMedium
        mSubTitleAlphaOffset = res.getDimensionPixelOffset(R.dimen.title_padding_end)
        mTitleMarginBottom = res.getDimensionPixelOffset(R.dimen.toolbar_title_with_subtitle_margin_top).toFloat()
        mSubtitleMarginBottom = res.getDimensionPixelOffset(R.dimen.toolbar_subtitle_final_margin_bottom)
        mTitleTextSizeSmall = res.getDimensionPixelSize(R.dimen.toolbar_title_regular_text_size)
        mTitleTextSizeMedium = res.getDimensionPixelSize(R.dimen.toolbar_title_medium_text_size)
        mTitleTextSizeTiny = res.getDimensionPixelSize(R.dimen.toolbar_title_final_text_size)
        mTitleTextSizeCurrent = mTitleTextSizeMedium
        mVariationSettingSmall = res.getInteger(R.integer.toolbar_title_regular_font_variation)
        mVariationSettingMedium = res.getInteger(R.integer.toolbar_title_medium_font_variation)
        mVariationSettingTiny = res.getInteger(R.integer.toolbar_title_final_font_variation)
        mVariationSettingCurrent = mVariationSettingMedium
        mTitleColor = res.getColor(R.color.coui_toolbar_title_text_color, mContext.theme)
        mSubTitleColor = res.getColor(R.color.coui_toolbar_subtitle_text_color, mContext.theme)
        mEditModeMargin = res.getDimensionPixelOffset(R.dimen.toolbar_title_edit_mode_margin)
        mTitleWidth = res.getDimensionPixelOffset(R.dimen.toolbar_title_width_diff)
        mCategoryTopPadding = res.getDimensionPixelOffset(R.dimen.category_top_padding)
        mStatusBarHeight = StatusBarHelper2.getStatusBarHeight(mContext)
    }

    override fun onScroll(view: AbsListView?, i: Int, i2: Int, i3: Int) {
    }

    /**
     * ListView scroll-state changes go through the same snap handling as RecyclerView ones.
     */
    override fun onScrollStateChanged(view: AbsListView?, i: Int) {
        view?.let { handleScrollState(it, i) }
    }

    fun getTopRange(): Int {
        return mTopRange
    }

    fun setTopRange(topRange: Int) {
        mTopRange = topRange
    }

    fun getLayoutType(): Int {
        return mLayoutType
    }

    fun setLayoutType(layoutType: Int) {
        mLayoutType = layoutType
    }

    fun getLastTop(): Int {
        return mLastTop
    }

    fun setLastTop(lastTop: Int) {
        mLastTop = lastTop
    }

    fun hasSubtitle(): Boolean {
        return mHasSubtitle
    }

    fun setHasSubtitle(hasSubtitle: Boolean) {
        mHasSubtitle = hasSubtitle
    }

    fun isTitleAnchored(): Boolean {
        return mTitleAnchored
    }

    fun setTitleAnchored(titleAnchored: Boolean) {
        mTitleAnchored = titleAnchored
    }

    /**
     * Only the idle state triggers a snap; all other states are ignored.
     */
    private fun handleScrollState(mScrollView: ViewGroup, i: Int) {
        if (mScrollView is RecyclerView) {
            if (i == RecyclerView.SCROLL_STATE_IDLE) {
                adjustScrollSnap(mScrollView)
            }
        }
        if (mScrollView is ListView) {
            if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                adjustScrollSnap(mScrollView)
            }
        }
    }

    fun adjustScrollSnap(scrollView: ViewGroup) {
        val t = getScrollCurrent(scrollView)
        if (isSpringEnable) {
            // A -1 from getScrollCurrent (fewer than two children) or a position past the collapse
            // range leaves the list where it is.
            if (t < 0 || t > mSCollapseOffset.toInt()) {
                return
            }
            scrollOffset = 0
            // snap to the nearer end of the collapse range
            if (t / mSCollapseOffset > HALF_RATIO) {
                // Example with mSCollapseOffset=100: t=70 gives 0.7 > 0.5, so the spring runs 0→30
                // and scrolls 30px more to finish collapsing; t=30 gives a target of -30,
                // scrolling back to fully expanded.
                mSpring.setCurrentValue(0.0)
                mSpring.setEndValue(mSCollapseOffset.toDouble() - t)
            } else {
                mSpring.setCurrentValue(0.0)
                mSpring.setEndValue((-t).toDouble())
            }
        }
    }

    /**
     * Called on every scroll change of the watched view and from notifyScrollChange.
     */
    abstract fun onListScroll()

    fun onScrollAdjust(i: Int) {
    }

    fun updateExpandState(expanded: Boolean) {
    }

    fun updateCollapseState(collapsed: Boolean) {
    }

    /**
     * Notify the behavior to update currently scrolling.
     *
     * @param layoutType the type of appbarlayout.
     */
    fun setupTitleScroll(layoutType: Int, lastTop: Int) {
        // The layout type is stored first because updateToolBarLayoutParam reads it to pick title
        // metrics.
        setLayoutType(layoutType)
        var scrollCurrent = 0
        if (mScrollView != null) {
            // The scroll position is read before the padding changes below, which move the
            // children.
            scrollCurrent = getScrollCurrent(mScrollView!!)
        }
        val currentScrollY = scrollCurrent
        mLastTop = lastTop
        if (isSpringEnable) {
            updateToolBarLayoutParam()
            // Top padding equals mTopRange, so the first item starts below the header and title.
            mScrollView?.setPadding(0, mTopRange, 0, mScrollView?.paddingBottom ?: 0)
            if (currentScrollY < mSCollapseOffset) {
                // When inside the collapse range, the list is scrolled back by twice the offset
                // (offset 100 → scrollBy(0, -200)) and the subclass is told the title collapsed.
                mScrollView?.scrollBy(0, (-2 * mSCollapseOffset).toInt())
                onTitleCollapsed()
            }
        } else {
            updateRangComputer()
            mScrollView?.setPadding(0, mTopRange, 0, mScrollView?.paddingBottom ?: 0)
            // Here the range covers only the header, and the title is hidden while the scroll is
            // still within the collapse offset.
            if (currentScrollY <= mSCollapseOffset) {
                setTitleVisible(false)
            } else {
                setTitleVisible(true)
            }
        }
    }

    /**
     * Refresh list scrolling data.
     */
    fun notifyScrollChange() {
        onListScroll()
    }

    /**
     * 获取当前 scroll 值
     */
    fun getScrollCurrent(
        mScrollView: ViewGroup
    ): Int {
        // Returns -1 for zero or one child; otherwise it uses the first visible child.
        if (mScrollView.childCount <= 1) {
            return -1
        }

        if (mScrollView.childCount > 1) {
            for (i in 0..<mScrollView.childCount) {
                if (mScrollView.getChildAt(i) != null && mScrollView.getChildAt(i).visibility == View.VISIBLE) {
                    mScrollView.getChildAt(i).getLocationInWindow(mTempCoords)
                    // Example: mTopRange=300 with the child at window y=220 gives 80; at y=350 the
                    // result -50 is clamped to 0.
                    val computer = mTopRange - mTempCoords[1]
                    return if (computer >= 0) computer else 0
                }
            }
        }
        mScrollView.getChildAt(0).getLocationInWindow(mTempCoords)
        val computer = mTopRange - mTempCoords[1]

        return if (computer >= 0) computer else 0
    }

    /**
     * 获取折叠状态
     */
    fun isTitleExpanded(): Boolean {
        // A null scroll view counts as position 0 and therefore as expanded.
        val currentScrollY = mScrollView?.let { getScrollCurrent(it) } ?: 0
        return currentScrollY <= mSCollapseOffset
    }

    open fun initBehavior(appBarLayout: AppBarLayout, target: View) {
        // For a NestedScrollView, scroll events come from the outer view, but positions are
        // measured on its inner recyclerView. Targets that are neither type leave mScrollView
        // null.
        if (target is NestedScrollView) {
            isNestedScroll = true
            val mNestedScrollView = target
            this.mNestedScrollView = mNestedScrollView
            mScrollView = mNestedScrollView.findViewById(R.id.recyclerView)
        } else {
            isNestedScroll = false
            mScrollView = if (target is RecyclerView) target else null
        }
        // mToolbar doubles as the run-once guard for the view lookups and initial metrics.
        if (mToolbar == null) {
            setLayoutType(ScreenStateHelper.detectScreenState(mContext))
            this.mAppBarLayout = appBarLayout
            mToolbar = appBarLayout.findViewById(R.id.toolbar)
            mContentView = appBarLayout.findViewById(R.id.content)
            mSCollapseOffset = computeSCollapseOffset()
            mDivider = appBarLayout.findViewById(R.id.divider_line)
            attachScrollListeners()

            val state = ScreenStateHelper.resolveMode(getLayoutType(), mContext)
            Log.d("TestScreen", "initBehavior layoutType:" + state)
            // Mode 0 hides the title and sizes the range from the header alone; other modes use
            // the medium title metrics.
            if (state == 0) {
                setTitleVisible(false)
                updateRangComputer()
            } else {
                updateToolBarLayoutParam()
            }
        }
        attachScrollListeners()
        val variationSettings = mPaint.fontVariationSettings
        // Treated as bold when the paint's variation settings contain "550" or are null.
        mIsBoldFont = variationSettings?.contains("550") ?: true
    }

    fun computeScrollRange(): Int {
        // Header height less one divider, used as mTopRange when the title is not counted.
        return computeHeaderHeight() - mDividerHeight
    }

    fun attachScrollListeners() {
        // In the nested case the outer NestedScrollView is what actually scrolls, so it gets the
        // change listener.
        val targetView: View? = if (isNestedScroll) mNestedScrollView else mScrollView
        if (targetView != null) {
            targetView.setOnScrollChangeListener { _, _, _, _, _ ->
                onListScroll()
            }
        }
        // The RecyclerView listener and the spring listener are created once and reused on later
        // calls.
        if (mOnScrollListener == null) {
            mOnScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
                    super.onScrollStateChanged(recyclerView, i)
                    handleScrollState(recyclerView, i)
                }

                override fun onScrolled(recyclerView: RecyclerView, i: Int, i2: Int) {
                    super.onScrolled(recyclerView, i, i2)
                }
            }
        }
        if (mScrollView is RecyclerView) {
            mOnScrollListener?.let { (mScrollView as RecyclerView).addOnScrollListener(it) }
        }
        if (mScrollView is ListView) {
            (mScrollView as ListView).setOnScrollListener(this)
        }
        if (mTitleSpringListener == null) mTitleSpringListener = TitleSpringListener()
        mSpring.addListener(mTitleSpringListener)
    }

    fun detachListeners() {
        if (mScrollView != null) {
            if (mScrollView is RecyclerView && mOnScrollListener != null) {
                (mScrollView as RecyclerView).clearOnScrollListeners()
            }

            mScrollView?.setOnScrollChangeListener(null)
            mSpring.destroy()
        }
        // listeners are attached again to the current scroll view
        attachScrollListeners()
    }

    /**
     * 获取 toolbar 高度 + statusbar高度
     */
    fun computeHeaderHeight(): Int {
        // The toolbar counts as 0 until it is found and laid out. Example: padding 8 + toolbar 56
        // + status bar 24 = 88.
        val toolbarHeight = mToolbar?.height ?: 0
        return mCategoryTopPadding + toolbarHeight + mStatusBarHeight
    }

    fun updateToolBarLayoutParam() {
        // Picks the medium or small title metric set by screen mode, then recomputes both ranges
        // from it. For that reason hasSubtitle and the toolbar should already be set.
        if (ScreenStateHelper.resolveMode(getLayoutType(), mContext) != 0) {
            mTitleCurrentHeight = mTitleHeightMedium
            mTitleMarginTopCurrent = mTitleMarginTopMedium
            mVariationSettingCurrent = mVariationSettingMedium
            mTitleTextSizeCurrent = mTitleTextSizeMedium
        } else {
            mTitleCurrentHeight = mTitleHeightSmall
            mTitleMarginTopCurrent = mTitleMarginTopSmall
            mVariationSettingCurrent = mVariationSettingSmall
            mTitleTextSizeCurrent = mTitleTextSizeSmall
        }
        mTopRange = computeFullCollapseScrollOffset()
        mSCollapseOffset = computeSCollapseOffset()
    }

    fun computeFullCollapseScrollOffset(): Int {
        return if (hasSubtitle()) {
            // Example: header 88 + title 40 + margin 16 - divider 1 = 143, plus the subtitle
            // height when there is one.
            computeHeaderHeight() + mTitleCurrentHeight + mTitleMarginTopCurrent + mSubtitleHeight - mDividerHeight
        } else {
            computeHeaderHeight() + mTitleCurrentHeight + mTitleMarginTopCurrent - mDividerHeight
        }
    }

    /**
     * 展开态大标题的显示与 scroll 悬停位置关系
     */
    fun computeSCollapseOffset(): Float {
        // Example: title 40 + margin 16 = 56 without a subtitle; a subtitle adds its height.
        return if (hasSubtitle()) {
            (mTitleCurrentHeight + mTitleMarginTopCurrent + mSubtitleHeight).toFloat()
        } else {
            (mTitleCurrentHeight + mTitleMarginTopCurrent).toFloat()
        }
    }

    fun updateRangComputer() {
        // The range here excludes the title, unlike computeFullCollapseScrollOffset.
        mTopRange = computeScrollRange()
        mSCollapseOffset = computeSCollapseOffset()
    }

    abstract fun setTitleVisible(visible: Boolean)

    val isSpringEnable: Boolean
        get() = true

    abstract fun onTitleCollapsed()

    /**
     * AppbarLayout scroll气弹效果
     */
    inner class TitleSpringListener : SpringListener() {
        override fun onSpringUpdate(spring: Spring) {
            // Scrolls by the difference between the new spring value and the last applied one, so
            // the steps add up to the end value. Example: values 12, 25, 30 toward end 30 scroll
            // 12, 13 and then 5 pixels.
            if (scrollOffset != mSpring.endValue.toInt()) {
                val targetView: View? = if (isNestedScroll) mNestedScrollView else mScrollView
                targetView?.scrollBy(0, (spring.currentValue - scrollOffset).toInt())
            } else {
                // Once the applied offset equals the truncated end value, the spring is forced to
                // rest and stops producing updates.
                mSpring.setAtRest()
            }
            scrollOffset = mSpring.currentValue.toInt()
        }
    }

}
