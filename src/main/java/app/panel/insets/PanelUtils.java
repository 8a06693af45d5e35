/*
 * Computes panel placement from screen width and system dimensions: isWideScreen decides the mode,
 * and both margin methods add a fixed 16 dp margin only in wide mode, converting it to pixels with
 * the display density.
 */
package app.panel.insets;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.WindowInsets;

/**
 * Panel geometry: whether the screen is wide (the panel floats) and the panel's top and bottom
 * margins.
 */
public final class PanelUtils {
    public static final int WIDE_SCREEN_DP = 600;
    public static final float WIDE_MARGIN_DP = 16f;

    private PanelUtils() {
    }

    /** A screen at least 600 dp wide; a null configuration means the context's own. */
    public static boolean isWideScreen(Context context, Configuration configuration) {
        Configuration config = configuration != null ? configuration : context.getResources().getConfiguration();
        return config.screenWidthDp >= WIDE_SCREEN_DP;
    }

    /** Space kept above the panel: the status bar, plus a margin on a wide screen. */
    public static int getPanelMarginTop(Context context, Configuration configuration) {
        int statusBar = 0;
        // Looks up the platform's status_bar_height dimension by name; when the resource id comes
        // back as 0 the status bar counts as 0 px.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id != 0) {
            statusBar = context.getResources().getDimensionPixelSize(id);
        }
        // Example: a 63 px status bar on a 700 dp wide screen at density 2.75 gives 63 + 44 = 107
        // px; on a 400 dp wide screen it gives 63.
        return statusBar + (isWideScreen(context, configuration) ? dp(context, WIDE_MARGIN_DP) : 0);
    }

    /**
     * Space kept under the panel: on a wide screen a margin over the navigation bar; a full-screen
     * panel or a narrow screen sits on the bottom edge.
     */
    public static int getPanelMarginBottom(Context context, Configuration configuration, WindowInsets insets, boolean isFullScreen) {
        if (isFullScreen || !isWideScreen(context, configuration)) {
            return 0;
        }
        // Without insets the navigation bar counts as 0, so a wide, non-full-screen panel still
        // keeps the 16 dp margin.
        int navBar = insets != null ? insets.getInsets(WindowInsets.Type.navigationBars()).bottom : 0;
        return navBar + dp(context, WIDE_MARGIN_DP);
    }

    private static int dp(Context context, float dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.625 is 42 px, and at density 1.5 it is
        // 24 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
