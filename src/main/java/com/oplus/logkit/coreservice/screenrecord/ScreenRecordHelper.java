/*
 * Keeps two process-wide screen-recording flags in static volatile fields, so a write made on one
 * thread is seen by readers on another. Each real flip of the recording flag becomes exactly one
 * broadcast. The screen-size lookup is independent of both flags and reads the default display
 * again on every call.
 */
package com.oplus.logkit.coreservice.screenrecord;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.WindowManager;

import com.oplus.logkit.coreservice.data.LogCoreServiceConstant;

/**
 * Screen record state shared with the UI. A change of the recording state is broadcast as
 * intent.action.SCREEN_RECORD_STATE_CHANGE (extra extra_screen_record_state ON/OFF), which the
 * collect page listens to.
 */
public class ScreenRecordHelper {
    private static final String TAG = "ScreenRecordHelper";
    private static volatile boolean recording;
    private static volatile boolean recordEnabled;

    public static void setRecording(boolean isRecording) {
        // The old value is compared before the write, so only a real flip broadcasts: calling
        // setRecording(true) twice sends ON once and then nothing.
        boolean changed = recording != isRecording;
        recording = isRecording;
        if (changed) {
            Intent intent = new Intent("intent.action.SCREEN_RECORD_STATE_CHANGE");
            // setPackage restricts delivery to that one package, and the permission passed to
            // sendBroadcast limits it further to receivers holding that permission.
            intent.setPackage("com.oplus.logkit");
            intent.putExtra("extra_screen_record_state",
                    isRecording ? LogCoreServiceConstant.ON : LogCoreServiceConstant.OFF);
            ActivityThread.currentApplication().sendBroadcast(intent, LogCoreServiceConstant.PERMISSION_SAFE_COMPONENT);
        }
    }

    public static void setRecordEnabled(boolean enabled) {
        recordEnabled = enabled;
    }

    /**
     * The user granted screen capture again: recording is allowed from now on.
     */
    public static void onProjectionDataUpdated() {
        Log.d(TAG, "projection data updated");
        recordEnabled = true;
    }

    /**
     * Real size of the default display, rounded down to even numbers as the H.264 encoder needs.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        WindowManager wm = (WindowManager) ActivityThread.currentApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        // & ~1 clears the lowest bit, so 1081 x 2401 becomes 1080 x 2400, while even sizes pass
        // through unchanged.
        return new Pair<>(metrics.widthPixels & ~1, metrics.heightPixels & ~1);
    }
}
