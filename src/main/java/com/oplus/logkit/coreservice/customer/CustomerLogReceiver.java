/*
 * Routes the customised-log start and stop broadcasts to CustomerLogManager, passing the whole
 * intent through so the manager reads its own extras. On devices that report the
 * oplus.dcs.enable.anonymous system feature, every broadcast is ignored.
 */
package com.oplus.logkit.coreservice.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.LogKit;

public class CustomerLogReceiver extends BroadcastReceiver {
    private static final String TAG = "CustomerLogReceiver";
    private static final String ACTION_CUSTOMER_LOG_START = "oplus.intent.action.CustomizedLogStart";
    private static final String ACTION_CUSTOMER_LOG_STOP = "oplus.intent.action.CustomizedLogStop";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked before the action, so on such devices neither start nor stop reaches the
        // manager.
        if (context.getPackageManager().hasSystemFeature("oplus.dcs.enable.anonymous")) {
            LogKit.debug(TAG, "It is EUR return");
            return;
        }
        // Any other action falls through both branches and does nothing.
        if (ACTION_CUSTOMER_LOG_START.equals(intent.getAction())) {
            LogKit.debug(TAG, "start customer log");
            CustomerLogManager.getInstance().startLog(intent);
        } else if (ACTION_CUSTOMER_LOG_STOP.equals(intent.getAction())) {
            LogKit.debug(TAG, "stop customer log");
            CustomerLogManager.getInstance().stopLog(intent);
        }
    }
}
