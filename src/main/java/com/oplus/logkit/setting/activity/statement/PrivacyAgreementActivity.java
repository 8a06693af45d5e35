/*
 * Base for the privacy agreement pages. It picks the HTML asset named by a localized resource and
 * falls back to a default file. It also offers getLocalizedString, which keeps Chinese strings and
 * forces English for every other language.
 */
package com.oplus.logkit.setting.activity.statement;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.oplus.logkit.setting.R;

import app.log.LogKit;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 基础的隐私声明界面。
 */
public abstract class PrivacyAgreementActivity extends HtmlTextBaseActivity {

    public static final String TAG = "PrivacyAgreementActivity";

    public static final String CLICK_ANCHOR = "#";

    public static final String DOWNLOAD_LINK = "DOWNLOAD";

    public static final int SNACKBAR_DURATION = 2000;

    public static final Companion Companion = new Companion();

    @Override
    public InputStream openContentStream() throws IOException {
        // The asset name is itself a string resource, so each locale's values can point at its own
        // HTML file.
        final String fileName = getString(R.string.privacy_agreement_asserts_file);
        LogKit.debug(TAG, "values local: " + fileName);
        final InputStream contentStream;
        // Any exception while opening the localized asset, not just a missing file, falls back to
        // the default asset. An error from that fallback propagates to loadHtmlText.
        try {
            contentStream = getAssets().open(fileName);
        } catch (Exception e) {
            // 回退到默认文件
            return getAssets().open("values/oplus_privacy_agreement.html");
        }
        return contentStream;
    }

    public final String getLocalizedString(int id) {
        // Only the language of the first configured locale is checked, so zh_CN and zh_TW both
        // take this branch.
        if (TextUtils.equals(getResources().getConfiguration().getLocales().get(0).getLanguage(), "zh")) {
            String str = getString(id);
            return str;
        } else {
            Resources resources;
            try {
                resources = getPackageManager().getResourcesForApplication(getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                throw sneakyThrow(e);
            }
            Configuration configuration = resources.getConfiguration();
            // Every non-Chinese locale gets the English string; for example, a French device shows
            // the English company details.
            Locale locale = Locale.ENGLISH;
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics(), null);
            String str2 = resources.getString(id);
            return str2;
        }
    }

    @Override
    public String getPageTitle() {
        String string = getString(R.string.user_notice_link_privacy);
        return string;
    }

    @Override
    public void initView() {

    }

    public static final class Companion {
        // empty implementation
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
