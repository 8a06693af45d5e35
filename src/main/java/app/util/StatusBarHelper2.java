/*
 * Looks the dimension up by name at run time rather than through a compiled resource id.
 */
package app.util;

import android.content.Context;

/**
 * Height of the system status bar, from the framework's status_bar_height dimension; 0 when the
 * framework has none.
 */
public final class StatusBarHelper2 {
    private StatusBarHelper2() {
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier yields 0 when no such resource exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
