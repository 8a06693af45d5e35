/*
 * Holds the shared steps of the history tests and one test of the History tab's first load.
 * openHistory fixes the region and project properties, launches, reports a validated Wi-Fi
 * network, seeds three records and opens the tab. waitFor, row and next then let tests wait for
 * async text, find a list row and build the activity the app started. The main looper is idled by
 * hand throughout, since the test server answers on other threads.
 */
package app.history;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.gson.JsonObject;
import com.oplus.logkit.activity.MainActivity;
import com.oplus.logkit.application.LogKitApplication;

import host.FeedbackServer;
import host.StartApp;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;

/**
 * Three records on the server stand-in, one answered and so unread: the app starts (StartApp.launch:
 * the host's stand-ins, then the manifest's launcher activity), the user opens the History tab, and
 * the user history asks the server for the unread count and the list and shows the newest records,
 * the answered one with its state; the History tab gets its red dot.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class HistoryTabTest {

    /**
     * Builds a seed record whose title and description are both the given text, so a row can be
     * found by either; the numeric fields are the same for every record.
     */
    private static JsonObject record(String title) {
        JsonObject r = new JsonObject();
        r.addProperty("title", title);
        r.addProperty("description", title);
        r.addProperty("feedbackType", 1);
        r.addProperty("userType", 0);
        r.addProperty("reproduceRate", 3);
        r.addProperty("recoveryMethod", 1);
        return r;
    }

    /** Starts the app on an online device of a supported region, seeds three records, enough to fill the screen (the third answered), and opens History. */
    static Activity openHistory() throws Exception {
        // A device of a supported region, dev mode off: the History tab shows the user's feedback.
        ShadowSystemProperties.override(AppUtils.REGION_MARK_PROP, "CN");
        ShadowSystemProperties.override(AppUtils.PROJECT_NAME_PROP, "host");
        Activity activity = StartApp.launch().get();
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
        // Record three is seeded last and answered, so it sits at index 2 on the server and is the
        // one carrying a reply.
        server.answer(server.seedRecord(record("Record three")), "Fixed in next update");
        activity.findViewById(com.oplus.logkit.R.id.history).performClick();
        waitFor(() -> StartApp.screenText(activity).contains("Record three"));
        return activity;
    }

    /** Idles the main looper until done (the server stand-in answers on its own threads), at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of idling plus a 50 ms sleep, about 10 s. It never fails by
        // itself, so callers assert after it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs any work posted during the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row that shows the text. */
    static View row(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Climbs from the matched view until its parent is the RecyclerView, so the returned
            // view is the whole row item.
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            // A match outside any RecyclerView climbs to the root and is skipped.
            if (v.getParent() instanceof RecyclerView) {
                return v;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Builds the activity the app asked Android to start last, as Android would. */
    static Activity next(Activity from) {
        // getNextStartedActivity consumes the intent, so each call handles the next started
        // activity once. With none started, the intent is null and the class lookup fails.
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        // setup takes the activity through creation to resumed and visible.
        Activity a = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            // Needs an explicit component; a class that is not an Activity fails asSubclass with
            // ClassCastException.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void historyTabListsTheServersRecords() throws Exception {
        Activity activity = openHistory();
        FeedbackServer server = StartApp.server();
        List<String> texts = StartApp.screenText(activity);
        // Each failure message lists every visible text.
        assertTrue(texts.toString(), texts.contains("Record three"));
        assertTrue(texts.toString(), texts.contains("Record two"));
        // The answered (unread) one shows its answered state; the unread count was asked for.
        assertTrue(texts.toString(), texts.contains("Answered"));
        // The request strings must match exactly, method and path.
        assertTrue(server.requests().contains("GET /phone/problem/feedback/getReadNum"));
        assertTrue(server.requests().contains("POST /phone/problem/feedback/getInfos"));
        // The unread count reaches the History tab: its red dot shows.
        BadgeDrawable dot = ((MainActivity) activity).binding.navigationLabel.getBadge(com.oplus.logkit.R.id.history);
        // The badge must exist and be visible, which shows the unread count reached the tab.
        assertTrue(dot != null && dot.isVisible());
    }
}
