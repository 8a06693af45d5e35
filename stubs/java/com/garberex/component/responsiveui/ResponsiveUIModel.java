// Stand-in for the vendor responsive-UI library's layout-grid model: from a window width it
// gives the width class and the page margin and column gutter (px) for the chosen margin kind.
// A width of 0 means the whole screen.
package com.garberex.component.responsiveui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.garberex.component.responsiveui.layoutgrid.MarginType;
import com.garberex.component.responsiveui.window.WindowSizeClass;
import com.garberex.component.responsiveui.window.WindowWidthSizeClass;

public class ResponsiveUIModel {
    private final Context context;
    private int widthPx;
    private int heightPx;
    private MarginType marginType = MarginType.MARGIN_SMALL;

    public ResponsiveUIModel(Context context, int widthPx, int heightPx) {
        this.context = context;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    public ResponsiveUIModel rebuild(int widthPx, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        return this;
    }

    public ResponsiveUIModel chooseMargin(MarginType type) {
        marginType = type;
        return this;
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (widthPx == 0) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        widthPx = Math.round(configuration.screenWidthDp * dm.density);
        heightPx = Math.round(configuration.screenHeightDp * dm.density);
    }

    private float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    private float widthDp() {
        int w = widthPx > 0 ? widthPx : context.getResources().getDisplayMetrics().widthPixels;
        return w / density();
    }

    public WindowSizeClass windowSizeClass() {
        return new WindowSizeClass(WindowWidthSizeClass.fromWidthDp(widthDp()));
    }

    /** Page margin in px. */
    public int margin() {
        WindowWidthSizeClass c = WindowWidthSizeClass.fromWidthDp(widthDp());
        int dp = c == WindowWidthSizeClass.Compact ? 16 : 24;
        if (marginType == MarginType.MARGIN_LARGE) {
            dp += c == WindowWidthSizeClass.Expanded ? 16 : 8;
        }
        return Math.round(dp * density());
    }

    /** Gutter between columns in px. */
    public int gutter() {
        return Math.round((WindowWidthSizeClass.fromWidthDp(widthDp()) == WindowWidthSizeClass.Compact ? 16 : 24) * density());
    }
}
