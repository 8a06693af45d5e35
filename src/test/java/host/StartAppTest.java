/*
 * Launches the app through StartApp and reads its home screen. The test re-reads the screen until
 * the last of the four scene names appears, then checks every scene and both tab labels.
 */
package host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The program starts as a user starts it (the manifest's Application, then its launcher activity)
 * and its home tab lists the top-level scenes of the scenes asset, above both bottom tabs. The
 * scenes are read from the asset in the background, so the screen is read again until they are
 * there (at most five seconds).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /**
     * Only the last entry matters to the wait below; every entry is checked afterwards.
     */
    private static final String[] SCENES = {"Network", "Camera", "Power", "Biometrics"};

    @Test
    public void homeScreenShowsTheScenesAndBothTabs() throws Exception {
        // This class has no LazyApplication, so the application already exists when launch runs
        // setUpHost.
        ActivityController<? extends Activity> controller = StartApp.launch();
        assertNotNull("the manifest has a launcher activity", controller);
        List<String> texts = StartApp.screenText(controller.get());
        long end = SystemClock.uptimeMillis() + 5000;
        // Each round sleeps, drains the main looper and reads the screen again. The loop ends when
        // the last scene shows or the deadline passes, and the assertions below then report what
        // was on screen.
        while (!texts.contains(SCENES[SCENES.length - 1]) && SystemClock.uptimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts = StartApp.screenText(controller.get());
        }
        for (String scene : SCENES) {
            assertTrue(scene + " in " + texts, texts.contains(scene));
        }
        assertTrue("Home tab in " + texts, texts.contains("Home"));
        assertTrue("History tab in " + texts, texts.contains("History"));
    }
}
