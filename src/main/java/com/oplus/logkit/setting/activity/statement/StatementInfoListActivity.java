/*
 * Shows the oplus_privacy_list.html asset, titled personal_information_list, through the base HTML
 * rendering, with parsed spans, including links, kept as they are.
 */
package com.oplus.logkit.setting.activity.statement;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.oplus.logkit.setting.R;

import app.router2.Route;

import java.io.IOException;
import java.io.InputStream;

/**
 * Privacy statement list activity.
 */
@Route("logkit://app.activity.setting.privacy_info")
public final class StatementInfoListActivity extends HtmlTextBaseActivity {

    @Override
    public InputStream openContentStream() throws IOException {
        return getAssets().open("oplus_privacy_list.html");
    }

    @Override
    public SpannableStringBuilder toSpannable(Spanned spanned) {
        // Copying into a SpannableStringBuilder leaves every span unchanged, so links keep their
        // default URL handling.
        return new SpannableStringBuilder(spanned);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.personal_information_list);
    }
}
