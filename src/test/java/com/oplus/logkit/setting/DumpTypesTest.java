/*
 * Checks the dump settings screen against the log core's dump config. The property override makes
 * the screen treat dump as fully supported, and the core is seeded with dump type 1 and only modem
 * checked among the no-reboot types. The test opens the touch key's dialog and picks row 1 to
 * reach the five-type list. It checks SLPI, confirms, and waits for the core config to hold both
 * slpi and modem as true. Last, it picks row 3 in the touch dialog and reopens the dialog to check
 * that row 3 is the one marked.
 */
package com.oplus.logkit.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import app.adapter.ChoiceListAdapter;
import app.router2.LogKitRouter;
import app.router2.PagePaths;
import com.google.gson.JsonObject;
import com.oplus.logkit.application.LogKitApplication;

import host.StartApp;

import com.oplus.logkit.setting.activity.regular.DevSettingDumpActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

/** The dump screen, opened with the log core's dump setting, picks the dump types kept without a reboot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LogKitApplication.class)
@LazyApplication(LazyLoad.ON)
public class DumpTypesTest {

    /**
     * Reads the no-reboot type flags from the core's config as it is at each call, so it sees
     * writes made after the dialog was confirmed.
     */
    private static JsonObject types() {
        JsonObject dump = StartApp.logCore().config().getAsJsonObject("logModels").getAsJsonObject("DumpModel");
        return dump.getAsJsonObject("QCOMNoreBootDumpType");
    }

    @Test
    public void dumpTypesAreShownAndKept() throws Exception {
        // The device reports full dump support, so the touch dialog lists all four rows.
        ShadowSystemProperties.override(DevSettingDumpActivity.PRE_CHECK_PROP, DevSettingDumpActivity.SUPPORT_STATUS);
        android.app.Activity home = Nav.start(false);
        StartApp.logCore().setConfig("{\"logModels\":{\"DumpModel\":{\"QCOMDumpLogType\":1,\"QCOMNoreBootDumpType\":"
                + "{\"modem\":true,\"adsp\":false,\"wlan\":false,\"cdsp\":false,\"slpi\":false}}},\"logDir\":[]}");
        com.oplus.logkit.setting.activity.MainSettingActivity settings = Nav.settings(home);
        LogKitRouter.create(settings).navigate(PagePaths.SETTING_DEV_REGULAR_DUMP_LOG);
        FragmentActivity dump = Nav.next(settings);
        Preference touch = Nav.pref(dump, "setting_dev_dump_touch_key");
        // Waits until the screen has set a summary on the touch row before the row is clicked.
        Nav.waitFor(() -> touch.getSummary() != null);

        // The touch key's "Dump" opens the list of the five types, the log core's modem checked.
        touch.performClick();
        Nav.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Nav.idle();
        AlertDialog all = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = all.getListView();
        assertEquals(5, list.getAdapter().getCount());
        // Position 4 is the last of the five rows, counting from 0.
        assertEquals("SLPI", list.getAdapter().getItem(4));

        // SLPI checked too and confirmed: the log core keeps both.
        list.getChildAt(4).performClick();
        all.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the core holds slpi as true; the next assert also requires modem to still be
        // true, so confirming must keep the earlier choice.
        Nav.waitFor(() -> types().get("slpi").getAsBoolean());
        assertTrue(types().get("slpi").getAsBoolean() && types().get("modem").getAsBoolean());

        // "Full dump back" (row 3, type 4) is the row the touch dialog reopens on.
        touch.performClick();
        Nav.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        Nav.idle();
        touch.performClick();
        Nav.idle();
        ChoiceListAdapter rows = (ChoiceListAdapter) ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        // getCheckBoxStates is indexed by row, so index 3 is the row picked above.
        assertTrue(rows.getCheckBoxStates()[3]);
    }
}
