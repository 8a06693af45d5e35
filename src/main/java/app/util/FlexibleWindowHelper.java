/*
 * Gates the flexible-window queries on a stored support flag. refreshSupport runs the version
 * check and stores its answer, and isFlexibleActivity and isFlexibleActivitySuitable reach
 * FlexibleWindowManager only while that flag is set. The flag is a plain static, so each later
 * refreshSupport overwrites it.
 */
package app.util;

import android.content.res.Configuration;
import android.os.Build;

import app.log.LogKit;

import com.oplus.flexiblewindow.FlexibleWindowManager;
import com.oplus.os.OplusBuild;

/**
 * Reports flexible-window support. The answer stays false until refreshSupport has been called.
 */
public class FlexibleWindowHelper {
    public static boolean isSupported() {
        return supported;
    }

    public static boolean supported = false;

    public static final String TAG = "FlexibleWindowHelperUtil";
    public static final Double MIN_ADDON_VERSION = 29.29;
    public static final Double SUB_VERSION_WEIGHT = 0.01;

    public static void refreshSupport() {
        supported = checkVersionSupported();
    }

    public static boolean isFlexibleActivity(Configuration configuration) {
        // Short-circuits when unsupported, so FlexibleWindowManager is not called on unsupported
        // versions.
        return supported && FlexibleWindowManager.isFlexibleActivity(configuration);
    }

    public static boolean isFlexibleActivitySuitable(Configuration configuration) {
        return supported && FlexibleWindowManager.isFlexibleActivitySuitable(configuration);
    }

    /**
     * Reads the platform and add-on versions on every call; unlike isSupported, it neither uses
     * nor updates the stored flag.
     */
    public static boolean checkVersionSupported() {
        try {
            // SDK level 33 is Android T, so T and below go on to the add-on check and anything
            // newer is refused.
            if (Build.VERSION.SDK_INT > 33) {
                LogKit.debug(TAG, "Versions above android T are not supported yet");
                return false;
            }
            // Addon version is major plus sub/100: 30 with sub 0 gives 30.0 and passes, 29 with
            // sub 10 gives 29.1 and fails. A sub of 100 or more adds a whole unit: 28 with sub 130
            // gives 29.3.
            if (OplusBuild.VERSION.SDK_VERSION + SUB_VERSION_WEIGHT * OplusBuild.VERSION.SDK_SUB_VERSION < MIN_ADDON_VERSION) {
                LogKit.debug(TAG, "Only support addon version above " + MIN_ADDON_VERSION);
                return false;
            }
            return true;
        } catch (Exception e) {
            LogKit.debug(TAG, "The version is too low and does not support query compatibility");
            return false;
        }
    }
}
