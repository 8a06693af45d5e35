/*
 * Shared base for platform logging backends. It stores the current log type and output path in
 * preferences, so later stop and pack steps can read them. Results go out as a CAPTURE_COMPLETED
 * broadcast that only receivers holding the component permission get.
 */
package com.oplus.logkit.atomiclog.compat;

import android.content.Intent;
import android.text.TextUtils;

import app.preference.PreferenceManager;
import app.log.LogKit;
import app.util.AppUtils;

public class BaseDeviceAtomicLog {

    protected void notifyLogDone(String completeFilePath) {
        LogKit.info("BaseDeviceAtomicLog", "notifyHandleAtomicLogDone:" + completeFilePath);
        Intent intent = new Intent("com.oplus.logkit.atomiclog.CAPTURE_COMPLETED");
        intent.putExtra("log_path", completeFilePath);
        sendCompletedBroadcast(intent);
    }

    /**
     * Uses the same action as notifyLogDone, so listeners tell outcomes apart by log_state;
     * log_path is added only when a path is given.
     */
    protected void notifyLogState(int state, String completeFilePath) {
        LogKit.info("BaseDeviceAtomicLog", "notifyHandleAtomicLogState: state=" + state);
        Intent intent = new Intent("com.oplus.logkit.atomiclog.CAPTURE_COMPLETED");
        intent.putExtra("log_state", state);
        if (!TextUtils.isEmpty(completeFilePath)) {
            LogKit.info("BaseDeviceAtomicLog", "notifyHandleAtomicLogState: path=" + completeFilePath);
            intent.putExtra("log_path", completeFilePath);
        }
        sendCompletedBroadcast(intent);
    }

    protected long getLogType() {
        // Returns -1 when no type has been stored.
        return (Long) PreferenceManager.getInstance().get("atomic_log_type", -1L);
    }

    protected void setLogType(long type) {
        PreferenceManager.getInstance().put("atomic_log_type", type);
    }

    protected String getLogPath() {
        return (String) PreferenceManager.getInstance().get("atomic_log_path", "");
    }

    protected void setLogPath(String path) {
        PreferenceManager.getInstance().put("atomic_log_path", path);
    }

    private void sendCompletedBroadcast(Intent intent) {
        // The flag lets receivers in background apps get the broadcast too.
        intent.addFlags(com.oplus.compat.a.IntentNative.FLAG_RECEIVER_INCLUDE_BACKGROUND);
        AppUtils.getContext().sendBroadcast(intent, "oplus.permission.OPLUS_COMPONENT_SAFE");
    }
}
