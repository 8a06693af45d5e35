/*
 * Base for broadcast receivers whose handleBroadcast runs only while the shared static
 * receiveEnabled flag is true. The flag starts false, so subclasses do nothing until some code
 * sets it.
 */
package com.oplus.logkit.coreservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.LogKit;

public abstract class MTKLogReceiver extends BroadcastReceiver {
    public static boolean receiveEnabled = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        LogKit.debug("MTKLogReceiver", "LOGKIT_RECEIVE_STOPBROADCAST:" + receiveEnabled);
        if (!receiveEnabled) {
            return;
        }
        handleBroadcast(context, intent);
    }

    public abstract void handleBroadcast(Context context, Intent intent);
}
