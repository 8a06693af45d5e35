// Stand-in for the device framework's UserHandle wrapper: the current user id and the system user.
package com.oplus.wrapper.os;

public final class UserHandle {
    public static final android.os.UserHandle SYSTEM = android.os.UserHandle.getUserHandleForUid(0);

    private UserHandle() {}

    public static int myUserId() {
        return android.os.Process.myUid() / 100000;
    }
}
