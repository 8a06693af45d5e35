/*
 * Settles, per gesture, whether a horizontally scrolling parent may take touches away from this
 * list. ACTION_DOWN records the start point and blocks parent interception. Each ACTION_MOVE then
 * compares horizontal and vertical travel against the paging touch slop. Horizontal swipes are
 * handed to the parent until a vertical scroll has started; after that the list keeps the whole
 * gesture.
 */
package com.oplus.logkit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * 修改RecyclerView，解决页面横向滚动与列表滚动冲突问题
 *
 */
open class HistoryCustomRecyclerView : CustomRecyclerView {

    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var activePointerId: Int = 0
    private var downX: Float = 0f
    private var downY: Float = 0f
    private var touchSlop: Int = 0
    private var hasStartedScroll: Boolean = false

    constructor(context: Context) : super(context)

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        when (e.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = e.findPointerIndex(activePointerId)
                if (pointerIndex < 0) return super.dispatchTouchEvent(e)
                val x = e.getX(pointerIndex)
                val y = e.getY(pointerIndex)
                val dx = x - lastX
                // dx is measured from lastX, which shifts after each horizontal step, while dy is
                // always measured from the down point.
                val dy = y - downY
                val absDx = abs(dx)
                val absDy = abs(dy)

                // With touchSlop 16, a move of dx 30 and dy 50 gives 30 > 16 but 30 × 0.5 = 15 <
                // 50, so it counts as vertical. dx 30 and dy 10 gives 15 > 10, so it counts as
                // horizontal.
                if (absDx > touchSlop && absDx * HORIZONTAL_RATIO > absDy) {
                    // move left or right
                    parent.requestDisallowInterceptTouchEvent(false)
                    lastY = y
                    // Moves the reference to one slop past the down point, on the side the finger
                    // moved, for the next comparison.
                    lastX = if (dx > 0) downX + touchSlop else downX - touchSlop

                    // * when scroll left or right,
                    // * we want to intercept child's touch event
                    // * so we requestDisallowInterceptTouchEvent(true) or not
                    if (!hasStartedScroll) {
                        // Returning false without calling super keeps the move from this list and
                        // its children while the parent may intercept.
                        return false
                    }
                    parent.requestDisallowInterceptTouchEvent(true)
                } else if (absDy > touchSlop) {
                    // move up or down
                    parent.requestDisallowInterceptTouchEvent(true)
                    // Once set, later horizontal moves in the same gesture keep interception
                    // blocked instead of handing off.
                    hasStartedScroll = true
                }
            }

            MotionEvent.ACTION_DOWN -> {
                // save and init properties
                activePointerId = e.getPointerId(0)
                downX = e.x
                lastX = downX
                downY = e.y
                lastY = downY

                // set "parent.requestDisallowInterceptTouchEvent" value : true
                parent.requestDisallowInterceptTouchEvent(true)

                // init hasStartedScroll's value to false
                hasStartedScroll = false
            }
        }
        return super.dispatchTouchEvent(e)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledPagingTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        // save touchSlop
        val configuration = ViewConfiguration.get(context)
        // This and the two-argument constructor set touchSlop; with the one-argument one it stays 0.
        touchSlop = configuration.scaledPagingTouchSlop
    }

    companion object {
        /**
         * Horizontal travel must exceed twice the vertical travel to count as a sideways swipe.
         */
        private const val HORIZONTAL_RATIO = 0.5f
    }
}
