/*
 * Deletes the second of three seeded records through select mode and checks both the test server
 * and the visible list.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.oplus.logkit.R;
import com.oplus.logkit.activity.MainActivity;
import com.oplus.logkit.application.LogKitApplication;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** Select mode on the History tab: a long press selects a record, Delete and its confirm remove it from the server and the list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class HistoryDeleteTest {

    @Test
    public void deletingARecordRemovesIt() throws Exception {
        Activity main = HistoryTabTest.openHistory();
        HistoryTabTest.row(main, "Record two").performLongClick();
        // Idling lets select mode's bottom bar appear before its Delete item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((MainActivity) main).getUserNavigationView().findViewById(R.id.navigation_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The confirm action sits on the dialog's neutral button. waitFor gives up silently after
        // 10 s, so the size check below is what fails if the delete never lands.
        HistoryTabTest.waitFor(() -> StartApp.server().records().size() == 2);
        assertEquals(2, StartApp.server().records().size());
        assertFalse(StartApp.server().records().toString().contains("Record two"));
        // Record three still showing proves the list was redrawn rather than emptied.
        assertTrue(StartApp.screenText(main).contains("Record three"));
        assertFalse(StartApp.screenText(main).contains("Record two"));
    }
}
