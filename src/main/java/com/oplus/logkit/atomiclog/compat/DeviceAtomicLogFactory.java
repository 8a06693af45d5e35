/*
 * Picks the logging backend by platform: the MTK implementation on MTK devices, otherwise the QCOM
 * one.
 */
package com.oplus.logkit.atomiclog.compat;

import com.oplus.logkit.dependence.platform.PlatformInfo;

public class DeviceAtomicLogFactory {

    public static IDeviceAtomicLog createDeviceAtomicLog() {
        if (PlatformInfo.getInstance().isMtkPlatform()) {
            return new MTKDeviceAtomicLog();
        } else {
            return new QCOMDeviceAtomicLog();
        }
    }
}
