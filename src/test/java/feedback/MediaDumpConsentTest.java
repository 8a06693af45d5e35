/*
 * Drives the capture page's picture flow from start to finish. A dump file is written under the
 * host device root, and the Network scene is opened from home. All-files access is first denied
 * and then granted through app ops, and a picked picture is returned as an activity result. The
 * notice's link and its positive button are then used in turn. Finally the log core's pack
 * directory is polled until it holds a zip that contains the dump file.
 */
package feedback;

import static feedback.FormSteps.idle;
import static feedback.FormSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.activity.CollectActivity;
import com.oplus.logkit.collect.activity.MediaDumpFileActivity;

import host.StartApp;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/**
 * A picture attached on the capture page has a camera dump on the device: the page first asks for all-files access,
 * then, with the picture, shows the dump's privacy notice, whose link lists the dump files; agreeing has the log core pack them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(application = LogKitApplication.class)
public class MediaDumpConsentTest {

    /**
     * Walks every dialog shown so far and keeps the last AlertDialog, skipping other dialog types.
     * Returns null when none was shown.
     */
    private static AlertDialog lastAlert() {
        AlertDialog last = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            last = d instanceof AlertDialog ? (AlertDialog) d : last;
        }
        return last;
    }

    @Test
    public void pictureDumpIsPackedAfterConsent() throws Exception {
        Activity home = StartApp.launch().get();
        // The file is written only after the launch, because launch's setUpHost deletes the whole
        // target/host-device tree.
        File dump = new File("target/host-device/data/persist_log/dump/camera_dump/shot_job1/frame.raw");
        dump.getParentFile().mkdirs();
        // The content is 64 zero bytes; only the name frame.raw is checked later.
        Files.write(dump.toPath(), new byte[64]);
        ArrayList<View> found = new ArrayList<>();
        // The first view whose text holds Network may be a label rather than the clickable row, so
        // the loop below climbs parents until one is clickable.
        home.getWindow().getDecorView().findViewsWithText(found, "Network", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
        CollectActivity page = Robolectric.buildActivity(CollectActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        // Without all-files access the page asks for it and opens its settings.
        AppOpsManager appOps = page.getSystemService(AppOpsManager.class);
        // With MODE_IGNORED the page sees no all-files access, so the first tap on add-image shows
        // the request dialog instead of the picker.
        shadowOf(appOps).setMode("android:manage_external_storage", Process.myUid(), page.getPackageName(), AppOpsManager.MODE_IGNORED);
        page.findViewById(R.id.collect_add_image).performClick();
        idle();
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(page).getNextStartedActivity().getAction());
        // Once access is granted, the same tap reaches the picker, whose intent is read as started
        // for a result.
        shadowOf(appOps).setMode("android:manage_external_storage", Process.myUid(), page.getPackageName(), AppOpsManager.MODE_ALLOWED);
        page.findViewById(R.id.collect_add_image).performClick();
        idle();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        File png = new File(page.getCacheDir(), "shot.png");
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        Intent picked = new Intent();
        // The picked file is returned through ClipData, the form in which the page receives the
        // picture.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(png)));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, picked);
        // The notice is built after work on other threads, so the wait polls until the latest
        // alert has its text view.
        waitFor(() -> lastAlert().findViewById(R.id.dialog_text_view) != null);
        AlertDialog notice = lastAlert();
        TextView text = notice.findViewById(R.id.dialog_text_view);
        assertNotNull(text);
        // The link lists the dump files.
        Spanned content = (Spanned) text.getText();
        // Calling the first clickable span's onClick acts as a tap on the link and starts the page
        // that lists the dump files.
        content.getSpans(0, content.length(), ClickableSpan.class)[0].onClick(text);
        Activity files = Robolectric.buildActivity(MediaDumpFileActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(StartApp.screenText(files).toString(), StartApp.screenText(files).contains("frame.raw"));
        // Agreeing starts the pack on the log core's side, and the zip appears later; this is why
        // packLog is polled.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File packLog = new File("target/host-device/data/persist_log/olc/packLog");
        waitFor(() -> packLog.list() != null && packLog.list().length > 0);
        // Only the first file in packLog is opened, and listing order is not specified, so the
        // check relies on there being a single pack.
        try (ZipFile zip = new ZipFile(packLog.listFiles()[0])) {
            assertNotNull(zip.getEntry("frame.raw"));
        }
    }
}
