/*
 * Fades and widens a divider under the app bar as the category list scrolls beneath it. The first
 * qualifying nested-scroll start caches the app bar, the list and the divider, and installs a
 * scroll listener on the scrolling target. Each scroll then measures how far the first visible
 * list item sits above the bar's bottom edge and turns that distance into an alpha and side
 * margins for the divider. The behaviour never takes the nested scroll itself, so the app bar does
 * not move with it.
 */
package com.oplus.logkit.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.log.LogKit;
import app.util.StatusBarHelper2;
import app.util.StatusBarTheme;

import com.google.android.material.appbar.AppBarLayout;
import com.oplus.logkit.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GeneralToolbarBehavior extends CoordinatorLayout.Behavior<AppBarLayout> implements AbsListView.OnScrollListener {
    @NotNull
    public static final String TAG = "GeneralToolbarBehavior";
    @NotNull
    public static final Companion Companion = new Companion(null);
    @Nullable public Resources resources;
    @Nullable public View dividerLine;
    @Nullable public AppBarLayout appBarLayout;
    @Nullable public ViewGroup categoryList;
    public int statusBarHeight;
    public int headerHeight;
    public int alphaRangeOffset;
    public int dividerWidthOffset;
    public int commonMargin;

    @Nullable public View firstVisibleChild;


    /**
     * Reused buffer for getLocationInWindow; when there is nothing to measure, it keeps the last
     * coordinates.
     */
    @NotNull public final int[] location = new int[2];

    public GeneralToolbarBehavior() {
    }

    public GeneralToolbarBehavior(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        init(context);
    }

    @Override
    public boolean onStartNestedScroll(@NotNull CoordinatorLayout coordinatorLayout, @NotNull AppBarLayout child, @NotNull View directTargetChild, @NotNull View target, int axes, int type) {
        Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(directTargetChild, "directTargetChild");
        Intrinsics.checkNotNullParameter(target, "target");
        // Only vertical scrolls whose target leaves no more room than the bar's height qualify.
        // For example, coordinator 1000, target 900 and bar 120 qualify, since 100 <= 120.
        boolean needMonitor = (axes & View.SCROLL_AXIS_VERTICAL) != 0 && coordinatorLayout.getHeight() - directTargetChild.getHeight() <= child.getHeight();
        // With the immersive theme, no views are cached and no listener is installed.
        if (StatusBarTheme.isImmersiveTheme()) {
            return false;
        } else if (needMonitor) {
            // Views are looked up while headerHeight is still zero or less, so they are cached on
            // the first call that finds a measured bar and reused after that.
            if (headerHeight <= 0) {
                appBarLayout = child;
                headerHeight = child.getMeasuredHeight();
                categoryList = target.findViewById(R.id.rv_sub_log_category);
                dividerLine = child.findViewById(R.id.divider_line);
            }
            // Set on every qualifying start, replacing any scroll-change listener the target had
            // before.
            target.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                onTargetScrollChanged(this, v, scrollX, scrollY, oldScrollX, oldScrollY);});
        }
        
        // Returning false declines the nested scroll, so this method only serves to hook the
        // listener.
        return false;
    }

    public static final void onTargetScrollChanged(GeneralToolbarBehavior this$0, View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onListScroll();
    }

    private void init(Context context) {
        // Pixel sizes are read once here. The two offsets set the scroll distances over which
        // alpha and width change, and commonMargin is the divider's side inset at zero width.
        resources = context.getResources();
        Intrinsics.checkNotNull(resources);
        commonMargin = resources.getDimensionPixelOffset(R.dimen.common_margin);
        Intrinsics.checkNotNull(resources);
        alphaRangeOffset = resources.getDimensionPixelOffset(R.dimen.line_alpha_range_change_offset);
        Intrinsics.checkNotNull(resources);
        dividerWidthOffset = resources.getDimensionPixelOffset(R.dimen.divider_width_change_offset);
        statusBarHeight = StatusBarHelper2.getStatusBarHeight(context);
    }

    private void onListScroll() {
        firstVisibleChild = null;
        // Looks for the first VISIBLE child of the category list; with no such child, the list
        // itself is measured instead.
        int childCount = categoryList != null ? categoryList.getChildCount() : 0;
        if (childCount > 0) {
            int childCount1 = categoryList != null ? categoryList.getChildCount() : 0;
            for (int index = 0; index < childCount1; index++) {
                boolean visibility = false;
                if (categoryList != null) {
                    View childAt = categoryList.getChildAt(index);
                    if (childAt != null) {
                        visibility = childAt.getVisibility() == View.VISIBLE;
                    }
                }
                if (visibility) {
                    firstVisibleChild = categoryList != null ? categoryList.getChildAt(index) : null;
                    break;
                }
            }
        }

        boolean needSetToPatternToolBar = false;
        if (firstVisibleChild == null) {
            firstVisibleChild = categoryList;
        }

        if (firstVisibleChild != null) {
            firstVisibleChild.getLocationInWindow(location);
        }
        // The distance is the bar's height minus the measured view's window y, so it grows as
        // content slides up under the bar. For example, bar 200 and item at y 150 give 50.
        int dis = (appBarLayout != null ? appBarLayout.getHeight() : 0) - location[1];
        // A hidden list forces distance 0, which gives a transparent divider with full side
        // margins.
        if (categoryList != null && categoryList.getVisibility() == View.GONE) {
            needSetToPatternToolBar = true;
        }
        if (needSetToPatternToolBar) {
            LogKit.debug(TAG, "scroll view has gone");
            dis = 0;
        }
        applyDividerStyle(clampAlpha(dis), clampDividerWidth(dis));
    }

    public final float clampAlpha(float dis) {
        // Linear fade: with an offset of 20 px, distance 10 gives alpha 0.5, and any distance of
        // 20 or more gives 1.
        float alpha = dis / alphaRangeOffset;
        return alpha > 1f ? 1f : (alpha < 0f ? 0f : alpha);
    }

    public final float clampDividerWidth(float dis) {
        // Widening starts only after one offset: with an offset of 20 px, a distance of 20 or less
        // gives 0, 30 gives 0.5, and 40 or more gives 1.
        float width = (dis - dividerWidthOffset) / dividerWidthOffset;
        return width > 1f ? 1f : (width < 0f ? 0f : width);
    }

    public final void applyDividerStyle(float alpha, float dividerWidth) {
        View divider = dividerLine;
        if (divider == null) {
            return;
        }
        ViewGroup.LayoutParams params = divider.getLayoutParams();
        LinearLayout.LayoutParams lp = (params instanceof LinearLayout.LayoutParams) ? (LinearLayout.LayoutParams) params : null;
        if (lp != null) {
            // Both margins shrink as the width fraction grows. With commonMargin 24, a fraction of
            // 0.5 gives 12 px per side and a fraction of 1 gives a full-width divider.
            lp.setMarginStart((int)(commonMargin * (1f-dividerWidth)));
            lp.setMarginEnd(lp.getMarginStart());
            lp.topMargin = 0;
        }
        divider.setAlpha(alpha);
        divider.setLayoutParams(lp);
    }

    @Override
    public void onScroll(@NotNull AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Intrinsics.checkNotNullParameter(absListView, "absListView");
        // Runs the same divider update when the behaviour is also registered as a list scroll
        // listener.
        onListScroll();
    }

    @Override
    public void onScrollStateChanged(@NotNull AbsListView absListView, int scrollState) {
        Intrinsics.checkNotNullParameter(absListView, "absListView");
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
