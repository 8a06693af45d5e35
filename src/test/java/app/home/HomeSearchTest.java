/*
 * Checks the home search view on a device set to zh-rCN. Both the Chinese name and its pinyin
 * initials must list the same scene, with the name's two characters highlighted. A query matching
 * nothing must show the empty container and the no-result text.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.oplus.logkit.R;
import host.StartApp;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * On a Chinese device the home search view lists a scene for its name and for its pinyin initials, the match
 * highlighted; a query that matches nothing shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "zh-rCN")
public class HomeSearchTest {

    /**
     * One loop checks the match by full name and the match by initials against the same expected
     * row and highlight.
     */
    @Test
    public void searchListsASceneByNameAndPinyinHighlightedOrShowsTheEmptyState() throws Exception {
        Activity home = StartApp.launch().get();
        COUISearchViewAnimate search = home.findViewById(R.id.searchView);
        for (String query : new String[] {"相机", "xj"}) {
            // Passing false sets the text without submitting, so only the live filtering runs.
            search.getSearchView().setQuery(query, false);
            shadowOf(Looper.getMainLooper()).idle();
            List<String> texts = StartApp.screenText(home);
            assertTrue(query + " " + texts, texts.contains("相机"));
            // Another scene's name must be filtered out, which shows the list narrowed rather than
            // showing everything.
            assertFalse(query + " " + texts, texts.contains("网络"));
            ArrayList<View> rows = new ArrayList<>();
            // The search is limited to result_list, so other views showing the same text are not
            // picked up.
            home.findViewById(R.id.result_list).findViewsWithText(rows, "相机", View.FIND_VIEWS_WITH_TEXT);
            Spanned shown = (Spanned) ((TextView) rows.get(0)).getText();
            ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
            // The first colour span must cover offsets 0 to 2, the whole two-character name. For
            // "xj" this means the initials highlight the characters they stand for.
            assertTrue(query, spans.length > 0 && shown.getSpanStart(spans[0]) == 0 && shown.getSpanEnd(spans[0]) == 2);
        }
        // Four letters that match no scene name or initials lead to the empty state.
        search.getSearchView().setQuery("qqqq", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_container).getVisibility());
        assertTrue(StartApp.screenText(home).contains(home.getString(R.string.main_search_no_result)));
    }
}
