// Stand-in for the vendor compat SDK's UserHandle constants: d = all users.
package com.oplus.compat.b;

public final class c_2 {
    public static final android.os.UserHandle d = android.os.UserHandle.ALL;

    private c_2() {}
}
