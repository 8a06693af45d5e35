/*
 * Reads one boolean device property that gates copying the diag logs for the app.
 */
package com.oplus.logkit.coreservice.mdmlog;

import android.os.SystemProperties;

/**
 * Small modem log checks.
 */
public class CommonHelpers {

    /**
     * Whether the device lets the vendor side copy the QXDM (diag) logs out for the app: it says
     * so in ro.oplus.mdmlog.copy_qxdm.
     */
    public static boolean isDeclareCopyQxdmPermission() {
        // An unset property reads as false, so copying stays off unless the device declares it.
        return SystemProperties.getBoolean("ro.oplus.mdmlog.copy_qxdm", false);
    }
}
