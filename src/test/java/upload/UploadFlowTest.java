package upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.logconfig.TaskInfoRepository;
import app.util.AppUtils;
import com.google.gson.JsonObject;
import com.oplus.logkit.R;
import com.oplus.logkit.dependence.model.TaskForm;
import com.oplus.logkit.dependence.upload.db.TaskInfo;
import feedback.BugSubmitViewModel;
import host.StartApp;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * A bug report submitted the way the feedback form submits it (its view model's submitForm, as
 * FeedbackCommitActivity.onFormSubmit calls it) becomes a task on the log core; the log core
 * uploads it to the server and reports its progress to the app (upload events to the app's observer,
 * rows through its task provider); the History tab then lists the new record.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UploadFlowTest {
    private static final String DESCRIPTION = "The phone restarts when the camera opens";

    @Test
    public void submittedReportIsUploadedAndListedInHistory() throws Exception {
        ShadowSystemProperties.override(AppUtils.REGION_MARK_PROP, "CN");
        ShadowSystemProperties.override(AppUtils.PROJECT_NAME_PROP, "host");
        Activity main = StartApp.launch().get();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // A moment passes: the app registers its event observer with the log core (posted 200 ms after its start).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        BugSubmitViewModel form = new BugSubmitViewModel();
        TaskForm task = form.getTaskForm().getValue();
        task.setMDescription(DESCRIPTION);
        task.setMContactNum("13800000000");
        form.submitForm();
        TaskInfoRepository tasksSeen = TaskInfoRepository.getInstance();
        until(() -> tasksSeen.getTaskInfoLiveData().getValue().size() == 1 && Integer.valueOf(
                TaskForm.CurrentStatus.SUBMITTED.getStatus()).equals(tasksSeen.getTaskInfoLiveData().getValue().get(0).getMCurrentStatus()));

        // The log core took the task and uploaded it: the server holds it as a feedback record.
        List<JsonObject> tasks = StartApp.logCore().tasks();
        assertEquals(1, tasks.size());
        String feedbackId = tasks.get(0).get("feedbackId").getAsString();
        assertEquals(TaskForm.CurrentStatus.SUBMITTED.getStatus(), tasks.get(0).get("currentStatus").getAsInt());
        List<JsonObject> records = StartApp.server().records();
        assertEquals(1, records.size());
        assertEquals(feedbackId, records.get(0).get("feedbackId").getAsString());
        assertEquals(DESCRIPTION, records.get(0).get("description").getAsString());
        // Its progress reached the app through the task provider's observers.
        TaskInfo seen = tasksSeen.getTaskInfoLiveData().getValue().get(0);
        assertEquals(feedbackId, seen.getMFeedbackId());
        assertEquals(TaskForm.CurrentStatus.SUBMITTED.getStatus(), (int) seen.getMCurrentStatus());

        main.findViewById(R.id.history).performClick();
        until(() -> StartApp.screenText(main).contains(DESCRIPTION));
        List<String> texts = StartApp.screenText(main);
        assertTrue(texts.toString(), texts.contains(DESCRIPTION) && texts.contains(feedbackId));
    }

    /** Runs the main looper while the log core and the app's background threads work, until done (10 s at most). */
    private static void until(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            StartApp.logCore().awaitIdle(5000);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
