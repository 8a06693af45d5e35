package com.oplus.flexiblewindow;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class FlexibleWindowManager {

    public static final String KEY_FLEXIBLE_START_ACTIVITY = "androidx.activity.StartFlexibleActivity";

    public static final String KEY_FLEXIBLE_ACTIVITY_DESCENDANT = "androidx.activity.FlexibleDescendant";

    public static final String KEY_FLEXIBLE_ACTIVITY_POSITION = "androidx.activity.FlexiblePosition";

    public static final int FLEXIBLE_ACTIVITY_POSITION_LEFT = 1;

    public static final int FLEXIBLE_ACTIVITY_POSITION_RIGHT = 2;

    /**
     * Each call builds a new instance; none is shared between callers.
     */
    public static FlexibleWindowManager getInstance() {
        return new FlexibleWindowManager();
    }

    /**
     * Returns null for any input, so callers get no bundle back.
     */
    public Bundle setExtraBundle(ActivityOptions options, Bundle exBundle) {
        return null;
    }

    public int startFlexibleActivity(Intent intent, Bundle options, int userId, String callPkg) {
        return -1;
    }

    /**
     * Both checks return false for any configuration, null included.
     */
    public static boolean isFlexibleActivitySuitable(Configuration configuration) {
        return false;
    }

    public static boolean isFlexibleActivity(Configuration configuration) {
        return false;
    }

}
