/*
 * Provides static forwarding helpers over ViewCompat and View layout direction, so callers share
 * one entry point. The class holds no state and cannot be instantiated.
 */
package compat;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * The app's view-compat helpers (layout direction, animation posting). Only the members the
 * compiled callers use so far.
 */
public final class RtlUtils {
    private RtlUtils() {
    }

    /** Runs the action on the view's next animation frame. */
    public static void postOnAnimation(View view, Runnable action) {
        ViewCompat.postOnAnimation(view, action);
    }

    /** A list follows the locale's direction when enabled, else stays left to right. */
    public static void applyRecyclerRtl(View view, boolean enabled) {
        // LAYOUT_DIRECTION_LOCALE resolves to right-to-left under a right-to-left locale, so
        // passing false forces left-to-right even there.
        view.setLayoutDirection(enabled ? View.LAYOUT_DIRECTION_LOCALE : View.LAYOUT_DIRECTION_LTR);
    }

    public static int getLayoutDirection(View view) {
        return ViewCompat.getLayoutDirection(view);
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        // Start and end become left and right, or the reverse, following the view's resolved
        // layout direction.
        ViewCompat.setPaddingRelative(view, start, top, end, bottom);
    }

    public static boolean isLaidOut(View view) {
        return ViewCompat.isLaidOut(view);
    }
}
