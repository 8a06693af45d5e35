/*
 * Checks that the startup clear of the app's external Log directory deletes a file older than a
 * week that no task row refers to, and keeps both a two-day-old file and an old file recorded in
 * the task database. The test first waits for the clear that the app's own start has already
 * begun. It then resets the stored last-clear time to 0 so that another clear is due, lays out the
 * three files, calls the registry's init, and waits until the clear stores a new time.
 */
package com.oplus.logkit.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.preference.PreferenceManager;
import app.startup.AutoClearRegistry;
import app.taskstore.DevTaskInfo;

import com.oplus.logkit.dependence.upload.db.AppDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** The weekly clean of the external Log directory at startup. */
@RunWith(RobolectricTestRunner.class)
public class AutoClearManagerTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, so 8 * DAY is 691,200,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Writes three bytes so the file exists with content, then backdates its modification time by
     * ageMillis; the assert fails the test if the file system refuses the new time.
     */
    private static File file(File dir, String name, long ageMillis) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertTrue(f.setLastModified(System.currentTimeMillis() - ageMillis));
        return f;
    }

    @Test
    public void removesOldUnreferencedFileAndKeepsNewerAndReferencedOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ro.secure is set to 1 before the clear runs, as Nav.start does when asked for a user
        // build.
        ShadowSystemProperties.override("ro.secure", "1");
        // The app's own start has run one clear; wait for it, then let the next one run.
        awaitClear();
        PreferenceManager.getInstance().put(AutoClearManager.LAST_CLEAR_TIME_KEY, 0L);
        File logDir = app.getExternalFilesDir("Log");
        assertTrue(logDir.isDirectory() || logDir.mkdirs());
        File old = file(logDir, "log_old.zip", 8 * DAY);
        File recent = file(logDir, "log_recent.zip", 2 * DAY);
        File referenced = file(logDir, "log_kept.zip", 8 * DAY);
        // The old kept file's path and time go into a dev task row, so the clear must treat it as
        // in use even though it is as old as log_old.zip.
        AppDatabase.getDatabase().getTaskInfoDao().insertDevTask(
                new DevTaskInfo(null, "log_kept", referenced.lastModified(), referenced.getAbsolutePath(), 3L));

        // Called by hand to start a second clear, now that the stored time says that none has run.
        AutoClearRegistry.INSTANCE.init(app);

        awaitClear();
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertTrue(referenced.exists());
    }

    /**
     * Polls for up to ten seconds, running the main looper's queued work every 20 ms, until the
     * stored last-clear time is nonzero; at the deadline it returns without failing, and the
     * asserts after it catch a clear that never ran.
     */
    private static void awaitClear() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline
                && (Long) PreferenceManager.getInstance().get(AutoClearManager.LAST_CLEAR_TIME_KEY, 0L) == 0L) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
