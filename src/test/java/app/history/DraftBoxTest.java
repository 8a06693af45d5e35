/*
 * Covers the draft round trip on the suggestion form through two helpers other tests can reuse.
 * saveToDraftBox types a description, leaves with back, saves and returns the draft box; reopen
 * taps the draft and returns the reopened form. Each screen change is followed by
 * HistoryTabTest.next, which builds the activity the app just started, and then by a wait for the
 * text to show.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.router2.LogKitRouter;

import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.activity.FeedbackOpinionActivity;
import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.history.activity.DraftBoxActivity;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

/** A form left by back and saved as a draft: the draft box lists it, and tapping it reopens that form with its text. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class DraftBoxTest {

    /** Back on the form, save it to the draft box: the draft box, which lists it. */
    public static Activity saveToDraftBox(BaseCompatActivity form, String text) throws Exception {
        ((EditText) form.findViewById(R.id.et_description)).setText(text);
        // Going through the dispatcher runs the form's own back handling, which must show the
        // dialog used next.
        form.getOnBackPressedDispatcher().onBackPressed();
        // Idling lets that dialog appear before it is fetched as the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        // Save to the draft box: the form opens it.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Choosing the first list item must start the draft box, or the instanceof check below
        // fails.
        Activity box = HistoryTabTest.next(form);
        assertTrue(box instanceof DraftBoxActivity);
        // The draft box may fill its list after setup, so the test waits for the typed text.
        HistoryTabTest.waitFor(() -> StartApp.screenText(box).contains(text));
        return box;
    }

    /** Taps the draft in the draft box: the page it reopens in, with its text. */
    public static BaseCompatActivity reopen(Activity box, String text) throws Exception {
        HistoryTabTest.row(box, text).performClick();
        BaseCompatActivity reopened = (BaseCompatActivity) HistoryTabTest.next(box);
        EditText description = reopened.findViewById(R.id.et_description);
        // The text can arrive after the page is built, so the wait comes before the exact
        // comparison.
        HistoryTabTest.waitFor(() -> description.getText().length() > 0);
        assertEquals(text, description.getText().toString());
        return reopened;
    }

    @Test
    public void savedDraftShowsInTheDraftBoxAndReopens() throws Exception {
        // Both properties are set before launch, so the app starts with this region mark and
        // project name.
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "CN");
        ShadowSystemProperties.override("ro.boot.prjname", "22001");
        BaseCompatActivity home = (BaseCompatActivity) StartApp.launch().get();
        // The feedback entry's route: the suggestion form.
        LogKitRouter.create(home).putInt("page_title_id", com.oplus.logkit.R.string.suggest_v2)
                .navigate("logkit://app.activity.feedback.opinion");
        BaseCompatActivity form = (BaseCompatActivity) HistoryTabTest.next(home);
        // The same text is used to save the draft, find its row and check the reopened form.
        assertTrue(reopen(saveToDraftBox(form, "Keep this for later"), "Keep this for later") instanceof FeedbackOpinionActivity);
    }
}
