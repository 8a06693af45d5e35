/*
 * Bound Android service that accepts log actions over a binder and queues each one as a Message on
 * its own worker thread. There the action is dispatched to the handler registered for its name in
 * a static table. On creation it starts the worker thread, queues a reboot state initialisation,
 * starts the mdm log core and registers a flush broadcast receiver; onDestroy tears these down.
 * Start commands can move the service into or out of the foreground, or broadcast a logging on/off
 * state to the registered remote listeners. The dump entry prints help text or the current log
 * state.
 */
package com.oplus.logkit.coreservice;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.internal.util.DumpUtils;
import com.oplus.logkit.coreservice.request.LogActionRequest;
import com.oplus.logkit.coreservice.manager.CatchLogController;
import com.oplus.logkit.coreservice.manager.LogConfigManager;
import com.oplus.logkit.coreservice.manager.LogStateManager;
import com.oplus.logkit.coreservice.manager.LogTypeResolver;
import com.oplus.logkit.coreservice.locale.LocaleChangeManager;
import com.oplus.logkit.coreservice.mdmlog.MdmLogCore;
import app.util.AppUtils;
import app.logkit.service.DmaBufferManager;
import app.log.LogKit;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import app.olc.coreservice.LogCallback;
import app.olc.coreservice.LogStateListener;

public class LogCoreService extends Service {

    private static final String TAG = "LogCoreService";
    private HandlerThread workerThread;
    private Looper workerLooper;
    private Handler handler;
    private ServiceBinder binder;
    /**
     * RemoteCallbackList tracks remote listeners and drops a listener when its process dies;
     * iteration must sit between beginBroadcast and finishBroadcast.
     */
    private RemoteCallbackList<LogStateListener> stateListeners = new RemoteCallbackList<>();
    /**
     * Static and filled once in the static block; maps each action name to a singleton Consumer
     * that receives a LogActionRequest. scheduleAction drops actions with no entry without any
     * reply.
     */
    private static HashMap<String, androidx.core.util.Consumer> actionHandlers;
    private Locale locale;
    // mdm 事件接收和处理代理
    private MdmLogCore mdmLogCore = null;

    static {
        // 为了方便管理 带有抓取逻辑的统一交给catchLogController
        actionHandlers = new HashMap<>();
        // Actions that involve catching logs, including init_state_for_reboot below, all go to
        // CatchLogController.
        actionHandlers.put("start_catch_log", CatchLogController.getInstance());
        actionHandlers.put("stop_catch_log", CatchLogController.getInstance());
        actionHandlers.put("give_up_catch_log", CatchLogController.getInstance());
        actionHandlers.put("load_log_type", CatchLogController.getInstance());
        actionHandlers.put("load_cross_type", CatchLogController.getInstance());
        actionHandlers.put("cancel_cross_type", CatchLogController.getInstance());

        actionHandlers.put("get_support_log_info", LogTypeResolver.getInstance());

        actionHandlers.put("get_log_state", LogStateManager.getInstance());
        actionHandlers.put("reset_log_state", LogStateManager.getInstance());
        actionHandlers.put("update_task_id", LogStateManager.getInstance());

        actionHandlers.put("get_config", LogConfigManager.getInstance());
        actionHandlers.put("update_config", LogConfigManager.getInstance());

        actionHandlers.put("init_state_for_reboot", CatchLogController.getInstance());
    }

    private FlushReceiver flushReceiver;
    /**
     * Reacts to the LOG_FLUSH broadcast by flushing DmaBufferManager.
     */
    class FlushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogKit.d(TAG, "LogCoreService log flush");
            DmaBufferManager.getInstance().flush();
        }
    }

    /**
     * Reuses the existing receiver object but registers it on every call; this is called only from
     * startWorkerThread.
     */
    private void registerFlushReceiver() {
        if (flushReceiver == null) {
            flushReceiver = new FlushReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.LOG_FLUSH");
        AppUtils.getContext().registerReceiver(flushReceiver, filter);
    }

    /**
     * A failure, for example unregistering a receiver that was never registered, is logged instead
     * of thrown out of onDestroy.
     */
    private void unregisterFlushReceiver() {
        try {
            if (flushReceiver != null) {
                AppUtils.getContext().unregisterReceiver(flushReceiver);
            }
        } catch (Exception e) {
            LogKit.e(TAG, "unregisterFlushReceiver failed e:" + e.getMessage());
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        LogKit.d(TAG, "onCreate");
        // Must run before anything calls executeAction, because executeAction posts to the handler
        // created here.
        startWorkerThread();
        // Records the startup locale so that onConfigurationChanged can detect a change.
        locale = getResources().getConfiguration().locale;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Compares Locale references, so a change is reported whenever the new configuration
        // carries a different Locale object.
        if (locale != newConfig.locale) {
            LogKit.e(TAG, "mLocale change to:" + newConfig.locale);
            LocaleChangeManager.getInstance().onLocaleChanged();
            locale = newConfig.locale;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // One binder is created lazily and returned for every bind.
        if (binder == null) {
            binder = new ServiceBinder();
        }
        return binder;
    }

    @Override
    public void onDestroy() {
        LogKit.d(TAG, "onDestroy");
        super.onDestroy();
        // Teardown order: mdm core first, then the worker looper, then the flush receiver.
        uninitMdmLogCore();
        stopWorkerThread();
        unregisterFlushReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogKit.d(TAG, "onStartCommand");
        try {
            // Only the first matching extra is acted on: a notification wins over a cancel, which
            // wins over a state change. Any exception is logged, and super's result is still
            // returned.
            if (intent != null &&
                    intent.getParcelableExtra("foreground_notification") != null) {
                LogKit.d(TAG, "start foreground");
                startForeground(1,
                        (Notification) intent.getParcelableExtra("foreground_notification"));
            } else if (intent != null &&
                    intent.getBooleanExtra("foreground_notification_cancel", false)) {
                // true also removes the foreground notification.
                stopForeground(true);
            } else if (intent != null && intent.getBooleanExtra("log_state_change_key", false)) {
                notifyLogStateChanged(intent.getBooleanExtra("log_state_change_status", false));
            }
        } catch (Exception e) {
            LogKit.e(TAG, "startForeground error:" + e.getMessage());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startWorkerThread() {
        workerThread = new HandlerThread("LogCoreService");
        workerThread.start();
        workerLooper = workerThread.getLooper();
        // getLooper waits until the thread's looper is ready; handler is set only when a looper
        // comes back.
        if (workerLooper != null) {
            handler = new ServiceHandler(workerLooper);
        }
        // 等服务初始化完成后 开启状态机初始化
        initStateForReboot();
        initMdmLogCore();
        registerFlushReceiver();
    }

    private void initStateForReboot() {
        // Sent with no parameters, request code 0 and no callback.
        executeAction("init_state_for_reboot", null, 0, null);
    }

    private void stopWorkerThread() {
        if (workerLooper != null) {
            // quitSafely lets messages that are already due finish before the looper stops.
            workerLooper.quitSafely();
        }
        if (workerThread != null) {
            workerThread.quitSafely();
        }
    }

    /**
     * Called on the binder caller's thread. It packs the action, args and request code into the
     * message Bundle and the callback into msg.obj, and returns at once. Actions then run one at a
     * time, in order, on the worker thread. A null or empty action is only logged.
     */
    private void executeAction(String action, String args, int requestCode,
                               LogCallback callback) {
        if (TextUtils.isEmpty(action)) {
            LogKit.d(TAG, "execute action = null");
            return;
        }
        LogKit.d(TAG, "execute action = " + action);
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("log_action", action);
        data.putString("log_params", args);
        data.putInt("log_request_code", requestCode);
        msg.setData(data);
        msg.obj = callback;
        handler.sendMessage(msg);
    }

    /**
     * Runs on the worker thread through ServiceHandler. It unpacks what executeAction stored and
     * looks up the action's handler.
     */
    private void scheduleAction(Message msg) {
        Bundle data = msg.getData();
        if (data == null) {
            LogKit.d(TAG, "schedule action data = null");
            return;
        }
        String action = msg.getData().getString("log_action");
        String args = msg.getData().getString("log_params");
        int requestCode = msg.getData().getInt("log_request_code");
        LogCallback callback = (LogCallback) msg.obj;
        androidx.core.util.Consumer consumer = null;
        if (!TextUtils.isEmpty(action)) {
            consumer = actionHandlers.get(action);
        }
        if (consumer != null) {
            // For example, get_log_state builds a request that the LogStateManager singleton
            // accepts, and that handler answers through the callback.
            LogActionRequest request = LogActionRequest.create(action, args, requestCode, callback);
            LogKit.d(TAG, "schedule action:" + request.getAction());
            consumer.accept(request);
        }
    }

    /**
     * Called from onStartCommand with the log_state_change_status extra, which defaults to false.
     * A RemoteException from one listener is logged, and the remaining listeners are still
     * notified.
     */
    private void notifyLogStateChanged(boolean isOn) {
        LogKit.d(TAG, "notifyLogStateChanged");
        final int N = stateListeners.beginBroadcast();
        for (int i = 0; i < N; ++i) {
            LogStateListener listener = stateListeners.getBroadcastItem(i);
            try {
                listener.onLoggingStateChanged(isOn);
            } catch (RemoteException e) {
                LogKit.e(TAG, "notifyLogStateChanged error:" + e.getMessage());
            }
        }
        stateListeners.finishBroadcast();
    }

    private void initMdmLogCore() {
        LogKit.d(TAG, "initMdmLogCore");
        // Given the application context, not the service itself.
        mdmLogCore = MdmLogCore.getInstance(this.getApplicationContext());
        mdmLogCore.init();
    }

    private void uninitMdmLogCore() {
        LogKit.d(TAG, "uninitMdmLogCore");
        // Relies on initMdmLogCore having run during onCreate.
        mdmLogCore.uninit();
    }

    /**
     * Passes every message on the worker looper to scheduleAction.
     */
    class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            scheduleAction(msg);
        }
    }

    /**
     * Binder entry points: listener registration, plus action execution that only queues the work;
     * results go back through the LogCallback.
     */
    class ServiceBinder extends com.oplus.logkit.coreservice.ILogCoreService.LogServiceStubBase {

        @Override
        public void registerLogStateListener(LogStateListener listener) {
            LogKit.d(TAG, "registerLogServiceStateListener");
            stateListeners.register(listener);
        }

        @Override
        public void executeAction(String action, String args, int requestCode,
                                  LogCallback callback) {
            LogCoreService.this.executeAction(action, args, requestCode, callback);
        }
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        // Stops early when the caller lacks dump permission.
        if (!DumpUtils.checkDumpPermission(getApplicationContext(), TAG, writer)) return;
        // With no arguments, the arguments are reported as illegal.
        if (args == null || args.length < 1) {
            writer.print("Illegal argument:");
            writer.println(Arrays.toString(args));
            return;
        }
        switch (args[0]) {
            case "-h":
            case "--help":
                // Prints only this heading line.
                String help = "dumpsys Log core service help info:";
                writer.println(help);
                break;
            case "--state":
                // Prints the current state held by LogStateManager, using its toString.
                writer.println(LogStateManager.getInstance().getState().toString());
                break;
            default:
                writer.print("Illegal argument:");
                writer.println(Arrays.toString(args));
                break;
        }
    }
}
