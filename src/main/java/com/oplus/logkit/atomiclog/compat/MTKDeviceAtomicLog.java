/*
 * Drives log capture on MTK devices by broadcasting start and stop commands to the
 * com.debug.loggerui package, then packing the captured logs into a zip and announcing the result.
 * The logging flag lives in the persist.sys.atomic.logging system property, while type and path
 * live in preferences, so stop can use what start recorded. After a stop, a timeout on the private
 * handler thread and the LOG_STOP_DONE receiver both lead to transferLog. Both run on that thread,
 * and the waitingTransfer flag lets only the first one pack. Packing itself runs on TaskExecutor
 * because it sleeps while polling.
 */
package com.oplus.logkit.atomiclog.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.oplus.compat.b.UserHandleNative;
import com.oplus.logkit.atomiclog.helper.AtomicLogHelper;
import app.executor.TaskExecutor;
import com.oplus.logkit.dependence.utils.MultiUserUtil;
import app.util.ZipUtil;
import app.log.LogKit;
import app.util.AppUtils;
import app.util.FileUtil;

import java.io.File;

public class MTKDeviceAtomicLog extends BaseDeviceAtomicLog implements IDeviceAtomicLog {

    private Handler handler;
    /**
     * Counts stop timeouts since the last transfer and is reset after the second one.
     */
    private int retryCount;
    private MtkLogStateReceiver stateReceiver;
    /**
     * Set by giveUp so the pending transfer is skipped and nothing is packed.
     */
    private boolean giveUpFlag;
    /**
     * True from stop until one transfer path claims the pack job.
     */
    private boolean waitingTransfer;

    /**
     * Each instance registers its own receiver and starts its own handler thread.
     */
    public MTKDeviceAtomicLog() {
        registerStateReceiver();
        initHandlerThread();
    }

    @Override
    public void start(Bundle extras) {
        if (extras == null) {
            LogKit.warn("MTKDeviceAtomicLog", "startLog extras is null");
            return;
        }

        // Checks run in a fixed order, and each failure reports its own state code: -1002 for
        // system logging, -1003 for already logging, -1004 for a bad path and -1005 for a missing
        // type.
        if (AtomicLogHelper.isSystemLogging()) {
            LogKit.warn("MTKDeviceAtomicLog", "startLog isSystemLogging return");
            notifyLogState(-1002, null);
            return;
        }

        if (isLogging()) {
            LogKit.warn("MTKDeviceAtomicLog", "startLog isLogging return");
            notifyLogState(-1003, null);
            return;
        }

        // A missing log_type yields the -1000 sentinel, which is rejected below; -1 is accepted
        // and means all types.
        String logPath = extras.getString("log_path", "");
        final long logType = extras.getLong("log_type", -1000);
        if (!AtomicLogHelper.isValidPath(logPath)) {
            if (TextUtils.isEmpty(logPath)) {
                LogKit.warn("MTKDeviceAtomicLog", "it not valid path return, path is empty and null");
            } else {
                LogKit.warn("MTKDeviceAtomicLog", "it not valid path return, path:" + logPath);
            }

            notifyLogState(-1004, null);
            return;
        }

        if (logType == -1000) {
            LogKit.warn("MTKDeviceAtomicLog", "it not valid logtype return");
            notifyLogState(-1005, null);
            return;
        }

        startAtomicLog(logType, logPath);
    }

    @Override
    public void stop(Bundle extras) {
        if (!isLogging()) {
            LogKit.warn("MTKDeviceAtomicLog", "stopLog it is not logging return");
            notifyLogState(-1006, null);
            return;
        }

        stopAtomicLog();
    }

    @Override
    public void giveUp(Bundle extras) {
        if (!isLogging()) {
            LogKit.warn("MTKDeviceAtomicLog", "giveUpLog it is not logging return");
            notifyLogState(-1006, null);
            return;
        }

        giveUpAtomicLog();
    }

    private void startAtomicLog(long type, String path) {
        LogKit.info("MTKDeviceAtomicLog", "startLog: type=" + type + "; path=" + path);
        // The type is stored before -1 is expanded, so stop later reads -1, which still has every
        // bit set.
        setLogType(type);
        setLogPath(path);
        setLogging(true);
        giveUpFlag = false;
        if (type == -1) {
            // 0x3FF sets the low ten bits, enabling every type bit including 0x100.
            type = 0x3FF;
        }
        enableAndroidLog(type, true);
    }

    private void stopAtomicLog() {
        long type = getLogType();
        LogKit.info("MTKDeviceAtomicLog", "stopLog: type=" + type);
        setLogging(false);
        enableAndroidLog(type, false);
        waitingTransfer = true;
        // Clearing first keeps only one timeout pending; it fires 10 s later if no LOG_STOP_DONE
        // arrives.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 10000L);
    }

    private void giveUpAtomicLog() {
        // Set before stopping so the later transferLog returns without packing.
        giveUpFlag = true;
        stopAtomicLog();
        MultiUserUtil.set("ctl.start", "clear_atomic_log");
    }

    private void enableAndroidLog(long type, boolean enable) {
        LogKit.info("MTKDeviceAtomicLog", "enableAndroidLog:" + enable);

        // Only bits 0x1 to 0x8 trigger the command: type 0x100 alone sends nothing, while 0x3FF
        // sends target 1.
        if ((type & 0x1) != 0 || (type & 0x2) != 0
                || (type & 0x4) != 0 || (type & 0x8) != 0) {
            sendAdbCommand(1, enable);
        }
    }

    private void recoverAtomicLog(long type, boolean enable) {
        // Acts only when bit 0x100 is set and logging is being turned off.
        if ((type & 0x100) == 0) {
            return;
        }

        if (!enable) {
            MultiUserUtil.set("ctl.start", "atomic_log_recovery");
        }
    }

    private boolean isLogging() {
        return MultiUserUtil.getBoolean("persist.sys.atomic.logging", false);
    }

    private void setLogging(boolean logging) {
        String value = logging ? "true" : "false";
        MultiUserUtil.set("persist.sys.atomic.logging", value);
    }

    private void initHandlerThread() {
        HandlerThread handlerThread = new HandlerThread("MTKDeviceAtomicLog");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        // getLooper returns null if the thread has already ended, leaving handler unset.
        if (looper != null) {
            handler = new WorkerHandler(looper);
        }
    }

    private void transferLog() {
        LogKit.info("MTKDeviceAtomicLog", "transferMTKLog");
        if (giveUpFlag) {
            LogKit.info("MTKDeviceAtomicLog", "transferMTKLog give up return");
            return;
        }

        // The check and the clear both happen on the handler thread, so the timeout and receiver
        // paths cannot both pack.
        if (waitingTransfer) {
            waitingTransfer = false;
            recoverAtomicLog(getLogType(), false);
            // packLog sleeps and zips, so it runs off the handler thread.
            TaskExecutor.getInstance().execute(this::packLog);
        } else {
            LogKit.info("MTKDeviceAtomicLog", "transferMTKLog not need ");
        }
    }

    private void packLog() {
        MultiUserUtil.set("ctl.start", "transfer_mtk_log");
        // Gives the started service a second before its status is first read.
        SystemClock.sleep(1000);
        boolean isTransferRunning =
                MultiUserUtil.get(
                        "init.svc.transfer_mtk_log", "stopped").equals("running");
        int spendTime = 0;
        // Polls once a second while the service reports running, for at most 20 checks; a service
        // that never reports running skips the loop.
        while (isTransferRunning && spendTime < 20 * 1000) {
            SystemClock.sleep(1000);
            isTransferRunning =
                    MultiUserUtil.get(
                            "init.svc.transfer_mtk_log",
                            "stopped").equals("running");
            LogKit.debug("MTKDeviceAtomicLog",
                    "waiting for transfer ... spendTime = " + spendTime + ", isTransferRunning = " + isTransferRunning);
            spendTime += 1000;
        }

        File targetDestFile = new File(getLogPath(), String.format("%s.zip", AtomicLogHelper.getZipFileName()));
        // An existing zip with the same name is reported as done and not rebuilt.
        if (targetDestFile.exists()) {
            LogKit.error("MTKDeviceAtomicLog", "packLog, the target zip file exist and return");
            notifyLogDone(targetDestFile.getAbsolutePath());
            return;
        }

        LogKit.info("MTKDeviceAtomicLog", "start zip");
        boolean zipStatus =
                ZipUtil.zipFolder(
                        "/data/persist_log/TMP/atomiclog", targetDestFile.getAbsolutePath());
        LogKit.info("MTKDeviceAtomicLog", "zipStatus:" + zipStatus);

        // On success the temporary folder is deleted and state 1000 carries the zip path; on
        // failure the capture is cleared and -1001 is sent without a path.
        if (zipStatus) {
            FileUtil.deleteRecursive(new File("/data/persist_log/TMP/atomiclog"));
            notifyLogState(1000, targetDestFile.getAbsolutePath());
        } else {
            MultiUserUtil.set("ctl.start", "clear_atomic_log");
            notifyLogState(-1001, null);
        }

    }

    private void sendAdbCommand(int cmdTarget, boolean isStart) {
        String cmdName = !isStart ? "stop" : "start";
        Intent intent = new Intent("com.debug.loggerui.ADB_CMD");
        intent.putExtra("cmd_name", cmdName);
        intent.putExtra("cmd_target", cmdTarget);
        intent.addFlags(com.oplus.compat.a.IntentNative.FLAG_RECEIVER_INCLUDE_BACKGROUND);
        intent.setPackage("com.debug.loggerui");
        // Sent to the logger package for all users.
        AppUtils.getContext().sendBroadcastAsUser(intent, UserHandleNative.ALL);
        LogKit.debug("MTKDeviceAtomicLog", "cmdName : " + cmdName + " cmdTarget : " + cmdTarget);
    }

    private void registerStateReceiver() {
        if (stateReceiver == null) {
            stateReceiver = new MtkLogStateReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.debug.loggerui.intent.action.LOG_STATE_CHANGED");
        intentFilter.addAction("com.debug.loggerui.intent.action.LOG_START_DONE");
        intentFilter.addAction("com.debug.loggerui.intent.action.LOG_STOP_DONE");
        AppUtils.getContext().registerReceiver(stateReceiver, intentFilter);
    }

    private class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Stop timeout trace: stop happens at 0 s. The first message at 10 s resends stop,
            // sets retryCount to 1 and reschedules. The second at 20 s resends, resets the count
            // and transfers.
            if (msg.what == 1) {
                retryCount++;
                LogKit.info("MTKDeviceAtomicLog", "time out retry send stop broadcast retry time=" + retryCount);
                sendAdbCommand(1, false);
                if (retryCount >= 2) {
                    retryCount = 0;
                    handler.removeMessages(1);
                    transferLog();
                } else {
                    handler.sendEmptyMessageDelayed(1, 10000L);
                }
            }
        }
    }

    private class MtkLogStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogKit.info("MTKDeviceAtomicLog", "onReceive");
            try {
                String action = intent.getAction();
                if ("com.debug.loggerui.intent.action.LOG_START_DONE".equals(action)) {
                    LogKit.info("MTKDeviceAtomicLog", "onReceive, log start");
                    // Do nothing
                } else if ("com.debug.loggerui.intent.action.LOG_STOP_DONE".equals(action)) {
                    LogKit.info("MTKDeviceAtomicLog", "onReceive, log stop");
                    // The stop is confirmed, so the pending timeout is cancelled and the transfer
                    // is posted to the handler thread, the same thread the timeout path uses.
                    handler.removeMessages(1);
                    handler.post(() -> runTransfer());
                }
            } catch (Exception e) {
                LogKit.error("MTKDeviceAtomicLog", "onReceive error:" + e.getMessage());
            }
        }

        private void runTransfer() {
            transferLog();
        }
    }
}
