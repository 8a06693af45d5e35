/*
 * Reacts to the transfer-finished broadcast by reading the path and a JSON-encoded LogState from
 * the intent extras. The path goes straight to the upload task manager. The parsed state is posted
 * to the shared task handler and handed to WaitPackingHelper after DELAY_MS. The constants hold
 * the action and extra keys that senders must use.
 */
package com.oplus.logkit.dependence.utils;

import app.callback.UploadTaskManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson2.JSON;
import com.oplus.logkit.dependence.corelog.LogState;

import app.log.LogKit;
import app.logkit.service.WaitPackingHelper;

import app.executor.TaskExecutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

/**
 * 用于监听日志传输完成的广播接收器
 */
public final class LogFileTransReceiver extends BroadcastReceiver {


    public static final long DELAY_MS = 500L;

    @NotNull
    public static final String TAG = "LogFileTransReceiver";

    @NotNull
    public static final String ACTION_TRANSFER_FINISHED = "oplus.intent.action.LOGKIT_TRANSFER_FINISHED";

    @NotNull
    public static final LogFileTransReceiver.Companion Companion = new LogFileTransReceiver.Companion(null);

    @NotNull
    public static final String EXTRA_PATH = "path";

    @NotNull
    public static final String EXTRA_LOG_STATE = "logstate";

    @Override
    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        // Matching from the literal lets a null intent or a null action fall through, so inside
        // this branch intent is never null.
        if ("oplus.intent.action.LOGKIT_TRANSFER_FINISHED".equals(intent != null ? intent.getAction() : null)) {
            String path = intent != null ? intent.getStringExtra("path") : null;
            String mLogStateJson = intent.getStringExtra("logstate");
            LogKit.log(LogFileTransReceiver.TAG, "onReceive oplus.intent.action.LOGKIT_TRANSFER_FINISHED , path = " + path);

            // The Ref box lets the delayed lambda read the state; it stays null when the logstate
            // extra is missing, and null is then what gets published.
            Ref.ObjectRef<LogState> logState = new Ref.ObjectRef();
            if (mLogStateJson != null) {
                logState.element = JSON.parseObject(mLogStateJson, LogState.class);
            }
            if (path != null) {

                UploadTaskManager.Companion.getInstance().updateDevModeTask(path);
            }

            // Publishing happens 500 ms later on the handler, after the dev-mode task update above
            // has already been requested.
            TaskExecutor.getHandler().postDelayed(() -> publishLogState(logState), DELAY_MS);

        }

    }

    public static final void publishLogState(Ref.ObjectRef logState) {

        WaitPackingHelper.getInstance().onLogStateChanged((LogState) logState.element);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
