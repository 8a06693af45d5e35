package app.home;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

/** The fingerprint scene asks for the biometrics consent first; agreeing stores it on the server, then opens the capture page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FingerprintConsentTest {

    @Test
    public void agreedConsentIsStoredOnTheServer() throws Exception {
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "CN");
        ShadowSystemProperties.override("ro.boot.prjname", "22001");
        Intent sub = SubScenesTest.click(StartApp.launch().get(), "Biometrics");
        Activity list = Robolectric.buildActivity(SubScenesActivity.class, sub).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SubScenesTest.click(list, "Fingerprint");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        Intent collect = null;
        for (int i = 0; i < 100 && collect == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            collect = shadowOf(list).getNextStartedActivity();
        }
        List<JsonObject> consents = StartApp.server().consents();
        assertEquals(consents.toString(), 1, consents.size());
        assertEquals("fingerprint", consents.get(0).get("type").getAsString());
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
    }
}
