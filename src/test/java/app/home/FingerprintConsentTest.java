/*
 * Checks the biometrics consent panel that guards the fingerprint scene. openConsentPanel fixes
 * the device properties, opens the Biometrics sub-scenes from home and clicks Fingerprint, which
 * shows the consent dialog instead of starting anything. Agree stores the consent through the test
 * server and only then opens the capture page. Decline, and a save that the server rejects, both
 * leave the page in place with nothing started or stored.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.google.gson.JsonObject;
import com.oplus.logkit.R;
import com.oplus.logkit.activity.SubScenesActivity;
import com.oplus.logkit.collect.activity.CollectActivity;
import host.StartApp;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

/**
 * The fingerprint scene asks for the biometrics consent first; agreeing stores it on the server, then opens the
 * capture page; declining or a failed save opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FingerprintConsentTest {

    /** Launches the app, opens the biometrics sub-scenes and clicks Fingerprint, which shows the consent panel. */
    private static ActivityController<SubScenesActivity> openConsentPanel() throws Exception {
        // System properties are overridden before launch, so the app reads these values when it
        // builds its scenes.
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "CN");
        ShadowSystemProperties.override("ro.boot.prjname", "22001");
        Intent sub = SubScenesTest.click(StartApp.launch().get(), "Biometrics");
        // The sub-scenes page is built from the intent that the home click produced, just as the
        // system would start it.
        ActivityController<SubScenesActivity> controller = Robolectric.buildActivity(SubScenesActivity.class, sub).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Null proves the Fingerprint click started nothing and only raised the panel.
        assertNull(SubScenesTest.click(controller.get(), "Fingerprint"));
        return controller;
    }

    @Test
    public void agreedConsentIsStoredOnTheServer() throws Exception {
        Activity list = openConsentPanel().get();
        // btn1 is the panel's agree button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        Intent collect = null;
        // Saving the consent is asynchronous, so the test polls up to 100 × 50 ms, about 5 s, for
        // the started activity. It sleeps for background work and idles for main-looper callbacks.
        for (int i = 0; i < 100 && collect == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            collect = shadowOf(list).getNextStartedActivity();
        }
        List<JsonObject> consents = StartApp.server().consents();
        // Exactly one consent is expected, so a doubled save would also fail; the list is printed
        // on failure.
        assertEquals(consents.toString(), 1, consents.size());
        assertEquals("fingerprint", consents.get(0).get("type").getAsString());
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
    }

    /** Declining stays on the page, also once it is recreated, and stores nothing; a failed save shows the retry toast and opens nothing. */
    @Test
    public void declinedOrFailedConsentOpensNothing() throws Exception {
        ActivityController<SubScenesActivity> controller = openConsentPanel();
        // btn2 declines.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Recreating the activity checks that the declined state survives and the panel does not
        // come back on its own.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a recreated page reopens the declined panel", ShadowDialog.getLatestDialog().isShowing());
        Activity list = controller.get();
        // From here the server rejects the consent endpoint, so the agree below takes the failure
        // path.
        StartApp.server().fail("/personal/pipl/addAll");
        // Clicking Fingerprint again reopens the panel after the earlier decline.
        assertNull(SubScenesTest.click(list, "Fingerprint"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        // Polls up to about 5 s for the toast that the failed save produces.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(list.getString(R.string.check_network_or_retry), ShadowToast.getTextOfLatestToast());
        // The panel stays open so the user can retry.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());
        // The rejected request stored nothing.
        assertTrue(StartApp.server().consents().isEmpty());
    }
}
