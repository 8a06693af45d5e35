/*
 * Sends the engineer-mode broadcast with an "order" code to a newly registered receiver and checks
 * which activity, if any, the app starts. Only *#800# opens MainActivity with open_type 2; another
 * code, or the same code while the user is marked locked, starts nothing.
 */
package com.oplus.logkit.coreservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.UserManager;

import com.oplus.logkit.coreservice.receiver.EngineerModeActionReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engineer-mode code opens the app's main page, unless the user is still locked. */
@RunWith(RobolectricTestRunner.class)
public class EngineerModeActionReceiverTest {
    static final String ACTION = "oplus.intent.action.ENGINEER_MODE_TEST";

    /**
     * Registers a new receiver on each call, then runs the main looper so the broadcast is
     * delivered before the caller looks at started activities.
     */
    private static Application sendCode(String code) {
        Application app = LogKitSwitchReceiverTest.app();
        app.registerReceiver(new EngineerModeActionReceiver(), new IntentFilter(ACTION));
        app.sendBroadcast(new Intent(ACTION).putExtra("order", code));
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    @Test
    public void theCodeOpensTheMainPage() {
        Intent opened = shadowOf(sendCode("*#800#")).getNextStartedActivity();
        assertEquals("com.oplus.logkit.activity.MainActivity", opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("open_type", -1));
    }

    @Test
    public void anotherCodeOrNoAccessOpensNothing() {
        assertNull(shadowOf(sendCode("*#801#")).getNextStartedActivity());
        // The user's encrypted storage is still locked.
        Application app = LogKitSwitchReceiverTest.app();
        // Marks the user as locked through the shadow UserManager, so the code that opened the
        // page in the first test must now open nothing.
        shadowOf(app.getSystemService(UserManager.class)).setUserUnlocked(false);
        assertNull(shadowOf(sendCode("*#800#")).getNextStartedActivity());
    }
}
