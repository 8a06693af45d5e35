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
}
