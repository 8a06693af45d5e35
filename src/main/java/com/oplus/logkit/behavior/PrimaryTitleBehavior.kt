/*
 * Drives a collapsing large title in an AppBarLayout from the position of a list, not from nested
 * scroll events. onStartNestedScroll only lets the base class capture the views and then declines
 * the scroll. onListScroll measures how far the first visible child of the scroll container has
 * moved from its starting window Y, turns that distance into four clamped ratios and passes them
 * to applyTitleState. applyTitleState sets the toolbar title colour, the collapsing view's margins
 * and alpha, the title's weight, size and height, and the subtitle's margins and alpha. collapse
 * and expand drive the same method to fixed end states.
 */
package com.oplus.logkit.behavior

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.oplus.logkit.R
import com.oplus.logkit.dependence.utils.LayoutDirectionUtil
import font.FontUtil
import app.log.LogKit
import kotlin.math.roundToInt

/**
 * Moves the large title into the toolbar as the list scrolls.
 */
class PrimaryTitleBehavior : BaseTitleBehavior {

    companion object {
        private const val TAG = "PrimaryTitleBehavior"
        /**
         * Same value as the 0.88 literal in applyTitleState: from this size ratio on, the toolbar
         * shows its own title and the large title is hidden.
         */
        const val TITLE_THRESHOLD = 0.88f
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        this.setFinalMarginBottom(context.resources.getDimensionPixelOffset(R.dimen.toolbar_title_final_margin_bottom))
    }

    /**
     * In both branches the title is fully collapsed and the subtitle hidden; showHeader only
     * decides whether the collapsing view is opaque and loses its horizontal margin.
     */
    override fun collapse(showHeader: Boolean) {
        if (showHeader) {
            val alpha: Float = 1.0f
            val size: Float = 1.0f
            val alpha2: Float = 1.0f
            val alpha3: Float = 0.0f
            this.applyTitleState(size, alpha, alpha2, alpha3)
        } else {
            val alpha: Float = 0.0f
            val size: Float = 1.0f
            val alpha2: Float = 0.0f
            val alpha3: Float = 0.0f
            this.applyTitleState(size, alpha, alpha2, alpha3)
        }
    }

    /**
     * The opposite end state: size 0 keeps the expanded sizes and margins, the collapsing view is
     * transparent with its full horizontal margin, and the subtitle is opaque.
     */
    override fun expand() {
        val size: Float = 0.0f
        val alpha: Float = 0.0f
        val alpha2: Float = 0.0f
        val alpha3: Float = 1.0f
        this.applyTitleState(size, alpha, alpha2, alpha3)
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        this.initViews(child, target)
        return false
    }

    override fun onListScroll() {
        // Clearing first lets the loop pick the first visible child afresh on every call; if no
        // child is visible, the container itself is measured.
        this.setScrollView(null)
        val childCount = this.getScrollContainer()?.childCount ?: 0
        if (childCount > 0) {
            val m = getScrollContainer()?.childCount ?: 0
            for (i in 0 until m) {
                val group = getScrollContainer()
                val childAt = group?.getChildAt(i)
                if (group != null && childAt != null && childAt.visibility == View.VISIBLE) {
                    setScrollView(getScrollContainer()?.getChildAt(i))
                    break
                }
            }
        }

        if (getScrollView() == null) {
            setScrollView(getScrollContainer())
        }

        getScrollView()?.getLocationInWindow(getLocation())
        // top is getStartY minus the view's current window Y. With 300 and 240 it is 60, and it
        // grows as the view moves up.
        var top = (getStartY() - getLocation()[1]).toFloat()

        val group = getScrollContainer()
        if (group != null && group.visibility == View.GONE) {
            LogKit.debug(TAG, "scroll view has gone")
            top = 0f
        }

        val titleRatio = calcTitleRatio(top)
        val toolbarRatio: Float = this.calcToolbarRatio(top)
        val expandRatio: Float = this.calcExpandedRatio(top)
        val alpha = this.calcCollapseRatio(top)
        this.applyTitleState(titleRatio, toolbarRatio, expandRatio, alpha)
    }

    private fun calcTitleRatio(top: Float): Float {
        // Clamped to 0..1: with a title range of 100, a top of 44 gives 0.44 and a top of 150
        // gives 1.
        val ratio = top / this.getTitleRange()
        return if (ratio > 1.0f) 1.0f else if (ratio < 0.0f) 0.0f else ratio
    }

    private fun calcToolbarRatio(top: Float): Float {
        val ratio = top / this.getToolbarRange()
        return if (ratio > 1.0f) 1.0f else if (ratio < 0.0f) 0.0f else ratio
    }

    private fun calcExpandedRatio(top: Float): Float {
        // This ratio only starts once top passes one range. With both ranges at 50 in the
        // collapsible case, a top of 75 gives 0.5, and any top up to 50 gives 0.
        val ratio = if (isCollapsible())
            (top - this.getExpandRange()) / this.getExpandRange()
        else
            (top - this.getToolbarRange()) / this.getExpandRange()
        return if (ratio > 1.0f) 1.0f else if (ratio < 0.0f) 0.0f else ratio
    }

    private fun calcCollapseRatio(top: Float): Float {
        // Becomes the subtitle alpha. It runs from 1 at top 0 down to 0 once top passes the
        // toolbar range plus the expand range: with 60 and 40, a top of 25 gives 0.75. Without a
        // subtitle it is always 0.
        if (this.hasSubtitle()) {
            val ratio = top / (this.getToolbarRange() + this.getExpandRange())
            if (ratio > 1.0f) return 0.0f
            return if (ratio < 0.0f) 1.0f else 1 - ratio
        } else {
            return 0.0f
        }
    }

    private fun applyTitleState(
        size: Float,
        alpha: Float,
        alpha2: Float,
        alpha3: Float
    ) {
        // size is the title ratio. The toolbar title is opaque in the title colour only from 0.88
        // on and transparent below that, while a non-collapsible layout always shows it.
        if (this.isCollapsible()) {
            val toolbar = this.getToolbar()
            if (toolbar != null) {
                val color = if (size >= 0.88f) Color.argb(255, Color.red(this.getTitleColor()), Color.green(this.getTitleColor()), Color.blue(this.getTitleColor())) else Color.argb(0, 0, 0, 0)
                toolbar.setTitleTextColor(color)
            }
        } else {
            val toolbar = this.getToolbar()
            if (toolbar != null) {
                toolbar.setTitleTextColor(Color.argb(255, Color.red(this.getTitleColor()), Color.green(this.getTitleColor()), Color.blue(this.getTitleColor())))
            }
        }

        val collapsingToolbar = this.getCollapsingView()
        if (collapsingToolbar != null) {
            val layoutParams = collapsingToolbar.layoutParams as? LinearLayout.LayoutParams
            if (layoutParams != null) {
                // An alpha2 of 0 keeps the full horizontal margin and 1 removes it. Without a
                // subtitle, the top margin moves from the expanded to the collapsed value: 40 and
                // 10 at size 0.5 give 25.
                layoutParams.marginStart = (this.getHorizontalMargin() * (1 - alpha2)).toInt()
                layoutParams.marginEnd = layoutParams.marginStart
                layoutParams.topMargin = if (!this.hasSubtitle()) (this.getExpandedMargin() - (this.getExpandedMargin() - this.getCollapsedMargin()) * size).toInt() else 0
            }
            collapsingToolbar.alpha = alpha
            collapsingToolbar.layoutParams = layoutParams
        }

        val collapsingToolbarContainer = this.getContainerLayout()
        if (collapsingToolbarContainer != null) {
            val layoutParams = collapsingToolbarContainer.layoutParams as? LinearLayout.LayoutParams
            if (layoutParams != null) {
                // The container is pulled up by the offset scaled by size when collapsible, and by
                // the whole offset otherwise.
                layoutParams.topMargin = (-(if (this.isCollapsible()) this.getContainerOffset() * size else this.getContainerOffset().toFloat())).toInt()
            }
            collapsingToolbarContainer.layoutParams = layoutParams
        }

        val textView = this.getTitleView()
        if (textView != null) {
            if (this.isCollapsible()) {
                // Weight steps in multiples of 50
                val fontWeight = this.getExpandedFontWeight() + ((this.getCollapsedFontWeight() - this.getExpandedFontWeight()) * size).toInt() / 50 * 50
                val cachedTypeface = FontUtil.typeface(fontWeight)
                val currentTypeface = textView.paint.typeface
                // The typeface is swapped only when the stepped weight has changed and weight
                // animation is on; the toolbar title then gets weight 750.
                if (currentTypeface != cachedTypeface && this.isFontWeightAnimated()) {
                    textView.paint.typeface = cachedTypeface
                    val toolbar3 = this.getToolbar()
                    if (toolbar3 != null) {
                        toolbar3.setTitleTextViewTypeface(FontUtil.typeface(750))
                    }
                }

                // Text size runs from expanded to collapsed: with 30 and 20, size 0.25 gives 27.5,
                // rounded to 28. The paint is only written when the whole-number size differs.
                val newTextSize = (this.getCollapsedTextSize() + (1.0f - size) * (this.getExpandedTextSize() - this.getCollapsedTextSize())).roundToInt()
                if (textView.paint.textSize.toInt() != newTextSize) {
                    textView.paint.textSize = newTextSize.toFloat()
                }

                // Without weight animation, the fixed font source supplies both the toolbar
                // typeface and the title's variation settings.
                if (!this.isFontWeightAnimated()) {
                    val toolbar4 = this.getToolbar()
                    if (toolbar4 != null) {
                        toolbar4.setTitleTextViewTypeface(this.getFontSource().typeface)
                    }
                    val titleView = this.getTitleView()
                    if (titleView != null) {
                        val variationSettings = this.getFontSource().fontVariationSettings
                        titleView.setFontVariationSettings(variationSettings)
                    }
                }

                // Hidden at the same 0.88 threshold at which the toolbar title becomes opaque, so
                // only one title shows at a time.
                textView.alpha = if (size >= 0.88f) 0.0f else 1.0f

                // Only the end padding changes: it is getRtlPaddingEnd when layoutDirection
                // returns 1, Android's right-to-left value, and 0 otherwise.
                textView.setPadding(
                    textView.paddingStart,
                    textView.paddingTop,
                    if (LayoutDirectionUtil.layoutDirection(this.getContext()) == 1) this.getRtlPaddingEnd() else 0,
                    textView.paddingBottom
                )

                // Unlike the as? casts above, this cast requires a LinearLayout parent and throws
                // otherwise.
                val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = (this.getExpandedTitleHeight() - (this.getExpandedTitleHeight() - this.getCollapsedTitleHeight()) * size).toInt()
                layoutParams.marginStart = if (this.hasTitleIndent()) (this.getTitleIndent() * size).toInt() else 0
                textView.layoutParams = layoutParams
            } else {
                textView.alpha = 0.0f
                val layoutParams = textView.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = this.getCollapsedTitleHeight()
                layoutParams.bottomMargin = if (!this.hasSubtitle()) this.getCollapsedMargin() else 0
                textView.layoutParams = layoutParams
            }
        }

        val bottomTextView = this.getSubtitleView()
        if (bottomTextView != null) {
            if (this.hasSubtitle()) {
                if (this.isCollapsible()) {
                    val layoutParams = bottomTextView.layoutParams as LinearLayout.LayoutParams
                    // The margins move between their expanded and collapsed values with size, and
                    // the subtitle is pulled up by at most its offset.
                    layoutParams.bottomMargin = (this.getExpandedMargin() - (this.getExpandedMargin() - this.getCollapsedMargin()) * size).toInt()
                    layoutParams.topMargin = (this.getSubtitleOffset() * -size).toInt()
                    bottomTextView.layoutParams = layoutParams
                    bottomTextView.alpha = alpha3
                } else {
                    val layoutParams = bottomTextView.layoutParams as LinearLayout.LayoutParams
                    layoutParams.bottomMargin = this.getCollapsedMargin()
                    layoutParams.topMargin = -this.getSubtitleOffset()
                    bottomTextView.layoutParams = layoutParams
                    bottomTextView.alpha = 0.0f
                }
            }
            bottomTextView.visibility = if (!this.hasSubtitle()) View.GONE else View.VISIBLE
        }
    }
}
