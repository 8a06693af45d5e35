/*
 * Types a seven-character description and submits it. The test then checks that the error toast is
 * shown, that the log core received no task once its queue is drained, and that the form stays
 * open.
 */
package feedback;

import static feedback.FormSteps.describe;
import static feedback.FormSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

/** The bug-report form refuses a description under ten characters (its own JVM: the app's log-core binding is per process). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class ShortDescriptionTest {

    @Test
    public void tooShortDescriptionShowsTheErrorAndSubmitsNothing() throws Exception {
        FeedbackCommitActivity a = BugReportTest.openForm();
        describe(a, "Freezes", "13800138000");
        a.findViewById(R.id.commit_submit).performClick();
        idle();
        assertEquals(a.getString(R.string.feedback_commit_collect_log_toast), ShadowToast.getTextOfLatestToast());
        // Draining the log core first means an empty task list is not just work still in flight.
        StartApp.logCore().awaitIdle(2000);
        assertTrue(StartApp.logCore().tasks().isEmpty());
        assertFalse(a.isFinishing());
    }
}
