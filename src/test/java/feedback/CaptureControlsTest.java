package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.activity.CollectActivity;
import com.oplus.olc.coreservice.OlcCoreService;
import host.StartApp;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        Activity home = StartApp.launch().get();
        OlcCoreService logCore = StartApp.logCore();
        click(home, "Network");
        settle(logCore);
        Intent started = shadowOf(home).getNextStartedActivity();
        CollectActivity page = Robolectric.buildActivity(CollectActivity.class, started).setup().get();
        settle(logCore);

        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        click(page, "Allow screen video");
        settle(logCore);
        page.findViewById(R.id.btn_start_catch_log).performClick();
        settle(logCore);
        assertEquals(2, nextOperation());

        page.getOnBackPressedDispatcher().onBackPressed();
        settle(logCore);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(logCore);
        assertEquals(3, nextOperation());
        assertFalse("the log core still captures", logCore.capturing());
        assertNull("a given-up capture was packed", logCore.lastPackedZip());
        assertTrue("the given-up page stays", page.isFinishing());
    }

    private static int nextOperation() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.oplus.logkit.coreservice.screenrecord.ScreenRecordService", service.getComponent().getClassName());
        return service.getIntExtra("operation", -1);
    }

    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static void settle(OlcCoreService logCore) throws Exception {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            logCore.awaitIdle(2000);
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
