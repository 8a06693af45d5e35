/*
 * Runs one capture from the home through to a packed zip. openCapturePage launches the app, clicks
 * the Network scene, and builds the CollectActivity from the intent the home started, because a
 * started intent is only recorded, not run. click finds a view by its text and climbs to the
 * nearest clickable parent. settle alternates main-looper idling with waits on the log core. The
 * other capture tests reuse all three helpers.
 */
package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.activity.CollectActivity;
import com.oplus.olc.coreservice.OlcCoreService;
import host.StartApp;
import java.io.File;
import java.util.ArrayList;
import java.util.zip.ZipFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Capture for a scene: the home's scene opens the capture page, whose start and stop buttons drive the log core, which packs a zip. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CaptureTest {

    @Test
    public void captureStartsStopsAndPacksItsZip() throws Exception {
        Activity page = openCapturePage();
        OlcCoreService logCore = StartApp.logCore();

        page.findViewById(R.id.btn_start_catch_log).performClick();
        settle(logCore);
        logCore.capture("main", "a line of the scene's log\n");
        page.findViewById(R.id.btn_complete).performClick();
        settle(logCore);

        File zip = logCore.lastPackedZip();
        assertTrue("the log core packed nothing", zip != null && zip.exists());
        try (ZipFile packed = new ZipFile(zip)) {
            // The pack must hold main.log, the buffer the line was written to.
            assertNotNull("the line captured while logging is not in the pack", packed.getEntry("main.log"));
        }
    }

    /** Starts the app and opens the capture page the way the home's "Network" scene does. */
    static CollectActivity openCapturePage() throws Exception {
        Activity home = StartApp.launch().get();
        click(home, "Network");
        settle(StartApp.logCore());
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views exist before any
        // click.
        CollectActivity page = Robolectric.buildActivity(CollectActivity.class, started).setup().get();
        settle(StartApp.logCore());
        return page;
    }

    /** Clicks the clickable view that holds the text. */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches by shown text, and the first match is taken; found.get(0) throws when no view
        // holds the text.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Climbs through the parents until one is clickable, since the text usually sits inside a
        // row that takes the click.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    static void settle(OlcCoreService logCore) throws Exception {
        // Five rounds, because main-thread work can hand work to the log core, whose callbacks
        // post back to the main thread; each round waits with awaitIdle(2000) and sleeps 50 ms,
        // and a last idle runs whatever the final round posted.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            logCore.awaitIdle(2000);
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
