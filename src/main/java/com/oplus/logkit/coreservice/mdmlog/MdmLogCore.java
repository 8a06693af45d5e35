/*
 * Keeps a reference-counted singleton that records whether the modem logger was asked to run and
 * relays NEC triggers to it. Services get it with getInstance(Context), call init to register as a
 * holder and uninit to release. When the last holder releases, the static reference is cleared and
 * the next getInstance(Context) builds a fresh instance. The logging flag reflects commands sent,
 * not the logger's confirmed state. reportTrigger publishes only while both logging and the static
 * post-back flag are on.
 */
package com.oplus.logkit.coreservice.mdmlog;

import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.util.Log;

import com.oplus.logkit.dependence.platform.PlatformInfo;

/**
 * The app's side of modem (diag) logging. On MTK the modem log is driven through the MTK logger
 * (com.debug.loggerui ADB_CMD broadcasts, target 2 = modem log); elsewhere through the diag
 * mdlog services (ctl.start oplus_diag_mdlog_start / oplus_diag_mdlog_stop). The device does the
 * logging; this class sends the commands and records what it asked for. One instance lives while
 * at least one service (LogCoreService, ModemLogService) holds it between init and uninit.
 */
public class MdmLogCore {
    private static final String TAG = "MdmLogCore";
    private static final int MTK_TARGET_MODEM = 2;
    static final String TRIGGER_PROP = "sys.oplus.mdmlog.trigger";

    /**
     * Guarded by the class lock, which init and uninit also take, so counting and clearing stay
     * consistent with getInstance.
     */
    private static MdmLogCore instance;
    /**
     * Static, so the post-back state survives the instance being dropped and rebuilt.
     */
    private static volatile boolean postBackActive;

    private final Context context;
    /**
     * Count of holders; only changed under the class lock.
     */
    private int users;
    private volatile boolean logging;

    private MdmLogCore(Context context) {
        // Holds the application context, so keeping the instance doesn't keep a service's context
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The live instance, or null when no service holds one.
     */
    public static synchronized MdmLogCore getInstance() {
        return instance;
    }

    public static synchronized MdmLogCore getInstance(Context context) {
        if (instance == null) {
            instance = new MdmLogCore(context);
        }
        return instance;
    }

    public static void onPostBackEnabled() {
        Log.d(TAG, "post-back enabled");
        postBackActive = true;
    }

    public static void onPostBackDisabled() {
        Log.d(TAG, "post-back disabled");
        postBackActive = false;
    }

    /**
     * The first holder reads whether the diag logger is already running (it survives a restart of
     * the app).
     */
    public void init() {
        synchronized (MdmLogCore.class) {
            users++;
            // On MTK no service state is read, so a fresh instance there starts with logging
            // false.
            if (users == 1 && !PlatformInfo.getInstance().isMtkPlatform()) {
                logging = "running".equals(SystemProperties.get("init.svc.oplus_diag_mdlog_start", "stopped"));
            }
        }
    }

    public void uninit() {
        synchronized (MdmLogCore.class) {
            // Extra uninit calls can't push the count below zero.
            if (users > 0) {
                users--;
            }
            // The instance check stops an older, already replaced instance from clearing a newer
            // one.
            if (users == 0 && instance == this) {
                instance = null;
            }
        }
    }

    public boolean isMdmLogging() {
        return logging;
    }

    public void startLog(boolean customer) {
        Log.d(TAG, "startLog customer=" + customer);
        sendCommand(true);
        // Set right after sending, whether or not the logger actually starts.
        logging = true;
    }

    public void stopLog(boolean customer) {
        Log.d(TAG, "stopLog customer=" + customer);
        sendCommand(false);
        logging = false;
    }

    /**
     * Ends a post-back session: the logger is stopped and the post-back state dropped.
     */
    public void closeLog(boolean customer) {
        stopLog(customer);
        // Ends post-back for every instance, since the flag is static.
        postBackActive = false;
    }

    /**
     * Another owner (the log kit UI) stopped the modem logger; only the record is cleared.
     */
    public void handleForceStop() {
        Log.d(TAG, "handleForceStop");
        logging = false;
    }

    /**
     * Hands a NEC trigger to the device logger while post-back logging is on: the trigger is
     * published in sys.oplus.mdmlog.trigger as type|syno|fileId.
     */
    public void reportTrigger(String type, String desc, String syno, String fileId) {
        if (!postBackActive || !logging) {
            Log.w(TAG, "reportTrigger ignored, postBack=" + postBackActive + " logging=" + logging);
            return;
        }
        Log.d(TAG, "reportTrigger " + type + " " + syno + " " + fileId + " desc:" + desc);
        // Example: type 3, syno 12 and fileId f1 publish "3|12|f1".
        SystemProperties.set(TRIGGER_PROP, type + "|" + syno + "|" + fileId);
    }

    private void sendCommand(boolean start) {
        if (PlatformInfo.getInstance().isMtkPlatform()) {
            Intent intent = new Intent("com.debug.loggerui.ADB_CMD");
            intent.putExtra("cmd_name", start ? "start" : "stop");
            intent.putExtra("cmd_target", MTK_TARGET_MODEM);
            intent.setPackage("com.debug.loggerui");
            context.sendBroadcast(intent);
        } else {
            // Both directions go through ctl.start, which asks init to start the named service;
            // stopping runs a separate stop service rather than using ctl.stop.
            SystemProperties.set("ctl.start", start ? "oplus_diag_mdlog_start" : "oplus_diag_mdlog_stop");
        }
    }
}
