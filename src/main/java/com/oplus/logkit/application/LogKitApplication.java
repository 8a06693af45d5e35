/*
 * Application entry point that sets up shared helpers on the main thread, then splits the rest of
 * the work by process and by thread. onCreate stores the context and runs per-process setup only
 * in the app's main process, which reports the DUID on an executor and starts DUID polling. It
 * also starts a separate thread for log initialisation and settings migration, while the remaining
 * helpers are initialised synchronously.
 */
package com.oplus.logkit.application;

import android.app.Application;
import android.content.Context;

import app.log.LogKit;
import app.logkit.history.LogProgressSmoothManager;
import app.logkit.service.LogSettingMigrator;
import app.logkit.service.UploadPluginHelper;
import app.startup.AutoClearRegistry;
import app.util.AppInfoUtil;
import app.util.AppUtils;
import app.util.DuidPoller;
import app.util.FlexibleWindowHelper;
import app.util.GlideContextHolder;

import com.oplus.statistics.OplusTrack;

import app.process.ProcessHelper;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import app.executor.TaskExecutor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * @Description 应用级别的Application
 */
public final class LogKitApplication extends Application {
    @NotNull
    public static final String TAG = "LogKitApplication";
    @NotNull
    public static final String DEFAULT_DUID = "empty_duid";
    @NotNull
    public static final Companion Companion = new Companion(null);
    public Context mContext;
    public Locale locale;


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the executor task and the background thread both read mContext.
        mContext = this;
        AppUtils.INSTANCE.init(this);
        // 主进程任务
        initMainProcess();
        // LogKit 相关放到后台线程
        initAsync();
        GlideContextHolder.setAppContext(mContext);
        OplusTrack.init(this);
        AutoClearRegistry.INSTANCE.init(mContext);
        LogProgressSmoothManager.COMPANION.getLazyInstance().init(mContext);
        FlexibleWindowHelper.refreshSupport();
        LogKit.debug(TAG, "onCreate called, appVersion = " + AppUtils.getCurrentAppName());
    }

    public final void initMainProcess() {
        String processName = Application.getProcessName();
        // Only the process whose name matches the app's main process runs this setup, so secondary
        // processes skip DUID reporting and polling.
        if (processName != null && Intrinsics.areEqual(processName, "com.oplus.logkit")) {
            ProcessHelper.init(this);
            TaskExecutor.getExecutor().execute(() -> reportDuid(this));
            DuidPoller.INSTANCE.restartPolling(new InitListener());
        }
    }

    public final void initAsync() {
        new Thread(() -> {  initBackground(this); }).start();
    }


    /**
     * Runs on the task executor. An absent or empty DUID falls back to DEFAULT_DUID, so the upload
     * helper is always initialised with a non-empty value.
     */
    public static final void reportDuid(LogKitApplication this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String duid = AppInfoUtil.getDuid();
        if (duid != null && duid.length() != 0) {
            UploadPluginHelper.INSTANCE.init(this$0.mContext, duid);
        } else {
            UploadPluginHelper.INSTANCE.init(this$0.mContext, DEFAULT_DUID);
        }
    }

    /**
     * Runs on the thread started by initAsync, so the migrator starts only after LogKit.init2 has
     * returned.
     */
    public static final void initBackground(LogKitApplication this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        LogKit.init2(this$0.mContext);
        LogSettingMigrator.INSTANCE.start();
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
