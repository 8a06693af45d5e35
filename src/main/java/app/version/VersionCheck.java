/*
 * Compares the platform level and minor level from SdkVersion against level 34 with minor
 * thresholds.
 */
package app.version;

public class VersionCheck {

    public static final int SDK_LEVEL = 34;
    public final static int MINOR_LEVEL_10 = 10;
    public final static int MINOR_LEVEL_12 = 12;

    public static boolean isAtLeastSdk34Minor12() {
        int sdkLevel = SdkVersion.getLevel();

        // Example: level 34 minor 11 passes isAtLeastSdk34Minor10 but not this check, while level
        // 35 passes both regardless of minor.
        return (sdkLevel > SDK_LEVEL) || (sdkLevel == SDK_LEVEL && SdkVersion.getMinorLevel() >= MINOR_LEVEL_12);
    }

    public static boolean isAtLeastSdk34Minor10() {
        int sdkLevel = SdkVersion.getLevel();

        return (sdkLevel > SDK_LEVEL) || (sdkLevel == SDK_LEVEL && SdkVersion.getMinorLevel() >= MINOR_LEVEL_10);
    }

    public static boolean isAtLeastSdk34() {
        return SdkVersion.getLevel() >= SDK_LEVEL;
    }
}
