// Stand-in for the vendor compat SDK's Intent constants (IntentNative): FLAG_RECEIVER_INCLUDE_BACKGROUND =
// the flag that lets a broadcast reach receivers of apps in the background (Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND).
package com.oplus.compat.a;

public final class IntentNative {
    public static final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;

    private IntentNative() {}
}
