/*
 * Sizes and centers views for an unfolded foldable display, using pixel widths from the display
 * metrics and density conversions. Each adjust method returns unchanged unless
 * FoldAdaptHelper.isUnfoldScreen is true. Otherwise it writes a width into the view's existing
 * LayoutParams and sets a public gravity field found by reflection. The column-width helpers
 * derive grid widths from the full display width. adjustChildLayoutParams picks between the
 * 8-of-12 and 6-of-8 widths using isLargeScreen.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import kotlin.jvm.JvmStatic;
import app.log.LogKit;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import app.logkit.service.FoldAdaptHelper;

public final class AdaptiveLayoutUtil {
    public static final float MID_WIDTH_RATIO = 0.6f;
    /**
     * Threshold in dp on smallestScreenWidthDp, which does not change with rotation; isLargeScreen
     * treats 710 and above as large.
     */
    public static final int LARGE_SCREEN_DP = 710;
    public static final float PARENT_WIDTH_RATIO = 0.4f;
    public static final int GRID_COLUMNS_COMPACT = 8;
    public static final float CHILD_WIDTH_RATIO = 0.7f;
    public static final int GRID_COLUMNS_MEDIUM = 6;
    public static final int GRID_COLUMNS_LARGE = 12;
    public static final double HALF_RATIO = 0.5;
    public static final int EDGE_MARGIN_DP = 40;
    public static final int COLUMNS_SEVEN = 7;
    public static final int MEDIUM_SCREEN_DP = 610;
    public static final int SPAN_TWO = 2;
    public static final int SPAN_ELEVEN = 11;
    public static final int MARGIN_DP = 24;
    /**
     * Upper limit in dp for the width adjustParentLayoutParams gives a view; at density 2.75 it
     * becomes 990px.
     */
    public static final int MAX_CARD_WIDTH_DP = 360;
    public static final int COLUMNS_EIGHT = 8;
    public static final int SPAN_SIXTEEN = 16;
    public static final int SPAN_EIGHT = 8;
    public static final int COLUMNS_NINE = 9;
    public static final int SPAN_TWELVE = 12;
    @NotNull
    public static final String TAG = "AdaptiveLayoutUtil";
    @NotNull
    public static final AdaptiveLayoutUtil INSTANCE = new AdaptiveLayoutUtil();
    public static final int SPAN_SEVEN = 7;

    @JvmStatic
    public static final int dpToPx(@NotNull Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adds 0.5 before the int cast so positive results round to nearest: 24dp at density 2.75
        // gives 66.0 + 0.5, truncated to 66.
        return (int) ((dp * metrics.density) + 0.5);
    }

    @JvmStatic
    public static final int pxToDp(@NotNull Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Inverse of dpToPx with the same rounding: 880px at density 2.75 is 320.0, giving 320dp.
        return (int) ((px / metrics.density) + 0.5);
    }

    @JvmStatic
    public static final void adjustParentLayoutParams(@NotNull View view) {
        LogKit.debug(TAG, "adjustParentLayoutParam");
        if (!FoldAdaptHelper.INSTANCE.isUnfoldScreen(view.getContext())) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        LogKit.debug(TAG, "adjustParentLayoutParam : layoutParam.width = " + layoutParams.width);
        // Target is 40% of the full display width, not of the parent view: a 2200px display gives
        // 880px.
        int widthPx = (int) (view.getContext().getResources().getDisplayMetrics().widthPixels * 0.4f);
        LogKit.debug(TAG, "adjustParentLayoutParam : width = " + widthPx);
        // The width is written only after getField succeeds, so params without a public gravity
        // field make getField throw into the catch and keep their old width.
        try {
            // Only LayoutParams types that declare a gravity field can be centered
            Field gravityField = layoutParams.getClass().getField("gravity");
            if (gravityField != null) {
                gravityField.setAccessible(true);
                // The cap is checked in dp so it holds across densities: at density 2.75, 880px is
                // 320dp and is kept, while a 2800px display gives 1120px, about 407dp, so the
                // width is cut to 360dp, which is 990px.
                int widthDp = pxToDp(view.getContext(), widthPx);
                if (widthDp > MAX_CARD_WIDTH_DP) {
                    layoutParams.width = dpToPx(view.getContext(), MAX_CARD_WIDTH_DP);
                    gravityField.setInt(layoutParams, Gravity.CENTER);
                } else {
                    layoutParams.width = widthPx;
                    gravityField.setInt(layoutParams, Gravity.CENTER);
                }
            }
        } catch (Exception e) {
            // Logged under the view's class name rather than TAG.
            LogKit.error(view.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
    }

    @JvmStatic
    public static final boolean isLargeScreen(@NotNull Context context) {
        int smallestScreenWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        // Because the smallest width ignores orientation, a 720dp device counts as large in both
        // portrait and landscape, while a 600dp device never does.
        return smallestScreenWidthDp >= LARGE_SCREEN_DP;
    }

    // Horizontal offset that centers a child of the given width on an unfolded screen
    @JvmStatic
    public static final int getCenteredOffset(@Nullable ViewGroup viewGroup, int childWidthPx) {
        // A nonpositive width, a null group or a folded screen each yield 0, meaning no shift.
        if (childWidthPx <= 0) {
            return 0;
        }
        if (viewGroup == null) {
            return 0;
        }
        if (!FoldAdaptHelper.INSTANCE.isUnfoldScreen(viewGroup.getContext())) {
            return 0;
        }
        int screenWidth = viewGroup.getContext().getResources().getDisplayMetrics().widthPixels;
        // Measured against the display width, not the group's width: a 2200px screen and an 880px
        // child give (2200 - 880) / 2 = 660. A child wider than the display gives a negative
        // offset.
        return (screenWidth - childWidthPx) / 2;
    }

    // Width of one column of a 12-column grid after 80dp and 132dp are taken off
    @JvmStatic
    public static final int getGridColumnWidthLarge(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int leftMargin = dpToPx(context, 80.0f);
        int rightMargin = dpToPx(context, 132.0f);
        // At 2200px and density 2.75 the margins are 220px and 363px, so (2200 - 583) / 12 = 134,
        // with the remainder dropped.
        return (screenWidth - leftMargin - rightMargin) / GRID_COLUMNS_LARGE;
    }

    @JvmStatic
    public static final int getEightColumnWidth(@NotNull Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Multiplies before dividing so only one truncation occurs: 2200 * 8 / 12 = 1466.
        return (screenWidth * 8) / 12;
    }

    /**
     * Unlike adjustParentLayoutParams, the width is set before the reflective step, so it stays
     * even when the params have no gravity field.
     */
    public final void adjustWideLayoutParams(@NotNull View view) {
        if (!FoldAdaptHelper.INSTANCE.isUnfoldScreen(view.getContext())) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Configuration configuration = view.getContext().getResources().getConfiguration();
        // In a flexible window the width is left alone and only gravity changes; otherwise it
        // becomes 70% of the display, 1540px on a 2200px screen.
        if (!FlexibleWindowHelper.isFlexibleActivity(configuration)) {
            int screenWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
            layoutParams.width = (int) (screenWidth * CHILD_WIDTH_RATIO);
        }
        try {
            Field gravityField = layoutParams.getClass().getField("gravity");
            if (gravityField != null) {
                gravityField.setAccessible(true);
                // Horizontal centering only, leaving vertical placement to the parent, unlike the
                // full centering used by the other adjust methods.
                gravityField.setInt(layoutParams, Gravity.CENTER_HORIZONTAL);
            }
        } catch (Exception e) {
            LogKit.error(view.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
    }

    // Width of one column of an 8-column grid after 48dp and 56dp are taken off
    @JvmStatic
    public static final int getGridColumnWidthCompact(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int leftMargin = dpToPx(context, 48.0f);
        int rightMargin = dpToPx(context, 56.0f);
        // At 2200px and density 2.75 the margins are 132px and 154px, so (2200 - 286) / 8 = 239.
        return (screenWidth - leftMargin - rightMargin) / GRID_COLUMNS_COMPACT;
    }

    @JvmStatic
    public static final int getSixColumnWidth(@NotNull Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Three quarters of the display width: 2200 * 6 / 8 = 1650.
        return (screenWidth * 6) / 8;
    }

    @JvmStatic
    public static final void adjustChildLayoutParams(@NotNull View mListLayout, @NotNull View view) {
        LogKit.debug(TAG, "adjustChildLayoutParam");
        if (!FoldAdaptHelper.INSTANCE.isUnfoldScreen(view.getContext())) {
            return;
        }
        boolean isLargeScreen = isLargeScreen(view.getContext());
        // Large screens, with a smallest width of at least 710dp, get the narrower 8-of-12 share;
        // others get 6-of-8.
        int width = isLargeScreen ? getEightColumnWidth(view.getContext()) : getSixColumnWidth(view.getContext());
        LogKit.debug(TAG, "adjustChildLayoutParam : width = " + width);
        ViewGroup.LayoutParams layoutParam = view.getLayoutParams();
        ViewGroup.LayoutParams listParam = mListLayout.getLayoutParams();
        LogKit.debug(TAG, "adjustChildLayoutParam : layoutParam.width = " + layoutParam.width);
        // Fall back to match_parent when the list leaves too little room
        if (width > view.getContext().getResources().getDisplayMetrics().widthPixels - listParam.width) {
            // With a 2200px display and a 600px list the room is 1600px; a large screen's 1466px
            // fits and is used, while the compact 1650px does not and becomes MATCH_PARENT.
            layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParam.width = width;
        }
        try {
            Field gravityField = layoutParam.getClass().getField("gravity");
            if (gravityField != null) {
                Field field = gravityField;
                field.setAccessible(true);
                // 17 is the value of Gravity.CENTER, the same gravity adjustParentLayoutParams
                // sets.
                field.setInt(layoutParam, 17);
            }
        } catch (Exception e) {
            LogKit.error(view.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
    }
}
