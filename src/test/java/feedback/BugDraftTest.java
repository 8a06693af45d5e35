/*
 * Saves a bug report on the Network scene as a draft and then reopens it. BugReportTest.openForm
 * does the capture and opens the form. DraftBoxTest saves the typed text to the draft box and
 * later reopens the entry holding that same text, so the text is what ties the steps together.
 */
package feedback;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.history.DraftBoxTest;

import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.activity.FeedbackCommitActivity;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A bug report on the Network scene left as a draft: the draft box labels it with the scene, and it reopens in the bug form. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class BugDraftTest {

    @Test
    public void bugDraftReopensInTheBugForm() throws Exception {
        FeedbackCommitActivity bug = BugReportTest.openForm();
        Activity box = DraftBoxTest.saveToDraftBox(bug, "Wi-Fi drops every hour");
        // The box's label is the app_feedback_type string followed directly by the scene name,
        // with nothing between them.
        assertTrue(StartApp.screenText(box).contains(bug.getString(R.string.app_feedback_type) + "Network"));
        Activity reopened = DraftBoxTest.reopen(box, "Wi-Fi drops every hour");
        // The reopened page has to be the bug form itself, not just any page showing the text.
        assertTrue(reopened instanceof FeedbackCommitActivity);
        assertTrue(StartApp.screenText(reopened).contains("Network"));
    }
}
