/*
 * Binds the log core service through its AIDL stub and calls executeAction("get_log_state") with
 * request code 42 and a callback. The test passes only if the callback arrives within five seconds
 * and carries 42 back, result code 1, and a JSON message that has a "state" key.
 */
package com.oplus.logkit.coreservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import app.olc.coreservice.LogCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** A client binds the log core and asks for the log state; the answer comes through its callback. */
@RunWith(RobolectricTestRunner.class)
public class LogCoreServiceTest {

    @Test
    public void getLogStateAnswersThroughTheCallback() throws Exception {
        // Runs the app's first setup before the service is created.
        LogKitSwitchReceiverTest.app();
        ServiceController<LogCoreService> controller = Robolectric.buildService(LogCoreService.class,
                new Intent().setClassName("com.oplus.logkit", LogCoreService.class.getName())).create();
        IBinder binder = controller.get().onBind(controller.getIntent());
        app.olc.coreservice.LogCoreService service = app.olc.coreservice.LogCoreService.Stub.asInterface(binder);

        // The callback may come on another thread, so the latch holds the test until onLogResult
        // has stored its values; the one-element arrays let the anonymous class write results
        // through final locals.
        CountDownLatch answered = new CountDownLatch(1);
        int[] codes = new int[2];
        String[] message = new String[1];
        service.executeAction("get_log_state", null, 42, new LogCallback.Stub() {
            @Override
            public void onLogResult(int requestCode, int resultCode, String msg) {
                codes[0] = requestCode;
                codes[1] = resultCode;
                message[0] = msg;
                answered.countDown();
            }
        });

        assertTrue(answered.await(5, TimeUnit.SECONDS));
        assertEquals(42, codes[0]);
        assertEquals(1, codes[1]);
        JSONObject state = JSON.parseObject(message[0]);
        assertTrue(state.containsKey("state"));
        // Destroys the service so that it does not outlive the test.
        controller.destroy();
    }
}
