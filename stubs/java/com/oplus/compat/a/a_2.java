// Stand-in for the vendor compat SDK's Intent constants: b = the flag that lets a broadcast reach
// receivers of apps in the background (Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND).
package com.oplus.compat.a;

public final class a_2 {
    public static final int b = 0x01000000;

    private a_2() {}
}
