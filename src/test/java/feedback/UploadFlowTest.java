/*
 * Follows one bug report from the form to the History tab in stages that must run in order. First
 * the form is filled and submitted. Then the test waits until the app's task repository holds one
 * task in SUBMITTED state. Next the log core's task and the server's record are matched through
 * their shared feedbackId. Last, the form's back intent is delivered to the running MainActivity,
 * and the test waits until its list shows the description and the id. Each stage reads state the
 * previous one produced.
 */
package feedback;

import static feedback.FormSteps.describe;
import static feedback.FormSteps.idle;
import static feedback.FormSteps.tapRow;
import static feedback.FormSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.logconfig.TaskInfoRepository;
import app.util.AppUtils;
import com.google.gson.JsonObject;
import com.oplus.logkit.activity.MainActivity;
import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.activity.FeedbackCommitActivity;
import com.oplus.logkit.dependence.model.TaskForm;
import com.oplus.logkit.dependence.upload.db.TaskInfo;
import host.StartApp;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;

/**
 * A submitted bug report becomes a task on the log core, which uploads it to the server and reports
 * its progress to the app (upload events to the app's observer, rows through its task provider);
 * the form returns to the History tab, which lists the new record.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class UploadFlowTest {
    private static final String DESCRIPTION = "The phone restarts when the camera opens";

    @Test
    public void submittedReportIsUploadedAndListedInHistory() throws Exception {
        FeedbackCommitActivity form = BugReportTest.openForm();
        // A moment passes: the app registers its event observer with the log core (posted 200 ms after its start).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        describe(form, DESCRIPTION, "13800138000");
        // The recent-time row opens a dialog that already holds a value, and its positive button
        // accepts it.
        tapRow(form, R.string.pref_feedback_commit_recent_time).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The probability row opens a list dialog, and clicking position 0 picks its first choice.
        tapRow(form, R.string.pref_feedback_commit_probability).getListView().performItemClick(null, 0, 0);
        idle();
        form.findViewById(R.id.commit_submit).performClick();
        TaskInfoRepository seen = TaskInfoRepository.getInstance();
        // Both conditions must hold: one row, and that row in SUBMITTED state. The size check
        // alone could pass while the row is still in another state.
        waitFor(() -> seen.getTaskInfoLiveData().getValue().size() == 1 && Integer.valueOf(
                TaskForm.CurrentStatus.SUBMITTED.getStatus()).equals(seen.getTaskInfoLiveData().getValue().get(0).getMCurrentStatus()));

        // The log core took the task and uploaded it: the server holds it as a feedback record.
        List<JsonObject> tasks = StartApp.logCore().tasks();
        assertEquals(1, tasks.size());
        String feedbackId = tasks.get(0).get("feedbackId").getAsString();
        List<JsonObject> records = StartApp.server().records();
        assertEquals(1, records.size());
        assertEquals(feedbackId, records.get(0).get("feedbackId").getAsString());
        // endsWith rather than equals, so the server's description may carry text before the
        // user's.
        assertTrue(records.get(0).get("description").getAsString().endsWith(DESCRIPTION));
        // Its progress reached the app.
        TaskInfo task = seen.getTaskInfoLiveData().getValue().get(0);
        assertEquals(feedbackId, task.getMFeedbackId());

        // The form went back to the start page's History tab.
        assertTrue(form.isFinishing());
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The MainActivity from the launch is the first entry in AppUtils' activity list.
        // onNewIntent is called by hand because nothing here delivers the started intent to it.
        MainActivity main = (MainActivity) AppUtils.INSTANCE.getActivities().get(0);
        main.onNewIntent(back);
        waitFor(() -> StartApp.screenText(main).contains(DESCRIPTION));
        List<String> texts = StartApp.screenText(main);
        assertTrue(texts.toString(), texts.contains(DESCRIPTION) && texts.contains(feedbackId));
    }
}
