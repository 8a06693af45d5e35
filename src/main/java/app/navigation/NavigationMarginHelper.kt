/*
 * Attaches a bottom navigation view to a BottomMarginView container and slides it by animating the
 * container's bottomMargin property. bind must run before show, hide or setHorizontalMargin, since
 * those dereference the view and animators it sets up through !!. The hidden flag is shared state:
 * bind reads it to choose the starting margin, and show and hide flip it as soon as their animator
 * starts, so a repeated call in the same state does nothing.
 */
package app.navigation

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.animation.PathInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.oplus.logkit.history.R
import com.oplus.logkit.history.widgets.navigationtool.BottomMarginView

/**
 * 导航边距辅助工具，提供更新导航栏边距的能力，以及隐藏/显示动画的支持。
 */
class NavigationMarginHelper(private val mContext: Context) {

    /**
     * 导航栏对象
     */
    private var navigationView: COUINavigationView? = null

    /**
     * 导航栏边距视图控件，用于执行导航栏边距变化动画
     */
    private var marginView: BottomMarginView? = null

    /**
     * 隐藏的动画对象
     */
    private var hideAnimator: ObjectAnimator? = null

    /**
     * 显示的动画对象
     */
    private var showAnimator: ObjectAnimator? = null

    /**
     * 导航栏是否被隐藏
     */
    private var hidden = false

    fun show() {
        if (hidden) {
            showAnimator!!.start()
            // The flag flips when the animation starts, without waiting for it to finish.
            hidden = !hidden
        }
    }

    /**
     * 关联显示的导航栏，以初始化动画
     * @param isVertical 是否竖屏
     * @param isLargeScreen 是否是大屏
     * @param navigationView 显示的导航栏对象
     * @param marginView 边距视图
     */
    fun bind(
        isVertical: Boolean,
        isLargeScreen: Boolean,
        navigationView: COUINavigationView,
        marginView: BottomMarginView?,
    ) {
        this.navigationView = navigationView
        this.marginView = marginView

        // The navigation view's layout params must already be CoordinatorLayout.LayoutParams,
        // otherwise this cast throws ClassCastException; the params object is edited in place.
        val navigationViewLayoutParams = navigationView.layoutParams as CoordinatorLayout.LayoutParams
        // Large screens keep whatever horizontal margins the view already had.
        if (!isLargeScreen) {
            val horizontalMargin = mContext.resources.getDimensionPixelSize(
                R.dimen.oplus_bottom_tool_navigation_margin_horizontal
            )
            navigationViewLayoutParams.apply {
                rightMargin = horizontalMargin
                leftMargin = horizontalMargin
            }
        }
        // When shown, the bottom margin is the negative of the navigation height for the
        // orientation, so a height of 56px gives -56; when hidden it is 0.
        if (!hidden) {
            navigationViewLayoutParams.bottomMargin = mContext.resources.getDimensionPixelSize(
                if (isVertical) {
                    R.dimen.oplus_bottom_tool_navigation_height
                } else {
                    R.dimen.oplus_bottom_tool_navigation_height_land
                }
            ) * -1
        } else {
            navigationViewLayoutParams.bottomMargin = 0
        }

        // With a null marginView the navigation view is not added anywhere here.
        marginView?.addView(navigationView)
        // Animators are rebuilt on every bind, so after an orientation change a new bind call
        // picks up the other height.
        createAnimators(isVertical)
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun createAnimators(isVertical: Boolean) {
        // Runs from minus the navigation height up to 0; ObjectAnimator sets the value through a
        // bottomMargin setter on BottomMarginView, which the SuppressLint above keeps lint from
        // checking.
        hideAnimator = ObjectAnimator.ofInt(
            marginView,
            "bottomMargin",
            mContext.resources.getDimensionPixelSize(
                if (isVertical) {
                    R.dimen.oplus_bottom_tool_navigation_height
                } else {
                    R.dimen.oplus_bottom_tool_navigation_height_land
                }
            ) * -1,
            0
        ).apply {
            duration = ANIMATION_DURATION.toLong()
            interpolator =
                PathInterpolator(CONTROL_X1, CONTROL_Y1, CONTROL_X2, CONTROL_Y2)
        }

        // Mirror of the hide animator, running from 0 down to minus the navigation height.
        showAnimator = ObjectAnimator.ofInt(
            marginView,
            "bottomMargin",
            0,
            mContext.resources.getDimensionPixelSize(
                if (isVertical) {
                    R.dimen.oplus_bottom_tool_navigation_height
                } else {
                    R.dimen.oplus_bottom_tool_navigation_height_land
                }
            ) * -1
        ).apply {
            duration = ANIMATION_DURATION.toLong()
            interpolator =
                PathInterpolator(CONTROL_X1, CONTROL_Y1, CONTROL_X2, CONTROL_Y2)
        }
    }

    /**
     * 设置水平边距
     * @param horizontalMargin 边距大小
     */
    fun setHorizontalMargin(
        horizontalMargin: Int,
    ) {
        // Throws NullPointerException if bind has not been called yet.
        val navigationViewLayoutParams =
            navigationView!!.layoutParams as CoordinatorLayout.LayoutParams
        navigationViewLayoutParams.apply {
            leftMargin = horizontalMargin
            rightMargin = horizontalMargin
        }
    }

    fun hide() {
        if (!hidden) {
            hideAnimator!!.start()
            hidden = !hidden
        }
    }

    /**
     * ANIMATION_DURATION is read as milliseconds once passed to duration; the CONTROL_ values are
     * the two control points (0.3, 0) and (0.1, 1) of the cubic Bezier curve that PathInterpolator
     * runs between its fixed ends (0, 0) and (1, 1).
     */
    companion object {
        const val TAG = "NavigationToolHelper"

        /**
         * 动画时长
         */
        const val ANIMATION_DURATION = 300

        /**
         * 动画插值器参数
         */
        const val CONTROL_X1 = 0.3f
        const val CONTROL_Y1 = 0f
        const val CONTROL_X2 = 0.1f
        const val CONTROL_Y2 = 1f
    }
}
