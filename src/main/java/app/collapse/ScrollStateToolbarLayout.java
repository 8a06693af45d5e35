/*
 * Collapsing toolbar layout that reports how far its parent AppBarLayout has scrolled. On attach
 * it registers an offset listener with the parent. That listener classifies each offset as
 * expanded, collapsed or intermediate and forwards the offset, total range and state to one
 * optional listener. On detach it unregisters the same listener, and nothing is registered when
 * the parent is not an AppBarLayout.
 */
package app.collapse;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.COUICollapsingToolbarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScrollStateToolbarLayout extends COUICollapsingToolbarLayout {

    public AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;

    public ScrollStateToolbarLayout(@NonNull Context context) {
        super(context);
    }

    public ScrollStateToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollStateToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ToolbarScrollStateListener mOnToolbarLayoutScrollStateListener;

    public final void onAppBarOffsetChanged(AppBarLayout appBarLayout, int scrollY) {
        int scrollStatus;
        // Offsets go negative as the bar collapses, hence Math.abs: with a range of 300, 0 is
        // expanded, -300 is collapsed and -120 is intermediate.
        if (scrollY == 0) {
            scrollStatus = ToolbarScrollStateListener.STATE_EXPANDED;
        } else if (Math.abs(scrollY) >= appBarLayout.getTotalScrollRange()) {
            scrollStatus = ToolbarScrollStateListener.STATE_COLLAPSED;
        } else {
            scrollStatus = ToolbarScrollStateListener.STATE_INTERMEDIATE;
        }

        if (mOnToolbarLayoutScrollStateListener != null) {
            mOnToolbarLayoutScrollStateListener.onScrollStateChanged(scrollY, appBarLayout.getTotalScrollRange(), scrollStatus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof AppBarLayout) {
            // Kept in a field so the exact same instance can be removed on detach.
            mOnOffsetChangedListener = (appBarLayout, scrollY) -> onAppBarOffsetChanged(appBarLayout, scrollY);
            ((AppBarLayout) getParent()).addOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getParent() instanceof AppBarLayout) {
            ((AppBarLayout) getParent()).removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    /**
     * Replaces any previous listener; null stops reporting.
     */
    public void setOnToolbarLayoutScrollStateListener(ToolbarScrollStateListener toolbarLayoutScrollStateListener) {
        mOnToolbarLayoutScrollStateListener = toolbarLayoutScrollStateListener;
    }
}
