/*
 * Opens each statement page through the settings rows it hangs from and checks that its text view
 * shows the start of the HTML asset behind it. The test starts from the home, reaches the settings
 * screen, then opens rows by their keys, two levels deep for the about and privacy pages.
 * assertShows reads the asset through the page's own asset manager, renders it in legacy HTML
 * mode, and looks for only a leading slice of that text in the view.
 */
package com.oplus.logkit.setting;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Html;
import android.widget.TextView;

import com.oplus.logkit.application.LogKitApplication;
import com.oplus.logkit.setting.activity.MainSettingActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Each statement page, opened by its row (the about page's, the settings screen's, the statement list's), shows its asset's text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LogKitApplication.class)
@LazyApplication(LazyLoad.ON)
public class StatementPagesTest {

    private static void assertShows(Activity page, String asset) throws Exception {
        try (InputStream in = page.getAssets().open(asset)) {
            // Compared with runs of white space made one space: the page joins the asset's lines.
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String expected = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("\\s+", " ").trim();
            // Only the first 60 characters are compared, so the page may cut or reflow the rest
            // and still pass; a shorter text is used whole, for example 25 characters gives a
            // 25-character start.
            String start = expected.substring(0, Math.min(60, expected.length()));
            String shown = ((TextView) page.findViewById(R.id.statement_text)).getText().toString().replaceAll("\\s+", " ");
            // The non-empty check keeps an empty asset from passing, since every string contains
            // the empty string.
            assertTrue(asset + ": [" + shown + "]", !start.isEmpty() && shown.contains(start));
        }
    }

    @Test
    public void statementPagesShowTheirAssets() throws Exception {
        // Passing false to Nav.start is the same call the consent test makes before reaching
        // settings.
        MainSettingActivity settings = Nav.settings(Nav.start(false));
        assertShows(Nav.open(Nav.open(settings, "about_app"), "dev_code_license"), "notice.html");
        assertShows(Nav.open(settings, "personal_information_list"), "oplus_privacy_list.html");
        Activity policy = Nav.open(Nav.open(settings, "privacy_agreement"), "personal_information_protection_policy");
        // The policy asset's name comes from a string resource read through the opened page, so
        // the check follows whatever file that resource names.
        assertShows(policy, policy.getString(R.string.privacy_agreement_asserts_file));
    }
}
