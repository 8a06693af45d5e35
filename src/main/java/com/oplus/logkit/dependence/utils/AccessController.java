/*
 * A lazily built singleton that holds no state. Each call asks the package manager and the user
 * manager afresh, so the answer can change between calls, for example once the user unlocks the
 * device.
 */
package com.oplus.logkit.dependence.utils;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.os.UserManager;

/**
 * Whether the engineer-mode entry may open the app: not when the device declares a
 * "...disable.access_permissions" feature, nor while the user's encrypted storage is still
 * locked.
 */
public class AccessController {
    private static volatile AccessController instance;

    private AccessController() {
    }

    public static AccessController getInstance() {
        if (instance == null) {
            synchronized (AccessController.class) {
                if (instance == null) {
                    instance = new AccessController();
                }
            }
        }
        return instance;
    }

    public boolean hasNoAccess(Context context) {
        FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
        if (features != null) {
            for (FeatureInfo feature : features) {
                // Matched by suffix, so any feature whose name ends in this text counts; the scan
                // stops at the first hit and skips features without a name.
                if (feature.name != null && feature.name.endsWith("disable.access_permissions")) {
                    return true;
                }
            }
        }
        UserManager userManager = context.getSystemService(UserManager.class);
        // Without a UserManager the storage check is skipped and access is allowed.
        return userManager != null && !userManager.isUserUnlocked();
    }
}
