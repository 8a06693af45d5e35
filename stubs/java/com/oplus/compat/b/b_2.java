// Stand-in for the vendor compat SDK's system-properties access: a(key, def) reads
// android.os.SystemProperties.
package com.oplus.compat.b;

public final class b_2 {
    private b_2() {}

    public static String a(String key, String def) throws com.oplus.compat.c.a.b_2 {
        return android.os.SystemProperties.get(key, def);
    }
}
