/*
 * Draws a pull-to-refresh header whose loading animation rotates, and whose refresh state changes,
 * as the user drags. The host passes drag offsets to onPull, asks finishRefreshIfReady on release
 * whether to start refreshing, and later ends the refresh with finishRefreshing or cancelLoading.
 * Offsets are measured against two distances based on the loading view height: rotation starts
 * past one height, and the threshold is two heights. All these calls share refreshState and
 * dragOffset, and the window attach and detach hooks resume or stop the animation to match the
 * state.
 */
package app.scroll;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.logkit.dependence.R;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import navbar.NavBarUtil;
import kotlin.ranges.RangesKt;

public final class PullRefreshHeader extends BaseRefreshHeader {
    @NonNull
    public static final Companion Companion;
    public static final long ANIMATION_DELAY_MS = 100;
    public static final float ROTATION_START_DEGREES = 270.0f;
    public static final float ROTATION_SWEEP_DEGREES = 90.0f;
    /**
     * Holds the last offset passed to onPull, and is updated even while refreshing.
     * finishRefreshIfReady and isFullyPulled read it.
     */
    public float dragOffset;
    @NonNull
    public EffectiveAnimationView loadingView;
    /**
     * Marks the offset after which the state 1 rotation starts. It is set to one loading view
     * height at construction.
     */
    public int beginAnimationDistance;
    /**
     * Header height in pixels, read from a dimension resource. getLoadingViewHeight returns it, so
     * both drag distances are based on it.
     */
    public int defaultHeight;
    // 1: pulling, 2: past the drag threshold, 3: refreshing, 4: finished
    public int refreshState;
    /**
     * Read once at construction to choose the haptic feedback constant.
     */
    public final boolean isNightMode;

    /**
     * Bit 2 of mask replaces attributeSet with null, and bit 4 replaces defStyle with 0. For
     * example, mask 6 gives (context, null, 0).
     */
    public PullRefreshHeader(Context context, AttributeSet attributeSet, int defStyle, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }

    static {
        // Companion has no members, so this only creates its shared empty instance.
        Companion = new Companion(null);
    }

    public PullRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Integer pullLoadingHeaderHeight;
        Resources resources = context.getResources();
        if (resources != null) {
            pullLoadingHeaderHeight = Integer.valueOf(resources.getDimensionPixelSize(R.dimen.pull_refresh_default_height));
        } else {
            pullLoadingHeaderHeight = null;
        }
        // Throws NullPointerException when the context has no Resources, so the header cannot be
        // built without them.
        Objects.requireNonNull(pullLoadingHeaderHeight);
        this.defaultHeight = pullLoadingHeaderHeight.intValue();
        // defaultHeight must be set first, because both distances come from
        // getLoadingViewHeight(). For example, a height of 100 px gives a begin distance of 100
        // and a threshold of 200.
        this.beginAnimationDistance = getLoadingViewHeight();
        setMDragDistanceThreshold(getLoadingViewHeight() * 2);
        this.refreshState = 1;
        // The layout is inflated without attaching, then added with full width and exactly the
        // loading view height.
        View oloadingLayout = LayoutInflater.from(context).inflate(R.layout.pull_refresh_header_default, this, false);
        this.loadingView = (EffectiveAnimationView) oloadingLayout.findViewById(R.id.pull_refresh_loading_view);
        addView(oloadingLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getLoadingViewHeight()));
        this.isNightMode = NavBarUtil.isNightMode(context);
        NavBarUtil.setForceDarkAllowed(this, false);
        // Dark mode picks the night asset folder and animation file; otherwise the day pair is
        // used.
        if (NavBarUtil.isDarkMode(context)) {
            EffectiveAnimationView effectiveAnimationView = this.loadingView;
            if (effectiveAnimationView != null) {
                effectiveAnimationView.setImageAssetsFolder("images_night");
                effectiveAnimationView.setAnimation("loading_night.json");
            }
        } else {
            EffectiveAnimationView effectiveAnimationView2 = this.loadingView;
            if (effectiveAnimationView2 != null) {
                effectiveAnimationView2.setImageAssetsFolder("images");
                effectiveAnimationView2.setAnimation("loading.json");
            }
        }
        EffectiveAnimationView effectiveAnimationView3 = this.loadingView;
        if (effectiveAnimationView3 != null) {
            // The spinner rests at 270 degrees, which is where the state 1 sweep begins.
            effectiveAnimationView3.setRotation(ROTATION_START_DEGREES);
        }
    }

    public static final void playLoadingAnimation$lambda$0(PullRefreshHeader this$0) {
        EffectiveAnimationView effectiveAnimationView = this$0.loadingView;
        if (effectiveAnimationView != null) {
            effectiveAnimationView.playAnimation();
        }
    }

    /**
     * Picks one of two haptic constants by the night-mode flag captured at construction, not by
     * the current configuration.
     */
    private final void performStateHaptic() {
        if (this.isNightMode) {
            performHapticFeedback(302);
        } else {
            performHapticFeedback(301);
        }
    }

    /**
     * Moves to state 4, where onPull changes nothing until the offset goes back to zero or below.
     */
    @Override
    public void cancelLoading() {
        this.refreshState = 4;
        EffectiveAnimationView effectiveAnimationView = this.loadingView;
        if (effectiveAnimationView != null) {
            effectiveAnimationView.clearAnimation();
        }
    }

    @Override
    public boolean finishRefreshIfReady() {
        boolean bShouldFinishLoadImmediately = false;
        // State 2 already implies an offset past the threshold, so the height test matters mainly
        // for state 3, whose offset keeps updating while refreshing. For example, with a height of
        // 100, a state 3 header dragged back to 80 returns false.
        boolean isActiveState = this.refreshState == 2 || this.refreshState == 3;
        if (isActiveState && this.dragOffset >= getLoadingViewHeight()) {
            bShouldFinishLoadImmediately = true;
        }
        if (bShouldFinishLoadImmediately) {
            this.refreshState = 3;
            EffectiveAnimationView effectiveAnimationView = this.loadingView;
            if (effectiveAnimationView != null) {
                effectiveAnimationView.clearAnimation();
            }
        }
        return bShouldFinishLoadImmediately;
    }

    @Override
    public boolean isFullyPulled() {
        // This needs an exact float match: with a threshold of 200, only an offset of 200.0
        // counts.
        return this.refreshState == 3 && this.dragOffset == ((float) getMDragDistanceThreshold());
    }

    @Override
    public void onPull(float offset) {
        // The offset is recorded before any state check, so finishRefreshIfReady sees the latest
        // offset even during a refresh.
        this.dragOffset = offset;
        if (getMCanTranslation()) {
            setTranslationY(offset);
        }
        // While refreshing, only the translation follows the finger; rotation and state stay
        // fixed.
        if (this.refreshState == 3) {
            return;
        }
        // Pushing back to zero or below resets the header from state 2 or 4 to state 1 and rewinds
        // the animation to its start.
        if (offset <= 0.0f) {
            this.refreshState = 1;
            EffectiveAnimationView effectiveAnimationView = this.loadingView;
            if (effectiveAnimationView != null) {
                effectiveAnimationView.setVisibility(View.VISIBLE);
                effectiveAnimationView.setRotation(ROTATION_START_DEGREES);
                if (effectiveAnimationView.isAnimating()) {
                    effectiveAnimationView.cancelAnimation();
                }
                effectiveAnimationView.setProgress(0.0f);
            }
        }
        if (this.refreshState == 1) {
            if (offset > this.beginAnimationDistance) {
                // Maps the drag between the begin distance and the threshold to a quarter turn.
                float pastBegin = offset - this.beginAnimationDistance;
                float progress = pastBegin / (getMDragDistanceThreshold() - this.beginAnimationDistance);
                EffectiveAnimationView effectiveAnimationView2 = this.loadingView;
                if (effectiveAnimationView2 != null && !effectiveAnimationView2.isAnimating()) {
                    // Progress is clamped to 0..1, so rotation runs from 270 to 360 degrees. For
                    // example, begin 100, threshold 200 and offset 150 give 0.5, which is 315
                    // degrees. A threshold equal to the begin distance makes the float division
                    // infinite, and the clamp turns that into 1.
                    float finalRot = (1.0f * ROTATION_SWEEP_DEGREES * RangesKt.coerceAtLeast(RangesKt.coerceAtMost(progress, 1.0f), 0.0f)) + ROTATION_START_DEGREES;
                    effectiveAnimationView2.setRotation(finalRot);
                }
            }
            // Crossing the threshold enters state 2 with haptic feedback, so the state 2 block
            // below runs in this same call.
            if (offset >= getMDragDistanceThreshold()) {
                this.refreshState = 2;
                performStateHaptic();
                EffectiveAnimationView effectiveAnimationView3 = this.loadingView;
                if (effectiveAnimationView3 != null) {
                    effectiveAnimationView3.setVisibility(View.VISIBLE);
                }
            }
        }
        if (this.refreshState == 2) {
            // Rotation starts again from zero, which looks the same as the 360 degrees where state
            // 1 ends. For example, threshold 200 and offset 260 give 30 degrees.
            float scale = (offset - getMDragDistanceThreshold()) / 2;
            EffectiveAnimationView effectiveAnimationView4 = this.loadingView;
            if (effectiveAnimationView4 != null) {
                effectiveAnimationView4.setRotation(scale);
            }
            // At exactly the threshold, the header falls back to state 1 in the same call, so
            // state 2 lasts only while the offset is strictly greater.
            if (offset <= getMDragDistanceThreshold()) {
                this.refreshState = 1;
                EffectiveAnimationView effectiveAnimationView5 = this.loadingView;
                if (effectiveAnimationView5 != null) {
                    effectiveAnimationView5.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void dispatchRestoreInstanceState(@NonNull SparseArray<Parcelable> container) {
        // Child view state is not restored.
    }

    @Override
    public boolean isRefreshing() {
        return this.refreshState == 3;
    }

    @Override
    public void finishRefreshing() {
        // Does the same as cancelLoading, but also leaves the loading view visible.
        this.refreshState = 4;
        EffectiveAnimationView effectiveAnimationView = this.loadingView;
        if (effectiveAnimationView != null) {
            effectiveAnimationView.clearAnimation();
            effectiveAnimationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startAnimationDelayed() {
        EffectiveAnimationView effectiveAnimationView = this.loadingView;
        if (effectiveAnimationView != null) {
            // Playback starts ANIMATION_DELAY_MS later and does not check refreshState at that
            // time.
            effectiveAnimationView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PullRefreshHeader.playLoadingAnimation$lambda$0(PullRefreshHeader.this);
                }
            }, ANIMATION_DELAY_MS);
        }
    }

    @Override
    public int getLoadingViewHeight() {
        return this.defaultHeight;
    }

    public final int getMDistanceBeginAnimation() {
        return this.beginAnimationDistance;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EffectiveAnimationView effectiveAnimationView = this.loadingView;
        // Resumes playback when the header is reattached during a refresh, because
        // onDetachedFromWindow cancels it.
        if (effectiveAnimationView != null && this.refreshState == 3) {
            effectiveAnimationView.playAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EffectiveAnimationView effectiveAnimationView = this.loadingView;
        if (effectiveAnimationView != null && effectiveAnimationView.isAnimating()) {
            effectiveAnimationView.cancelAnimation();
        }
    }

    /**
     * Changes only where the rotation starts; the threshold stays at twice the loading height.
     */
    public final void setMDistanceBeginAnimation(int i) {
        this.beginAnimationDistance = i;
    }

    @Override
    public void setParent(@Nullable ViewGroup viewGroup) {
        // A null group is ignored. Adding the header while it already has a parent throws, because
        // an Android view can have only one parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (viewGroup != null) {
            viewGroup.addView(this, layoutParams);
        }
    }

    //region Companion
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
    //endregion Companion
}
