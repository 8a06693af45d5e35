// Stand-in for the device framework's PackageManager wrapper: looks an application up for a user
// through the public PackageManager (the calling user's view).
package com.oplus.wrapper.content.pm;

import android.content.pm.ApplicationInfo;

public class PackageManager {
    private final android.content.pm.PackageManager pm;

    public PackageManager(android.content.pm.PackageManager pm) {
        this.pm = pm;
    }

    public ApplicationInfo getApplicationInfoAsUser(String packageName,
            android.content.pm.PackageManager.ApplicationInfoFlags flags, int userId)
            throws android.content.pm.PackageManager.NameNotFoundException {
        // userId is ignored, so this answers for the calling user only, unlike Android's
        // getApplicationInfoAsUser, which looks in the given user.
        return pm.getApplicationInfo(packageName, flags);
    }
}
