package app.history;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.oplus.logkit.activity.MainActivity;
import com.oplus.logkit.application.LogKitApplication;

import host.FeedbackServer;
import host.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;

/**
 * Three records on the server stand-in, one answered and so unread: the app starts (its
 * Application, then MainActivity, built directly because the manifest doesn't declare it yet), the
 * user opens the History tab, and the user history asks the server for the unread count and the
 * list and shows the newest records, the answered one with its state.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class HistoryTabTest {

    private static JsonObject record(String title) {
        JsonObject r = new JsonObject();
        r.addProperty("title", title);
        r.addProperty("description", title);
        r.addProperty("feedbackType", 1);
        r.addProperty("userType", 0);
        return r;
    }

    @Test
    public void historyTabListsTheServersRecords() throws Exception {
        // A device of a supported region, dev mode off: the History tab shows the user's feedback.
        ShadowSystemProperties.override(AppUtils.REGION_MARK_PROP, "CN");
        ShadowSystemProperties.override(AppUtils.PROJECT_NAME_PROP, "host");
        StartApp.setUpHost();
        // The device is online on Wi-Fi (a validated network).
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        FeedbackServer server = StartApp.server();
        server.seedRecord(record("Record one"));
        server.seedRecord(record("Record two"));
        String unread = server.seedRecord(record("Record three"));
        server.answer(unread, "Fixed in next update");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        activity.findViewById(com.oplus.logkit.R.id.history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = StartApp.screenText(activity);
        long end = System.currentTimeMillis() + 10000;
        while (!texts.contains("Record three") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts = StartApp.screenText(activity);
        }
        System.out.println("SCREEN " + texts);
        System.out.println("REQUESTS " + server.requests());
        assertTrue(texts.toString(), texts.contains("Record three"));
        assertTrue(texts.toString(), texts.contains("Record two"));
        // The answered (unread) one shows its answered state; the unread count was asked for.
        assertTrue(texts.toString(), texts.contains("Answered"));
        assertTrue(server.requests().contains("GET /phone/problem/feedback/getReadNum"));
        assertTrue(server.requests().contains("POST /phone/problem/feedback/getInfos"));
    }
}
