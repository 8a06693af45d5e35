/*
 * Opens the about page from the settings screen through Nav and checks that it shows the package's
 * version name. It then checks that the copy entry of the long-press popup puts exactly that
 * version on the clipboard and closes the popup.
 */
package com.oplus.logkit.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.widget.PopupWindow;

import com.oplus.logkit.application.LogKitApplication;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The about page, from the settings screen: it shows the app's version, and its long-press popup copies it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LogKitApplication.class)
@LazyApplication(LazyLoad.ON)
public class AboutAppTest {

    @Test
    public void aboutPageShowsAndCopiesTheVersion() throws Exception {
        Activity home = Nav.start(false);
        Application app = RuntimeEnvironment.getApplication();
        // The version name is set on the package info held by the shadow package manager before
        // the about page opens, so the page reads this value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "15.2.7";
        Activity about = Nav.open(Nav.settings(home), "about_app");
        String shown = String.join("\n", StartApp.screenText(about));
        assertTrue(shown, shown.contains("15.2.7"));

        // The long press opens the popup; Nav.idle lets it show before the latest popup is
        // fetched.
        about.findViewById(R.id.ll_long_click).performLongClick();
        Nav.idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.setting_version_copy).performClick();
        ClipboardManager clipboard = about.getSystemService(ClipboardManager.class);
        assertEquals("15.2.7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(popup.isShowing());
    }
}
