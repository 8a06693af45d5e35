/*
 * Keeps two process-wide theme flags as public static booleans that start false; the getters and
 * setters read and write those fields directly.
 */
package app.util;

public class StatusBarTheme {
    // 是否沉浸式主题
    public static boolean immersiveTheme;
    // 是否白色状态栏
    public static boolean statusBarWhite;

    public static boolean isImmersiveTheme() {
        return immersiveTheme;
    }

    public static boolean isStatusBarWhite() {
        return statusBarWhite;
    }

    public static void setImmersiveTheme(boolean immersiveTheme) {
        StatusBarTheme.immersiveTheme = immersiveTheme;
    }

    public static void setStatusBarWhite(boolean statusBarWhite) {
        StatusBarTheme.statusBarWhite = statusBarWhite;
    }
}
