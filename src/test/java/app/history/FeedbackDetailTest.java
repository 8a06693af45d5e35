/*
 * Opens the third seeded record from the History tab and checks its detail page, the server's read
 * flag and the describe page behind the description. Pages are reached through HistoryTabTest.next
 * and checked only after waits, since their text comes from the test server.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.history.R;
import com.oplus.logkit.history.activity.FeedbackDetailActivity;

import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Opening a record of the History tab: its detail page asks the server for it and shows it; the reply is now read; its description opens the describe page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class FeedbackDetailTest {

    @Test
    public void openingARecordShowsItsDetail() throws Exception {
        Activity main = HistoryTabTest.openHistory();
        HistoryTabTest.row(main, "Record three").performClick();
        Activity detail = HistoryTabTest.next(main);
        assertTrue(detail instanceof FeedbackDetailActivity);
        TextView description = detail.findViewById(R.id.tv_description);
        HistoryTabTest.waitFor(() -> description.getText().length() > 0);
        assertEquals("Record three", description.getText().toString());
        // The id and state are those the test server gives the third record, which openHistory
        // answered.
        assertEquals("FB000003", ((TextView) detail.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("Answered", ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
        // Index 2 is the third seeded record; isRead 1 shows that opening it marked it read on the
        // server.
        assertEquals(1, StartApp.server().records().get(2).get("isRead").getAsInt());
        // The description opens the describe page: description, probability and recovery each in its row.
        description.performClick();
        Activity describe = HistoryTabTest.next(detail);
        HistoryTabTest.waitFor(() -> text(describe, R.id.tv_feedback_recovery).length() > 0);
        assertEquals("Record three", text(describe, R.id.tv_description));
        // These texts follow from record(), which seeds reproduceRate 3 and recoveryMethod 1 for
        // every record.
        assertEquals("Probability:Always", text(describe, R.id.tv_feedback_probability));
        assertEquals("Recovery:Recovered by itself", text(describe, R.id.tv_feedback_recovery));
    }

    /**
     * Reads a TextView's text by id; a view of another type fails the cast.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
