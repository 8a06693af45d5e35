/*
 * Starts or stops log capture in response to the StartOrStopLogcat broadcast. onReceive validates
 * the requested sizes, saves them to the logSize preferences, and queues a start or stop message
 * on a private background handler. SwitchHandler then calls LogTaskController off the main thread,
 * holding a start back until CatchLogController reports that packing has finished. After queuing,
 * a LOG_STATE_CHANGE broadcast announces the new ON/OFF state to com.oplus.logkit.
 */
package com.oplus.logkit.coreservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.oplus.logkit.coreservice.R;
import com.oplus.logkit.coreservice.manager.CatchLogController;
import com.oplus.logkit.coreservice.manager.LogStateManager;
import com.oplus.logkit.coreservice.controller.LogTaskController;
import com.oplus.logkit.coreservice.manager.LogTypeResolver;
import com.oplus.logkit.coreservice.data.LogCoreServiceConstant;
import app.util.AppUtils;
import app.log.LogKit;

public class LogKitSwitchReceiver extends BroadcastReceiver {
    // Read when used: the receiver may be created before the Application has initialised AppUtils.
    private static SharedPreferences logSizePrefs() {
        return AppUtils.getSharedPreferencesByName("logSize");
    }
    /**
     * Created lazily by ensureHandler on the first start or stop request, then reused by later
     * requests to this receiver instance.
     */
    private Handler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        //add for EUR
        boolean mIsEUR = context.getPackageManager().hasSystemFeature("oplus.dcs.enable.anonymous");
        String pkg = intent.getPackage();
        // On devices with the anonymous-DCS feature, only intents explicitly addressed to
        // com.oplus.logkit are accepted. The null check comes first because pkg.equals would throw
        // on an implicit intent.
        if (mIsEUR && pkg == null) {
            LogKit.debug("LogKitSwitchReceiver", "is EUR return");
            return;
        }

        if (mIsEUR && !pkg.equals("com.oplus.logkit")) {
            LogKit.debug("LogKitSwitchReceiver", " is EUR return");
            return;
        }
        //end EUR
        if ("oplus.intent.action.StartOrStopLogcat".equals(intent.getAction())) {
            // These defaults stay in place if reading the extras throws before they are assigned;
            // with bEnable still false, the request then acts as a stop.
            boolean bEnable = false;
            int type = -1;
            boolean bScreenRecord = false;
            int nLogNum = -1;
            int nLogSize = -1;
            int nMtkMobileLogSizeG = -1;
            String newType = "";
            try {
                bEnable = intent.getIntExtra("enable", 0) == 1;
                bScreenRecord = intent.getIntExtra("screen_record", -1) == 1;
                type = intent.getIntExtra("type", 0);
                nLogNum = intent.getIntExtra("lognum", -1);
                nLogSize = intent.getIntExtra("logsize", -1);
                nMtkMobileLogSizeG = intent.getIntExtra("mtkMobileLogSizeG", -1);
                // Example: lognum 20 and logsize 4096 give 81920, which is above 61440, so a toast
                // is shown and nothing starts. A missing extra leaves -1, which keeps the product
                // small, so the check passes.
                if (nLogNum * nLogSize > 60 * 1024) {// total requested log size must not exceed 60 * 1024
                    Toast.makeText(AppUtils.getContext(),
                            AppUtils.getContext().getResources().getString(R.string.log_max_size_limit),
                            Toast.LENGTH_LONG).show();
                    LogKit.error("LogKitSwitchReceiver", "total size required by the intent exceeds the maximum limit: "
                            + nLogNum + " * " + nLogSize + " > " + 60 * 1024);
                    return;
                }
                // Compares the value times 1024 against the same 61440 bound, so 60 passes and 61
                // (62464) is rejected.
                if (nMtkMobileLogSizeG * 1024 > 60 * 1024) {
                    Toast.makeText(AppUtils.getContext(),
                            AppUtils.getContext().getResources().getString(R.string.log_max_size_limit),
                            Toast.LENGTH_LONG).show();
                    LogKit.error("LogKitSwitchReceiver", "total size required by the intent exceeds the maximum limit: "
                            + nMtkMobileLogSizeG + " > " + 60 * 1024);
                    return;
                }

                // When newType is null or empty, LogTypeResolver turns the numeric type into a
                // name further down.
                newType = intent.getStringExtra("newType");

            } catch (Exception e) {
                LogKit.error("LogKitSwitchReceiver", "get params error:" + e.toString());
            }

            LogKit.info("LogKitSwitchReceiver", "get panic broadcast receiver enable = " + bEnable +
                    " type = " + type + " screenRecord = " + bScreenRecord);

            // A start or stop is ignored when CatchLogController already reports that state, and
            // in that case no state broadcast is sent.
            if (bEnable) {
                if (CatchLogController.getInstance().isLogStarted()) {
                    LogKit.info("LogKitSwitchReceiver", "log already started");
                    return;
                } else {
                    LogKit.info("LogKitSwitchReceiver", "start log by SwtichBroadcasetReceiver");
                    // Sizes, including -1 for missing extras, are written before the start message
                    // is queued; apply performs the write asynchronously.
                    SharedPreferences.Editor editor = logSizePrefs().edit();
                    editor.putInt("lognum", nLogNum).putInt("logsize", nLogSize)
                            .putInt("mtkMobileLogSizeG", nMtkMobileLogSizeG).apply();
                    startOrStopService(true, TextUtils.isEmpty(newType) ? LogTypeResolver.getInstance().resolveType(type) : newType);

                }
            } else {
                if (!CatchLogController.getInstance().isLogStarted()) {
                    LogKit.info("LogKitSwitchReceiver", "log has been stoped");
                    return;
                } else {
                    LogKit.info("LogKitSwitchReceiver", "stop log by SwtichBroadcasetReceiver");
                    startOrStopService(false, null);
                }
            }
            // Sent right after queuing, so it can arrive before the handler thread has actually
            // started or stopped the log.
            sendLogStateBroadcast(bEnable);
        }
    }

    /**
     * Delivered only to com.oplus.logkit receivers that hold PERMISSION_SAFE_COMPONENT; the extra
     * is ON for a start and OFF for a stop.
     */
    private void sendLogStateBroadcast(Boolean isStart) {
        Intent intent = new Intent("intent.action.LOG_STATE_CHANGE");
        intent.setPackage("com.oplus.logkit");
        intent.putExtra("extra_log_state", isStart ? LogCoreServiceConstant.ON : LogCoreServiceConstant.OFF);
        AppUtils.getContext().sendBroadcast(intent, LogCoreServiceConstant.PERMISSION_SAFE_COMPONENT);
    }

    /**
     * Message 1 carries the type name for a start and message 2 is a stop. Pending messages of the
     * same kind are removed first, so a burst of identical requests runs once; a start with an
     * empty type is dropped.
     */
    private void startOrStopService(final boolean start, final String type) {
        LogKit.info("LogKitSwitchReceiver", "startStopService start=" + start + ";type=" + type);
        ensureHandler();
        if (start && !TextUtils.isEmpty(type)) {
            handler.removeMessages(1);
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = type;
            handler.sendMessage(message);
        } else if (!start) {
            handler.removeMessages(2);
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * The HandlerThread's looper is started here and never quit, so every request from this
     * receiver instance runs in order on one background thread.
     */
    private void ensureHandler() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("LogKitSwitchReceiver");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            if (looper != null) {
                handler = new SwitchHandler(looper);
            }
        }
    }

    class SwitchHandler extends Handler {

        public SwitchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    final String type = (String) msg.obj;
                    LogKit.info("LogKitSwitchReceiver", "handleMessage start type=" + type);
                    // While logs are being packed, the start is deferred: a one-shot listener
                    // starts the log when packing changes to false, then unregisters itself so
                    // later packing changes do not start it again.
                    if (CatchLogController.getInstance().isPacking()) {
                        LogStateManager.getInstance().addListener(new LogStateManager.PackingListener() {
                            @Override
                            public void onPackingChanged(boolean packing) {
                                if (!packing) {
                                    LogTaskController.getInstance().startLog(type);
                                    LogStateManager.getInstance().removeListener(this);
                                }
                            }
                        });
                        LogKit.info("LogKitSwitchReceiver", "handleMessage start log later until it is not packing");
                        return;
                    } else {
                        // reset is called only on this immediate path; the deferred start calls
                        // startLog without it.
                        LogTaskController.getInstance().reset();
                        LogTaskController.getInstance().startLog(type);
                        return;
                    }
                }
                case 2:
                    LogKit.info("LogKitSwitchReceiver", "handleMessage stopLog");
                    LogTaskController.getInstance().stopLog();
                    return;
                default:
                    return;
            }
        }
    }
}
