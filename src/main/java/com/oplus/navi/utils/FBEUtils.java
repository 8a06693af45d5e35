/*
 * Reports whether the user running the given context is unlocked, answering false whenever that
 * cannot be asked.
 */
package com.oplus.navi.utils;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

public class FBEUtils {

    public static boolean isUserUnlocked(Context context) {

        if (context != null) {
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            // isUserUnlocked needs API level N; below it, false results.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return userManager.isUserUnlocked();
            }
        }

        return false;
    }
}
