/*
 * Drives the atomic-log service through its in-process binder interface on a board forced to
 * report a vendor platform. It starts a capture and checks the property and the logger's start
 * command. It then stops the capture and checks both are switched off. Finally it sends the
 * logger's done broadcast and reads the completion broadcast. until polls the main looper against
 * a deadline, and last scans both the plain and the all-users broadcast lists for an action.
 */
package com.oplus.logkit.atomiclog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.UserHandle;

import app.logkit.service.PlatformHelper;
import app.util.PropertyUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * A client binds the atomic-log service on an MTK board and starts and stops a capture: start
 * turns the device's Android log on through the MTK logger, stop turns it off, and once the logger
 * reports LOG_STOP_DONE the service packs and sends CAPTURE_COMPLETED. The host has no
 * /data/persist_log/TMP/atomiclog to pack, so the result is the pack failure (-1001), without a
 * path. (On the device the transfer_mtk_log service fills that folder, and the broadcast then
 * carries the zip written into the client's log_path, with 1000.)
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAtomicLogServiceTest {

    private static void until(java.util.function.BooleanSupplier done) {
        // The deadline is measured on SystemClock, the clock that Robolectric controls.
        long end = SystemClock.uptimeMillis() + 10000;
        while (!done.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            // Each round runs due main-looper work, then sleeps so the service's worker threads
            // can progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static Intent last(Application app, String action) {
        Intent found = null;
        // Copies the plain broadcast list so the all-users intents can be appended without
        // touching Robolectric's own list.
        java.util.List<Intent> sent = new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents());
        // The MTK logger commands go to all users (sendBroadcastAsUser).
        sent.addAll(shadowOf(app).getBroadcastIntentsForUser(UserHandle.ALL));
        // Keeps overwriting found, so the result is the last match in the combined list, with
        // all-users broadcasts after plain ones. It returns null when none match.
        for (Intent intent : sent) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void startAndStopDriveTheMtkLoggerAndReportCompletion() throws Exception {
        Application app = com.oplus.logkit.coreservice.LogKitSwitchReceiverTest.app();
        // The host's board is an MTK one. PlatformHelper reads the property once per JVM, and an
        // earlier test of this JVM may have read it already.
        ShadowSystemProperties.override("ro.board.platform", "mt6789");
        PlatformHelper.PLATFORM = "mt6789";
        PlatformHelper.instance = null;
        File logDir = Files.createTempDirectory("atomiclog").toFile();

        ServiceController<DeviceAtomicLogService> controller =
                Robolectric.buildService(DeviceAtomicLogService.class).create();
        // queryLocalInterface returns the service's own stub, so calls through it run directly in
        // this thread without marshalling.
        IDeviceAtomicLogService service = (IDeviceAtomicLogService) controller.get()
                .onBind(controller.getIntent()).queryLocalInterface("com.oplus.logkit.atomiclog.IDeviceAtomicLogService");
        // Clears broadcasts sent while the service was created, so only those caused by the calls
        // below count.
        shadowOf(app).clearBroadcastIntents();

        Bundle extras = new Bundle();
        // log_path names a fresh temp directory as the place the client expects its packed log.
        extras.putString("log_path", logDir.getAbsolutePath());
        extras.putLong("log_type", 1L);
        service.callLog("start_catch_log", extras);
        // The logger command goes out after the property is set: wait for the command.
        until(() -> last(app, "com.debug.loggerui.ADB_CMD") != null);
        assertEquals("true", PropertyUtil.getProperty("persist.sys.atomic.logging"));
        assertEquals("start", last(app, "com.debug.loggerui.ADB_CMD").getStringExtra("cmd_name"));
        // Starting alone must not report completion.
        assertNull(last(app, "com.oplus.logkit.atomiclog.CAPTURE_COMPLETED"));

        service.callLog("stop_catch_log", new Bundle());
        // After the start command, last finds an ADB_CMD intent, so the lambda can read its extra
        // without a null check.
        until(() -> "stop".equals(last(app, "com.debug.loggerui.ADB_CMD").getStringExtra("cmd_name")));
        // The default of true means this passes only if the property exists and reads false, not
        // if it was removed.
        assertFalse(PropertyUtil.getBooleanProperty("persist.sys.atomic.logging", true));

        // The test sends LOG_STOP_DONE as the logger would; this is what makes the service pack
        // and report.
        app.sendBroadcast(new Intent("com.debug.loggerui.intent.action.LOG_STOP_DONE"));
        until(() -> last(app, "com.oplus.logkit.atomiclog.CAPTURE_COMPLETED") != null);
        Intent done = last(app, "com.oplus.logkit.atomiclog.CAPTURE_COMPLETED");
        assertNotNull(done);
        assertEquals(-1001, done.getIntExtra("log_state", 0));
        // The failure result carries no path.
        assertFalse(done.hasExtra("log_path"));
        // Destroying the service lets it release its receivers before the next test runs.
        controller.destroy();
    }
}
