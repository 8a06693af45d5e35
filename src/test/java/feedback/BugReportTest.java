package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.preference.COUIInputPreference;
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
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

/** The bug-report form, opened by the route the capture page takes to it once a scene's log is packed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class BugReportTest {

    static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            StartApp.logCore().awaitIdle(2000);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return a;
    }

    static Activity home() throws Exception {
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "CN");
        ShadowSystemProperties.override("ro.boot.prjname", "22001");
        Activity home = StartApp.launch().get();
        idle();
        return home;
    }

    /** The home's first scene (Network) is captured and packed, then the capture page's route opens the form. */
    private FeedbackCommitActivity openForm() throws Exception {
        Activity home = home();
        LogInfo info = ScenesConfigRepository.getInstance().getLogInfoOfConfig("1");
        CollectViewModel capture = new CollectViewModel();
        capture.getMLogInfoData().setValue(info);
        capture.startCatchLog();
        idle();
        StartApp.logCore().capture("main", "a line of the scene's log\n");
        capture.completeCatchLog();
        idle();
        LogKitRouter.create((BaseCompatActivity) home).putParcelable("KEY_LOG_INFO", info).navigate("logkit://app.activity.feedback");
        return follow(home, FeedbackCommitActivity.class);
    }

    private static PreferenceFragmentCompat form(FeedbackCommitActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat) {
                return (PreferenceFragmentCompat) f;
            }
        }
        return null;
    }

    /** Clicks the form's row for the preference key and returns the dialog it opens. */
    private static AlertDialog row(FeedbackCommitActivity a, int key) throws Exception {
        PreferenceFragmentCompat f = form(a);
        RecyclerView list = f.getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        String k = a.getString(key);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            int pos = list.getChildAdapterPosition(v);
            androidx.preference.Preference p = ((androidx.preference.PreferenceGroupAdapter) list.getAdapter()).getItem(pos);
            if (p != null && k.equals(p.getKey())) {
                v.performClick();
                idle();
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no row " + k);
    }

    private static void describe(FeedbackCommitActivity a, String text, String contact) {
        ((EditText) a.findViewById(R.id.et_description)).setText(text);
        ((COUIInputPreference) form(a).findPreference(a.getString(R.string.pref_feedback_commit_contact))).o2().setText(contact);
    }

    @Test
    public void bugReportWithPictureReachesTheLogCore() throws Exception {
        FeedbackCommitActivity a = openForm();
        describe(a, "The screen freezes after unlocking", "13800138000");
        // The last time it happened and how often, from the form's pickers.
        row(a, R.string.pref_feedback_commit_recent_time).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog often = row(a, R.string.pref_feedback_commit_probability);
        often.getListView().performItemClick(null, 0, 0);
        idle();
        // A picture from the media picker the form opens.
        a.findViewById(R.id.feedback_add_image).performClick();
        idle();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File png = new File(a.getCacheDir(), "shot.png");
        Files.write(png.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        a.findViewById(R.id.commit_submit).performClick();
        idle();

        List<JsonObject> tasks = StartApp.logCore().tasks();
        assertEquals(1, tasks.size());
        JsonObject task = tasks.get(0);
        assertEquals("The screen freezes after unlocking", task.get("description").getAsString());
        // The contact leaves the device encrypted: present, not in plain text.
        String contact = task.get("contactNum").getAsString();
        assertTrue(contact.length() > 20 && !contact.contains("13800138000"));
        JsonObject picture = task.getAsJsonArray("attachment").get(0).getAsJsonObject();
        assertEquals("shot.png", picture.get("fileName").getAsString());
        assertEquals(png.length(), new File(picture.get("localPath").getAsString()).length());
        assertTrue(task.has("logFile"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void tooShortDescriptionShowsTheErrorAndSubmitsNothing() throws Exception {
        FeedbackCommitActivity a = openForm();
        describe(a, "Freezes", "13800138000");
        a.findViewById(R.id.commit_submit).performClick();
        idle();
        assertEquals(a.getString(R.string.feedback_commit_collect_log_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(StartApp.logCore().tasks().isEmpty());
        assertTrue(!a.isFinishing());
    }
}
