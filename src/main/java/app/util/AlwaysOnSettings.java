/*
 * Reads and writes the always-on flag as a system property, and caches two URLs read from settings
 * through SettingsReader in static fields.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import settings.SettingsReader;

public class AlwaysOnSettings {
    public static final String ALWAYS_ON_PROPERTY = "persist.sys.alwayson.enable";
    public static final String FEEDBACK_URL_KEY = "dft.logkit.feedback_server_url";
    public static final String OSTORAGE_URL_KEY = "dft.logkit.ostorage_url";
    public static String cachedFeedbackUrl;
    public static String cachedOstorageUrl;

    public static boolean isAlwaysOnEnabled() {
        // AppUtils takes priority; the property, defaulting to false, is read only when AppUtils
        // reports false.
        if (AppUtils.isAlwaysOnEnabled()) {
            return true;
        }
        return PropertyUtil.getBooleanProperty(ALWAYS_ON_PROPERTY, false);
    }

    public static void setAlwaysOnEnabled(boolean support) {
        PropertyUtil.setProperty(ALWAYS_ON_PROPERTY, support ? "true" : "false");
    }

    public static String getFeedbackServerUrl(Context context) {
        // Only a null or empty cache triggers a read. An empty stored value is therefore re-read
        // on every call, while a non-empty one is kept for the life of the process.
        if (TextUtils.isEmpty(cachedFeedbackUrl)) {
            cachedFeedbackUrl = SettingsReader.getString(context.getContentResolver(), FEEDBACK_URL_KEY, "");
        }
        return cachedFeedbackUrl;
    }

    public static String getOstorageUrl(Context context) {
        if (TextUtils.isEmpty(cachedOstorageUrl)) {
            cachedOstorageUrl = SettingsReader.getString(context.getContentResolver(), OSTORAGE_URL_KEY, "");
        }
        return cachedOstorageUrl;
    }
}
