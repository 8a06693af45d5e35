/*
 * Checks how scenes with sub-scenes open. The click helper, which other tests also use, finds a
 * row by its text, clicks its clickable ancestor and returns what was started. Power opens the
 * sub-scenes list, and a leaf there opens the capture page.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.oplus.logkit.activity.SubScenesActivity;
import com.oplus.logkit.collect.activity.CollectActivity;
import host.StartApp;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A home scene with sub-scenes opens their list; a leaf there opens the capture page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SubScenesTest {

    /** Clicks the visible row showing text and returns the activity it starts. */
    static Intent click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Fails with the screen's text, so a missing row shows what was on screen instead.
        assertTrue(text + " " + StartApp.screenText(activity), !found.isEmpty());
        View row = found.get(0);
        // The matching view is usually a label inside the row, so the loop climbs parents until it
        // reaches the view that takes the click.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing, which FingerprintConsentTest uses to detect
        // the consent panel.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void subSceneLeafOpensTheCapturePage() throws Exception {
        Intent sub = click(StartApp.launch().get(), "Power");
        assertEquals(SubScenesActivity.class.getName(), sub.getComponent().getClassName());
        // The list is built from the returned intent, so its extras decide which sub-scenes it
        // shows.
        Activity list = Robolectric.buildActivity(SubScenesActivity.class, sub).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent collect = click(list, "Charging");
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
    }
}
