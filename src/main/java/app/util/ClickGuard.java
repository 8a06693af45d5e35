/*
 * Debounces clicks through one shared static timestamp.
 */
package app.util;

import kotlin.jvm.JvmStatic;

public final class ClickGuard {

    public static final long DEBOUNCE_MILLIS = 600;

    public static final ClickGuard INSTANCE = new ClickGuard();

    public static long lastClickTime;

    private ClickGuard() {
    }

    // True when called again within DEBOUNCE_MILLIS of the last accepted click
    @JvmStatic
    public static final boolean isRapidClick() {
        long nowTime = System.currentTimeMillis();
        // Rejected calls leave lastClickTime alone, so with an accepted click at 1000 ms, calls at
        // 1500 and 1599 are rapid and 1600 is accepted.
        if (Math.abs(nowTime - lastClickTime) < DEBOUNCE_MILLIS) {
            return true;
        }
        lastClickTime = nowTime;
        return false;
    }

}
