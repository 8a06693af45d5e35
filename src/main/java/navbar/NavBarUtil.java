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
        int id = res.getIdentifier("config_navBarInteractionMode", "integer", "android");
        return id > 0 && res.getInteger(id) == NAV_BAR_MODE_GESTURAL;
    }

    /** Whether the system navigation is the gesture bar. */
    public static boolean isGestureNavBar(Context context) {
        return isSupported(context);
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setForceDarkAllowed(View view, boolean allowed) {
        view.setForceDarkAllowed(allowed);
    }
}
