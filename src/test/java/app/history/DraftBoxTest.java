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

/** A suggestion left by back and saved as a draft: the draft box lists it, and tapping it reopens the form with its text. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class DraftBoxTest {

    @Test
    public void savedDraftShowsInTheDraftBoxAndReopens() throws Exception {
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "CN");
        ShadowSystemProperties.override("ro.boot.prjname", "22001");
        BaseCompatActivity home = (BaseCompatActivity) StartApp.launch().get();
        // The feedback entry's route: the suggestion form.
        LogKitRouter.create(home).putInt("page_title_id", com.oplus.logkit.R.string.suggest_v2)
                .navigate("logkit://app.activity.feedback.opinion");
        BaseCompatActivity form = (BaseCompatActivity) HistoryTabTest.next(home);
        ((EditText) form.findViewById(R.id.et_description)).setText("Keep this for later");
        form.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Save to the draft box: the form opens it.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Activity box = HistoryTabTest.next(form);
        assertTrue(box instanceof DraftBoxActivity);
        HistoryTabTest.waitFor(() -> StartApp.screenText(box).contains("Keep this for later"));
        HistoryTabTest.row(box, "Keep this for later").performClick();
        Activity reopened = HistoryTabTest.next(box);
        assertTrue(reopened instanceof FeedbackOpinionActivity);
        EditText description = reopened.findViewById(R.id.et_description);
        HistoryTabTest.waitFor(() -> description.getText().length() > 0);
        assertEquals("Keep this for later", description.getText().toString());
    }
}
