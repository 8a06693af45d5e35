package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import com.oplus.logkit.R;
import com.oplus.logkit.activity.SchemeFilterActivity;
import app.router2.PagePaths;
import com.oplus.logkit.setting.activity.statement.AboutAppActivity;
import host.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A logkit:// link with ?path= opens its page over the running app, the path's own query in its extras; an unknown path leaves the start page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DeepLinkTest {

    /** Opens the link as Android would (the activity its intent resolves to) and returns what that starts. */
    private static Intent open(Activity home, String path) {
        // The path is appended unencoded after path=, so a nested link or a ?query inside it
        // becomes part of this URI's query. BROWSABLE matches what a browser sends.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("logkit://open?path=" + path)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks the manifest's intent filter, not just the
        // activity class.
        ResolveInfo target = home.getPackageManager().resolveActivity(view, 0);
        assertEquals(SchemeFilterActivity.class.getName(), target.activityInfo.name);
        // setup runs the activity through create, start and resume with the link as its intent.
        Activity scheme = Robolectric.buildActivity(SchemeFilterActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The filter activity must finish whether or not it forwarded anything, so it never stays
        // on the back stack.
        assertTrue(scheme.isFinishing());
        // Returns null when the link started nothing.
        return shadowOf(scheme).getNextStartedActivity();
    }

    @Test
    public void historyLinkOpensTheHistoryTab() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.launch();
        Activity home = controller.get();
        Intent main = open(home, "logkit://app.activity.history.user");
        // The forwarded intent targets the home activity that is already running, not a new page.
        assertEquals(home.getComponentName(), main.getComponent());
        // newIntent hands the intent to the existing home instance, so the tab must switch without
        // relaunching.
        controller.newIntent(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.fragment_history_list).isShown());
        // The search view belongs to the start page, so being hidden shows that the history tab
        // replaced it.
        assertFalse(home.findViewById(R.id.searchView).isShown());
    }

    @Test
    public void linkWithAQueryOpensItsPageWithTheValues() throws Exception {
        // The query after the page path rides inside the outer path value and must come back as
        // intent extras.
        Intent about = open(StartApp.launch().get(), PagePaths.SETTING_ABOUT_APP + "?from=link");
        assertEquals(AboutAppActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("link", about.getStringExtra("from"));
    }

    @Test
    public void unknownLinkLeavesTheStartPage() throws Exception {
        Activity home = StartApp.launch().get();
        // An unknown path yields no started activity, while open has still asserted that the
        // filter finished.
        assertNull(open(home, "logkit://app.activity.nowhere"));
        // The home's start page is untouched.
        assertTrue(home.findViewById(R.id.searchView).isShown());
    }
}
