/*
 * Fills a bug form, picks an installed app from the problem-app panel, attaches a picture through
 * the app's file provider, previews it, and checks the submitted task. An app with a launcher
 * activity is registered in the shadow package manager so that the panel lists it. The form's rows
 * and the panel's grid are recycler views that create children only when laid out, so the test
 * measures and lays each one out at 1080 wide before looking for a row or an item. content walks
 * three levels of fragments to reach the panel's GalveRaContentFragment.
 */
package feedback;

import static feedback.FormSteps.describe;
import static feedback.FormSteps.form;
import static feedback.FormSteps.idle;
import static feedback.FormSteps.tapRow;
import static feedback.FormSteps.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.preference.COUIPreference;
import com.google.gson.JsonObject;
import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.activity.FeedbackCommitActivity;

import galvera.GalveRaContentFragment;
import host.StartApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The bug form's problem-app picker and the preview of an attached picture, up to the submitted task. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class FormPickersTest {

    @Test
    public void pickedAppAndPreviewedPictureReachTheTask() throws Exception {
        FeedbackCommitActivity a = BugReportTest.openForm();
        describe(a, "The notes app crashes when saving", "13800138000");
        tapRow(a, R.string.pref_feedback_commit_recent_time).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tapRow(a, R.string.pref_feedback_commit_probability).getListView().performItemClick(null, 0, 0);
        // An app installed on the device, with a launcher entry.
        PackageInfo notes = new PackageInfo();
        notes.packageName = "org.example.notes";
        notes.versionName = "2.1";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(a.getPackageManager()).installPackage(notes);
        // All three install-source values are null, which the task later reports as "unknown
        // source".
        shadowOf(a.getPackageManager()).setInstallSourceInfo(notes.packageName, null, null);
        ComponentName main = new ComponentName(notes.packageName, "org.example.notes.Main");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(main, launcher);

        // The problem-app row opens the panel, which lists it; tapping it puts it on the form.
        RecyclerView rows = form(a).getListView();
        // Without a measure and layout pass the recycler view binds no rows, and
        // findViewHolderForAdapterPosition would find nothing; the height is capped at 4000.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // The row is located by its preference key, read from the same string resource the form
        // uses.
        int appRow = ((PreferenceGroupAdapter) rows.getAdapter()).getPreferenceAdapterPosition(a.getString(R.string.pref_feedback_commit_problemic_app));
        rows.findViewHolderForAdapterPosition(appRow).itemView.performClick();
        // The panel fills its app list later, so the test waits until the fragment exists, its
        // grid has an adapter, and that adapter holds items.
        waitFor(() -> content(a) != null && content(a).getInstalledGrid().getAdapter() != null
                && content(a).getInstalledGrid().getAdapter().getItemCount() > 0);
        RecyclerView grid = content(a).getInstalledGrid();
        // The grid gets the same layout pass so that its item views exist as children.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        View notesItem = null;
        // Every child is matched by its txt_icon label, and the grid_container of the last match
        // is the one clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if ("Notes".contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.txt_icon)).getText())) {
                notesItem = grid.getChildAt(i).findViewById(R.id.grid_container);
            }
        }
        notesItem.performClick();
        idle();
        assertEquals("Notes", ((COUIPreference) form(a).findPreference(a.getString(R.string.pref_feedback_commit_problemic_app))).B1().toString());

        // A picture the picker returns as a content Uri of the app's file provider; tapping it previews it.
        File png = new File(a.getFilesDir(), "shot.png");
        // A short fixed byte array is enough, since the picture is only compared byte for byte.
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        a.findViewById(R.id.feedback_add_image).performClick();
        idle();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The content Uri is built for the same authority that the preview intent is later checked
        // against.
        Uri picked = FileProvider.getUriForFile(a, "com.oplus.logkit.fileProvider", png);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        ViewGroup chips = a.findViewById(R.id.crv_media);
        // A chip appears in crv_media only after the picked picture is loaded, so the test waits
        // for one.
        waitFor(() -> chips.getChildCount() > 0);
        chips.getChildAt(0).performClick();
        // The preview is a started activity, read from the shadow rather than run.
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.oplus.logkit.fileProvider", view.getData().getAuthority());
        // Read through the provider (left open: closing a provider's stream fails on this JVM, not on Android).
        assertArrayEquals(Files.readAllBytes(png.toPath()), a.getContentResolver().openInputStream(view.getData()).readAllBytes());

        a.findViewById(R.id.commit_submit).performClick();
        waitFor(a::isFinishing);
        JsonObject task = StartApp.logCore().tasks().get(0);
        // The package name, the version name and the install source all come from the PackageInfo
        // and install-source setup above.
        assertEquals("org.example.notes", task.get("problemic_app").getAsString());
        assertEquals("2.1", task.get("problemic_app_version").getAsString());
        assertEquals("unknown source", task.get("problemic_app_source").getAsString());
        assertEquals("shot.png", task.getAsJsonArray("attachment").get(0).getAsJsonObject().get("fileName").getAsString());
    }

    /**
     * Searches the activity's fragments, then their child fragments, then the children of those,
     * and returns the first GalveRaContentFragment, or null while the panel is not open.
     */
    private static GalveRaContentFragment content(FeedbackCommitActivity a) {
        for (Fragment sheet : a.getSupportFragmentManager().getFragments()) {
            for (Fragment panel : sheet.getChildFragmentManager().getFragments()) {
                for (Fragment f : panel.getChildFragmentManager().getFragments()) {
                    if (f instanceof GalveRaContentFragment) {
                        return (GalveRaContentFragment) f;
                    }
                }
            }
        }
        return null;
    }
}
