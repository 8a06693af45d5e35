package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** The log core stops a capture for want of storage: the page shows its catch-error dialog, whose give-up leaves the page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CaptureErrorTest {

    @Test
    public void anAbnormalStopShowsTheCatchErrorDialog() throws Exception {
        Activity home = StartApp.launch().get();
        OlcCoreService logCore = StartApp.logCore();
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, "Network", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        settle(logCore);
        Intent started = shadowOf(home).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(CollectActivity.class, started).setup().get();
        settle(logCore);
        page.findViewById(R.id.btn_start_catch_log).performClick();
        settle(logCore);

        logCore.stopAbnormally("not_enough_space");
        settle(logCore);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(page.getString(R.string.catch_error_tip_user_storage),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(logCore);
        assertEquals(102, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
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
