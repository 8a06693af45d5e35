/*
 * Drives the red-screen switch through the settings screen and checks its round trip with the log
 * core. The core is given a config with RedScreenModel off, and the screen must show the switch
 * off once its view model has loaded. A click must then write enable true into the core's config,
 * and a new open of the screen must read it back as checked. redScreenOn reads the flag straight
 * from the core's current JSON config.
 */
package com.oplus.logkit.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.TwoStatePreference;

import app.dump.RedScreenViewModel;
import com.google.gson.JsonObject;
import com.oplus.logkit.application.LogKitApplication;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A developer setting (the red-screen switch of the settings screen, a debug build) is kept by the log core. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LogKitApplication.class)
@LazyApplication(LazyLoad.ON)
public class DevSettingTest {

    private static boolean redScreenOn() {
        // Throws if logModels, RedScreenModel or enable is missing, so a config written back in
        // another shape fails the test.
        JsonObject model = StartApp.logCore().config().getAsJsonObject("logModels").getAsJsonObject("RedScreenModel");
        return model.get("enable").getAsBoolean();
    }

    @Test
    public void developerSwitchIsKeptByTheLogCore() throws Exception {
        Activity home = Nav.start(false);
        // The device's log core holds a red-screen setting, off.
        StartApp.logCore().setConfig("{\"logModels\":{\"RedScreenModel\":{\"enable\":false,\"clear\":false}},"
                + "\"logSetting\":{\"isUserMode\":true},\"logDir\":[]}");
        com.oplus.logkit.setting.activity.MainSettingActivity settings = Nav.settings(home);
        FragmentActivity red = Nav.open(settings, "red_screen");
        TwoStatePreference open = Nav.pref(red, "open_red_screen");
        // The switch state is checked only after the view model's LiveData holds a value, so the
        // assert sees the loaded setting rather than the preference's initial state.
        Nav.waitFor(() -> new ViewModelProvider(red).get(RedScreenViewModel.class).getRedScreenModel().getValue() != null);
        assertFalse(open.isChecked());

        // Turned on: the screen sends the setting to the log core.
        open.performClick();
        // The write reaches the core asynchronously, so the flag is polled for up to ten seconds
        // before it is asserted.
        Nav.waitFor(DevSettingTest::redScreenOn);
        assertTrue(redScreenOn());
        red.finish();

        // Opened again, the screen reads the setting back from the log core and shows it on.
        TwoStatePreference reopened = Nav.pref(Nav.open(settings, "red_screen"), "open_red_screen");
        // The new activity's switch becomes checked only after it has read the setting, so the
        // test waits for that before asserting.
        Nav.waitFor(reopened::isChecked);
        assertTrue(reopened.isChecked());
    }
}
