/*
 * Static pass-through calls to UserHandle and SystemProperties that keep no state. get and
 * getBoolean return the given default when the property is unset.
 */
package com.oplus.logkit.dependence.utils;

import android.os.SystemProperties;
import android.os.UserHandle;

/**
 * User and system property access for the device-side log code: the current user (0 is the
 * system user) and the properties the device's log daemons follow.
 */
public class MultiUserUtil {

    public static int getUserType() {
        return UserHandle.myUserId();
    }

    public static void set(String key, String value) {
        SystemProperties.set(key, value);
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }
}
