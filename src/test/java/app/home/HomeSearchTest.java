package app.home;

import static org.junit.Assert.assertFalse;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** On a Chinese device the home search view lists a scene for its name and for its pinyin initials. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "zh-rCN")
public class HomeSearchTest {

    @Test
    public void searchListsASceneByNameAndByPinyinInitials() throws Exception {
        Activity home = StartApp.launch().get();
        COUISearchViewAnimate search = home.findViewById(R.id.searchView);
        for (String query : new String[] {"相机", "xj"}) {
            search.getSearchView().setQuery(query, false);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> texts = StartApp.screenText(home);
            assertTrue(query + " " + texts, texts.contains("相机"));
            assertFalse(query + " " + texts, texts.contains("网络"));
        }
    }
}
