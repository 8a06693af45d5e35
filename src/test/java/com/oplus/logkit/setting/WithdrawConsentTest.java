/*
 * Checks that consent given on the fingerprint scene's panel can be withdrawn from the privacy
 * agreement page. The test consents with the panel's first button and waits until the server kept
 * by StartApp holds a consent record. It then opens the withdraw row, confirms with the dialog's
 * second button, and waits until the record list is empty. The server's record list is the state
 * both halves share, and the last step starts the app again to show that the panel comes back.
 */
package com.oplus.logkit.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.oplus.logkit.application.LogKitApplication;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Consent given on the fingerprint scene is withdrawn from the statement list: the server stand-in drops it, and
 * the scene asks for consent again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LogKitApplication.class)
@LazyApplication(LazyLoad.ON)
public class WithdrawConsentTest {

    /** Opens the fingerprint scene from the home; returns its panel of consent, or null when it shows none. */
    private static Object fingerprintPanel(Activity home) throws Exception {
        Nav.tap(home, home.getString(com.oplus.logkit.R.string.log_scenes_biometrics));
        FragmentActivity scenes = Nav.next(home);
        Nav.tap(scenes, scenes.getString(com.oplus.logkit.R.string.log_scenes_fingerprint));
        // The panel is looked up by the fragment tag "bottom sheet" on the scenes page's fragment
        // manager.
        return scenes.getSupportFragmentManager().findFragmentByTag("bottom sheet");
    }

    @Test
    public void withdrawingConsentRemovesItAndTheSceneAsksAgain() throws Exception {
        Activity home = Nav.start(false);
        assertNotNull(fingerprintPanel(home));
        Nav.clickInDialog(R.id.btn1);
        // The record may arrive after the click returns, so the test polls before it asserts.
        Nav.waitFor(() -> !StartApp.server().consents().isEmpty());
        assertFalse(StartApp.server().consents().isEmpty());

        FragmentActivity statements = Nav.open(Nav.settings(home), "privacy_agreement");
        Nav.pref(statements, "withdraw_consent").performClick();
        // Idling lets the withdraw dialog show before its button is clicked.
        Nav.idle();
        Nav.clickInDialog(R.id.btn2);
        Nav.waitFor(() -> StartApp.server().consents().isEmpty());
        assertTrue(StartApp.server().consents().isEmpty());

        // The app closes its pages; started again, the fingerprint scene shows its consent panel again.
        Nav.waitFor(statements::isFinishing);
        assertTrue(statements.isFinishing() && home.isFinishing());
        // Both pages have finished, so the scene can only be reached again by starting the app
        // anew.
        assertNotNull(fingerprintPanel(Nav.startAgain()));
    }
}
