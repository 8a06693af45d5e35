/*
 * Bound service that accepts callLog requests over Binder and replays them in arrival order on one
 * private HandlerThread, where DeviceAtomicLogManager handles each method name with its Bundle.
 * onCreate starts the worker before any binding, and onBind hands out one shared binder. onDestroy
 * quits the looper safely, so messages already due still run.
 */
package com.oplus.logkit.atomiclog;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.oplus.logkit.atomiclog.manager.DeviceAtomicLogManager;
import app.log.LogKit;

public class DeviceAtomicLogService extends Service {

    private HandlerThread workThread;
    private Looper workLooper;
    private Handler workerHandler;
    private DeviceAtomicLogServiceBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        initWorkThread();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder is created lazily and reused, so every client talks to the same instance.
        if (binder == null) {
            binder = new DeviceAtomicLogServiceBinder();
        }
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWorkThread();
    }

    private void initWorkThread() {
        workThread = new HandlerThread("DeviceAtomicWorkThread");
        workThread.start();
        workLooper = workThread.getLooper();
        // getLooper returns null if the thread has already ended, and the handler is then left
        // unset.
        if (workLooper != null) {
            workerHandler = new WorkerHandler(workLooper);
        }
    }

    private void releaseWorkThread() {
        if (workLooper != null) {
            workLooper.quitSafely();
        }

        if (workThread != null) {
            workThread.quitSafely();
        }
    }

    private class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The method name travels in obj and the extras in the message data; a call without
            // extras gets an empty Bundle from getData.
            String method = (String) msg.obj;
            Bundle extras = msg.getData();
            DeviceAtomicLogManager.getInstance().callLog(method, extras);
        }
    }

    class DeviceAtomicLogServiceBinder extends IDeviceAtomicLogService.Stub {

        @Override
        public void callLog(String method, Bundle extras) {
            // Null or empty method names are dropped before any message is queued.
            if (TextUtils.isEmpty(method)) {
                return;
            }

            LogKit.info("DeviceAtomicLogService", "callLog:" + method);
            Message message = workerHandler.obtainMessage();
            message.obj = method;
            if (extras != null) {
                message.setData(extras);
            }
            workerHandler.sendMessage(message);
        }
    }
}
