/*
 * Shared steps for the feedback tests, each driving the app through Robolectric and then settling
 * it. idle alternately drains the main looper and waits on the log core's worker, so work handed
 * between the two threads finishes before a step reads the screen. home launches the app and must
 * come first. open follows a route from a started activity. form finds the preference fragment
 * that describe and tapRow then fill and click. All steps reach the current log core through
 * StartApp's static getter.
 */
package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.preference.COUIInputPreference;
import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.activity.FeedbackCommitActivity;
import com.oplus.logkit.dependence.base.BaseCompatActivity;

import app.router2.LogKitRouter;
import host.StartApp;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

/** What the feedback-form tests do as a user would: start the app, follow its routes, fill a form. */
final class FormSteps {
    private FormSteps() {
    }

    /**
     * Ten rounds are needed because work on one side can queue more on the other: a looper task
     * may hand work to the log core, whose answer posts back to the looper. The short sleep lets
     * other threads deliver, and the final drain catches what the last wait posted.
     */
    static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            StartApp.logCore().awaitIdle(2000);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until done holds (at most about ten seconds): the server's answers arrive on other threads. */
    static void waitFor(BooleanSupplier done) throws Exception {
        // done is checked before each round, so the loop ends at the first round where it holds,
        // after at most 40 rounds. The method never fails when done stays false; the caller's
        // assertions report it. The trailing waits run either way.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            idle();
        }
        StartApp.logCore().awaitIdle(5000);
        idle();
    }

    /** The app started from its launcher on a device of a supported region; the home screen. */
    static BaseCompatActivity home() throws Exception {
        // These are overridden before the launch so the app reads them during its start.
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "CN");
        ShadowSystemProperties.override("ro.boot.prjname", "22001");
        BaseCompatActivity home = (BaseCompatActivity) StartApp.launch().get();
        idle();
        return home;
    }

    /** Opens the page the route leads to from the activity, as Android would start it. */
    static <T extends Activity> T open(Activity from, LogKitRouter route, String path, Class<T> cls) throws Exception {
        // navigate only asks for the start, and the shadow records the intent. That intent must
        // name cls, and the activity is built from that same intent so its extras reach the page.
        route.navigate(path);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started for " + path, next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return a;
    }

    /**
     * Returns the first attached preference fragment, or null when none is attached. Callers
     * dereference the result at once.
     */
    static PreferenceFragmentCompat form(FeedbackCommitActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat) {
                return (PreferenceFragmentCompat) f;
            }
        }
        return null;
    }

    /** Types the description and the contact. */
    static void describe(FeedbackCommitActivity a, String text, String contact) {
        ((EditText) a.findViewById(R.id.et_description)).setText(text);
        ((COUIInputPreference) form(a).findPreference(a.getString(R.string.pref_feedback_commit_contact))).o2().setText(contact);
    }

    /** Taps the form's row of the preference key; returns the dialog it opens. */
    static AlertDialog tapRow(FeedbackCommitActivity a, int key) throws Exception {
        // The list has no window here, so it is measured and laid out by hand at 1080 pixels wide
        // and at most 4000 high. Without layout it would have no child views to click.
        RecyclerView list = form(a).getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Only laid-out children are searched, so a row below the 4000-pixel bound is not found
        // and the AssertionError follows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            Preference p = ((PreferenceGroupAdapter) list.getAdapter()).getItem(list.getChildAdapterPosition(v));
            if (p != null && a.getString(key).equals(p.getKey())) {
                v.performClick();
                idle();
                // The dialog the click showed is the latest one Robolectric recorded.
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no row " + a.getString(key));
    }
}
