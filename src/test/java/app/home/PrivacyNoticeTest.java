/*
 * Checks the first-use privacy notice on the home page. notice finds the bottom-sheet
 * DialogFragment by tag. The test reads the buttons, follows the policy link into its page, and
 * agrees. It then builds a second home to prove the agreement persists.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.oplus.logkit.R;
import com.oplus.logkit.setting.activity.statement.OplusPrivacyAgreementActivity;
import host.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** On first use the home shows the privacy notice; its link opens the policy; once agreed it doesn't show again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PrivacyNoticeTest {

    private static DialogFragment notice(Activity home) {
        return (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("bottom sheet");
    }

    @Test
    public void noticeShowsOnFirstUseLinksThePolicyAndStaysAgreed() throws Exception {
        Activity home = StartApp.launch().get();
        DialogFragment notice = notice(home);
        assertTrue(notice.getDialog().isShowing());
        assertEquals("Agree", ((TextView) notice.getDialog().findViewById(R.id.btn1)).getText().toString());
        assertEquals("Exit", ((TextView) notice.getDialog().findViewById(R.id.btn2)).getText().toString());
        TextView link = notice.getDialog().findViewById(R.id.user_notice_link_privacy);
        Spanned text = (Spanned) link.getText();
        // Calls the link's first ClickableSpan directly, because a plain click on the TextView
        // would not dispatch to the span.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Intent policy = shadowOf(home).getNextStartedActivity();
        assertEquals(OplusPrivacyAgreementActivity.class.getName(), policy.getComponent().getClassName());
        // Building the policy page proves it stays open and renders text rather than finishing at
        // once.
        Activity page = Robolectric.buildActivity(OplusPrivacyAgreementActivity.class, policy).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertFalse(StartApp.screenText(page).isEmpty());
        notice.getDialog().findViewById(R.id.btn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After agreeing, the dialog is either released or no longer showing; both pass.
        assertFalse(notice.getDialog() != null && notice.getDialog().isShowing());
        // A new home built from the same intent must not add the notice again, so the agreement is
        // kept beyond this instance.
        Activity again = Robolectric.buildActivity(home.getClass(), home.getIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notice(again));
    }
}
