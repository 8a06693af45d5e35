/*
 * Prepares the host and then starts the app. launch first calls setUpHost, which resets the
 * server, sets system properties, wipes the device directory, binds the log-core binder and
 * installs its package and provider. Only then is the launcher activity resolved and built. server
 * and logCore are static and replaced on every setup, so tests reach the current instances through
 * the two getters. screenText walks the window's view tree for visible, non-empty TextViews and
 * orders them by position on screen, which is how the tests read what a user sees.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.oplus.olc.TaskInfoProvider;
import com.oplus.olc.coreservice.OlcCoreService;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The host's part of the start, and no more: Robolectric creates the manifest's Application, then this
 * launches the manifest's launcher activity as Android would and prints the text of each visible view,
 * top to bottom. Run it with the README's start command. Before the launch the host provides what
 * the app talks to and can't have: the feedback server (a stand-in on 127.0.0.1, named by the app's
 * own server setting) and the device's log-core service (a stand-in bound for its component, with
 * its task provider registered under its authority).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartApp {
    public static final String OLC_PACKAGE = "com.oplus.olc";
    public static final String OLC_SERVICE = "com.oplus.olc.coreservice.LogCoreService";
    /** Version of the log-core package the host installs (the app sends JSON log-type requests from 160000011 on). */
    public static final long OLC_VERSION = 160000011L;

    /**
     * Both are set by setUpHost and are null until it first runs.
     */
    private static FeedbackServer server;
    private static OlcCoreService logCore;

    /**
     * The host's part, run before the launch. First what needs no application: the server
     * stand-in (one per test JVM, its state cleared here), the app's server setting pointed at it
     * (logkit_env_debug=true, logkit_server_url=http://127.0.0.1:PORT/, read by
     * UploadPluginHelper.getServerUrl), and the log-core stand-in bound for its component. Then,
     * with the application: the log-core package installed (version OLC_VERSION) and its task
     * provider registered under its authority. A test class that wants all of it in place before
     * the application's onCreate runs carries @LazyApplication(LazyLoad.ON), as this one does;
     * otherwise the application already exists when this runs.
     */
    public static synchronized void setUpHost() throws IOException {
        server = FeedbackServer.startShared();
        // The server object is shared across the JVM, so reset clears what an earlier test left in
        // it.
        server.reset();
        ShadowSystemProperties.override("logkit_env_debug", "true");
        ShadowSystemProperties.override("logkit_server_url", server.url());
        // The questionnaire module's two addresses (fixed in its code) point at the stand-in too.
        ShadowSystemProperties.override("logkit_questionnaire_server_url", server.url());
        ShadowSystemProperties.override("logkit_survey_server_url", server.url());

        File deviceRoot = new File("target/host-device");
        // The whole tree is removed so files from an earlier test, such as packs or dumps, do not
        // carry over. Anything a test writes there must come after this call.
        delete(deviceRoot);
        logCore = new OlcCoreService(deviceRoot);
        logCore.setServerUrl(server.url());
        // Registering the binder for this component makes a bindService call for it connect to
        // logCore.
        bindForComponent(new ComponentName(OLC_PACKAGE, OLC_SERVICE), logCore);

        Application app = RuntimeEnvironment.getApplication();
        PackageInfo olc = new PackageInfo();
        olc.packageName = OLC_PACKAGE;
        olc.setLongVersionCode(OLC_VERSION);
        olc.applicationInfo = new ApplicationInfo();
        olc.applicationInfo.packageName = OLC_PACKAGE;
        ServiceInfo service = new ServiceInfo();
        service.packageName = OLC_PACKAGE;
        service.name = OLC_SERVICE;
        service.exported = true;
        // The service is exported and shares the package's ApplicationInfo, so lookups of the
        // log-core service resolve within the installed package.
        service.applicationInfo = olc.applicationInfo;
        olc.services = new ServiceInfo[] {service};
        shadowOf(app.getPackageManager()).installPackage(olc);
        // create registers the provider under that authority, so the app's content resolver
        // reaches it.
        Robolectric.buildContentProvider(TaskInfoProvider.class).create(TaskInfoProvider.AUTHORITY);
    }

    /**
     * What shadowOf(application).setComponentNameAndServiceForBindService does, on the
     * instrumentation, so it works before the application exists.
     */
    private static void bindForComponent(ComponentName name, IBinder binder) {
        try {
            // The instrumentation exists before the application does, and its shadow holds the
            // bind-service table.
            Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
            // The method is looked up by reflection and made accessible, so its visibility does
            // not matter. Any reflective failure becomes an IllegalStateException.
            Method set = ShadowInstrumentation.class.getDeclaredMethod(
                    "setComponentNameAndServiceForBindService", ComponentName.class, IBinder.class);
            set.setAccessible(true);
            set.invoke(instrumentation, name, binder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server stand-in of the current test: its records, consents and requests. */
    public static FeedbackServer server() {
        return server;
    }

    /** The log-core stand-in of the current test: its tasks, its last pack. */
    public static OlcCoreService logCore() {
        return logCore;
    }

    /**
     * Deletes depth first, because File.delete removes only empty directories. listFiles returns
     * null for a plain file or a missing path, which ends the recursion, and failed deletes are
     * ignored.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Launches the launcher activity (MAIN/LAUNCHER in the manifest); null when the manifest has none. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        try {
            setUpHost();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Limiting the intent to the app's own package keeps activities of other installed
        // packages out of the match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            return null;
        }
        // When several activities match, the first one returned is used.
        main.setClassName(app, found.get(0).activityInfo.name);
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, main).setup();
        // setup runs the activity to the resumed state, and the idle drains what its start posted.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The text of each visible view of the activity's window, top to bottom. */
    public static List<String> screenText(Activity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        // Views are sorted by top edge, then by left edge, so the list reads row by row. For
        // example, a view at x 200, y 100 comes before one at x 0, y 300.
        views.sort((a, b) -> {
            int[] pa = new int[2];
            int[] pb = new int[2];
            a.getLocationOnScreen(pa);
            b.getLocationOnScreen(pb);
            return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
        });
        List<String> texts = new ArrayList<>();
        for (View v : views) {
            // The cast holds because collect adds only TextViews.
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    private static void collect(View view, List<View> out) {
        // A view that is not visible is skipped together with its whole subtree, even when its
        // children are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, as are views for which getGlobalVisibleRect returns false
        // because they are clipped entirely out of their parents.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        if (controller == null) {
            System.out.println("The manifest has no launcher activity yet.");
            return;
        }
        System.out.println("Screen of " + controller.get().getClass().getName() + ":");
        for (String text : screenText(controller.get())) {
            System.out.println("  " + text);
        }
    }
}
