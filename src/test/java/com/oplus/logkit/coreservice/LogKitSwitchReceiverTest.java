/*
 * Sends the start/stop capture broadcast the way another app would, and checks the capture state
 * and the LOG_STATE_CHANGE broadcasts that follow. Delivery runs on the main looper, but the
 * receiver finishes its work on the looper of its own "LogKitSwitchReceiver" thread. Every send is
 * therefore followed by idling the main looper and then calling runReceiverThread. The capture
 * controller is a singleton whose state can carry over between tests, so the on/off test first
 * switches it off if it is on. The app() helper is shared with the other tests in this package.
 */
package com.oplus.logkit.coreservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.oplus.logkit.coreservice.manager.CatchLogController;
import com.oplus.logkit.coreservice.receiver.LogKitSwitchReceiver;

import app.util.AppUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The switch broadcast (oplus.intent.action.StartOrStopLogcat) as another app sends it: on starts
 * the capture, off stops it, each time with a LOG_STATE_CHANGE broadcast; a request over the size
 * limit shows the toast and starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LogKitSwitchReceiverTest {
    static final String ACTION = "oplus.intent.action.StartOrStopLogcat";

    /**
     * What the app's Application does first (the manifest in this branch may not name it yet);
     * each test has a new Application, so it is done once per test.
     */
    public static Application app() {
        // AppUtils is set up by hand only when the Application is not LogKitApplication; otherwise
        // the app does it itself.
        Application app = RuntimeEnvironment.getApplication();
        if (!(app instanceof com.oplus.logkit.application.LogKitApplication)) {
            AppUtils.INSTANCE.init(app);
        }
        return app;
    }

    /**
     * Builds the switch intent for the app's package. enable is 1 to start and 0 to stop, type is
     * always 1, and lognum and logsize carry the requested limits (-1 on a stop).
     */
    private static Intent switchIntent(int enable, int logNum, int logSize) {
        return new Intent(ACTION).setPackage("com.oplus.logkit").putExtra("enable", enable)
                .putExtra("type", 1).putExtra("lognum", logNum).putExtra("logsize", logSize);
    }

    /** Runs what the receiver handed to its own thread ("LogKitSwitchReceiver"). */
    private static void runReceiverThread() {
        // Idles every looper whose thread has that name; if the receiver has not created that
        // thread yet, the loop does nothing.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("LogKitSwitchReceiver".equals(looper.getThread().getName())) {
                shadowOf(looper).idle();
            }
        }
    }

    /**
     * Returns the last LOG_STATE_CHANGE among the broadcasts recorded since the last clear, or
     * null if none was sent.
     */
    private static Intent lastStateChange(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = null;
        for (Intent intent : sent) {
            if ("intent.action.LOG_STATE_CHANGE".equals(intent.getAction())) {
                last = intent;
            }
        }
        return last;
    }

    @Test
    public void onThenOffChangesTheLogStateAndTellsTheApp() {
        Application app = app();
        // Brings the shared controller to off first, so that the on request below is a real
        // change.
        if (CatchLogController.getInstance().isLogStarted()) {
            app.sendBroadcast(switchIntent(0, -1, -1));
            shadowOf(Looper.getMainLooper()).idle();
            runReceiverThread();
        }
        // Drops the broadcasts from the reset, so lastStateChange sees only those sent by this
        // test.
        shadowOf(app).clearBroadcastIntents();

        app.sendBroadcast(switchIntent(1, 10, 100));
        shadowOf(Looper.getMainLooper()).idle();
        runReceiverThread();
        assertTrue(CatchLogController.getInstance().isLogStarted());
        Intent on = lastStateChange(app);
        assertEquals("ON", on.getStringExtra("extra_log_state"));

        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(switchIntent(0, -1, -1));
        shadowOf(Looper.getMainLooper()).idle();
        runReceiverThread();
        assertFalse(CatchLogController.getInstance().isLogStarted());
        assertEquals("OFF", lastStateChange(app).getStringExtra("extra_log_state"));
    }

    @Test
    public void aRequestOverTheSizeLimitShowsTheToastAndStartsNothing() {
        Application app = app();
        boolean before = CatchLogController.getInstance().isLogStarted();
        shadowOf(app).clearBroadcastIntents();

        // 61 logs of 1024 each are over the limit, while 10 of 100 in the test above are within
        // it; the toast is expected after idling only the main looper.
        app.sendBroadcast(switchIntent(1, 61, 1024));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.log_max_size_limit), ShadowToast.getTextOfLatestToast());
        assertNull(lastStateChange(app));
        // The state must equal whatever it was before, since this test does not reset the
        // controller.
        assertEquals(before, CatchLogController.getInstance().isLogStarted());
    }
}
