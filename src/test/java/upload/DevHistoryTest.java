/*
 * Writes a developer task into the database and closes that database object. It then sets up the
 * host with a developer-mode log-core config and starts MainActivity directly. After switching to
 * History, the test polls the screen for the record's name and size.
 */
package upload;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.taskstore.DevTaskInfo;
import app.util.AppUtils;
import com.oplus.logkit.R;
import com.oplus.logkit.activity.MainActivity;
import com.oplus.logkit.dependence.upload.db.AppDatabase;
import com.oplus.logkit.dependence.upload.db.Factory;
import host.StartApp;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A developer-mode packed log that an earlier run saved in the logkit database (its own database
 * object, closed) is listed by the History tab when the app starts again in developer mode.
 */
@RunWith(RobolectricTestRunner.class)
public class DevHistoryTest {

    @Test
    public void savedPackedLogIsListedAfterTheNextStart() throws Exception {
        AppUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        AppDatabase earlierRun = Factory.INSTANCE.invoke();
        earlierRun.getTaskInfoDao().insertDevTask(new DevTaskInfo(null, "log_20261214", 1765700000000L, "/data/Log/log_20261214.zip", 4096L));
        // The database is closed before the app starts, so the app opens its own database object,
        // as it would after a restart.
        earlierRun.close();

        // The device's log core is in developer mode (its setting isUserMode false); the app starts.
        StartApp.setUpHost();
        // setConfig must come after setUpHost, because setUpHost replaces the logCore instance.
        StartApp.logCore().setConfig("{\"logModels\":{},\"logSetting\":{\"duration\":30,\"isUserMode\":false},\"logDir\":[]}");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The History list fills from a background read, so the screen is polled for up to 10000
        // ms on the clock it reads.
        main.findViewById(R.id.history).performClick();
        List<String> texts = StartApp.screenText(main);
        for (long end = System.currentTimeMillis() + 10000; !texts.contains("log_20261214") && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            texts = StartApp.screenText(main);
        }
        // The inserted size of 4096 bytes is shown as 4096 / 1024 = 4.00KB, which checks that the
        // listed size is the stored one.
        assertTrue(texts.toString(), texts.contains("log_20261214") && texts.contains("4.00KB"));
    }
}
