/*
 * Lets a vertical pull past the end of a scrollable child drag this whole layout with damping,
 * driving a BaseRefreshHeader used as header or, after setFooter, footer. dispatchTouchEvent
 * routes touches to the handlers only once setScrollTarget and setEventForwardingHelper have
 * supplied all three collaborators; the handlers share lastY, moveY, dragOffset and the active
 * pointer index, and releaseDrag scrolls the layout while the finger is down. On lift a Scroller,
 * played back by computeScroll, settles at the refresh threshold, firing
 * BounceCallback.startRefresh once, or at zero; setRefreshCompleted then resets and scrolls back.
 */
package com.oplus.logkit.dependence.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.log.LogKit;

import kotlin.jvm.JvmOverloads;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.scroll.BaseRefreshHeader;
import app.scroll.BounceCallback;
import app.scroll.ChildScrollChecker;
import app.scroll.TouchHitTester;

public final class BounceLayout extends FrameLayout {
    @NotNull
    public static final String TAG = "BounceLayout";

    /**
     * Divides finger movement in releaseDrag: with the layout at rest a 50 px move shifts it 20
     * px.
     */
    public static final float DEFAULT_DAMPING_COEFFICIENT = 2.5f;
    /**
     * Scroller duration in milliseconds for the animation handleActionUp starts; removeDelay uses
     * REFRESH_COMPLETE_DURATION instead.
     */
    public static final int RESET_DURATION = 417;
    public static final int REFRESH_COMPLETE_DURATION = 500;
    @NotNull
    public static final Companion Companion = new Companion();

    @Nullable
    public ChildScrollChecker childChecker;
    @Nullable
    public View contentView;
    @Nullable
    public BaseRefreshHeader bounceView;

    /**
     * Set by setFooter; a footer is pulled upward, giving a negative dragOffset and positive
     * scrollY, so the move, release and pull checks mirror their tests on it.
     */
    public boolean isFooter;
    /**
     * Set on a move outside the hit area when enableDispatch is on; until the next ACTION_DOWN
     * later moves then go straight to the children unless a drag is already running.
     */
    public boolean isDispatching;
    /**
     * Starts at 0; with 0 handleActionMove treats every move as at the cap and releaseDrag caps
     * header offsets at 0, so setMMaxDragDistance must run before a header can move.
     */
    public int maxDragDistance;
    /**
     * Taken from isRefreshing on ACTION_DOWN; while set, moving back toward the edge skips the
     * damping coefficient in releaseDrag, so at the default coefficient an open header is pushed
     * away 2.5 times faster than it was pulled.
     */
    public boolean dragEdgeLocked;
    /**
     * Current pull in pixels, positive for a header and negative for a footer; the layout scrolls
     * to its negation unless bounce is disallowed.
     */
    public float dragOffset;
    public float downX;
    public float firstY;
    public boolean disallowBounce;
    @Nullable
    public BounceCallback bounceCallBack;
    /**
     * Guards startRefresh so it fires once per refresh; only setRefreshCompleted clears it.
     */
    public boolean isCallbackFired;
    public float dampingCoefficient;
    public int dragDistanceThreshold;
    @Nullable
    public Scroller scroller;
    public float lastY;
    public float downY;
    public float moveY;
    public float layoutHeight;
    public boolean enableDispatch;
    /**
     * A pointer index, not an id; indices shift when a pointer leaves, which is why
     * handlePointerUp recomputes it.
     */
    public int activePointerIndex;
    /**
     * Makes the next move rebase lastY on the new pointer so a finger switch is not read as a
     * jump; releaseDrag clears it.
     */
    public boolean pointerChanged;
    /**
     * Set by releaseDrag during a finger drag and by computeScroll at the refresh point; while
     * set, computeScroll does nothing and moves stay in the branch that may drag. handleActionUp
     * and setRefreshCompleted clear it.
     */
    public boolean isReleasing;
    public int touchSlop;

    @Nullable
    public TouchHitTester eventForwardingHelper;

    @JvmOverloads
    public BounceLayout(@NotNull Context context) {
        this(context, null, 0);
    }

    @JvmOverloads
    public BounceLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @JvmOverloads
    public BounceLayout(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dampingCoefficient = DEFAULT_DAMPING_COEFFICIENT;
        enableDispatch = true;
        scroller = new Scroller(context, new FastOutSlowInInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public final void setEnableDispatch(boolean enable) {
        this.enableDispatch = enable;
    }

    public final void setScrollTarget(@Nullable ChildScrollChecker childScrollChecker, @Nullable View target) {
        this.childChecker = childScrollChecker;
        this.contentView = target;
    }

    /**
     * Call setmDisallowBounce first: header translation is turned off only if that flag is already
     * set here.
     */
    public final void setFooter(@Nullable BaseRefreshHeader baseRefreshHeader, @Nullable ViewGroup viewGroup) {
        this.bounceView = baseRefreshHeader;
        setIsFooter(true);
        if (this.bounceView != null) {
            baseRefreshHeader.setParent(viewGroup);
            if (this.disallowBounce) {
                baseRefreshHeader.setCanTranslation(false);
            }
        }
    }

    /**
     * Leaves isFooter unchanged, so footer behaviour persists until setIsFooter(false).
     */
    public final void setHeader(@Nullable BaseRefreshHeader baseRefreshHeader, @Nullable ViewGroup viewGroup) {
        this.bounceView = baseRefreshHeader;
        if (this.bounceView != null) {
            baseRefreshHeader.setParent(viewGroup);
            if (this.disallowBounce) {
                baseRefreshHeader.setCanTranslation(false);
            }
        }
    }

    /**
     * Clears both flags so the next pull can refresh again and computeScroll resumes; with bounce
     * disallowed the header is just reset to 0, otherwise the scroll-back is posted to the header
     * view's queue and runs later on the UI thread.
     */
    public final void setRefreshCompleted() {
        if (this.bounceView != null) {
            this.bounceView.onRefreshCompleted();
        }
        this.isCallbackFired = false;
        this.isReleasing = false;
        if (this.disallowBounce) {
            this.dragOffset = 0.0f;
            if (this.bounceView != null) {
                this.bounceView.handleDrag(0.0f);
            }
        } else if (this.bounceView != null) {
            this.bounceView.post(() -> {
                BounceLayout.this.removeDelay();
            });
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A clickable view consumes ACTION_DOWN in onTouchEvent, so making this layout and its
        // children clickable keeps the gesture's later MOVE and UP events reaching
        // dispatchTouchEvent.
        setClickable(true);
        int i;
        int len = getChildCount();
        for (i = 0; i < len; i += 1) {
            if (getChildAt(i) != null && !getChildAt(i).isClickable()) {
                getChildAt(i).setClickable(true);
            }
        }
        layoutHeight = h;
    }

    public final void setBounceCallBack(@Nullable BounceCallback bounceCallback) {
        this.bounceCallBack = bounceCallback;
    }

    public final void setEventForwardingHelper(@Nullable TouchHitTester touchHitTester) {
        this.eventForwardingHelper = touchHitTester;
    }

    public final void setMMaxDragDistance(int dist) {
        this.maxDragDistance = dist;
    }

    public final int getMMaxDragDistance() {
        return this.maxDragDistance;
    }

    public final int getMDragDistanceThreshold() {
        return this.dragDistanceThreshold;
    }

    /**
     * Forwarded only to a header already set, so call this after setHeader or setFooter.
     */
    public final void setMDragDistanceThreshold(int threshold) {
        this.dragDistanceThreshold = threshold;
        if (this.bounceView != null) {
            this.bounceView.setMDragDistanceThreshold(threshold);
        }
    }

    public final void setmDampingCoefficient(float coefficient) {
        this.dampingCoefficient = coefficient;
    }

    public final void setIsFooter(boolean isFooter) {
        this.isFooter = isFooter;
    }

    public final void setmDisallowBounce(boolean disallow) {
        this.disallowBounce = disallow;
    }

    @Override
    public boolean dispatchTouchEvent(@NotNull MotionEvent ev) {
        // CANCEL is treated like UP; MOVE returns the handler's answer because handleActionMove
        // dispatches to super itself or consumes the event.
        if (eventForwardingHelper != null && childChecker != null && contentView != null) {
            switch (ev.getActionMasked()) {
                default:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    handleActionUp();
                    break;
                case MotionEvent.ACTION_DOWN:
                    handleActionDown(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    return handleActionMove(ev);
                case MotionEvent.ACTION_POINTER_DOWN:
                    handlePointerDown(ev);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    handlePointerUp(ev);
                    break;
            }
            return super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public final void handleActionDown(MotionEvent ev) {
        LogKit.debug(TAG, "ENTER ACTION_DOWN");
        isDispatching = false;
        activePointerIndex = 0;
        downY = ev.getY();
        downX = ev.getX();
        firstY = ev.getY();
        lastY = downY;
        if (bounceView != null) {
            dragEdgeLocked = bounceView.isRefreshing();
        }
    }

    public final boolean handleActionMove(MotionEvent ev) {
        float moveY;
        boolean result;
        LogKit.debug(TAG, "ENTER ACTION_MOVE");
        moveY = ev.getY(activePointerIndex);
        this.moveY = moveY;
        if (pointerChanged) {
            lastY = moveY;
        }
        // At the cap, a move further outward or a still finger is consumed without reaching the
        // children; moves back inward fall through.
        if (Math.abs(getScrollY()) >= maxDragDistance) {
            if (isFooter) {
                if (lastY >= ev.getY(activePointerIndex)) {
                    if (pointerChanged) {
                        pointerChanged = false;
                    }
                    return true;
                }
            } else {
                if (lastY <= ev.getY(activePointerIndex)) {
                    if (pointerChanged) {
                        pointerChanged = false;
                    }
                    return true;
                }
            }
        }
        TouchHitTester touchHitTester = eventForwardingHelper;
        if (touchHitTester != null) {
            // This reads as (inside and not dispatching) or releasing, so once releaseDrag has
            // begun the gesture stays here even outside the hit area; canPull returning false is
            // what moves the layout.
            if (touchHitTester.isPointInside(downX, downY, ev.getX(), ev.getY()) && !isDispatching || isReleasing) {
                if (canPull(ev.getY(activePointerIndex))) {
                    lastY = this.moveY;
                    result = super.dispatchTouchEvent(ev);
                } else {
                    releaseDrag();
                    lastY = this.moveY;
                    result = super.dispatchTouchEvent(ev);
                }
            } else {
                this.isDispatching = enableDispatch;
                lastY = this.moveY;
                result = super.dispatchTouchEvent(ev);
            }
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    public final void handlePointerDown(MotionEvent ev) {
        int index = ev.getActionIndex();
        activePointerIndex = index;
        float y = ev.getY(index);
        lastY = y;
        pointerChanged = true;
    }

    /**
     * With two pointers before the lift, or when the active pointer leaves, pointer 0 takes over;
     * otherwise the index becomes the last one left, e.g. three pointers, active 2, index 0
     * lifting gives 1.
     */
    public final void handlePointerUp(MotionEvent ev) {
        pointerChanged = true;
        if (ev.getPointerCount() == 2) {
            activePointerIndex = 0;
            lastY = firstY;
        } else {
            if (activePointerIndex == ev.getActionIndex()) {
                activePointerIndex = 0;
                lastY = firstY;
            } else {
                activePointerIndex = ev.getPointerCount() - 2;
            }
        }
    }

    public final void handleActionUp() {
        LogKit.debug(TAG, "ENTER ACTION_UP");
        isReleasing = false;
        isDispatching = false;
        // Example: a header with threshold 150 released at scrollY -300 gets dy 150 and ends at
        // -150, staying open by the threshold; a footer at 300 ends at 150.
        if (bounceView != null && bounceView.isReadyToRefresh()) {
            if (disallowBounce) {
                if (!isCallbackFired) {
                    if (bounceCallBack != null) {
                        bounceCallBack.startRefresh();
                    }
                    isCallbackFired = true;
                }
                return;
            } else {
                bounceView.onRelease();
                if (isFooter) {
                    /// scroll to the drag distance threshold
                    if (scroller != null) {
                        scroller.startScroll(
                                0, getScrollY(), 0, -(getScrollY() - dragDistanceThreshold), RESET_DURATION);
                    }
                } else {
                    if (scroller != null) {
                        scroller.startScroll(
                                0, getScrollY(), 0, -(getScrollY() + dragDistanceThreshold), RESET_DURATION);
                    }
                }
                invalidate();
                return;
            }
        } else {
            /// reset the position to the start point
            if (scroller != null) {
                scroller.startScroll(0, getScrollY(), 0, -getScrollY(), RESET_DURATION);
            }
            invalidate();
            return;
        }
    }

    @Override
    public void computeScroll() {
        if (isReleasing) {
            return;
        }
        float scrollY;
        if (scroller != null && scroller.computeScrollOffset()) {
            // Negating the scroller position gives the header the same sign it saw during the
            // drag.
            scrollY = (float) (-scroller.getCurrY());
            this.dragOffset = scrollY;
            scrollTo(0, scroller.getCurrY());
            invalidate();
            if (bounceView != null) {
                bounceView.handleDrag(dragOffset);
                // Fires startRefresh once when the animated header reaches its refresh position,
                // then sets isReleasing so later frames stop here until setRefreshCompleted.
                if (bounceView.isRefreshPositionReached() && !isCallbackFired) {
                    if (bounceCallBack != null) {
                        bounceCallBack.startRefresh();
                    }
                    isReleasing = true;
                    isCallbackFired = true;
                }
            }
            return;
        }
    }

    /**
     * True sends the move only to the children, false lets releaseDrag move the layout. It is
     * false while already scrolled; then a downward move the checker says the content can scroll
     * down returns isFooter, an upward one it can scroll up returns !isFooter; no vertical
     * movement gives false; otherwise true, or with bounce disallowed true only while dragOffset
     * is 0.
     */
    public final boolean canPull(float moveY) {
        boolean canPull = true;
        /// list turn to down or up
        boolean pullDown = lastY < moveY;
        float scrollY = getScrollY();
        if (scrollY != 0.0f) {
            return false;
        }

        ChildScrollChecker scrollChecker = childChecker;
        if (scrollChecker != null && contentView != null) {
            if (pullDown && scrollChecker.canChildScrollDown(contentView)) {
                return isFooter;
            }
            if (!pullDown && scrollChecker.canChildScrollUp(contentView)) {
                return !isFooter;
            }
        }
        if (lastY == moveY) {
            return false;
        }
        if (!disallowBounce) {
            return canPull;
        }
        if (dragOffset != 0f) {

            canPull = false;
        }
        return canPull;
    }

    public final void releaseDrag() {
        isReleasing = true;
        // Example for a header with layoutHeight 1000 and dragOffset 200: the percentage is 0.2
        // and the divisor 2.5 / 0.8 = 3.125, so a 50 px finger move adds 16 px; resistance grows
        // as the pull lengthens.
        float offsetY = (moveY - lastY);
        // layoutHeight comes from onSizeChanged; before any size change it is 0 and this gives NaN
        // or infinity.
        float percentToMaxScroll = Math.abs(dragOffset / layoutHeight);
        /// when offset == max offset, percent will be 1.0, that will cause divisor to be zero
        /// that will cause offset always to be NaN or Infinity
        if (percentToMaxScroll == 1.0f)
            percentToMaxScroll = Integer.MAX_VALUE;
        float divisor;
        float offset;
        if (isFooter) {
            if (!dragEdgeLocked || !(offsetY > 0.0f)) {
                divisor = dampingCoefficient * (1.0f / (1 - percentToMaxScroll));
                offset = offsetY / divisor;
            } else {
                divisor = 1.0f / (1 - percentToMaxScroll);
                offset = offsetY / divisor;
            }
        } else {
            if (!dragEdgeLocked || !(offsetY < 0.0f)) {
                divisor = dampingCoefficient * (1.0f / (1 - percentToMaxScroll));
                offset = offsetY / divisor;
            } else {
                divisor = 1.0f / (1 - percentToMaxScroll);
                offset = offsetY / divisor;
            }
        }
        float newOffset = dragOffset + offset;

        float scrollY;
        // Crossing zero in one move snaps to 0: dragOffset 10 plus offset -15 gives -5, the
        // product is negative, the result 0. coerceAtMost bounds only from above, capping header
        // offsets at maxDragDistance.
        if ((dragOffset * newOffset) < 0.0f) {
            scrollY = 0.0f;
        } else {
            scrollY = RangesKt.coerceAtMost(newOffset, maxDragDistance);
        }
        dragOffset = scrollY;
        if (!disallowBounce) {
            scrollTo(0, (int) (-scrollY));
        }
        pointerChanged = false;
        if (bounceView != null) {
            bounceView.handleDrag(dragOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NotNull MotionEvent ev) {
        // Intercepting UP or CANCEL while a pull shows makes the framework send the child
        // ACTION_CANCEL instead, so a pull does not end as a click.
        return (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) ?
                ((dragOffset != 0f) ? true :
                        super.onInterceptTouchEvent(ev)) : super.onInterceptTouchEvent(ev);
    }

    private void removeDelay() {
        if (scroller != null) {
            scroller.startScroll(0, getScrollY(), 0, -getScrollY(), REFRESH_COMPLETE_DURATION);
        }
        invalidate();
    }

    public static final class Companion {
        public Companion() {}
    }
}
