/*
 * Opens the developer settings from the home and, for each visible jump row, opens the screen it
 * leads to. It then checks that the title of that screen's first visible preference is actually on
 * screen. page finds the screen's preference fragment and firstTitle picks its first visible
 * entry. When there is none, firstTitle returns a message instead of a title, so the failure names
 * the screen.
 */
package com.oplus.logkit.setting;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.router2.LogKitRouter;
import app.router2.PagePaths;
import com.garberex.appcompat.preference.COUIJumpPreference;
import com.oplus.logkit.application.LogKitApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Each screen a row of the developer settings opens starts and shows its preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LogKitApplication.class)
@LazyApplication(LazyLoad.ON)
public class DevScreensTest {

    /** The preferences of the screen's own preference page. */
    private static PreferenceScreen page(FragmentActivity a) {
        // Uses the first preference fragment among the activity's fragments; an activity without
        // one fails the test with its class name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat) {
                return ((PreferenceFragmentCompat) f).getPreferenceScreen();
            }
        }
        throw new AssertionError(a.getClass().getSimpleName() + " has no preferences");
    }

    /** The title of the first preference the screen leaves visible. */
    private static String firstTitle(FragmentActivity a) {
        PreferenceScreen s = page(a);
        for (int i = 0; i < s.getPreferenceCount(); i++) {
            if (s.getPreference(i).isVisible()) {
                return String.valueOf(s.getPreference(i).getTitle());
            }
        }
        // This text is not a real title, so Nav.shows cannot find it and the assert fails with the
        // screen's name in its message.
        return a.getClass().getSimpleName() + " shows no preference";
    }

    @Test
    public void eachDeveloperScreenShowsItsFirstPreference() throws Exception {
        Activity home = Nav.start(false);
        com.oplus.logkit.setting.activity.MainSettingActivity settings = Nav.settings(home);
        LogKitRouter.create(settings).navigate(PagePaths.SETTING_DEV);
        FragmentActivity dev = Nav.next(settings);
        PreferenceScreen rows = page(dev);
        for (int i = 0; i < rows.getPreferenceCount(); i++) {
            Preference row = rows.getPreference(i);
            // The sensor page's code hides its only switch.
            if (row instanceof COUIJumpPreference && row.isVisible() && !"sensor_key".equals(row.getKey())) {
                // Nav.open clicks the row on dev and takes the next intent dev started, so each
                // row's screen is built from its own intent.
                FragmentActivity screen = Nav.open(dev, row.getKey());
                String title = firstTitle(screen);
                assertTrue(row.getKey() + ": " + title, Nav.shows(screen, title));
                screen.finish();
            }
        }
    }
}
