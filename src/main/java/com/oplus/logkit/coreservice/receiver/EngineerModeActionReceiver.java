/*
 * Opens the LogKit main activity when a broadcast carries the order extra *#800#, but only after
 * checking that access is allowed and that the current user type is 0. Other orders, a null intent
 * and a failed extra read are all ignored with no effect.
 */
package com.oplus.logkit.coreservice.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.oplus.logkit.dependence.utils.AccessController;
import com.oplus.logkit.dependence.utils.MultiUserUtil;
import app.log.LogKit;

public class EngineerModeActionReceiver extends BroadcastReceiver {

    private static final String TAG = "EngineerModeActionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String order = null;
            // Reading an extra can throw when the bundle cannot be unparcelled. The failure is
            // logged and order stays null, so the receiver then does nothing.
            try {
                order = intent.getStringExtra("order");
            } catch (Exception e) {
                LogKit.error(TAG, "get string extra failed: " + e);
            }
            if (order != null && "*#800#".equals(order)) {
                LogKit.debug(TAG, "onReceive action: " + intent.getAction());
                if (AccessController.getInstance().hasNoAccess(context)) {
                    LogKit.error(TAG, "No access, please see 'disable.access_permissions' features or encryption status");
                    return;
                }
                // Any user type other than 0 is refused, so the activity is launched only for user
                // type 0.
                if (MultiUserUtil.getUserType() != 0) {
                    LogKit.debug(TAG, "not support multi-user");
                    return;
                }
                Intent launch = new Intent();
                launch.setAction("android.intent.action.MAIN");
                launch.setComponent(new ComponentName("com.oplus.logkit", "com.oplus.logkit.activity.MainActivity"));
                // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed for
                // startActivity to work from here.
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                launch.addCategory("android.intent.category.LAUNCHER");
                launch.putExtra("open_type", 2);
                context.startActivity(launch);
            }
        }
    }
}
