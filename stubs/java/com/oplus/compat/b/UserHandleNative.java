// Stand-in for the vendor compat SDK's UserHandle constants (UserHandleNative): ALL = all users.
package com.oplus.compat.b;

public final class UserHandleNative {
    public static final android.os.UserHandle ALL = android.os.UserHandle.ALL;

    private UserHandleNative() {}
}
