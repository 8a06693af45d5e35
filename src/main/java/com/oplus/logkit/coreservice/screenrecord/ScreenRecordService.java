/*
 * Records the device screen to an MP4 file as a foreground service, driven by an integer
 * "operation" extra on start intents. Operation 1 stores the screen-capture result and starts
 * recording if a log capture is running, 2 starts recording and 3 stops it. Starting and stopping
 * run as tasks on ScreenRecordExecutor, and the stop callback is registered through RecordHandler
 * on a private HandlerThread. Both paths share the recorder, surface, virtual display, projection,
 * stop callback and the recording flag. A shutdown broadcast, a projection stop or onDestroy all
 * end in stopRecord, which releases those resources.
 */
package com.oplus.logkit.coreservice.screenrecord;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Surface;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.oplus.compat.os.ServiceManagerCompat;
import com.oplus.logkit.coreservice.R;
import com.oplus.logkit.coreservice.manager.LogModelManager;
import com.oplus.logkit.coreservice.manager.CatchLogController;
import app.logkit.service.NotificationHelper;
import com.oplus.logkit.dependence.corelog.LogModels;
import app.util.AppUtils;
import app.util.FileUtil;
import app.log.LogKit;
import com.oplus.logkit.dependence.logmodel.ScreenRecordModel;

import java.io.File;
import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ScreenRecordService extends Service {
    private static final String TAG = "ScreenRecordService";
    private int resultCode;
    private MediaRecorder mediaRecorder;
    private Intent projectionData = null;
    private MediaProjection mediaProjection = null;
    private MediaProjection.Callback stopCallback;
    private VirtualDisplay virtualDisplay;
    private RecordHandler recordHandler;
    private Surface recorderSurface = null;
    private HandlerThread handlerThread;
    private Looper handlerLooper;
    /**
     * Set just before the recorder starts; it makes a second start request return early and
     * decides whether MediaRecorder.stop is called.
     */
    private boolean recording = false;
    /**
     * Created on first registration and cleared after stopRecord unregisters it.
     */
    private ShutdownReceiver shutdownReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound, so all control arrives
        // through onStartCommand intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogKit.d(TAG, "ScreenRecord onConfigurationChanged:" + newConfig.getLocales());
        // Rebuilds the foreground notification so its resource text follows the new locale.
        startForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }

        try {
            // The handler thread has to exist before startRecord, because registering the stop
            // callback is posted to its handler; repeat calls return early.
            startHandlerThread();
            int operation = intent.getIntExtra("operation", -1);
            // Operation 1 carries the screen-capture permission result; recording starts only
            // while CatchLogController reports a capture in progress, otherwise the data is just
            // kept.
            if (1 == operation) {
                LogKit.d(TAG, "onStartCommand update_data");
                resultCode = intent.getIntExtra("resultCode", -1);
                projectionData = intent.getParcelableExtra("resultData");
                if (null != projectionData) {
                    LogKit.d(TAG, "onStartCommand update_data:" + resultCode);
                    if (CatchLogController.getInstance().isCatchingLog()) {
                        startForegroundNotification();
                        ScreenRecordHelper.onProjectionDataUpdated();
                        startRecord();
                    }
                }
            } else if (2 == operation) {
                LogKit.d(TAG, "onStartCommand startRecord");
                startForegroundNotification();
                startRecord();
            } else if (3 == operation) {
                LogKit.d(TAG, "onStartCommand stopRecord");
                stopRecord();

            } else {
                // Any other value, including the default -1 when the extra is absent, is only
                // logged.
                LogKit.w(TAG, "onStartCommand operation=" + operation);
            }
        } catch (Exception e) {
            // Exceptions are printed, not rethrown, so a failed command still returns
            // START_NOT_STICKY.
            e.printStackTrace();
        }
        return START_NOT_STICKY;
    }

    private void startHandlerThread() {
        if (null != handlerThread) {
            return;
        }
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handlerLooper = handlerThread.getLooper();
        // getLooper waits for the thread to start and returns null if it has already ended;
        // recordHandler then stays null and callback registration is skipped.
        if (null != handlerLooper) {
            recordHandler = new RecordHandler(handlerLooper);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogKit.v(TAG, "onDestroy:");
        stopRecord();
        quitHandlerThread();
    }

    private void quitHandlerThread() {
        if (null != handlerLooper) {
            handlerLooper.quitSafely();
        }
        if (null != handlerThread) {
            handlerThread.quitSafely();
        }
        if (null != recordHandler) {
            // Drops any pending registration message; clearing handlerThread lets the next
            // startHandlerThread build a new thread.
            recordHandler.removeCallbacksAndMessages(null);
        }
        handlerThread = null;
        recordHandler = null;
    }

    private void startRecord() {
        LogKit.v(TAG, "startRecord");
        // The work runs on ScreenRecordExecutor, so onStartCommand returns before the recorder is
        // prepared.
        ScreenRecordExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (recording) {
                        LogKit.e(TAG, "It is recording, return");
                        return;
                    }
                    // The receiver is registered before any recorder exists, so a shutdown during
                    // setup still reaches stopRecord.
                    registerShutdownReceiver();
                    IMediaProjectionManager iMediaProjectionManager =
                            IMediaProjectionManager.Stub.asInterface(ServiceManagerCompat.getService("media_projection"));
                    PackageManager pm = AppUtils.getContext().getPackageManager();

                    IMediaProjection projection = null;
                    try {
                        int uid = pm.getApplicationInfo(AppUtils.getContext().getPackageName(), 0).uid;
                        // The negated hasProjectionPermission result is passed as the last
                        // argument of createProjection.
                        boolean permanentGrant = iMediaProjectionManager.hasProjectionPermission(uid,
                                AppUtils.getContext().getPackageName());
                        projection = iMediaProjectionManager.createProjection(uid,
                                AppUtils.getContext().getPackageName(),
                                MediaProjectionManager.TYPE_SCREEN_CAPTURE, !permanentGrant);
                    } catch (RemoteException e) {
                        // A remote or package lookup failure leaves projection null and setup
                        // continues.
                        LogKit.d(TAG, "Error checking projection permissions", e);
                    } catch (PackageManager.NameNotFoundException e) {
                        LogKit.d(TAG, "unable to look up package name", e);
                    }
                    IBinder iBinder = null;
                    if (projection != null) {
                        // With a null projection iBinder stays null, and asInterface(null) also
                        // yields null for the reflected constructor.
                        iBinder = projection.asBinder();
                    }
                    // The MediaProjection constructor is hidden, so it is created by reflection
                    Class clazz = Class.forName("android.media.projection.MediaProjection");
                    Constructor constructor =
                            clazz.getConstructor(Context.class, IMediaProjection.class);
                    mediaProjection = (MediaProjection) constructor.newInstance(AppUtils.getContext(),
                            IMediaProjection.Stub.asInterface(iBinder));

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                    File file = AppUtils.getContext().getExternalFilesDir("screen_record");
                    // Falls back to FileUtil.getOrCreateExternalDir when the app's external files
                    // dir is unavailable; the trailing slash lets the file name be appended
                    // directly.
                    String path = (file == null ? FileUtil.getOrCreateExternalDir("screen_record") : file) + "/";

                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    // The name has second resolution, a path like
                    // screen_record/yyyy-MM-dd-HH-mm-ss.mp4.
                    String fileName = path + df.format(new Date()) + ".mp4";
                    mediaRecorder = new MediaRecorder();
                    mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
                    // MediaRecorder needs this order: source, then output format, then encoder,
                    // size, rate and output file, then prepare.
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

                    DisplayMetrics metrics = new DisplayMetrics();
                    WindowManager wm =
                            (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    // Only densityDpi is taken from these metrics; width and height come from
                    // ScreenRecordHelper.getScreenSize.
                    wm.getDefaultDisplay().getMetrics(metrics);

                    Pair<Integer, Integer> sceenWH = ScreenRecordHelper.getScreenSize();
                    int screenWidth = sceenWH.first;
                    int screenHeight = sceenWH.second;
                    int densityDpi = metrics.densityDpi;
                    LogKit.i(TAG,
                            "startRecord screenWidth=" + screenWidth + ", screenHeight=" + screenHeight);
                    mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                    mediaRecorder.setVideoSize(screenWidth, screenHeight);
                    // 6000000 bits per second at 30 frames per second averages 200000 bits per
                    // frame.
                    mediaRecorder.setVideoEncodingBitRate(6000000);
                    mediaRecorder.setVideoFrameRate(30);
                    mediaRecorder.setOutputFile(fileName);
                    mediaRecorder.prepare();
                    // The surface exists only after prepare; the virtual display renders into it
                    // and the recorder encodes what it receives.
                    recorderSurface = mediaRecorder.getSurface();
                    if (mediaProjection != null) {
                        // AUTO_MIRROR makes the display mirror the default screen into the
                        // recorder surface; without a projection no display is created.
                        virtualDisplay = mediaProjection.createVirtualDisplay("mediaProjection", screenWidth,
                                screenHeight, densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                                recorderSurface, null, null);
                    }
                    // Set before start so that stopRecord calls MediaRecorder.stop for this
                    // session.
                    recording = true;
                    mediaRecorder.start();

                    // The callback is built once; stopRecord clears it after unregistering, so
                    // each new session gets a fresh one.
                    if (stopCallback == null) {
                        if (mediaProjection != null) {
                            stopCallback = new MediaProjection.Callback() {
                                @Override
                                public void onStop() {
                                    // Runs when the projection ends from outside; disabling the
                                    // model and flags keeps the state consistent, and stopSelf
                                    // leads to onDestroy, which calls stopRecord.
                                    LogKit.e(TAG, "screenrecord stopped");
                                    updateRecordModelEnable(false);
                                    ScreenRecordHelper.setRecordEnabled(false);
                                    ScreenRecordHelper.setRecording(false);
                                    stopSelf();
                                }
                            };
                            // The callback is registered on the handler thread
                            if (recordHandler != null) {
                                // Message 1 is the only message RecordHandler acts on.
                                recordHandler.sendEmptyMessage(1);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogKit.e(TAG, "onStartCommand e:" + e.getMessage());
                    e.printStackTrace();
                    // Returning here skips setRecording(true), so the helper is told about
                    // recording only after full setup.
                    return;
                }
                ScreenRecordHelper.setRecording(true);
            }
        });
    }

    private void stopRecord() {
        ScreenRecordExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Each resource is released only if non-null and then cleared, so this can run
                // repeatedly, such as after operation 3 and again from onDestroy.
                LogKit.d(TAG, "stopRecord");
                ScreenRecordHelper.setRecording(false);
                if (null != recorderSurface) {
                    recorderSurface.release();
                    recorderSurface = null;
                }
                if (null != virtualDisplay) {
                    virtualDisplay.release();
                    virtualDisplay = null;
                }
                if (mediaRecorder != null) {
                    try {
                        if (recording) {
                            // stop is called only while recording; MediaRecorder.stop can throw,
                            // for instance when no frames were captured, and catching it still
                            // lets release run.
                            mediaRecorder.stop();
                        }
                    } catch (Exception ex) {
                        LogKit.e(TAG, "MediaRecorder stop failed " + ex.getMessage());
                    }
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
                recording = false;
                if (mediaProjection != null) {
                    try {
                        if (stopCallback != null) {
                            // Unregistering before stop means stopping the projection here does
                            // not run onStop, which would disable the model and stop the service.
                            mediaProjection.unregisterCallback(stopCallback);
                            stopCallback = null;
                        }
                    } catch (Exception ex) {
                        LogKit.e(TAG, "MediaProjection.unregisterCallback " + ex.getMessage());
                    }
                    mediaProjection.stop();
                    mediaProjection = null;
                }
                if (null != shutdownReceiver) {
                    // Cleared after unregistering so the next startRecord creates and registers a
                    // new receiver.
                    AppUtils.getContext().unregisterReceiver(shutdownReceiver);
                    shutdownReceiver = null;
                }
            }
        });
    }

    /**
     * Fetches the ScreenRecordModel by its simple class name, sets its enable flag and writes it
     * back; it does nothing if the models or the model are missing.
     */
    private void updateRecordModelEnable(boolean enable) {
        Set<String> nameSet = new HashSet<>();
        nameSet.add(ScreenRecordModel.class.getSimpleName());
        LogModels logModels = LogModelManager.getInstance().getLogModels(nameSet);
        if (null != logModels) {
            ScreenRecordModel logModel = logModels.getModel(ScreenRecordModel.class);
            if (null != logModel) {
                logModel.setEnable(enable);
                logModels.addModel(logModel);
                // addModel puts the changed model back into the set before updateLogModels saves
                // the change.
                LogModelManager.getInstance().updateLogModels(logModels);
            }
        }
    }

    /**
     * Handles messages on the private HandlerThread's looper.
     */
    class RecordHandler extends Handler {
        public RecordHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Fields are read when the message is handled, so if stopRecord has already
                // cleared them the registration is skipped.
                MediaProjection projection = mediaProjection;
                MediaProjection.Callback callback = stopCallback;
                if (projection != null && callback != null) {
                    // Passing a null handler ties callback delivery to the calling thread's
                    // looper, which is why registration is done here on the handler thread rather
                    // than on the executor.
                    projection.registerCallback(callback, null);
                }
            }
        }
    }

    private void startForegroundNotification() {
        LogKit.d(TAG, "createNotificationChannel");
        Intent intent = new Intent();
        intent.setClassName("com.oplus.logkit", "com.oplus.logkit.collect.activity.CollectActivity");
        intent.putExtra("open_type", 1);
        intent.setAction(Intent.ACTION_MAIN);
        // The content intent opens CollectActivity with open_type 1 in a new or reset task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(AppUtils.getContext(), 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationHelper.getInstance().createChannel("SCREENRECORD_CHANNEL",
                "ScreenRecord", NotificationManager.IMPORTANCE_DEFAULT);
        Notification notification =
                new NotificationCompat.Builder(AppUtils.getContext(), "SCREENRECORD_CHANNEL")
                        .setContentText(AppUtils.getContext().getString(R.string.screenrecord_notification_tip))
                        .setAutoCancel(false)
                        .setSmallIcon(R.mipmap.icon_logo)
                        .setContentIntent(pendingIntent)
                        .build();
        // Assigning flags overwrites those set by the builder, leaving the notification ongoing
        // and not clearable.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        // Repeat calls with id 2 update the same notification, as when the locale changes.
        startForeground(2, notification);
    }

    private void registerShutdownReceiver() {
        // One receiver instance is reused; it is registered again on each call.
        if (null == shutdownReceiver) {
            shutdownReceiver = new ShutdownReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
        AppUtils.getContext().registerReceiver(shutdownReceiver, intentFilter);
    }

    /**
     * On device shutdown, queues stopRecord so the recorder and projection are released, then
     * quits the handler thread.
     */
    class ShutdownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogKit.d(TAG, "onReceive shutdown action");
            stopRecord();
            quitHandlerThread();
        }
    }
}
