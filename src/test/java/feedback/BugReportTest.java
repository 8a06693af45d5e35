/*
 * Submits a complete bug report and checks the task the log core receives. openForm, which other
 * tests also use, runs a capture for the first scene through a CollectViewModel, writes one log
 * line between its start and its completion, and routes to the feedback form with that scene's
 * LogInfo. The test fills the form, answers the media picker with two files in one ClipData, and
 * submits. It then reads back the single task and checks its description, contact, attachments and
 * log file.
 */
package feedback;

import static feedback.FormSteps.describe;
import static feedback.FormSteps.home;
import static feedback.FormSteps.idle;
import static feedback.FormSteps.open;
import static feedback.FormSteps.tapRow;
import static feedback.FormSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.activity.FeedbackCommitActivity;
import com.oplus.logkit.dependence.base.BaseCompatActivity;
import com.oplus.logkit.dependence.corelog.LogInfo;
import com.oplus.logkit.dependence.repository.ScenesConfigRepository;

import app.router2.LogKitRouter;
import host.StartApp;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A bug report with a description, a contact and two pictures picked at once, submitted from the form the capture page opens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class BugReportTest {

    /** The home's first scene (Network) is captured and packed, then the capture page's route opens the form. */
    static FeedbackCommitActivity openForm() throws Exception {
        BaseCompatActivity home = home();
        // Config key "1" is the home's first scene; its LogInfo drives both the capture and the
        // form the route opens.
        LogInfo info = ScenesConfigRepository.getInstance().getLogInfoOfConfig("1");
        CollectViewModel capture = new CollectViewModel();
        capture.getMLogInfoData().setValue(info);
        // The LogInfo is set before startCatchLog so the capture runs for this scene.
        capture.startCatchLog();
        idle();
        // Written between start and completion so the capture has a line to pack.
        StartApp.logCore().capture("main", "a line of the scene's log\n");
        capture.completeCatchLog();
        idle();
        // The scene's LogInfo travels on the route as a parcelable under KEY_LOG_INFO.
        return open(home, LogKitRouter.create(home).putParcelable("KEY_LOG_INFO", info),
                "logkit://app.activity.feedback", FeedbackCommitActivity.class);
    }

    @Test
    public void bugReportWithPictureReachesTheLogCore() throws Exception {
        FeedbackCommitActivity a = openForm();
        describe(a, "The screen freezes after unlocking", "13800138000");
        // When it last happened and how often, from the form's pickers.
        tapRow(a, R.string.pref_feedback_commit_recent_time).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tapRow(a, R.string.pref_feedback_commit_probability).getListView().performItemClick(null, 0, 0);
        idle();
        // Two pictures picked at once, returned by the media picker the form opens.
        a.findViewById(R.id.feedback_add_image).performClick();
        idle();
        // The picker request is taken from the shadow so its intent can be answered with a result
        // below.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File png = new File(a.getCacheDir(), "shot.png");
        File png2 = new File(a.getCacheDir(), "shot2.png");
        for (File f : new File[] {png, png2}) {
            // Both files get the same bytes, so the size check below holds for either attachment.
            Files.write(f.toPath(), Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        // Two items in one ClipData make a multi-select answer; the intent's data Uri is left
        // unset.
        ClipData picked = ClipData.newRawUri("pictures", Uri.fromFile(png));
        picked.addItem(new ClipData.Item(Uri.fromFile(png2)));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, result);
        idle();
        a.findViewById(R.id.commit_submit).performClick();
        // The form finishes only after the submission completes, so the test waits for it.
        waitFor(a::isFinishing);

        List<JsonObject> tasks = StartApp.logCore().tasks();
        assertEquals(1, tasks.size());
        JsonObject task = tasks.get(0);
        assertEquals("The screen freezes after unlocking", task.get("description").getAsString());
        // The contact leaves the device encrypted: present, not in plain text.
        String contact = task.get("contactNum").getAsString();
        // Longer than 20 characters and without the typed number: the contact is present but does
        // not read as the digits.
        assertTrue(contact.length() > 20 && !contact.contains("13800138000"));
        // Both pictures are on the form and reach the task (loaded in parallel, in either order).
        java.util.Set<String> names = new java.util.HashSet<>();
        for (com.google.gson.JsonElement e : task.getAsJsonArray("attachment")) {
            JsonObject picture = e.getAsJsonObject();
            names.add(picture.get("fileName").getAsString());
            // Each attachment's localPath must point to a file of the picture's size.
            assertEquals(png.length(), new File(picture.get("localPath").getAsString()).length());
        }
        assertEquals(java.util.Set.of("shot.png", "shot2.png"), names);
        // The count catches duplicates, which the set of names would fold into one.
        assertEquals(2, task.getAsJsonArray("attachment").size());
        assertTrue(task.has("logFile"));
        assertTrue(a.isFinishing());
    }
}
