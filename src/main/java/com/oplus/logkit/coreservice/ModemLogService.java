/*
 * Runs a background Android service that starts and stops modem diagnostic logging in response to
 * start commands, rate-limits trigger reports, and hands finished log directories to a copy step.
 * onStartCommand reads an "action" extra. Depending on its value, it changes the postback logging
 * state through MdmLogCore and LogPbTriggerHelper, forwards a trigger report, or queues a path
 * message to a worker HandlerThread. The worker starts a thread that waits on system properties,
 * publishes the log path and then posts a completion message that becomes a broadcast. The
 * property sys.log.customer_type is shared state: 1 marks power logging, 2 marks network postback
 * logging and 0 clears both. A receiver forwards logger results only while the marker is 1 and a
 * stop is pending.
 */
package com.oplus.logkit.coreservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.oplus.logkit.coreservice.manager.CatchLogController;
import com.oplus.logkit.coreservice.customer.CustomerLogManager;
import com.oplus.logkit.coreservice.mdmlog.CommonHelpers;
import com.oplus.logkit.coreservice.mdmlog.LogPbTriggerHelper;
import com.oplus.logkit.coreservice.mdmlog.MdmLogConfig;
import com.oplus.logkit.coreservice.mdmlog.MdmLogCore;
import com.oplus.logkit.coreservice.storage.FileWriteUtils;
import com.oplus.logkit.coreservice.util.FilePermissionUtils;
import com.oplus.logkit.coreservice.util.PostBackPolicy;
import com.oplus.logkit.dependence.platform.PlatformInfo;
import app.util.AppUtils;
import app.util.PropertyUtil;
import app.log.LogKit;
import app.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ModemLogService extends Service {
    /**
     * Maps subType codes from the start request to the asset config base names used by
     * setDeviceType; 18 has no entry, so that code takes the modem_call_pb fallback.
     */
    private static final HashMap<Integer, String> SubTypeNames = new HashMap<>();
    private static final String TAG = "ModemLogService";
    private HandlerThread handlerThread;
    private Looper looper;
    private Handler handler;
    /**
     * Guards firstTrigger and lastTriggerTime, which trigger handling reads and which are also
     * written when postback logging is switched on.
     */
    private final Object lock = new Object();
    /**
     * Set in onCreate through initMdmLogCore and used from onStartCommand and the receiver, both
     * of which run after onCreate.
     */
    private MdmLogCore mdmLogger = null;
    /**
     * Parameters of the latest StartOrStopModemLog request; the subType default here differs from
     * the default of 12 used when the extra is read.
     */
    private int subType = 1;
    private int logMode = 2;
    private int logNum = 5;
    private int logSize = 100;
    private boolean postBack = false;
    /**
     * Selects which window canReportTrigger applies; it is cleared by the first trigger that
     * passes the window, even if the policy check later rejects that trigger.
     */
    private boolean firstTrigger = true;
    private long lastTriggerTime = 0;
    /**
     * Both flags are set by a CustomizedTypeLogStop request, and each is cleared when
     * LogResultReceiver forwards its matching broadcast; while either is set, the receiver
     * forwards logger results.
     */
    private boolean networkStopPending = false;
    private boolean powerResultPending = false;
    private LogResultReceiver stopReceiver = new LogResultReceiver();

    /**
     * Registered with a permission string, so only broadcasters holding that permission reach the
     * receiver; called from onCreate after the worker exists.
     */
    private void registerStopReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.debug.loggerui.intent.action.LOG_STOP_DONE");
        intentFilter.addAction("com.debug.loggerui.result");
        context.registerReceiver(this.stopReceiver, intentFilter, "oplus.permission.OPLUS_COMPONENT_SAFE", null, 0);
    }

    /**
     * Called from onDestroy with the same application context used for registration.
     */
    private void unregisterStopReceiver(Context context) {
        LogResultReceiver logResultReceiver = this.stopReceiver;
        if (logResultReceiver != null) {
            context.unregisterReceiver(logResultReceiver);
        }
    }

    static {
        // The numbers match the subType extra and the log type codes passed to
        // LogPbTriggerHelper.setLogType.
        SubTypeNames.put(1, "modem_custom");
        HashMap<Integer, String> hashMap = SubTypeNames;
        hashMap.put(2, "modem_voice");
        hashMap.put(3, "modem_simcard");
        hashMap.put(4, "modem_data");
        hashMap.put(5, "modem_rf");
        hashMap.put(6, "wifi");
        hashMap.put(7, "audio");
        hashMap.put(8, "gps");
        hashMap.put(9, "bluetooth");
        hashMap.put(10, "sensor");
        hashMap.put(11, "customConfig");
        hashMap.put(12, "modem_call_pb");
        hashMap.put(13, "modem_custom_pb");
        hashMap.put(14, "custom_power");
        hashMap.put(15, "custom_power_new");
        hashMap.put(16, "power");
        hashMap.put(17, "gps_modem");
        hashMap.put(19, "modem_reg_pb");
    }

    /**
     * Runs on the HandlerThread created in startWorker and handles the two message codes that
     * carry a log path and a copy result.
     */
    class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on its own thread rather than the handler thread because it can sleep for up to 5 +
         * 8 + 40 seconds. It is synchronized on the handler, so two requests queued close together
         * run one after the other instead of interleaving property writes.
         */
        private synchronized void handleLogPath(String str, int i) {
            ModemLogService.this.waitForLogDir(str);
            // For cause 0 with a real path, only the last path segment plus diag_logs is
            // published, e.g. /sdcard/debug/run1 becomes run1/diag_logs; cause 1 paths, null,
            // empty and drop pass through unchanged.
            if (!(i != 0 || str == null || str.length() <= 0 || "drop".equals(str))) {
                str = new File(str).getName() + "/diag_logs";
            }
            LogKit.d(ModemLogService.TAG, "diagLogPath :" + str);
            // The path is published first; the method then waits for the three init services
            // checked in waitForModemLogStop to leave the running state.
            PropertyUtil.setProperty("sys.oplus.mdmlog.logpath", str);
            ModemLogService.waitForModemLogStop();
            if (CommonHelpers.isDeclareCopyQxdmPermission()) {
                LogKit.d(ModemLogService.TAG, "start copy qxdm log");
                // Marks the copy as started; waitForVendorCopy then polls until the property no
                // longer reads 1 or 40 polls have passed.
                PropertyUtil.setProperty("sys.modemlog.started", "1");
                LogKit.d(ModemLogService.TAG, "copy qxdm log from vendor and wait");
                ModemLogService.waitForVendorCopy();
                LogKit.d(ModemLogService.TAG, "end copy");
            }
            // Reset to 0 on every path, including after a timed-out wait, before the result is
            // posted.
            PropertyUtil.setProperty("sys.modemlog.started", "0");
            // Posts back to the handler thread with the cause in arg1, which picks the broadcast
            // in broadcastVendorCopyDone.
            ModemLogService.this.handler.sendMessage(ModemLogService.this.handler.obtainMessage(802, i, 0));
        }

        // 801: handle vendor log files for the given path on a worker thread; 802: copy finished.
        @Override
        public void handleMessage(Message message) {
            int i = message.what;
            if (i != 801) {
                if (i == 802) {
                    int i2 = message.arg1;
                    LogKit.d(ModemLogService.TAG, "stopCause :" + i2);
                    ModemLogService.this.broadcastVendorCopyDone(i2);
                }
            } else if (message.obj instanceof String) {
                int i3 = message.arg1;
                String path = (String) message.obj;
                // The path and cause are copied into locals so the new thread does not read the
                // Message, which Android recycles after handleMessage returns.
                new Thread(() -> handleLogPath(path, i3)).start();
            }
        }
    }

    // The first trigger is accepted after 2 minutes, later ones only every 15 minutes.
    private boolean canReportTrigger(long j) {
        // Example: enabling postback at time T sets lastTriggerTime to T. A trigger at T+90000 ms
        // is refused, while one at T+130000 ms passes and clears firstTrigger. Later triggers are
        // measured from lastTriggerTime, which handleNecTrigger sets only after the policy check
        // passes.
        synchronized (this.lock) {
            if (this.firstTrigger) {
                if (j - this.lastTriggerTime > 120000) {
                    this.firstTrigger = false;
                    return true;
                }
            } else if (j - this.lastTriggerTime > 900000) {
                return true;
            }
            return false;
        }
    }

    /**
     * Synchronized on the service, so overlapping trigger intents are checked and recorded one at
     * a time. The time is taken once, so the value compared in canReportTrigger is the same one
     * later stored.
     */
    private synchronized void handleNecTrigger(Intent intent) {
        long currentTimeMillis = System.currentTimeMillis();
        if (MdmLogCore.getInstance() == null) {
            LogKit.e(TAG, "MdmLogCoreService is not started. Exit!");
        } else if (MdmLogCore.getInstance() != null && canReportTrigger(currentTimeMillis)) {
            String str = "unkown";
            String str2 = "unkown";
            String str3 = "unkown";
            String str4 = "unkown";
            try {
                // Each extra that is absent becomes unkown, so reportTrigger gets no null from a
                // normal read.
                str = intent.getStringExtra("KEY_TRIGGER_TYPE");
                str2 = intent.getStringExtra("KEY_TRIGGER_DESC");
                str3 = intent.getStringExtra("KEY_TRIGGER_SYNO");
                str4 = intent.getStringExtra("KEY_TRIGGER_FILEID");
                if (str == null) {
                    str = "unkown";
                }
                if (str3 == null) {
                    str3 = "unkown";
                }
                if (str2 == null) {
                    str2 = "unkown";
                }
                if (str4 == null) {
                    str4 = "unkown";
                }
            } catch (Exception e) {
                LogKit.e(TAG, e.getMessage(), e);
            }
            // A policy refusal returns without updating lastTriggerTime, so the next trigger is
            // still measured from the earlier time.
            if (!LogPbTriggerHelper.verifyTriggerPolicy(getApplicationContext(), str, str3)) {
                LogKit.w(TAG, str + "_" + str3 + " verifyTriggerPolicy false ");
                return;
            }
            // Recording the time only here means the rate window counts from the last trigger that
            // was actually reported.
            synchronized (this.lock) {
                this.lastTriggerTime = currentTimeMillis;
            }
            LogKit.d(TAG, "config:" + PropertyUtil.getProperty("persist.sys.mdmlog.config"));
            MdmLogCore mdmLogCore = this.mdmLogger;
            if (mdmLogCore != null) {
                mdmLogCore.reportTrigger(str, str2, str3, str4);
            }
        } else {
            LogKit.w(TAG, "Ignore duplicate report within 900000 mini-seconds");
        }
    }

    @Override
    public void onCreate() {
        // startWorker runs first, so the handler and mdmLogger exist before the receiver, whose
        // callback uses mdmLogger, is registered.
        super.onCreate();
        LogKit.d(TAG, "onCreate");
        startWorker();
        registerStopReceiver(AppUtils.getAppContext());
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        LogKit.d(TAG, "onStartCommand");
        // A null intent, which Android passes when a sticky service is restarted, skips all
        // handling.
        if (intent != null) {
            try {
                String stringExtra = intent.getStringExtra("action");
                LogKit.d(TAG, "onStart key action:" + stringExtra);
                boolean z = true;
                // Each branch handles one value of the action extra, and an unknown value does
                // nothing. Any exception inside is logged, so the method still returns the default
                // start mode.
                if ("oplus.intent.action.StartOrStopModemLog".equals(stringExtra)) {
                    // Missing extras default to subType 12, logMode 2, five files of size 100 and
                    // postBack true.
                    this.subType = intent.getIntExtra("subType", 12);
                    this.logMode = intent.getIntExtra("logMode", 2);
                    this.logNum = intent.getIntExtra("num", 5);
                    this.logSize = intent.getIntExtra("size", 100);
                    this.postBack = intent.getBooleanExtra("postBack", true);
                    LogKit.d(TAG, "param mSubType:" + this.subType + " mLogMode:" + this.logMode + " mNum:" + this.logNum + " mSize:" + this.logSize + " mPostBack:" + this.postBack);
                    // When isPost is true, the helper's postback flag is first set to the opposite
                    // of the request, and logMode becomes 4 when postBack is false. As a result,
                    // exactly one of the two state-change branches below runs for every request on
                    // these platforms.
                    if (PlatformInfo.getInstance().isPost()) {
                        boolean z2 = this.postBack;
                        if (!z2) {
                            this.logMode = 4;
                        }
                        if (!z2) {
                            LogPbTriggerHelper.setPostBackEnable(true);
                        } else {
                            LogPbTriggerHelper.setPostBackEnable(false);
                        }
                    }
                    LogKit.d(TAG, "isPostBackEnable:" + LogPbTriggerHelper.isPostBackEnable() + " isMdmLogging:" + this.mdmLogger.isMdmLogging() + " Logging:" + isLoggingBusy(this.postBack));
                    // On other platforms, a branch runs only when the requested state differs from
                    // the helper's flag, so repeating the same request changes nothing.
                    if (!LogPbTriggerHelper.isPostBackEnable() && this.postBack) {
                        LogPbTriggerHelper.setPostBackEnable(this.postBack);
                        synchronized (this.lock) {
                            // Resetting the time restarts the window that canReportTrigger
                            // measures from.
                            this.lastTriggerTime = System.currentTimeMillis();
                        }
                        // Logging starts only when the core is idle and neither the UI controller
                        // nor power logging holds the logger; otherwise only the flag and time
                        // change.
                        if (!this.mdmLogger.isMdmLogging() && !isLoggingBusy(this.postBack)) {
                            LogKit.d(TAG, "ACTION_START_STOP_MODEM_LOG, open logpostback");
                            // Marks network postback logging with value 2 before the core starts;
                            // CustomizedTypeLogStart checks this value to close this logging
                            // first.
                            setCustomerTypeLogWorking(2);
                            MdmLogConfig.getInstance().setLogMode(this.logMode);
                            MdmLogConfig.getInstance().setLogNum(this.logNum);
                            MdmLogConfig.getInstance().setLogSize(this.logSize);
                            if (!PlatformInfo.getInstance().isPost()) {
                                // A diag config is copied by subType only when isPost is false; an
                                // unknown code falls back to modem_call_pb with log type 12.
                                if (SubTypeNames.containsKey(this.subType)) {
                                    LogKit.d(TAG, "mSubType:" + this.subType);
                                    setDeviceType(SubTypeNames.get(Integer.valueOf(this.subType)));
                                    LogPbTriggerHelper.setLogType(this.subType);
                                } else {
                                    LogKit.d(TAG, "mSubType not config");
                                    setDeviceType("modem_call_pb");
                                    LogPbTriggerHelper.setLogType(12);
                                }
                            }
                            this.mdmLogger.startLog(false);
                        }
                    } else if (LogPbTriggerHelper.isPostBackEnable() && !this.postBack) {
                        LogPbTriggerHelper.setPostBackEnable(false);
                        // Closing also requires that nothing else holds the logger; when busy,
                        // only the flag is turned off.
                        if (this.mdmLogger.isMdmLogging() && !isLoggingBusy(this.postBack)) {
                            LogKit.d(TAG, "ACTION_START_STOP_MODEM_LOG, close logpostback");
                            this.mdmLogger.closeLog(false);
                            clearCustomerTypeProp();
                            if (PlatformInfo.getInstance().isPost() && !isLoggingBusy(this.postBack)) {
                                // isLoggingBusy is checked again after closeLog returns, before
                                // the log mode is reset.
                                MdmLogConfig.getInstance().resetLogMode(this.logMode);
                            }
                        }
                    }
                    // The final flag, not the request, decides which MdmLogCore hook runs. When
                    // isPost is true and PostBackPolicy reports a restriction, enabling is skipped
                    // and no hook is called.
                    if (!LogPbTriggerHelper.isPostBackEnable()) {
                        z = false;
                    }
                    if (z) {
                        if (!PlatformInfo.getInstance().isPost()) {
                            MdmLogCore.onPostBackEnabled();
                        } else if (!PostBackPolicy.isRestricted()) {
                            MdmLogCore.onPostBackEnabled();
                        }
                    } else {
                        MdmLogCore.onPostBackDisabled();
                    }
                } else if ("oplus.intent.action.NECTRIGGER".equals(stringExtra)) {
                    LogKit.d(TAG, "ACTION_NEC_TRIGGER");
                    // Triggers count only while postback logging is enabled.
                    if (LogPbTriggerHelper.isPostBackEnable()) {
                        handleNecTrigger(intent);
                    } else {
                        LogKit.d(TAG, "ACTION_NEC_TRIGGER, PB not enabled, do nothing");
                    }
                } else if ("oplus.intent.action.HANDLE_VENDOR_FILES_START".equals(stringExtra)) {
                    String stringExtra2 = intent.getStringExtra("logPath");
                    LogKit.d(TAG, "logpath:" + stringExtra2);
                    // removeLog replaces the path with drop, which handleLogPath publishes
                    // unchanged and waitForLogDir does not wait for.
                    if (intent.getBooleanExtra("removeLog", false)) {
                        stringExtra2 = "drop";
                    }
                    Message obtainMessage = this.handler.obtainMessage(801);
                    obtainMessage.obj = stringExtra2;
                    // Cause 0 selects the path trimming in handleLogPath and the done broadcast in
                    // broadcastVendorCopyDone.
                    obtainMessage.arg1 = 0;
                    this.handler.sendMessage(obtainMessage);
                } else if ("oplus.intent.action.CustomizedModemLogStop".equals(stringExtra)) {
                    // Asks init through ctl.start to run the stop service before the path is
                    // queued; handleLogPath then waits for the modem log services to stop.
                    PropertyUtil.setProperty("ctl.start", "oplus_diag_mdlog_stop");
                    String stringExtra3 = intent.getStringExtra("logPath");
                    if (stringExtra3 != null && stringExtra3.length() > 0) {
                        LogKit.d(TAG, "logpath:" + stringExtra3);
                        // The orig: prefix and cause 1 keep handleLogPath from trimming the path,
                        // and cause 1 selects the callback broadcast. With no path, only the stop
                        // service is started and no callback is sent.
                        String str = "orig:" + stringExtra3;
                        Message obtainMessage2 = this.handler.obtainMessage(801);
                        obtainMessage2.arg1 = 1;
                        obtainMessage2.obj = str;
                        this.handler.sendMessage(obtainMessage2);
                    }
                } else if ("oplus.intent.action.CustomizedTypeLogStart".equals(stringExtra)) {
                    LogKit.d(TAG, "start customer log");
                    // Value 2 means network postback logging holds the logger, so it is closed and
                    // its hook disabled before power logging takes over.
                    if (PropertyUtil.getIntProperty("sys.log.customer_type", 0) == 2) {
                        LogKit.d(TAG, "power need logging, close network modem logpostback");
                        this.mdmLogger.closeLog(false);
                        MdmLogCore.onPostBackDisabled();
                    }
                    // The marker becomes 1 before the checks below, so it already reads 1 when
                    // they return early with a failure result.
                    setCustomerTypeLogWorking(1);
                    if (PlatformInfo.getInstance().isPost()) {
                        if (CatchLogController.getInstance().isLogging()) {
                            LogKit.e(TAG, "Logkit UI is logging, do nothing");
                            CustomerLogManager.getInstance().notifyResult(4, "logkit ui is logging, do nothing");
                            return super.onStartCommand(intent, i, i2);
                        }
                        int intExtra = intent.getIntExtra("logType", -1);
                        // Only values below -1 are refused, so the default -1 from a missing extra
                        // is accepted and saved.
                        if (intExtra < -1) {
                            LogKit.e(TAG, "logtype is invalid");
                            CustomerLogManager.getInstance().notifyResult(2, "logtype is invalid");
                            return super.onStartCommand(intent, i, i2);
                        }
                        // Stored in preferences so getCustomerLogType can return it later; -1 is
                        // also what that method returns when nothing was saved.
                        saveCustomerLogType(intExtra);
                        MdmLogCore mdmLogCore = this.mdmLogger;
                        if (mdmLogCore != null) {
                            mdmLogCore.startLog(true);
                        } else {
                            CustomerLogManager.getInstance().notifyResult(7, "ModemLogService mMdmLogger is null!");
                        }
                    } else {
                        CustomerLogManager.getInstance().startLog(intent);
                    }
                } else if ("oplus.intent.action.CustomizedTypeLogStop".equals(stringExtra)) {
                    LogKit.d(TAG, "stop customer log");
                    // Both flags are set before the platform check, so LogResultReceiver forwards
                    // the next result and stop-done broadcasts while the power marker is set.
                    this.networkStopPending = true;
                    this.powerResultPending = true;
                    if (PlatformInfo.getInstance().isPost()) {
                        // Without the power marker (value 1), there is no power logging to stop.
                        if (!isPowerLogging()) {
                            LogKit.e(TAG, "power not logging,do nothing");
                            return super.onStartCommand(intent, i, i2);
                        }
                        MdmLogCore mdmLogCore2 = this.mdmLogger;
                        if (mdmLogCore2 != null) {
                            mdmLogCore2.stopLog(true);
                        } else {
                            CustomerLogManager.getInstance().notifyResult(7, "ModemLogService mMdmLogger is null!");
                        }
                    } else {
                        CustomerLogManager.getInstance().stopLog(intent);
                    }
                } else if ("oplus.intent.action.CustomizedTypeLogCopyDone".equals(stringExtra)) {
                    LogKit.d(TAG, "clear power/network prop");
                    // Returns the marker to 0 once the copy is reported done, ending both the
                    // power and network states.
                    clearCustomerTypeProp();
                }
            } catch (Exception e2) {
                LogKit.e(TAG, e2.getMessage(), e2);
            }
        }
        return super.onStartCommand(intent, i, i2);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * The receiver is unregistered before the core is uninitialized, so no broadcast reaches
     * mdmLogger after uninit.
     */
    @Override
    public void onDestroy() {
        LogKit.d(TAG, "onDestroy");
        super.onDestroy();
        unregisterStopReceiver(AppUtils.getAppContext());
        uninitMdmLogCore();
    }

    /**
     * Must run before any message is posted, since callers use the handler without a null check;
     * getLooper blocks until the new thread has prepared its looper.
     */
    private void startWorker() {
        this.handlerThread = new HandlerThread(TAG);
        this.handlerThread.start();
        this.looper = this.handlerThread.getLooper();
        Looper looper2 = this.looper;
        if (looper2 != null) {
            this.handler = new ServiceHandler(looper2);
        }
        initMdmLogCore();
    }

    private void initMdmLogCore() {
        LogKit.d(TAG, "initMdmLogCore");
        // The context overload is called once here; the field then holds the instance used by the
        // start, stop and trigger calls.
        this.mdmLogger = MdmLogCore.getInstance(getApplicationContext());
        this.mdmLogger.init();
    }

    private void uninitMdmLogCore() {
        LogKit.d(TAG, "uninitMdmLogCore");
        this.mdmLogger.uninit();
    }

    // Copies the matching diag config from the assets to the modem log config directory.
    private void setDeviceType(String str) {
        LogKit.d(TAG, "setDeviceType: type =" + str);
        // An empty name or none skips the copy and leaves the current Diag.cfg in place.
        if (!TextUtils.isEmpty(str) && !"none".equals(str)) {
            try {
                // A failed board lookup is only logged, and the unchanged name is then used.
                if ("wifi".equals(str) && "kona".equals(com.oplus.compat.b.SystemPropertiesNative.get("ro.board.platform", ""))) {
                    str = "wifi_8250";
                }
            } catch (com.oplus.compat.c.a.UnSupportedApiVersionException e) {
                LogKit.e(TAG, e.getMessage(), e);
            }
            InputStream inputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                // Example: subType 4 maps to modem_data, so the asset cfg/modem_data.cfg is read.
                inputStream = AppUtils.getAppContext().getAssets().open("cfg" + File.separator + String.format("%s.cfg", str));
                byteArrayOutputStream = new ByteArrayOutputStream();
                // Reads in 1024-byte chunks until read returns -1, collecting the whole asset in
                // memory before writing it in one call.
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr, 0, 1024);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(bArr, 0, read);
                }
                byteArrayOutputStream.flush();
                FileWriteUtils.write(byteArrayOutputStream.toByteArray(), "/data/persist_log/modem_log/config/Diag.cfg");
                FilePermissionUtils.setPermission(new File("/data/persist_log/modem_log/config/Diag.cfg"), 660);
            } catch (IOException e) {
                // A missing asset throws before the write, so the existing config file is left as
                // it was; the error is only logged.
                LogKit.e(TAG, "setDeviceType error:" + e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        LogKit.e(TAG, "close error:" + e.getMessage());
                    }
                }
            }
            return;
        }
        LogKit.d(TAG, "setDeviceType: type is empty or none");
    }

    /**
     * Polls once a second for at most five tries and returns afterwards even if the path still
     * does not exist; null or drop return at once.
     */
    private void waitForLogDir(String str) {
        LogKit.d(TAG, "waitForLogDirCreate  fileName=  " + str);
        if (str != null && !"drop".equals(str)) {
            File file = new File(str);
            int i = 0;
            while (!file.exists() && i < 5) {
                SystemClock.sleep(1000);
                LogKit.d(TAG, "Log dir not exist... counter =  " + i);
                i++;
            }
        }
    }

    /**
     * Waits while any of the three modem log init services reports running, for at most eight
     * one-second polls; a service whose state is absent counts as stopped.
     */
    public static void waitForModemLogStop() {
        int i = 0;
        while ((PropertyUtil.getPropertyOrDefault("init.svc.oplus_diag_mdlog_start", "stopped").equals("running") || PropertyUtil.getPropertyOrDefault("init.svc.oplus_diag_mdlog_nrt", "stopped").equals("running") || PropertyUtil.getPropertyOrDefault("init.svc.oplus_diag_mdlog_buff_start", "stopped").equals("running")) && i < 8) {
            SystemClock.sleep(1000);
            LogKit.d(TAG, "mdlog still running... counter =  " + i);
            i++;
        }
    }

    /**
     * Returns once the property no longer reads 1, or after 40 one-second polls; a missing
     * property counts as 0 and ends the wait at once.
     */
    public static void waitForVendorCopy() {
        int i = 0;
        while (PropertyUtil.getPropertyOrDefault("sys.modemlog.started", "0").equals("1") && i < 40) {
            SystemClock.sleep(1000);
            LogKit.d(TAG, "vendor copy still running... counter =  " + i);
            i++;
        }
    }

    /**
     * Cause 0 answers a HANDLE_VENDOR_FILES_START request and cause 1 a CustomizedModemLogStop
     * request; any other value sends nothing. Both broadcasts reach only receivers holding the
     * permission.
     */
    private void broadcastVendorCopyDone(int i) {
        LogKit.d(TAG, "broadcastVendorCopyDone :" + i);
        if (i == 0) {
            Intent intent = new Intent("oplus.intent.action.HANDLE_VENDOR_FILES_DONE");
            intent.setPackage("com.oplus.logkit");
            AppUtils.getAppContext().sendBroadcast(intent, "oplus.permission.OPLUS_COMPONENT_SAFE");
        } else if (i == 1) {
            Intent intent2 = new Intent("oplus.intent.action.CustomizedModemLogCallback");
            intent2.putExtra("resCode ", 1);
            intent2.setPackage("com.oplus.powermonitor");
            AppUtils.getAppContext().sendBroadcast(intent2, "oplus.permission.OPLUS_COMPONENT_SAFE");
        }
    }

    /**
     * Stays registered for the whole service lifetime. It handles preemption of network or power
     * logging and forwards logger results while a customer stop is pending.
     */
    private class LogResultReceiver extends BroadcastReceiver {
        private LogResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogKit.d(ModemLogService.TAG, "onReceive " + intent.getAction());
            // A stop-done while the UI controller is logging is treated as preemption: the failure
            // result is sent, the core is force stopped and the marker is cleared, whatever the
            // pending flags say.
            if ("com.debug.loggerui.intent.action.LOG_STOP_DONE".equals(intent.getAction()) && CatchLogController.getInstance().isLogging()) {
                LogKit.d(ModemLogService.TAG, "logkit ui preempte network/power logging,clear network prop");
                CustomerLogManager.getInstance().notifyResult(6, "logkit ui force stop mtklogger");
                if (MdmLogCore.getInstance() != null) {
                    ModemLogService.this.mdmLogger.handleForceStop();
                    MdmLogCore.onPostBackDisabled();
                }
                ModemLogService.clearCustomerTypeProp();
            } else if (!ModemLogService.isPowerLogging()) {
            } else {
                // Other broadcasts are ignored unless the marker is 1. Each kind is forwarded once
                // per stop request because its flag is cleared after forwarding, so extra copies
                // are dropped until the next CustomizedTypeLogStop.
                if (ModemLogService.this.networkStopPending || ModemLogService.this.powerResultPending) {
                    if (intent.getAction().equals("com.debug.loggerui.result")) {
                        LogKit.d(ModemLogService.TAG, "power logging get MTK_LOG_RESULT");
                        String stringExtra = intent.getStringExtra("result_name");
                        String stringExtra2 = intent.getStringExtra("result_value");
                        Intent intent2 = new Intent("oplus.intent.action.NETWORK_MDM_MTK_LOG_RESULT");
                        intent2.putExtra("result_name", stringExtra);
                        intent2.putExtra("result_value", stringExtra2);
                        intent2.setPackage("com.oplus.powermonitor");
                        AppUtils.getAppContext().sendBroadcast(intent2, "oplus.permission.OPLUS_COMPONENT_SAFE");
                        ModemLogService.this.powerResultPending = false;
                    } else if ("com.debug.loggerui.intent.action.LOG_STOP_DONE".equals(intent.getAction())) {
                        LogKit.d(ModemLogService.TAG, "power logging get MTK_LOG_STOP_DONE");
                        Intent intent3 = new Intent("oplus.intent.action.NETWORK_MDM_MTK_STOP_DONE");
                        intent3.setPackage("com.oplus.powermonitor");
                        AppUtils.getAppContext().sendBroadcast(intent3, "oplus.permission.OPLUS_COMPONENT_SAFE");
                        ModemLogService.this.networkStopPending = false;
                    }
                }
            }
        }
    }

    /**
     * The value 0 means neither power nor network logging holds the marker.
     */
    public static void clearCustomerTypeProp() {
        PropertyUtil.setProperty("sys.log.customer_type", "0");
    }

    /**
     * Writes the value as a string; callers in this service pass 1 for power logging and 2 for
     * network postback logging.
     */
    public static void setCustomerTypeLogWorking(int i) {
        LogKit.d(TAG, "setCustomerTypeLogWorking :" + i);
        PropertyUtil.setProperty("sys.log.customer_type", "" + i);
    }

    /**
     * Reads the marker as an integer, with 0 when it is unset, so only the value 1 counts.
     */
    public static boolean isPowerLogging() {
        if (PropertyUtil.getIntProperty("sys.log.customer_type", 0) == 1) {
            return true;
        }
        return false;
    }

    public static void saveCustomerLogType(int i) {
        PreferenceManager.getInstance().put("customer_type_log_logtype", i);
    }

    /**
     * Returns -1 when no type has been saved.
     */
    public static int getCustomerLogType() {
        return ((Integer) PreferenceManager.getInstance().get("customer_type_log_logtype", -1)).intValue();
    }

    /**
     * Returns true when the UI controller is logging or the power marker is set; the argument
     * appears only in the log message.
     */
    public static boolean isLoggingBusy(boolean z) {
        if (CatchLogController.getInstance().isLogging()) {
            LogKit.e(TAG, "Logkit UI is logging, can not startstop log: " + z);
            return true;
        } else if (!isPowerLogging()) {
            return false;
        } else {
            LogKit.e(TAG, "Power is logging, can not can not startstop log: " + z);
            return true;
        }
    }
}
