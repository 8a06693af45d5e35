/*
 * Follows the modem post-back switch from broadcast to effect. The receiver, run on the main
 * looper, starts ModemLogService with an intent that carries the original action and a postBack
 * flag; the test then gives that intent to a service it builds itself. After the start command,
 * post-back and modem logging must be on and sys.log.customer_type must be 2. The stop intent,
 * delivered to the same service instance, must turn both off and set the property to 0.
 */
package com.oplus.logkit.coreservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.oplus.logkit.coreservice.mdmlog.LogPbTriggerHelper;
import com.oplus.logkit.coreservice.mdmlog.MdmLogCore;
import com.oplus.logkit.coreservice.receiver.ModemLogReceiver;

import app.util.PropertyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The modem post-back switch as the device's network side sends it
 * (oplus.intent.action.StartOrStopModemLog): the receiver hands it to ModemLogService, which turns
 * post-back logging on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class ModemLogReceiverTest {
    static final String ACTION = "oplus.intent.action.StartOrStopModemLog";

    /** Broadcasts the switch and returns the service start the receiver asked for. */
    private static Intent broadcast(Application app, int enable) {
        // subType 4, num 3 and size 50 are sent every time; only enable differs between start and
        // stop.
        app.sendBroadcast(new Intent(ACTION).setPackage("com.oplus.logkit").putExtra("enable", enable)
                .putExtra("subType", 4).putExtra("num", 3).putExtra("size", 50));
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest service start not yet taken, which is why the test clears the list
        // before the first broadcast.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void startAndStopReachModemLogService() {
        Application app = LogKitSwitchReceiverTest.app();
        shadowOf(app).clearStartedServices();

        Intent start = broadcast(app, 1);
        assertEquals(ModemLogService.class.getName(), start.getComponent().getClassName());
        assertEquals(ACTION, start.getStringExtra("action"));
        assertTrue(start.getBooleanExtra("postBack", false));

        // The receiver only asks for the start; the service is created here by hand and given the
        // intent it was asked to start with.
        ServiceController<ModemLogService> service = Robolectric.buildService(ModemLogService.class, start).create();
        service.startCommand(0, 1);
        assertTrue(LogPbTriggerHelper.isPostBackEnable());
        assertTrue(MdmLogCore.getInstance().isMdmLogging());
        assertEquals(2, PropertyUtil.getIntProperty("sys.log.customer_type", 0));

        Intent stop = broadcast(app, 0);
        assertFalse(stop.getBooleanExtra("postBack", true));
        // startId goes from 1 to 2, as it would for a second start of the same service.
        service.withIntent(stop).startCommand(0, 2);
        assertFalse(LogPbTriggerHelper.isPostBackEnable());
        assertFalse(MdmLogCore.getInstance().isMdmLogging());
        // With -1 as the default, the assert fails if the property is left unset instead of being
        // written as 0.
        assertEquals(0, PropertyUtil.getIntProperty("sys.log.customer_type", -1));
        service.destroy();
    }
}
