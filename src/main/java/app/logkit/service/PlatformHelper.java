package app.logkit.service;

import android.text.TextUtils;

import com.oplus.wrapper.os.SystemProperties;

/**
 * Checks the board platform of the device.
 */
public class PlatformHelper {
    /**
     * 平台
     */
    public static String PLATFORM = SystemProperties.get("ro.board.platform", "");
    public static volatile PlatformHelper instance;
    public static boolean isMediaTek;

    public PlatformHelper() {
        // True only when ro.board.platform starts with "mt" in any case, for example "mt6789" or
        // "MT6893". An empty or one-character value gives false. The static field stays false
        // until the first getInstance call.
        isMediaTek =  !TextUtils.isEmpty(PLATFORM) && PLATFORM.length() >= 2
                && PLATFORM.substring(0, 2).equalsIgnoreCase("mt");
    }

    public static PlatformHelper getInstance() {
        if (instance == null) {
            synchronized (PlatformHelper.class) {
                if (instance == null) {
                    instance = new PlatformHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Determine whether the MTK platform is used.
     * @return true, MTK; false, others.
     */
    public boolean isMediaTek() {
        return isMediaTek;
    }
}
