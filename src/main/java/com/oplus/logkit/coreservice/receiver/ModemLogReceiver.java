/*
 * Forwards modem-log broadcasts to ModemLogService, after the same anonymous-DCS package check
 * used by the other receivers. An UpdateLogPbTrigger action is handled in place by
 * LogPbTriggerHelper. Every other action is copied into a started-service intent, together with
 * the extras that action needs, under the service's MODEM_LOG_SERVICE action plus an action extra
 * naming the original broadcast.
 */
package com.oplus.logkit.coreservice.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.oplus.logkit.coreservice.ModemLogService;
import com.oplus.logkit.coreservice.mdmlog.LogPbTriggerHelper;
import app.log.LogKit;

public class ModemLogReceiver extends BroadcastReceiver {
    /**
     * Only logs connection changes; nothing in this class binds with it, because the service is
     * started rather than bound.
     */
    protected ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogKit.debug("ModemLogReceiver", "ModemLogService Connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogKit.debug("ModemLogReceiver", "ModemLogService Disconnected");
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }

        boolean isEUR = context.getPackageManager().hasSystemFeature("oplus.dcs.enable.anonymous");
        String pkg = intent.getPackage();
        // Rejects implicit intents before pkg.equals is reached, since that call would throw on a
        // null package.
        if (isEUR && pkg == null) {
            LogKit.debug("ModemLogReceiver", "is EUR return, except com.oplus.logkit");
            return;
        }

        if (isEUR && !pkg.equals("com.oplus.logkit")) {
            LogKit.debug("ModemLogReceiver", " is EUR return, except com.oplus.logkit");
            return;
        }

        bindModemLogService(context, intent);
    }

    /**
     * Despite its name, this method starts ModemLogService with startService rather than binding
     * to it.
     */
    private void bindModemLogService(Context context, Intent intent) {
        LogKit.info("ModemLogReceiver", "bindModemLogService...");
        if (context == null || intent == null) {
            return;
        }
        final String action = intent.getAction();
        if ("oplus.intent.action.UpdateLogPbTrigger".equals(action)) {
            try {
                String path = intent.getStringExtra("KEY_UPDATE_LOG_PB_TRIGGER");
                // A null or empty path is skipped, so LogPbTriggerHelper is not called.
                if (path != null && path.length() > 0) {
                    LogPbTriggerHelper.updateTrigger(context, path);
                }
            } catch (Exception e) {
                LogKit.error("ModemLogReceiver", "get params error:" + e.toString());
            }
        } else {
            LogKit.info("ModemLogReceiver", "bindModemLogService action:" + action);
            Intent service = new Intent(context.getApplicationContext(),
                    ModemLogService.class);
            // setClassName replaces the component set by the constructor with the same class,
            // named explicitly within com.oplus.logkit.
            service.setClassName("com.oplus.logkit",
                    "com.oplus.logkit.coreservice.ModemLogService");
            service.setAction("oplus.intent.action.MODEM_LOG_SERVICE");
            // The original action travels as an extra because the intent's own action is fixed to
            // MODEM_LOG_SERVICE, except for the customised-type actions below.
            service.putExtra("action", action);
            try {
                if ("oplus.intent.action.StartOrStopModemLog".equals(action)) {
                    // Missing extras fall back to subType 12, logMode 2, num 5 and size 100; the
                    // enable flag is forwarded under the key postBack.
                    boolean mEnable = intent.getIntExtra("enable", 0) == 1;
                    int mType = intent.getIntExtra("type", 0);
                    int mSubType = intent.getIntExtra("subType", 12);
                    int mLogMode = intent.getIntExtra("logMode", 2);
                    int number = intent.getIntExtra("num", 5);
                    int size = intent.getIntExtra("size", 100);
                    LogKit.debug("ModemLogReceiver", "param mEnable:" + mEnable + " mType:" + mType
                            + " mSubType:" + mSubType + " mLogMode:" + mLogMode
                            + " number:" + size);
                    service.putExtra("type", mType);
                    service.putExtra("subType", mSubType);
                    service.putExtra("logMode", mLogMode);
                    service.putExtra("num", number);
                    service.putExtra("size", size);
                    service.putExtra("postBack", mEnable);
                } else if ("oplus.intent.action.NECTRIGGER".equals(action)) {
                    // Stays unkown only if reading the extras throws; a missing KEY_TRIGGER_TYPE
                    // sets it to null.
                    String triggerType = "unkown";
                    // collect nec trigger info and pass it on to ModemLogService
                    try {
                        triggerType = intent.getStringExtra("KEY_TRIGGER_TYPE");
                        String synoNum = intent.getStringExtra("KEY_TRIGGER_SYNO");
                        String description = intent.getStringExtra("KEY_TRIGGER_DESC");
                        String fileId = intent.getStringExtra("KEY_TRIGGER_FILEID");
                        if (triggerType != null) {
                            service.putExtra("KEY_TRIGGER_TYPE", triggerType);
                        }
                        // A description longer than 10240 characters is dropped rather than
                        // truncated, while the other trigger fields are forwarded whenever
                        // present.
                        if (description != null && description.length() <= 10240) {
                            service.putExtra("KEY_TRIGGER_DESC", description);
                        }
                        if (synoNum != null) {
                            service.putExtra("KEY_TRIGGER_SYNO", synoNum);
                        }
                        if (fileId != null) {
                            service.putExtra("KEY_TRIGGER_FILEID", fileId);
                        }
                    } catch (Exception e) {
                        // A failure here is logged, and the service is still started with whatever
                        // extras were copied so far.
                        LogKit.d("ModemLogReceiver", e.getMessage(), e);
                    }
                    LogKit.debug("ModemLogReceiver", "triggerType: " + triggerType);
                } else if ("oplus.intent.action.HANDLE_VENDOR_FILES_START".equals(action)) {
                    String logPath = intent.getStringExtra("logPath");
                    boolean removeLog = intent.getBooleanExtra("removeLog", false);
                    service.putExtra("logPath", logPath);
                    service.putExtra("removeLog", removeLog);
                } else if ("oplus.intent.action.CustomizedTypeLogStart".equals(action)
                        || "oplus.intent.action.CustomizedTypeLogStop".equals(action)
                        || "oplus.intent.action.CustomizedTypeLogCopyDone".equals(action)) {
                    // These three actions replace the service action with the broadcast's own and
                    // copy every extra, so the service sees the broadcast almost unchanged.
                    service.setAction(intent.getAction());
                    if (intent.getExtras() != null) {
                        service.putExtras(intent.getExtras());
                    }
                } else if ("oplus.intent.action.CustomizedModemLogStop".equals(action)) {
                    // A missing logPath is forwarded as a null extra.
                    service.putExtra("logPath", intent.getStringExtra("logPath"));
                }
                // Actions not matched above reach this point with only the action extra. Any
                // exception while copying extras or starting the service skips the start and is
                // logged.
                context.getApplicationContext().startService(service);

            } catch (Exception e) {
                LogKit.error("ModemLogReceiver", "get params error:" + e.toString());
            }
        }

    }
}
