/*
 * Checks that the screen-record switch sends operations to ScreenRecordService as a capture starts
 * and is given up, and that giving up packs nothing. The page comes from
 * CaptureTest.openCapturePage, and every action is followed by CaptureTest.settle so that
 * main-looper work and the log core both finish. Started services are cleared first, so
 * nextOperation reads, in order, only the service starts this test causes: operation 2 after
 * starting and 3 after giving up. The test runs on a 2000dp-tall screen.
 */
package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.activity.CollectActivity;
import com.oplus.olc.coreservice.OlcCoreService;
import host.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** The capture page's controls: the screen-record switch records while capturing; giving a capture up packs nothing and leaves the page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class CaptureControlsTest {

    @Test
    public void screenRecordFollowsTheCaptureAndCancelPacksNothing() throws Exception {
        CollectActivity page = CaptureTest.openCapturePage();
        OlcCoreService logCore = StartApp.logCore();

        // Clearing here drops the service starts from opening the page, so the first one left in
        // the queue comes from the switch and the start button.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        CaptureTest.click(page, "Allow screen video");
        CaptureTest.settle(logCore);
        page.findViewById(R.id.btn_start_catch_log).performClick();
        CaptureTest.settle(logCore);
        assertEquals(2, nextOperation());

        // Back during a capture opens a give-up dialog instead of leaving the page at once.
        page.getOnBackPressedDispatcher().onBackPressed();
        CaptureTest.settle(logCore);
        AlertDialog giveUp = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Keep collecting", giveUp.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Stop", giveUp.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        giveUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CaptureTest.settle(logCore);
        assertEquals(3, nextOperation());
        assertFalse("the log core still captures", logCore.capturing());
        assertNull("a given-up capture was packed", logCore.lastPackedZip());
        assertTrue("the given-up page stays", page.isFinishing());
    }

    /**
     * Takes the oldest started service still queued, fails unless it targets the screen-record
     * service, and returns its "operation" extra, or -1 when the extra is absent.
     */
    private static int nextOperation() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.oplus.logkit.coreservice.screenrecord.ScreenRecordService", service.getComponent().getClassName());
        return service.getIntExtra("operation", -1);
    }
}
