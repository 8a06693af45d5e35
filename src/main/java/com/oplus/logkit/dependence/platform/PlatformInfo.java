/*
 * A lazily created singleton that holds no state of its own. Both answers are read fresh on every
 * call, so a property change shows on the next call.
 */
package com.oplus.logkit.dependence.platform;

import android.os.SystemProperties;

import app.logkit.service.PlatformHelper;

/**
 * Platform facts for the log core. The MTK check is PlatformHelper's (ro.board.platform starting
 * with "mt"). isPost tells whether modem logs run the post-back flow of the log core
 * (MdmLogCore) rather than the customer log path; the device states it in
 * persist.sys.mdmlog.post.
 */
public class PlatformInfo {
    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked check also sees a fully
     * built object.
     */
    private static volatile PlatformInfo instance;

    private PlatformInfo() {
    }

    public static PlatformInfo getInstance() {
        if (instance == null) {
            synchronized (PlatformInfo.class) {
                if (instance == null) {
                    instance = new PlatformInfo();
                }
            }
        }
        return instance;
    }

    public boolean isMtkPlatform() {
        return PlatformHelper.getInstance().isMediaTek();
    }

    public boolean isPost() {
        return SystemProperties.getBoolean("persist.sys.mdmlog.post", false);
    }
}
