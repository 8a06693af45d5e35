/*
 * Walks a user build from the home to the settings screen and through sign-in to developer mode,
 * against the account server held by StartApp. It first checks the rows shown in user mode. It
 * then makes three sign-in attempts on the login screen. A name that is too short is refused by
 * the screen with no login request. An unknown account is refused after one request. With a known
 * account, the login finishes and its result is handed back to settings. A newly opened settings
 * screen must then show developer mode checked and hide the mobile upload row.
 */
package com.oplus.logkit.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.preference.COUIMarkPreference;
import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.setting.activity.LoginActivity;
import com.oplus.logkit.setting.activity.MainSettingActivity;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen from the home, and sign-in on the way to developer mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LogKitApplication.class)
@LazyApplication(LazyLoad.ON)
public class SettingsTest {

    /**
     * Fills in the account and a fixed password, then submits. The agreement box keeps its state
     * between calls on the same login screen, and a click would untick it, so it is clicked only
     * when it is not yet ticked.
     */
    private static void enter(Activity a, String user) {
        ((EditText) a.findViewById(R.id.accountEditText)).setText(user);
        ((EditText) a.findViewById(R.id.passwordEditText)).setText("password123");
        CheckBox agree = a.findViewById(R.id.agreeCheckBox);
        if (!agree.isChecked()) {
            agree.performClick();
        }
        a.findViewById(R.id.bt_login_submit).performClick();
        Nav.idle();
    }

    /**
     * Counts the recorded server requests that contain the login path, so each attempt that
     * reaches the server adds one.
     */
    private static long logins() {
        return StartApp.server().requests().stream().filter(r -> r.contains("/mobile/authentication/login")).count();
    }

    @Test
    public void developerModeFromTheHomesSettingsGoesThroughSignIn() throws Exception {
        Activity home = Nav.start(true);
        // The account is added before any sign-in, so only the third attempt below finds it.
        StartApp.server().addAccount("devuser01", "ADMIN", "Dev User");
        MainSettingActivity settings = Nav.settings(home);
        assertTrue(Nav.<COUIMarkPreference>pref(settings, "user_mode_key").isChecked());
        // A hidden category hides its rows: always-on is for other regions, mobile upload for user mode only.
        String upload = settings.getString(R.string.pref_title_allow_mobile_net_upload_key);
        assertFalse(Nav.pref(settings, "alwayson_switch").isShown());
        assertTrue(Nav.shows(settings, upload));

        // Developer mode on a user build asks for sign-in first.
        Nav.pref(settings, "dev_mode_key").performClick();
        Nav.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Nav.idle();
        IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        // Robolectric only records the start, so the login activity is built by hand from the
        // recorded intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();

        // A user name shorter than six characters is refused before anything is sent.
        enter(login, "abc");
        assertEquals(login.getString(R.string.login_wrong_username), ShadowToast.getTextOfLatestToast());
        assertEquals(0, logins());

        // An account the server doesn't know is refused with the screen's message.
        enter(login, "stranger99");
        TextView error = login.findViewById(R.id.errorTextView);
        Nav.waitFor(() -> error.getText().length() > 0);
        // Exactly one login request by now: the short name sent none and this attempt sent one.
        assertEquals(1, logins());
        assertEquals(login.getString(R.string.network_system_error), error.getText().toString());
        assertFalse(login.isFinishing());

        // The host's account signs in; the settings screen switches to developer mode and keeps it.
        enter(login, "devuser01");
        Nav.waitFor(login::isFinishing);
        // The login's result is passed to settings by hand with the same request intent; settings
        // is then reopened from the home to check that developer mode was kept.
        shadowOf(settings).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        settings.finish();
        settings = Nav.settings(home);
        COUIMarkPreference dev = Nav.pref(settings, "dev_mode_key");
        Nav.waitFor(dev::isChecked);
        assertTrue(dev.isChecked());
        assertFalse(Nav.shows(settings, upload));
    }
}
