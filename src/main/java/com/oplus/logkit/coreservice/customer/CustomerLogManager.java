/*
 * Keeps one flag, customerLogging, that marks a capture this manager started; start and stop are
 * synchronized on the manager so the flag changes together with the request. Every outcome,
 * refusals included, becomes a broadcast through notifyResult.
 */
package com.oplus.logkit.coreservice.customer;

import android.app.ActivityThread;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson2.JSONObject;
import com.oplus.logkit.coreservice.manager.CatchLogController;
import com.oplus.logkit.coreservice.request.LogActionRequest;

/**
 * Customer (power monitor) log requests: a capture of the log type in the "logType" extra, run
 * through the log core's catch actions, with the outcome sent back to the power monitor as
 * oplus.intent.action.CustomizedModemLogCallback (extra "resCode ", as ModemLogService sends it,
 * and "resMsg"). Codes: 1 done, 2 bad log type, 3 nothing to stop, 4 the log kit UI is logging.
 */
public class CustomerLogManager {
    private static final String TAG = "CustomerLogManager";
    public static final int RESULT_OK = 1;
    public static final int RESULT_INVALID_TYPE = 2;
    public static final int RESULT_NOT_LOGGING = 3;
    public static final int RESULT_UI_LOGGING = 4;

    private static volatile CustomerLogManager instance;
    private boolean customerLogging;

    private CustomerLogManager() {
    }

    public static CustomerLogManager getInstance() {
        if (instance == null) {
            synchronized (CustomerLogManager.class) {
                if (instance == null) {
                    instance = new CustomerLogManager();
                }
            }
        }
        return instance;
    }

    public synchronized void startLog(Intent intent) {
        // Any running capture, whoever started it, blocks a customer start, so a customer capture
        // never takes over one already in progress.
        if (CatchLogController.getInstance().isLogging()) {
            notifyResult(RESULT_UI_LOGGING, "logkit ui is logging, do nothing");
            return;
        }
        int logType = intent.getIntExtra("logType", -1);
        // Only values below -1 are refused: a missing extra reads as -1 and goes on, sent as type
        // "-1", while 3 is sent as "3".
        if (logType < -1) {
            notifyResult(RESULT_INVALID_TYPE, "logtype is invalid");
            return;
        }
        JSONObject args = new JSONObject();
        args.put("type", String.valueOf(logType));
        args.put("requester", "com.oplus.powermonitor");
        CatchLogController.getInstance().accept(
                LogActionRequest.create("start_catch_log", args.toJSONString(), 0, null));
        // Set and reported as done right after the hand-off, without reading a reply, since the
        // request carries no callback.
        customerLogging = true;
        notifyResult(RESULT_OK, "customer log started");
    }

    public synchronized void stopLog(Intent intent) {
        // Requiring both keeps the stop request from going out when the customer capture already
        // ended elsewhere or when this manager never started one.
        if (!customerLogging || !CatchLogController.getInstance().isLogging()) {
            notifyResult(RESULT_NOT_LOGGING, "customer log is not running");
            return;
        }
        CatchLogController.getInstance().accept(LogActionRequest.create("stop_catch_log", null, 0, null));
        customerLogging = false;
        notifyResult(RESULT_OK, "customer log stopped");
    }

    public void notifyResult(int code, String message) {
        Log.d(TAG, "notifyResult " + code + " " + message);
        Intent intent = new Intent("oplus.intent.action.CustomizedModemLogCallback");
        intent.putExtra("resCode ", code);
        intent.putExtra("resMsg", message);
        // setPackage limits delivery to the power monitor, and the permission argument lets only
        // receivers holding that permission get the broadcast.
        intent.setPackage("com.oplus.powermonitor");
        ActivityThread.currentApplication().sendBroadcast(intent, "oplus.permission.OPLUS_COMPONENT_SAFE");
    }
}
