/*
 * Base for the header or footer a bounce layout pulls. Drag offsets arrive through handleDrag, are
 * kept for isReadyToRefresh and passed on to the subclass's onPull. A release or a finished
 * refresh calls back into the subclass's state methods. The base class stores only the threshold,
 * the translation flag and the last offset; the refresh state itself lives in the subclass.
 */
package app.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The view BounceLayout shows above (header) or below (footer) its content while it is pulled.
 * BounceLayout hands it the drag distance; the header follows it (translating with it unless told
 * not to) and keeps its own refresh state, which the subclass defines.
 */
public abstract class BaseRefreshHeader extends FrameLayout {
    /** Drag distance at which a release starts a refresh. */
    private int mDragDistanceThreshold;
    /**
     * Defaults to true; the base class only stores the flag, and callers read it through
     * getMCanTranslation.
     */
    private boolean mCanTranslation = true;
    /** Last drag distance handed in. */
    private float lastDragOffset;

    public BaseRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMDragDistanceThreshold() {
        return mDragDistanceThreshold;
    }

    public void setMDragDistanceThreshold(int threshold) {
        mDragDistanceThreshold = threshold;
    }

    public boolean getMCanTranslation() {
        return mCanTranslation;
    }

    public void setCanTranslation(boolean canTranslation) {
        mCanTranslation = canTranslation;
    }

    /** Attaches this header to the given parent. */
    public void setParent(@Nullable ViewGroup viewGroup) {
        // A null parent is ignored; a header that already has a parent cannot be added again,
        // because ViewGroup.addView rejects a child that has one.
        if (viewGroup != null) {
            viewGroup.addView(this);
        }
    }

    /** The layout was dragged (or springs back) to this distance. */
    public void handleDrag(float offset) {
        // Stored before onPull so that a subclass calling isReadyToRefresh from onPull sees the
        // new offset.
        lastDragOffset = offset;
        onPull(offset);
    }

    /** Whether releasing now should hold the header at the threshold: refreshing, or pulled that far. */
    public boolean isReadyToRefresh() {
        // With threshold 200, an offset of 150 is not ready unless already refreshing, while 200
        // or more is; the threshold is 0 until set, so any non-negative offset counts.
        return isRefreshing() || lastDragOffset >= mDragDistanceThreshold;
    }

    /** The finger let go past the threshold: the header enters refreshing and plays its loading animation. */
    public void onRelease() {
        // The loading animation starts only when finishRefreshIfReady reports that the header
        // entered refreshing.
        if (finishRefreshIfReady()) {
            startAnimationDelayed();
        }
    }

    /** The spring-back came to rest at the refresh position. */
    public boolean isRefreshPositionReached() {
        return isFullyPulled();
    }

    /** The refresh is over. */
    public void onRefreshCompleted() {
        finishRefreshing();
    }

    public abstract void cancelLoading();

    public abstract boolean finishRefreshIfReady();

    public abstract boolean isFullyPulled();

    public abstract void onPull(float offset);

    public abstract boolean isRefreshing();

    public abstract void finishRefreshing();

    public abstract void startAnimationDelayed();

    public abstract int getLoadingViewHeight();
}
