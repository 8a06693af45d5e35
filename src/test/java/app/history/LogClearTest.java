/*
 * Checks that an eight-day-old draft is cleared together with its packed log. The test writes a
 * log file, inserts a draft pointing at it, and waits for the History tab to show the clear tip.
 * It then follows the tip to the clear page and deletes the row through the confirm dialog. The
 * static await helper is shared by every wait in the test; it advances the main looper's fake
 * clock and real time together.
 */
package app.history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.logconfig.TaskInfoRepository;

import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.dependence.model.FileInfo;
import com.oplus.logkit.dependence.model.TaskForm;
import com.oplus.logkit.dependence.upload.db.TaskInfo;
import com.oplus.logkit.history.R;
import com.oplus.logkit.history.activity.LogClearActivity;

import host.StartApp;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** A draft left for eight days with its packed log: the History tab, its list full, shows a tip that offers to clear logs; the clear page lists it and deletes it with its log. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class LogClearTest {

    /** Runs the main looper's clock along with the real one until done (the app rechecks its cache 500 ms after a change). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 100 ms each, so about 10 s of looper time and 10 s of real time. A
        // timeout does not fail here; the assertion that follows each wait reports it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // idleFor runs main-looper work posted with a delay, such as the 500 ms recheck. Plain
            // idle would only run work that is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep lets work on background threads finish between looper steps.
            Thread.sleep(100);
        }
        // Runs whatever became due on the final round before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Delete is asserted in three places: the file on disk, the repository row found by UUID, and
     * the row text on the page.
     */
    @Test
    public void oldDraftIsClearedWithItsLog() throws Exception {
        Activity main = HistoryTabTest.openHistory();
        File log = new File(main.getFilesDir(), "packed/old_capture.zip");
        log.getParentFile().mkdirs();
        // Writes 2048 bytes, so the file exists and is non-empty before the delete.
        Files.write(log.toPath(), new byte[2048]);
        TaskForm draft = new TaskForm();
        draft.setMTaskUUID("draft-8-days");
        draft.setMFeedbackType(TaskForm.FeedbackType.DRAFT_BOX.getType());
        // The description is the text that later waits and row lookups find the draft by on
        // screen.
        draft.setMDescription("Battery drains overnight");
        // Dates the draft 8 × 86,400,000 ms, which is 691,200,000 ms, before now; the long suffix
        // keeps the product in long arithmetic.
        draft.setMSubmitTime(System.currentTimeMillis() - 8 * 86400000L);
        FileInfo packed = new FileInfo();
        packed.setMFileName(log.getName());
        packed.setMLocalPath(log.getPath());
        draft.setMLogFile(packed);
        // The draft is stored only after the History tab is open, so the tip has to appear in
        // response to a change in the stored data.
        TaskInfoRepository.getInstance().insertTaskInfo(TaskInfo.Companion.fromTaskForm(draft));
        // The History tab's clear tip, then its button opens the clear page.
        await(() -> StartApp.screenText(main).contains(main.getString(R.string.log_clear_title)));
        assertTrue(StartApp.screenText(main).toString(), StartApp.screenText(main).contains(main.getString(R.string.log_clear_title)));
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, main.getString(R.string.log_clear_title), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Activity page = HistoryTabTest.next(main);
        assertTrue(page instanceof LogClearActivity);
        await(() -> StartApp.screenText(page).contains("Battery drains overnight"));
        // Long press selects it; delete, confirmed in the bottom dialog.
        HistoryTabTest.row(page, "Battery drains overnight").performLongClick();
        page.findViewById(R.id.navigation_delete).performClick();
        // Lets the delete click post its dialog before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Waits for both effects: the file removed from disk and the row gone from the list.
        await(() -> !log.exists() && !StartApp.screenText(page).contains("Battery drains overnight"));
        assertFalse(log.exists());
        assertNull(TaskInfoRepository.getInstance().resolveTaskInfoByUuid("draft-8-days"));
        assertFalse(StartApp.screenText(page).contains("Battery drains overnight"));
        assertTrue("the up arrow is gone after the delete",
                (((AppCompatActivity) page).getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
