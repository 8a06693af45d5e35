/*
 * Shows the notice.html asset as a page headed by setting_dev_code_license, using the base class's
 * HTML rendering with every parsed span left unchanged.
 */
package com.oplus.logkit.setting.activity.statement;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.oplus.logkit.setting.R;

import app.router2.Route;

import java.io.IOException;
import java.io.InputStream;

@Route("logkit://app.activity.main.notice")
public final class MainNoticeActivity extends HtmlTextBaseActivity {

    @Override
    public InputStream openContentStream() throws IOException {
        return getAssets().open("notice.html");
    }

    @Override
    public SpannableStringBuilder toSpannable(Spanned spanned) {
        return new SpannableStringBuilder(spanned);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.setting_dev_code_license);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate already called initToolbar with an empty title; calling it again here
        // gives the toolbar the page title.
        initToolbar(getPageTitle(), findViewById(R.id.notice_file_container));
    }
}
