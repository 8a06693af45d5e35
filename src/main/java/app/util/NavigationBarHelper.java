/*
 * Reads the system navigation mode from secure settings and changes the activity window's
 * navigation bar only when gesture navigation is active; any other mode leaves the window as it
 * is.
 */
package app.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import kotlin.jvm.JvmStatic;

public final class NavigationBarHelper {

    public static final int BUTTON_NAV = 0;

    public static final int GESTURE_NAV = 2;

    public static final String NAVIGATION_MODE_KEY = "navigation_mode";

    public static final NavigationBarHelper INSTANCE = new NavigationBarHelper();

    private NavigationBarHelper() {
    }

    // In gesture navigation mode the navigation bar is made transparent and laid out behind content
    @JvmStatic
    public static final void fixNavigationBar(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // An absent setting reads as BUTTON_NAV (0), and only the value 2 counts as
                // gesture navigation.
                int navigationMode = Settings.Secure.getInt(activity.getContentResolver(), NAVIGATION_MODE_KEY, BUTTON_NAV);
                if (navigationMode == GESTURE_NAV) {
                    int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                    // The flags are ORed into the current visibility, so flags set earlier are
                    // kept.
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
                    window.setNavigationBarContrastEnforced(false);
                    // BUTTON_NAV is reused as the colour: 0 as ARGB has zero alpha, so the bar is
                    // fully transparent.
                    window.setNavigationBarColor(BUTTON_NAV);
                }
            }
        }
    }

}
