package feedback;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.util.AppUtils;
import com.oplus.logkit.dependence.corelog.LogInfo;
import com.oplus.olc.coreservice.OlcCoreService;
import host.StartApp;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Capture for a scene: the capture page's view model starts and stops a capture with the log core, which packs a zip. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CaptureTest {

    @Test
    public void captureStartsStopsAndPacksItsZip() throws Exception {
        StartApp.setUpHost();
        AppUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        OlcCoreService logCore = StartApp.logCore();

        CollectViewModel viewModel = new CollectViewModel();
        LogInfo info = new LogInfo();
        info.setType("normal");
        info.setFeature("normal");
        viewModel.getMLogInfoData().setValue(info);

        viewModel.startCatchLog();
        settle(logCore);
        logCore.capture("main", "a line of the scene's log\n");

        viewModel.completeCatchLog();
        settle(logCore);

        File zip = logCore.lastPackedZip();
        assertNotNull("the log core packed nothing", zip);
        assertTrue(zip.exists() && zip.length() > 0);
    }

    private static void settle(OlcCoreService logCore) throws Exception {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            logCore.awaitIdle(2000);
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
