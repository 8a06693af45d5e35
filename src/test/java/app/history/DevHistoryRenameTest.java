/*
 * Drives one rename of a packed log in the developer history. It plants the zip and its database
 * row, opens the History tab, enters select mode with a long press, picks Rename and works the
 * rename dialog. Waiting, row lookup and screen text come from HistoryTabTest and StartApp. After
 * each click that posts work, the main looper is idled so the select bar and the dialog exist
 * before they are looked up.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.filerename.FileRenameDialog;
import app.taskstore.DevTaskInfo;

import com.oplus.logkit.R;
import com.oplus.logkit.activity.MainActivity;
import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.dependence.upload.db.AppDatabase;

import host.StartApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/**
 * Developer history (a device outside the user-mode regions runs in developer mode): a packed log an
 * earlier capture left (its zip in the app's Log folder, its dev_task_info row) is listed; Rename
 * refuses a blank name and renames the zip and its record to a given one.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class DevHistoryRenameTest {

    @Test
    public void devHistoryRenamesAPackedLog() throws Exception {
        MainActivity main = (MainActivity) StartApp.launch().get();
        File log = new File(main.getExternalFilesDir("Log"), "log_20261214.zip");
        // The file holds 4096 zero bytes, the same size recorded in the row below, so the file and
        // the row agree.
        Files.write(log.toPath(), new byte[4096]);
        AppDatabase.getDatabase().getTaskInfoDao().insertDevTask(new DevTaskInfo(null, log.getName(), 1765700000000L, log.getPath(), 4096L));
        main.findViewById(R.id.history).performClick();
        HistoryTabTest.waitFor(() -> StartApp.screenText(main).contains("log_20261214.zip"));
        // The long press selects the row; the idle that follows lets the bottom bar with Rename
        // appear before it is clicked.
        HistoryTabTest.row(main, "log_20261214.zip").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.getDevNavigationView().findViewById(R.id.navigation_rename).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog must be the rename dialog, or the cast fails.
        FileRenameDialog dialog = (FileRenameDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edit_file_name);
        View save = dialog.findViewById(R.id.mSaveMenuItem);
        // An empty name can't be saved; a blank one is refused with the hint.
        name.setText("");
        assertFalse(save.isEnabled());
        name.setText("  ");
        // Two spaces enable Save, yet the click must only show the name hint: the dialog stays
        // open and the file keeps its name.
        save.performClick();
        TextView warning = dialog.findViewById(R.id.tv_warning_view);
        assertEquals(main.getString(R.string.update_log_name_hint), warning.getText().toString());
        assertTrue(dialog.isShowing() && log.exists());

        name.setText("crash.zip");
        save.performClick();
        // The rename completes after the click, so the test waits for the new name on screen
        // before checking the disk.
        HistoryTabTest.waitFor(() -> StartApp.screenText(main).contains("crash.zip"));
        File renamed = new File(log.getParent(), "crash.zip");
        assertTrue(renamed.exists() && !log.exists());
        assertTrue(StartApp.screenText(main).contains("crash.zip"));
        // The row must now be found by the new path, which shows the record was updated along with
        // the file.
        assertNotNull(AppDatabase.getDatabase().getTaskInfoDao().findDevTaskByFilePath(renamed.getPath()));
    }
}
