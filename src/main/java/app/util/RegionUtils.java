/*
 * Each getter reads one system property through PropertyUtil on every call, with no caching, so a
 * changed property shows at once.
 */
package app.util;

import android.content.Context;

/**
 * The device's region as its system properties give it: the region code (the region mark, e.g.
 * "CN", "EUEX") and the region variant (the project name the build was made for, e.g. "xxx-eu").
 * An unset property reads as an empty string.
 */
public final class RegionUtils {
    private RegionUtils() {
    }

    public static String getRegionCode(Context context) {
        return PropertyUtil.getProperty(AppUtils.REGION_MARK_PROP);
    }

    public static String getRegionVariant(Context context) {
        return PropertyUtil.getProperty(AppUtils.PROJECT_NAME_PROP);
    }
}
