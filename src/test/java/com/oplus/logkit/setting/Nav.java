/*
 * Helpers that walk the app the way a user would, for the settings tests. start launches the
 * program; settings and open click an entry, then next turns the started intent into a running
 * activity; pref, tap and shows find rows and text on a screen. Robolectric records a started
 * activity as an intent without creating it, so every navigation goes through next. next idles the
 * main looper before and after, so that posted work has run. waitFor covers answers that arrive
 * from other threads.
 */
package com.oplus.logkit.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import host.StartApp;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemProperties;

/** Goes through the app as its user does: from its start, along the screens it opens, waiting for the stand-ins. */
final class Nav {

    /** Starts the program on a device of a supported region; a user build when asked. Returns the home. */
    static Activity start(boolean userBuild) throws Exception {
        // The region and project properties are set before launch, so the app starts as on a
        // supported region.
        ShadowSystemProperties.override("ro.vendor.oplus.regionmark", "CN");
        ShadowSystemProperties.override("ro.boot.prjname", "22001");
        if (userBuild) {
            ShadowSystemProperties.override("ro.secure", "1");
        }
        return StartApp.launch().get();
    }

    /** The program started again by the user (the launcher's intent), the host's stand-ins as they are. */
    static Activity startAgain() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Resolves the package's launcher activity through the package manager; get(0) throws if
        // the manifest declares none.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        Activity a = Robolectric.buildActivity(com.oplus.logkit.activity.MainActivity.class, main).setup().get();
        idle();
        return a;
    }

    /** Clicks a view of the dialog shown last (a panel or sheet of the app). */
    static void clickInDialog(int id) {
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** The settings screen, opened by the home's settings entry (its toolbar's menu item). */
    static com.oplus.logkit.setting.activity.MainSettingActivity settings(Activity home) throws Exception {
        // The click only records the start; next then builds the settings activity from the
        // recorded intent.
        home.findViewById(com.oplus.logkit.R.id.menu_setting).performClick();
        return next(home);
    }

    /** The activity the app started last, created from its intent as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        idle();
        // Takes the oldest intent not yet taken that was started from this activity, so the click
        // must have been made on it; if nothing was started, intent is null and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is loaded by the name in the intent, so the caller's T must match it or the
        // assignment at the call site throws ClassCastException.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** The activity a row of this screen opens. */
    static <T extends Activity> T open(FragmentActivity from, String key) throws Exception {
        pref(from, key).performClick();
        return next(from);
    }

    @SuppressWarnings("unchecked")
    static <P extends Preference> P pref(FragmentActivity a, String key) {
        // Looks through every fragment because a screen can hold several; the first preference
        // fragment that has the key wins. The cast to P is unchecked, so a wrong type fails at the
        // caller.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat && ((PreferenceFragmentCompat) f).findPreference(key) != null) {
                return (P) ((PreferenceFragmentCompat) f).findPreference(key);
            }
        }
        throw new AssertionError("no row " + key);
    }

    /** Taps the shown text: the view holding it, or the nearest clickable one around it. */
    static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // The text must be on screen: if it is not, find returns null and the loop fails at once.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Whether the screen shows this text. */
    static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    private static View find(View v, String text) {
        // Matches the whole text on shown views only, searching depth first in child order, so the
        // first such view in the tree is returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock going as the real one, until the answer of a stand-in (on its own thread)
     * has arrived or what the app posted for later has run; at most ten seconds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms make the ten seconds. Each round moves the looper clock 50 ms and
        // also sleeps 50 ms of real time so other threads can deliver. When time runs out the loop
        // ends without failing, and callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // One last idle runs whatever the final answer posted.
        idle();
    }
}
