/*
 * Every method is a static query or setter on the given context or view; the class holds no state
 * and cannot be created. The navigation check reads a framework resource, and applyNavBarPadding
 * installs an insets listener that acts again on each later inset change.
 */
package navbar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

/**
 * Navigation bar and dark-mode queries: whether the system navigation is the gesture bar (the style
 * the flexible-window pages are themed for), whether night mode is on, and a view's force-dark
 * switch.
 */
public final class NavBarUtil {
    /** Settings.Secure NAVIGATION_MODE value for gesture navigation. */
    public static final int NAV_BAR_MODE_GESTURAL = 2;

    private NavBarUtil() {
    }

    public static boolean isSupported(Context context) {
        Resources res = context.getResources();
        // Looks the resource up by name. getIdentifier returns 0 when the platform has none, and
        // the id check then answers false instead of calling getInteger with an invalid id.
        int id = res.getIdentifier("config_navBarInteractionMode", "integer", "android");
        return id > 0 && res.getInteger(id) == NAV_BAR_MODE_GESTURAL;
    }

    /** Whether the system navigation is the gesture bar. */
    public static boolean isGestureNavBar(Context context) {
        return isSupported(context);
    }

    public static boolean isNightMode(Context context) {
        // Masks the night bits out of uiMode, so other bits such as the UI type do not affect the
        // result.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Same as isNightMode: the configuration's night mode. */
    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }

    public static void setForceDarkAllowed(View view, boolean allowed) {
        // View.setForceDarkAllowed exists from Android 10 (API 29) on.
        view.setForceDarkAllowed(allowed);
    }

    /**
     * Pads the view's bottom by the navigation bar's height from its window insets; the insets go on to
     * the view's children unless consume is set.
     */
    public static void applyNavBarPadding(View view, boolean consume) {
        // Read once, outside the listener, so each inset dispatch adds the bar to the original
        // padding: with 16 px and a 48 px bar the bottom becomes 64 every time, never 112.
        final int bottom = view.getPaddingBottom();
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int navBar = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars()).bottom;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom + navBar);
            return consume ? androidx.core.view.WindowInsetsCompat.CONSUMED : insets;
        });
    }
}
