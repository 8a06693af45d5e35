/*
 * Lazily creates one process-wide manager that holds the device atomic log implementation from
 * DeviceAtomicLogFactory. It forwards start, stop and give-up actions, each with its extra bundle,
 * to that implementation according to the action string.
 */
package com.oplus.logkit.atomiclog.manager;

import android.os.Bundle;

import com.oplus.logkit.atomiclog.compat.DeviceAtomicLogFactory;
import com.oplus.logkit.atomiclog.compat.IDeviceAtomicLog;
import app.log.LogKit;

/**
 * @description：原子日志执行管理类
 **/
public class DeviceAtomicLogManager {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    private static volatile DeviceAtomicLogManager instance = null;
    private IDeviceAtomicLog atomicLog;

    private DeviceAtomicLogManager() {
        atomicLog = DeviceAtomicLogFactory.createDeviceAtomicLog();
    }

    public static DeviceAtomicLogManager getInstance() {
        if (instance == null) {
            synchronized (DeviceAtomicLogManager.class) {
                if (instance == null) {
                    instance = new DeviceAtomicLogManager();
                }
            }
        }
        return instance;
    }

    public void callLog(String action, Bundle extra) {
        LogKit.d("DeviceAtomicLogManager", "callLog action:" + action);
        // Any other action string, including null, is only logged and ignored.
        if ("start_catch_log".equals(action)) {
            atomicLog.start(extra);
        } else if ("stop_catch_log".equals(action)) {
            atomicLog.stop(extra);
        } else if ("give_up_log".equals(action)) {
            atomicLog.giveUp(extra);
        }
    }
}
