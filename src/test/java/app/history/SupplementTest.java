/*
 * Checks that a supplement written for a sent record reaches both the log core and the server. The
 * test opens the record's detail page from the History tab and uses its add button to reach the
 * amend form. It submits text, then checks the task that the log core receives. Finally it waits
 * until the server's records contain that text.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.activity.FeedbackAmendActivity;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A sent record's detail page offers to add information; the supplement form's text goes to the log core as a task for that record. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class SupplementTest {

    /**
     * The flow crosses three activities: history list, detail, then amend form. Each one is
     * reached as the activity started by the one before.
     */
    @Test
    public void supplementOfARecordReachesTheLogCore() throws Exception {
        Activity main = HistoryTabTest.openHistory();
        HistoryTabTest.row(main, "Record two").performClick();
        Activity detail = HistoryTabTest.next(main);
        // The add button's id comes from the history module's R, while the form's ids come from
        // the collect module's R imported above.
        View add = detail.findViewById(com.oplus.logkit.history.R.id.tv_add_btn);
        // The button is only usable once it becomes visible, so the test waits for that before
        // clicking.
        HistoryTabTest.waitFor(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        Activity form = HistoryTabTest.next(detail);
        assertTrue(form instanceof FeedbackAmendActivity);
        ((EditText) form.findViewById(R.id.et_description)).setText("It also happens after a restart");
        form.findViewById(R.id.commit_submit).performClick();
        // The task reaches the log core asynchronously after submit, so the test waits until its
        // task list is non-empty.
        HistoryTabTest.waitFor(() -> !StartApp.logCore().tasks().isEmpty());
        JsonObject task = StartApp.logCore().tasks().get(0);
        // The feedbackId ties the task to the record that was opened, not to a new feedback.
        assertEquals("FB000002", task.get("feedbackId").getAsString());
        assertEquals("It also happens after a restart",
                task.getAsJsonArray("scheduleList").get(0).getAsJsonObject().get("description").getAsString());
        // The log core uploads it: the server's record gets the supplement as its newest schedule entry.
        java.util.function.BooleanSupplier uploaded =
                () -> StartApp.server().records().stream().anyMatch(r -> r.toString().contains("after a restart"));
        HistoryTabTest.waitFor(uploaded);
        // Re-checks after the wait, so a wait that ran out fails with this message.
        assertTrue("the supplement did not reach the server", uploaded.getAsBoolean());
    }
}
