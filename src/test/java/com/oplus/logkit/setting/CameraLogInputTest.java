/*
 * Drives the camera log settings screen under Robolectric and checks that a level typed into the
 * dump-YUV row reaches both the log core's JSON config and the row's summary, while a number that
 * does not fit an Int changes neither. dumpYuv reads the value back out of the config, and type
 * enters text through the row's input dialog.
 */
package com.oplus.logkit.setting;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import app.router2.LogKitRouter;
import app.router2.PagePaths;
import com.oplus.logkit.application.LogKitApplication;
import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** The camera log screen, opened from the developer camera settings, stores the level typed for a row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LogKitApplication.class)
@LazyApplication(LazyLoad.ON)
public class CameraLogInputTest {

    /**
     * Reads logModels.CameraModel.dumpYuv as an int, the same path the test's config string sets,
     * so the typed value can be compared with what the config holds.
     */
    private static int dumpYuv() {
        return StartApp.logCore().config().getAsJsonObject("logModels").getAsJsonObject("CameraModel").get("dumpYuv").getAsInt();
    }

    /**
     * The dialog is fetched as the latest one shown, so this assumes the row click opened no other
     * dialog after it; idling before the lookup lets the dialog appear, and idling after the
     * confirm lets the write run before any check.
     */
    private static void type(Preference row, String text) {
        row.performClick();
        Nav.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_box)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Nav.idle();
    }

    @Test
    public void aTypedLevelIsStoredAndANumberTooLongIsDropped() throws Exception {
        android.app.Activity home = Nav.start(false);
        // The config is set before the settings screens open, so the row loads with 5.
        StartApp.logCore().setConfig("{\"logModels\":{\"CameraModel\":{\"dumpYuv\":5}},\"logDir\":[]}");
        com.oplus.logkit.setting.activity.MainSettingActivity settings = Nav.settings(home);
        LogKitRouter.create(settings).navigate(PagePaths.SETTING_DEV);
        FragmentActivity camera = Nav.open(Nav.next(settings), "camera_key");
        FragmentActivity log = Nav.open(camera, camera.getString(R.string.key_preference_dev_camera_catch_log));
        Preference row = Nav.pref(log, log.getString(R.string.key_preference_dev_camera_log_dump_yuv));
        // Seeing 5 first proves the screen read the config before anything is typed.
        Nav.waitFor(() -> "5".equals(String.valueOf(row.getSummary())));

        type(row, "7");
        // The config may change after the click returns, so it is polled rather than read once.
        Nav.waitFor(() -> dumpYuv() == 7);
        assertEquals("7", String.valueOf(row.getSummary()));

        // Eleven digits are no Int: nothing changes, and the screen stays.
        type(row, "12345678901");
        assertEquals("7", String.valueOf(row.getSummary()));
        // Int.MAX_VALUE is 2147483647, ten digits, so the eleven-digit input leaves the config at
        // 7.
        assertEquals(7, dumpYuv());
    }
}
