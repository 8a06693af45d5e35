/*
 * Turns a start or stop broadcast into a catch request handed straight to CatchLogController.
 * startLog packs the type and stored sizes into the JSON arguments, and reset clears stale state
 * only while nothing is being captured.
 */
package com.oplus.logkit.coreservice.controller;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson2.JSONObject;
import com.oplus.logkit.coreservice.manager.CatchLogController;
import com.oplus.logkit.coreservice.manager.LogStateManager;
import com.oplus.logkit.coreservice.request.LogActionRequest;

/**
 * Starts and stops a capture asked for by broadcast (LogKitSwitchReceiver). The sizes the
 * receiver stored in the "logSize" preferences go with the start request, and a start whose total
 * size is over the limit the receiver checks (60 * 1024 MB) is refused.
 */
public class LogTaskController {
    private static final String TAG = "LogTaskController";
    private static final int MAX_TOTAL_SIZE = 60 * 1024;

    /**
     * volatile plus the double check in getInstance lets other threads see only a fully built
     * instance.
     */
    private static volatile LogTaskController instance;

    private LogTaskController() {
    }

    public static LogTaskController getInstance() {
        if (instance == null) {
            synchronized (LogTaskController.class) {
                if (instance == null) {
                    instance = new LogTaskController();
                }
            }
        }
        return instance;
    }

    public void startLog(String type) {
        SharedPreferences prefs = ActivityThread.currentApplication()
                .getSharedPreferences("logSize", Context.MODE_PRIVATE);
        // An unset key reads as -1, and -1 passes the check: -1 * -1 is 1 and -1 * 1024 is
        // negative, so missing sizes never block a start.
        int logNum = prefs.getInt("lognum", -1);
        int logSize = prefs.getInt("logsize", -1);
        int mtkMobileLogSizeG = prefs.getInt("mtkMobileLogSizeG", -1);
        // Sizes are in MB and the MTK size is in GB, hence the * 1024: 100 files of 700 MB make
        // 70000 and are refused, while 60 GB makes 61440 and, not being over, is allowed.
        if (logNum * logSize > MAX_TOTAL_SIZE || mtkMobileLogSizeG * 1024 > MAX_TOTAL_SIZE) {
            Log.e(TAG, "startLog refused, size over limit: " + logNum + " * " + logSize
                    + ", mtk " + mtkMobileLogSizeG + "G");
            return;
        }
        JSONObject args = new JSONObject();
        args.put("type", type);
        args.put("lognum", logNum);
        args.put("logsize", logSize);
        args.put("mtkMobileLogSizeG", mtkMobileLogSizeG);
        // No callback goes with the request, so a refusal inside CatchLogController, such as
        // already logging, is not reported back here.
        CatchLogController.getInstance().accept(
                LogActionRequest.create("start_catch_log", args.toJSONString(), 0, null));
    }

    public void stopLog() {
        CatchLogController.getInstance().accept(LogActionRequest.create("stop_catch_log", null, 0, null));
    }

    /**
     * Clears what is left of the previous capture (a logged or packed state) before a new start.
     */
    public void reset() {
        if (!LogStateManager.getInstance().isLogging()) {
            LogStateManager.getInstance().reset();
        }
    }
}
