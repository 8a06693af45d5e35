// Stand-in for the vendor compat SDK's system-properties access (SystemPropertiesNative): get(key, def) reads
// android.os.SystemProperties.
package com.oplus.compat.b;

public final class SystemPropertiesNative {
    private SystemPropertiesNative() {}

    public static String get(String key, String def) throws com.oplus.compat.c.a.UnSupportedApiVersionException {
        return android.os.SystemProperties.get(key, def);
    }
}
