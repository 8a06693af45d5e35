package feedback;

import static feedback.FormSteps.describe;
import static feedback.FormSteps.idle;
import static feedback.FormSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;

import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.collect.activity.FeedbackOpinionActivity;
import com.oplus.logkit.dependence.model.TaskForm;
import com.oplus.logkit.history.activity.DraftBoxActivity;

import feedback2.DraftRecord.DraftRecordItem;
import host.StartApp;

import java.util.List;

import logkit.history.viewmodel.DraftBoxViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** A form left by back and saved lands in the draft box, not with the log core. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class DraftSaveTest {

    @Test
    public void formLeftByBackLandsInTheDraftBox() throws Exception {
        FeedbackOpinionActivity a = SuggestionTest.openForm();
        describe(a, "Keep what I wrote for later", "user@example.com");
        a.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // The form asks what to do with it; the first choice saves it and opens the draft box.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(DraftBoxActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        DraftBoxViewModel box = new DraftBoxViewModel();
        box.getDraftBoxData();
        waitFor(() -> box.getHistoryData().getValue() != null);
        List<DraftRecordItem> drafts = box.getHistoryData().getValue();
        assertEquals(1, drafts.size());
        assertEquals("Keep what I wrote for later", drafts.get(0).getContent());
        assertEquals(TaskForm.FeedbackType.DRAFT_BOX.getType(), (int) drafts.get(0).getFeedbackType());
        assertTrue(StartApp.logCore().tasks().isEmpty());
    }
}
