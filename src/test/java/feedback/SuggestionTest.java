/*
 * Opens the suggestion form through the same home and open steps as the bug-report tests, using
 * its own path and a page-title extra. It fills the form, submits it, and reads back the single
 * task the log core received. The form finishing is the signal that the submit is done, and
 * waitFor's trailing waits drain the log core before its tasks are read.
 */
package feedback;

import static feedback.FormSteps.describe;
import static feedback.FormSteps.home;
import static feedback.FormSteps.open;
import static feedback.FormSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.activity.FeedbackOpinionActivity;
import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.dependence.model.TaskForm;

import app.router2.LogKitRouter;
import host.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A suggestion, from the suggestion form the app's feedback entry opens, reaches the log core. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class SuggestionTest {

    /** The feedback entry's route: the suggestion form under the suggestion title. */
    static FeedbackOpinionActivity openForm() throws Exception {
        BaseCompatActivity home = home();
        // putInt carries the title's resource id in the route, and open checks that the started
        // intent names FeedbackOpinionActivity.
        return open(home, LogKitRouter.create(home).putInt("page_title_id", com.oplus.logkit.R.string.suggest_v2),
                "logkit://app.activity.feedback.opinion", FeedbackOpinionActivity.class);
    }

    @Test
    public void suggestionIsSubmitted() throws Exception {
        FeedbackOpinionActivity a = openForm();
        // A suggestion collects no logs: the logs category is hidden, and its row with it.
        assertFalse(FormSteps.form(a).findPreference(a.getString(R.string.pref_feedback_commit_catch_log)).isShown());
        describe(a, "Please add a dark theme to the history list", "user@example.com");
        a.findViewById(R.id.commit_submit).performClick();
        // The wait ends as soon as the activity is finishing; waitFor then drains the log core, so
        // the task list is complete when it is read.
        waitFor(a::isFinishing);
        List<JsonObject> tasks = StartApp.logCore().tasks();
        assertEquals(1, tasks.size());
        assertEquals("Please add a dark theme to the history list", tasks.get(0).get("description").getAsString());
        // feedbackType in the task's JSON is the integer code of DEMAND_SUGGEST.
        assertEquals(TaskForm.FeedbackType.DEMAND_SUGGEST.getType(), tasks.get(0).get("feedbackType").getAsInt());
        assertTrue(a.isFinishing());
    }
}
