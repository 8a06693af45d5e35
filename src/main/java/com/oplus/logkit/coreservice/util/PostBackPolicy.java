/*
 * Asks the package manager on every call and caches nothing, so the answer always follows the
 * features the device declares at that moment.
 */
package com.oplus.logkit.coreservice.util;

import android.app.ActivityThread;

/**
 * Whether modem log post-back may run on this device: not on anonymous-data (EU) builds, which
 * declare the oplus.dcs.enable.anonymous feature, as the receivers of this app check.
 */
public class PostBackPolicy {

    public static boolean isRestricted() {
        return ActivityThread.currentApplication().getPackageManager()
                .hasSystemFeature("oplus.dcs.enable.anonymous");
    }
}
