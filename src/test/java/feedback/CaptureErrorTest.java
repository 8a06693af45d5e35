/*
 * Starts a capture, has the log core stop it abnormally with the reason not_enough_space, and
 * checks how the page responds. The latest dialog must be showing, titled with the user-storage
 * tip. Its negative button gives up, after which the page has set result code 102 and is
 * finishing.
 */
package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.oplus.logkit.collect.R;
import com.oplus.olc.coreservice.OlcCoreService;
import host.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** The log core stops a capture for want of storage: the page shows its catch-error dialog, whose give-up leaves the page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CaptureErrorTest {

    @Test
    public void anAbnormalStopShowsTheCatchErrorDialog() throws Exception {
        Activity page = CaptureTest.openCapturePage();
        OlcCoreService logCore = StartApp.logCore();
        page.findViewById(R.id.btn_start_catch_log).performClick();
        CaptureTest.settle(logCore);

        // The reason string is what the dialog's storage-tip title is checked against below.
        logCore.stopAbnormally("not_enough_space");
        CaptureTest.settle(logCore);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(page.getString(R.string.catch_error_tip_user_storage),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        CaptureTest.settle(logCore);
        // The result code is read from the page's shadow and must be set by the time the page
        // finishes.
        assertEquals(102, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
