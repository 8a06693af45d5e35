/*
 * Checks the order of search results: for the query "b", the root scene Biometrics must be listed
 * before Power.
 */
package app.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.oplus.logkit.R;
import host.StartApp;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A search hit that is a root scene sorting last forms its own group, which leads when its name matches. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SearchOrderTest {

    @Test
    public void aMatchingLastRootLeadsTheResults() throws Exception {
        Activity home = StartApp.launch().get();
        COUISearchViewAnimate search = home.findViewById(R.id.searchView);
        search.getSearchView().setQuery("b", false);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = StartApp.screenText(home);
        // Both indexes must be found, because a missing Power gives −1 and fails the second
        // comparison; Biometrics must come strictly earlier.
        assertTrue(texts.toString(), texts.indexOf("Biometrics") >= 0 && texts.indexOf("Biometrics") < texts.indexOf("Power"));
    }
}
