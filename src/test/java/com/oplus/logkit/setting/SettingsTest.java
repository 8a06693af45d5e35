package com.oplus.logkit.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.setting.activity.LoginActivity;

import host.StartApp;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

/** The settings area's screens, each run through the app's own code against the host's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LogKitApplication.class)
@LazyApplication(LazyLoad.ON)
public class SettingsTest {

    /** The host's device: a region (so the app sets up its server connection) and a user build. */
    private static void device() throws Exception {
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "CN");
        ShadowSystemProperties.override("ro.boot.prjname", "22001");
        ShadowSystemProperties.override("ro.secure", "1");
        StartApp.setUpHost();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enter(Activity a, String user, String password) {
        ((EditText) a.findViewById(R.id.accountEditText)).setText(user);
        ((EditText) a.findViewById(R.id.passwordEditText)).setText(password);
        CheckBox agree = a.findViewById(R.id.agreeCheckBox);
        if (!agree.isChecked()) {
            agree.performClick();
        }
        a.findViewById(R.id.bt_login_submit).performClick();
    }

    private static int loginRequests() {
        int n = 0;
        for (String r : StartApp.server().requests()) {
            if (r.contains("/mobile/authentication/login")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void signIn() throws Exception {
        device();
        StartApp.server().addAccount("devuser01", null, "ADMIN", "Dev User");
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // A user name shorter than six characters is refused before anything is sent.
        enter(a, "abc", "password123");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.login_wrong_username), ShadowToast.getTextOfLatestToast());
        assertEquals(0, loginRequests());

        // An account the server doesn't know is refused with the screen's message.
        enter(a, "stranger99", "password123");
        TextView error = a.findViewById(R.id.errorTextView);
        waitFor(() -> error.getText().length() > 0);
        assertEquals(1, loginRequests());
        assertEquals(a.getString(R.string.network_system_error), error.getText().toString());
        assertFalse(a.isFinishing());

        // The host's account signs in: the screen returns RESULT_OK and the token is kept.
        enter(a, "devuser01", "password123");
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertFalse(app.util.AppInfoUtil.getAuthToken().isEmpty());
    }
}
