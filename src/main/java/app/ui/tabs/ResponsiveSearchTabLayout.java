/*
 * A FrameLayout that arranges a toolbar or a search bar together with a tab layout, choosing the
 * arrangement from the window width size class. onMeasure first calls updateWindowSizeClass, which
 * reads this view's own measured width to set windowSizeClass and paddingIndex. It then caps each
 * recognised child's width using column widths from ScreenUtil and the uiModel margin. In Compact
 * the rows stack and their heights add. Otherwise the children sit side by side and the taller one
 * sets the height. onLayout reads the size class left by the last measure: when a search bar is
 * present it calls layoutWithSearchView, and otherwise layoutWithoutSearchView. Both mirror their
 * positions for RTL.
 */
package app.ui.tabs;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.garberex.component.responsiveui.ResponsiveUIModel;
import com.garberex.component.responsiveui.layoutgrid.MarginType;
import com.garberex.component.responsiveui.window.WindowWidthSizeClass;
import com.support.bars.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import compat.RtlUtils;
import screen.ScreenUtil;

public class ResponsiveSearchTabLayout extends FrameLayout {
    /**
     * Only this many leading children are examined in measure and layout; later children keep
     * whatever FrameLayout gave them.
     */
    public static final int MAX_CHILD_COUNT = 2;
    /**
     * Index into startPaddings and endPaddings, one of the PADDING_INDEX_* values, updated on each
     * measure.
     */
    public int paddingIndex;
    public static final int PADDING_INDEX_COMPACT = 0;
    public static final int PADDING_INDEX_MEDIUM = 1;
    public static final int PADDING_INDEX_EXPANDED = 2;
    /**
     * Per-class end paddings for the search bar, indexed by paddingIndex and applied in
     * measureSearchView.
     */
    public final int[] endPaddings;
    public final int[] startPaddings;
    /**
     * Start-edge inset for the tab layout in classes other than Compact and Medium; it is also
     * subtracted from the Expanded width caps.
     */
    public int horizontalPadding;
    /**
     * Starts as Compact until the first measure rebuilds it from the measured width.
     */
    public WindowWidthSizeClass windowSizeClass;
    /**
     * Created with zero sizes in initModel and rebuilt with the real width on every measure;
     * margin() and gutter() feed all width and offset maths.
     */
    public ResponsiveUIModel uiModel;

    public ResponsiveSearchTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public ResponsiveSearchTabLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ResponsiveSearchTabLayout(@NonNull Context context, @Nullable AttributeSet attributeSet,
            int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.windowSizeClass = WindowWidthSizeClass.Compact;
        this.paddingIndex = 0;
        // Slots 0, 1 and 2 hold the compact, medium and expanded values, matching the
        // PADDING_INDEX_* constants.
        this.startPaddings = new int[3];
        this.endPaddings = new int[3];
        this.startPaddings[0] = getContext().getResources()
                .getDimensionPixelOffset(R.dimen.coui_tab_search_bar_padding_start_compat);
        this.startPaddings[1] = getContext().getResources()
                .getDimensionPixelOffset(R.dimen.coui_tab_search_bar_padding_start_medium);
        this.startPaddings[2] = getContext().getResources()
                .getDimensionPixelOffset(R.dimen.coui_tab_search_bar_padding_start_expanded);
        this.endPaddings[0] = getContext().getResources()
                .getDimensionPixelOffset(R.dimen.coui_tab_search_bar_padding_end_compat);
        this.endPaddings[1] = getContext().getResources()
                .getDimensionPixelOffset(R.dimen.coui_tab_search_bar_padding_end_medium);
        this.endPaddings[2] = getContext().getResources()
                .getDimensionPixelOffset(R.dimen.coui_tab_search_bar_padding_end_expanded);
        // Must run in the constructor so that uiModel exists before any measure or configuration
        // change dereferences it.
        initModel(context);
    }

    public final void initModel(Context context) {
        updateHorizontalPadding();
        this.uiModel = new ResponsiveUIModel(context, 0, 0);
    }

    public final void updateHorizontalPadding() {
        if (getContext() != null) {
            // getDimensionPixelSize rounds to whole pixels, unlike the truncating
            // getDimensionPixelOffset used for the padding tables.
            this.horizontalPadding = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.coui_tab_search_horizontal_padding);
        }
    }

    public final void layoutWithSearchView(@Nullable View searchView, @Nullable View tabLayout) {
        int topHeight;
        int offset;
        boolean isRtl = RtlUtils.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
        // Compact ignores RTL here: both children start at x 0, and each uses the width it got in
        // measure.
        if (this.windowSizeClass == WindowWidthSizeClass.Compact) {
            // Compact: search view on top, tabs stacked below it
            if (searchView != null) {
                topHeight = searchView.getHeight();
                searchView.layout(0, 0, searchView.getWidth(), topHeight);
            } else {
                topHeight = 0;
            }
            if (tabLayout != null) {
                // The tabs start where the search bar ends; with no search bar topHeight is 0, so
                // they sit at the top.
                tabLayout.layout(0, topHeight, tabLayout.getWidth(), tabLayout.getHeight() + topHeight);
                return;
            }
            return;
        }
        // In RTL the tab layout hugs the right edge and is centred vertically; with a measured
        // height of 56 and a tab height of 40, its top is (56 - 40) / 2 = 8.
        if (isRtl) {
            if (tabLayout != null) {
                if (this.windowSizeClass == WindowWidthSizeClass.Medium) {
                    tabLayout.layout(getMeasuredWidth() - tabLayout.getWidth(),
                            (getMeasuredHeight() - tabLayout.getHeight()) / 2, getMeasuredWidth(),
                            (getMeasuredHeight() - tabLayout.getHeight()) / 2 + tabLayout.getHeight());
                } else {
                    tabLayout.layout(
                            (getMeasuredWidth() - tabLayout.getWidth()) - this.horizontalPadding,
                            (getMeasuredHeight() - tabLayout.getHeight()) / 2,
                            getMeasuredWidth() - this.horizontalPadding,
                            (getMeasuredHeight() - tabLayout.getHeight()) / 2 + tabLayout.getHeight());
                }
            }
            // The search bar is pushed clear of the tab area by margin + the width of 4 columns
            // (Medium) or 8 columns (other classes) + gutter.
            if (this.windowSizeClass == WindowWidthSizeClass.Medium) {
                offset = this.uiModel.margin() +
                        ((int) ScreenUtil.columnWidth(getMeasuredWidth(), 4, 0, 0, getContext()))
                        + this.uiModel.gutter();
            } else {
                offset = this.uiModel.margin() +
                        ((int) ScreenUtil.columnWidth(getMeasuredWidth(), 8, 0, 0, getContext()))
                        + this.uiModel.gutter();
            }
            // In RTL this offset is taken from the right edge, and the search bar's right side is
            // placed there.
            int right = getMeasuredWidth() - offset;
            if (searchView != null) {
                searchView.layout(right - searchView.getWidth(), 0, right, searchView.getHeight());
                return;
            }
            return;
        }
        // The LTR mirror: the tabs are flush left in Medium and inset by horizontalPadding
        // otherwise, again centred vertically.
        if (tabLayout != null) {
            if (this.windowSizeClass == WindowWidthSizeClass.Medium) {
                tabLayout.layout(0, (getMeasuredHeight() - tabLayout.getHeight()) / 2, tabLayout.getWidth(),
                        (getMeasuredHeight() - tabLayout.getHeight()) / 2 + tabLayout.getHeight());
            } else {
                tabLayout.layout(this.horizontalPadding,
                        (getMeasuredHeight() - tabLayout.getHeight()) / 2,
                        this.horizontalPadding + tabLayout.getWidth(),
                        (getMeasuredHeight() - tabLayout.getHeight()) / 2 + tabLayout.getHeight());
            }
        }
        if (this.windowSizeClass == WindowWidthSizeClass.Medium) {
            offset = this.uiModel.margin()
                    + ((int) ScreenUtil.columnWidth(getMeasuredWidth(), 4, 0, 0, getContext()))
                    + this.uiModel.gutter();
        } else {
            offset = this.uiModel.margin()
                    + ((int) ScreenUtil.columnWidth(getMeasuredWidth(), 8, 0, 0, getContext()))
                    + this.uiModel.gutter();
        }
        if (searchView != null) {
            // The search bar is top-aligned at y 0 rather than centred like the tabs.
            searchView.layout(offset, 0, searchView.getWidth() + offset, searchView.getHeight());
        }
    }

    public final void layoutWithoutSearchView(@Nullable View toolbar, @Nullable View tabLayout) {
        int topHeight;
        int offset;
        int left;
        boolean isRtl = RtlUtils.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
        // The stacking matches the Compact height that onMeasure sums from the two rows.
        if (this.windowSizeClass == WindowWidthSizeClass.Compact) {
            // Compact: toolbar on top, tabs stacked below it
            if (toolbar != null) {
                topHeight = toolbar.getHeight();
                // Only LTR shifts the toolbar in by the model margin; in RTL it starts at x 0.
                if (isRtl) {
                    toolbar.layout(0, 0, toolbar.getWidth(), topHeight);
                } else {
                    toolbar.layout(this.uiModel.margin(), 0,
                            this.uiModel.margin() + toolbar.getWidth(), topHeight);
                }
            } else {
                topHeight = 0;
            }
            if (tabLayout != null) {
                tabLayout.layout(0, topHeight, tabLayout.getWidth(), tabLayout.getHeight() + topHeight);
                return;
            }
            return;
        }
        if (isRtl) {
            if (tabLayout != null) {
                if (this.windowSizeClass == WindowWidthSizeClass.Medium) {
                    tabLayout.layout(getMeasuredWidth() - tabLayout.getWidth(),
                            (getMeasuredHeight() - tabLayout.getHeight()) / 2, getMeasuredWidth(),
                            (getMeasuredHeight() - tabLayout.getHeight()) / 2 + tabLayout.getHeight());
                } else {
                    tabLayout.layout(
                            (getMeasuredWidth() - tabLayout.getWidth()) - this.horizontalPadding,
                            (getMeasuredHeight() - tabLayout.getHeight()) / 2,
                            (getMeasuredWidth() - this.horizontalPadding),
                            (getMeasuredHeight() - tabLayout.getHeight()) / 2 + tabLayout.getHeight());
                }
            }
            // These are the same column counts and offset as the search-bar layout, so the toolbar
            // lands where a search bar would.
            if (this.windowSizeClass == WindowWidthSizeClass.Medium) {
                offset = this.uiModel.margin() +
                        ((int) ScreenUtil.columnWidth(getMeasuredWidth(), 4, 0, 0, getContext()))
                        + this.uiModel.gutter();
            } else {
                offset = this.uiModel.margin() +
                        ((int) ScreenUtil.columnWidth(getMeasuredWidth(), 8, 0, 0, getContext()))
                        + this.uiModel.gutter();
            }
            int right = getMeasuredWidth() - offset;
            if (toolbar != null) {
                toolbar.layout(right - toolbar.getWidth(), 0, right, toolbar.getHeight());
                return;
            }
            return;
        }
        if (tabLayout != null) {
            if (this.windowSizeClass == WindowWidthSizeClass.Medium) {
                tabLayout.layout(0, (getMeasuredHeight() - tabLayout.getHeight()) / 2, tabLayout.getWidth(),
                        (getMeasuredHeight() - tabLayout.getHeight()) / 2 + tabLayout.getHeight());
            } else {
                tabLayout.layout(this.horizontalPadding,
                        (getMeasuredHeight() - tabLayout.getHeight()) / 2,
                        this.horizontalPadding + tabLayout.getWidth(),
                        (getMeasuredHeight() - tabLayout.getHeight()) / 2 + tabLayout.getHeight());
            }
        }
        if (this.windowSizeClass == WindowWidthSizeClass.Medium) {
            // In LTR the offset becomes the toolbar's left edge.
            left = this.uiModel.margin()
                    + ((int) ScreenUtil.columnWidth(getMeasuredWidth(), 4, 0, 0, getContext()))
                    + this.uiModel.gutter();
        } else {
            left = this.uiModel.margin()
                    + ((int) ScreenUtil.columnWidth(getMeasuredWidth(), 8, 0, 0, getContext()))
                    + this.uiModel.gutter();
        }
        if (toolbar != null) {
            toolbar.layout(left, 0, toolbar.getWidth() + left, toolbar.getHeight());
        }
    }

    public final void measureSearchView(int widthMeasureSpec, int heightMeasureSpec, View view) {
        // Compact allows the full width. Other classes allow margin + 4 columns, with no gutter.
        int columnWidth = this.windowSizeClass == WindowWidthSizeClass.Compact ? getMeasuredWidth()
                : this.uiModel.margin()
                + ((int) ScreenUtil.columnWidth(getMeasuredWidth(), 4, 0, 0, getContext()));
        // The padding is set before measuring so that the child's measurement includes it;
        // paddingIndex was just refreshed by updateWindowSizeClass.
        view.setPaddingRelative(this.startPaddings[this.paddingIndex], 0,
                this.endPaddings[this.paddingIndex], 0);
        // measureChild treats the computed spec as a parent spec. A match_parent child therefore
        // gets exactly this width, and a wrap_content child at most this width. Math.min keeps the
        // cap within this view's own width.
        measureChild(view,
                ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, Math.min(getMeasuredWidth(), columnWidth)),
                ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, getMeasuredHeight()));
    }

    public final void measureTabLayout(int widthMeasureSpec, int heightMeasureSpec, View view) {
        int maxWidth;
        WindowWidthSizeClass sizeClass = this.windowSizeClass;
        // Compact passes 1 as ScreenUtil's third argument, where every other path here passes 0.
        if (sizeClass == WindowWidthSizeClass.Compact) {
            maxWidth = (int) ScreenUtil.columnWidth(getMeasuredWidth(), 4, 1, 0, getContext());
        } else {
            if (sizeClass == WindowWidthSizeClass.Medium) {
                maxWidth = this.uiModel.margin() + ((int) ScreenUtil.columnWidth(getMeasuredWidth(), 4, 0, 0, getContext()));
            } else if (sizeClass == WindowWidthSizeClass.Expanded) {
                maxWidth = this.uiModel.margin() + (((int) ScreenUtil.columnWidth(getMeasuredWidth(), 8, 0, 0, getContext())) - this.horizontalPadding);
            } else {
                // A size class other than the three named ones falls back to the bare margin as
                // the width cap.
                maxWidth = this.uiModel.margin();
            }
        }
        measureChild(view,
                ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, Math.min(getMeasuredWidth(), maxWidth)),
                ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, getMeasuredHeight()));
    }

    public final void measureToolbar(int widthMeasureSpec, int heightMeasureSpec, View view) {
        int maxWidth;
        // Every class starts from the width of 4 columns; only Expanded then subtracts
        // horizontalPadding.
        if (this.windowSizeClass == WindowWidthSizeClass.Compact) {
            maxWidth = (int) ScreenUtil.columnWidth(getMeasuredWidth(), 4, 0, 0, getContext());
        } else {
            maxWidth = (int) ScreenUtil.columnWidth(getMeasuredWidth(), 4, 0, 0, getContext());
            if (this.windowSizeClass == WindowWidthSizeClass.Expanded) {
                maxWidth -= this.horizontalPadding;
            }
        }
        // The margin is added in all classes, so the Compact cap is 4 columns + margin.
        maxWidth += this.uiModel.margin();
        measureChild(view,
                ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, Math.min(getMeasuredWidth(), maxWidth)),
                ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, getMeasuredHeight()));
    }

    public final void updateWindowSizeClass() {
        int measuredWidth = getMeasuredWidth();
        // Rebuilding with the current measured width keeps the model in step with resizes. The
        // small margin is chosen again after each rebuild.
        this.uiModel.rebuild(measuredWidth, 0).chooseMargin(MarginType.MARGIN_SMALL);
        this.windowSizeClass = this.uiModel.windowSizeClass().getWindowWidthSizeClass();
        // paddingIndex comes from separate ScreenUtil width checks, not from windowSizeClass. If
        // none of the three checks matches, the previous index stays.
        if (ScreenUtil.isCompactWidth(getContext(), measuredWidth)) {
            this.paddingIndex = 0;
        } else if (ScreenUtil.isMediumWidth(getContext(), measuredWidth)) {
            this.paddingIndex = 1;
        } else if (ScreenUtil.isExpandedWidth(getContext(), measuredWidth)) {
            this.paddingIndex = 2;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.uiModel.onConfigurationChanged(configuration);
        // The model's margin choice is applied again after the configuration update, matching
        // updateWindowSizeClass.
        this.uiModel.chooseMargin(MarginType.MARGIN_SMALL);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout first positions every child by its own rules. The calls below then overwrite
        // the positions of the recognised children.
        super.onLayout(changed, left, top, right, bottom);
        View toolbar = null;
        View tabLayout = null;
        View searchView = null;
        for (int index = 0; index < MAX_CHILD_COUNT && index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            if (childAt instanceof COUIToolbar) {
                toolbar = childAt;
            } else if (childAt instanceof COUITabLayout) {
                tabLayout = childAt;
            } else if (childAt instanceof COUISearchBar) {
                searchView = childAt;
            }
        }
        // A search bar takes precedence. With none, the toolbar path runs even when toolbar or
        // tabLayout is null, since both helpers skip null views.
        if (searchView == null) {
            layoutWithoutSearchView(toolbar, tabLayout);
        } else {
            layoutWithSearchView(searchView, tabLayout);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must come first: updateWindowSizeClass and the measure helpers read this
        // view's getMeasuredWidth and getMeasuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateWindowSizeClass();
        boolean hasSearchView = false;
        int tabHeight = 0;
        int toolbarHeight = 0;
        int searchHeight = 0;
        for (int index = 0; index < MAX_CHILD_COUNT && index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            if (childAt instanceof COUIToolbar) {
                measureToolbar(widthMeasureSpec, heightMeasureSpec, childAt);
                toolbarHeight = childAt.getMeasuredHeight();
            } else if (childAt instanceof COUITabLayout) {
                measureTabLayout(widthMeasureSpec, heightMeasureSpec, childAt);
                tabHeight = childAt.getMeasuredHeight();
            } else if (childAt instanceof COUISearchBar) {
                ((COUISearchBar) childAt).setUseResponsivePadding(false);
                measureSearchView(widthMeasureSpec, heightMeasureSpec, childAt);
                searchHeight = childAt.getMeasuredHeight();
                hasSearchView = true;
            }
        }
        // With a search bar, its height replaces the toolbar's. For example, search 48 and tabs 40
        // give 88 in Compact and max(40, 48) = 48 otherwise.
        if (this.windowSizeClass == WindowWidthSizeClass.Compact) {
            // Stacked rows: heights add up
            setMeasuredDimension(
                    View.resolveSizeAndState(View.MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec, 0),
                    (hasSearchView ? searchHeight : toolbarHeight) + tabHeight);
        } else {
            // Side by side: tallest child wins
            setMeasuredDimension(
                    View.resolveSizeAndState(View.MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec, 0),
                    Math.max(tabHeight, hasSearchView ? searchHeight : toolbarHeight));
        }
    }
}
