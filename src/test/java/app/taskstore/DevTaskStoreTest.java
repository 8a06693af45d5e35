package app.taskstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.util.AppUtils;

import com.oplus.logkit.dependence.upload.db.AppDatabase;
import com.oplus.logkit.dependence.upload.db.Factory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The developer-mode history is kept in the logkit database across app starts. */
@RunWith(RobolectricTestRunner.class)
public class DevTaskStoreTest {
    @Test
    public void packedLogIsStillListedAfterReopeningTheDatabase() {
        AppUtils.INSTANCE.init(RuntimeEnvironment.getApplication());

        // First start: the packed log is saved.
        AppDatabase first = Factory.INSTANCE.invoke();
        first.getTaskInfoDao().insertDevTask(new DevTaskInfo(null, "log_20261214", 1765700000000L, "/data/Log/log_20261214.zip", 4096L));
        first.close();

        // Second start: a new database object over the same file.
        AppDatabase second = Factory.INSTANCE.invoke();
        List<DevTaskInfo> tasks = second.getTaskInfoDao().getAllDevTasks();
        assertEquals(1, tasks.size());
        DevTaskInfo task = tasks.get(0);
        assertNotNull(task.getTaskId());
        assertEquals("log_20261214", task.getLogName());
        assertEquals("/data/Log/log_20261214.zip", task.getLogFilePath());
        assertEquals(4096L, task.getLogFileSize());
        assertEquals(task, second.getTaskInfoDao().findDevTaskByFilePath("/data/Log/log_20261214.zip"));
        second.close();
    }
}
