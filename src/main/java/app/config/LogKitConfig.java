/*
 * Compile-time constants for build type, debug switch, brand name, a feature flag and a settings
 * package name.
 */
package app.config;

public final class LogKitConfig {

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String BRAND = "Realme";

    public static final boolean FLAG_ENABLED = true;

    public static final String SETTINGS_PACKAGE = "com.oplus.logkit.setting";
}
