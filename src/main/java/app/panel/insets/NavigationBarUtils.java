/*
 * Reads navigation bar facts from framework resources, secure settings and a system property, and
 * lets callers watch the immersive setting. getNavigationBarHeight scales the framework dimension
 * to the real display density. hasNavigationBar combines a framework flag with a property
 * override, and the hide checks read secure settings. registerImmersiveObserver ties an
 * ImmersiveObserver to IMMERSIVE_URI, and unregisterImmersiveObserver detaches it after first
 * dropping the listener so no further callback reaches it.
 */
package app.panel.insets;

import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class NavigationBarUtils {
    public static final String TAG = "NavigationBarUtils";
    public static final String HIDE_NAV_BAR_KEY = "hide_navigationbar_enable";
    public static final String MANUAL_HIDE_NAV_BAR_KEY = "manual_hide_navigationbar";
    public static final String NAV_BAR_HEIGHT_KEY = "navigation_bar_height";
    public static final String IMMERSIVE_KEY = "nav_bar_immersive";
    /**
     * Mode values compared against secure settings; MODE_NORMAL also serves as the default when a
     * setting is unset.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_IMMERSIVE = 1;
    public static final int MODE_TRANSIENT = 2;
    public static final int MODE_HIDDEN = 3;
    /**
     * Built from the same key as IMMERSIVE_KEY, so the observed URI and the value read in onChange
     * refer to one setting.
     */
    public static final Uri IMMERSIVE_URI = Settings.Secure.getUriFor("nav_bar_immersive");

    public static Uri getImmersiveUri() {
        return IMMERSIVE_URI;
    }

    /**
     * Returns 0 for a null context. When the real display density differs from the resource
     * density, the height is rescaled and rounded: 126 px at 2.75 against a real 3.0 gives 137.45
     * + 0.5, truncated to 137.
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        int height = res.getDimensionPixelSize(res.getIdentifier(NAV_BAR_HEIGHT_KEY, "dimen", "android"));
        DisplayMetrics currentMetrics = context.getResources().getDisplayMetrics();
        DisplayMetrics realMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(realMetrics);
        if (realMetrics.density != currentMetrics.density) {
            return (int) (height * (realMetrics.density / currentMetrics.density) + 0.5f);
        }
        return height;
    }

    /**
     * True only when the stored value is exactly MODE_HIDDEN; an unset or any other value gives
     * false.
     */
    public static boolean isHideNavigationBarEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), HIDE_NAV_BAR_KEY, MODE_NORMAL) == MODE_HIDDEN;
    }

    /**
     * The result depends only on hasNavigationBar: false without a bar, true otherwise.
     */
    public static boolean isHideNavigationBarAllowed(Context context) {
        if (!hasNavigationBar(context)) {
            return false;
        }
        Settings.Secure.getInt(context.getContentResolver(), HIDE_NAV_BAR_KEY, MODE_NORMAL);
        Settings.Secure.getInt(context.getContentResolver(), MANUAL_HIDE_NAV_BAR_KEY, MODE_NORMAL);
        return true;
    }

    public static boolean hasNavigationBar(Context context) {
        if (context == null) {
            return false;
        }
        int id;
        boolean hasNav = false;
        Resources res = context.getResources();
        // The framework flag is the starting answer; a missing resource (id 0) leaves it false.
        id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNav = res.getBoolean(id);
        }
        // SystemProperties is reached by reflection. A qemu.hw.mainkeys value of 1 forces no bar,
        // 0 forces one, and any other value keeps the flag. Any reflective failure is logged and
        // the flag stands.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method get = systemPropertiesClass.getMethod("get", new Class[]{String.class});
            String navBarOverride = (String) get.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
            Log.d(TAG, "fail to get navigation bar status message is " + e.getMessage());
        }
        return hasNav;
    }

    /**
     * Returns null for a null context. Otherwise the observer is registered for IMMERSIVE_URI
     * only, not its descendants.
     */
    public static ImmersiveObserver registerImmersiveObserver(final Context context, final ImmersiveListener listener) {
        if (context == null) {
            return null;
        }
        ImmersiveObserver observer = new ImmersiveObserver(context, listener);
        context.getContentResolver().registerContentObserver(IMMERSIVE_URI, false, observer);
        return observer;
    }

    public static void unregisterImmersiveObserver(Context context, ImmersiveObserver observer) {
        if (context == null || observer == null) {
            return;
        }
        // Dropping the listener before unregistering means a change delivered in between is
        // ignored by onChange.
        observer.release();
        context.getContentResolver().unregisterContentObserver(observer);
    }

    public interface ImmersiveListener {
        void onImmersiveChanged(boolean isImmersive);
    }

    public static class ImmersiveObserver extends ContentObserver {
        public ImmersiveListener listener;
        public Context context;

        public ImmersiveObserver(Context context, ImmersiveListener listener) {
            // No Handler is given, so onChange is not posted through one.
            super(null);
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Ignores changes for other URIs, and does nothing once released or without a context.
            if (getImmersiveUri() != null && getImmersiveUri().equals(uri) && context != null && listener != null) {
                int mode = Settings.Secure.getInt(context.getContentResolver(), IMMERSIVE_KEY, MODE_NORMAL);
                // Passes false only when the stored mode is MODE_NORMAL or unset. Every other mode
                // passes true.
                listener.onImmersiveChanged(mode != MODE_NORMAL);
            }
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }

        /**
         * Clears the listener, after which onChange returns without calling back.
         */
        public void release() {
            if (listener != null) {
                listener = null;
            }
        }
    }
}
