/*
 * Shows the privacy agreement with its placeholders filled and two special links made active.
 * loadHtmlText fills the asset's format specifiers with generated link and contact HTML.
 * Html.fromHtml turns the anchors into URLSpans, and toSpannable swaps the '#' and 'DOWNLOAD' ones
 * for ClickableSpans. The download span saves the rendered text as a .txt file in the public
 * Documents folder on a background executor. It then shows a snackbar on the UI thread whose
 * action opens a file browser on that folder.
 */
package com.oplus.logkit.setting.activity.statement;

import android.content.Intent;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.executor.TaskExecutor;
import app.log.LogKit;
import app.router2.Route;
import app.util.FileUtil;

import com.garberex.appcompat.snackbar.COUISnackBar;
import com.oplus.logkit.setting.R;

import java.io.File;
import java.io.IOException;

@Route("logkit://app.activity.setting.privacy")
public final class OplusPrivacyAgreementActivity extends PrivacyAgreementActivity {

    public static final String TAG = "OplusPrivacyAgreementActivity";

    public static final Companion Companion = new Companion();

    @Override
    public SpannableStringBuilder toSpannable(Spanned spanned) {
        final SpannableStringBuilder builder = new SpannableStringBuilder(spanned);

        // The spans are collected before the loop, so removing and adding spans inside it does not
        // disturb the iteration.
        final URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
        for (URLSpan urlSpan : spans) {
            // Only anchors whose href is exactly '#' or 'DOWNLOAD' are replaced; mailto and other
            // links keep their URLSpan.
            if (!CLICK_ANCHOR.equals(urlSpan.getURL())
                    && !DOWNLOAD_LINK.equals(urlSpan.getURL())) {
                continue;
            }

            // Start, end and flags are read before removeSpan, because a removed span no longer
            // has a position in the builder. The new span reuses them so it covers the same text.
            final int start = builder.getSpanStart(urlSpan);
            final int end = builder.getSpanEnd(urlSpan);
            final int flags = builder.getSpanFlags(urlSpan);
            builder.removeSpan(urlSpan);
            if (CLICK_ANCHOR.equals(urlSpan.getURL())) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            final Intent intent = new Intent();
                            // Any failure to start the statement page, such as no activity
                            // handling the action, is logged, and the tap then does nothing.
                            intent.setAction("com.oplus.bootreg.activity.statementpage");
                            intent.putExtra("statement_intent_flag", 2);
                            startActivity(intent);
                        } catch (Exception e) {
                            LogKit.warn(TAG,
                                    "cannot start activity: " + e.getMessage());
                        }
                    }
                }, start, end, flags);
            } else if (DOWNLOAD_LINK.equals(urlSpan.getURL())) {
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // 将文件与隐私保护声明写入指定文件。
                        startSaveAction(OplusPrivacyAgreementActivity.this);
                    }
                }, start, end, flags);
            }
        }
        return builder;
    }

    @Override
    public String loadHtmlText() {
        final String htmlText = super.loadHtmlText();
        // The asset text is the format string. Its specifiers take, in order: the name link, the
        // protection text with its mailto link, the company, the address, the postal code and the
        // download link. Formatting happens before HTML parsing, so the generated anchors become
        // URLSpans for toSpannable.
        return String.format(getResources().getConfiguration().getLocales().get(0),
                htmlText, getNameLinkHtml(), getProtectionHtml(),
                getLocalizedString(R.string.privacy_agreement_company),
                getLocalizedString(R.string.privacy_agreement_address),
                getLocalizedString(R.string.privacy_agreement_postal_code),
                getDownloadLinkHtml());
    }

    public final void saveStatementAsync() {
        // The file write runs off the UI thread, and saveStatementToFile posts the snackbar back
        // to it.
        TaskExecutor.getInstance()
                .execute(() -> saveStatementToFile(OplusPrivacyAgreementActivity.this));
    }

    public final String getDownloadLinkHtml() {
        return new StringBuilder().append("<a href='").append(DOWNLOAD_LINK)
                .append("'><u>").append(getLocalizedString(R.string.privacy_agreement_download))
                .append("</u></a>").toString();
    }

    public final String getNameLinkHtml() {
        return new StringBuilder().append("<a href='").append(CLICK_ANCHOR)
                .append("'><u>").append(getLocalizedString(R.string.privacy_agreement_name))
                .append("</u></a>").toString();
    }

    public final String getProtectionHtml() {
        return new StringBuilder()
                .append("<span>").append(getLocalizedString(R.string.privacy_agreement_protection))
                .append("</span>")
                .append("<a href='mailto:")
                .append(getLocalizedString(R.string.privacy_agreement_email)).append("'>")
                .append("<span>").append(getLocalizedString(R.string.privacy_agreement_email))
                .append("</span></a>")
                .toString();
    }

    public static final class Companion {
        // empty implementation
    }

    public static final void startSaveAction(OplusPrivacyAgreementActivity activity) {
        activity.saveStatementAsync();
    }

    public static final void saveStatementToFile(OplusPrivacyAgreementActivity activity) {
        // The saved text is the displayed statement, so span markup is dropped and only the
        // characters are written.
        String statementText = ((TextView) activity.findViewById(R.id.statement_text)).getText().toString();
        // For example, a policy title 'Policy' and package 'com.example' give
        // 'Policy_com.example.txt'.
        String filename = activity.getString(R.string.personal_information_protection_policy)
                + "_"
                + activity.getPackageName()
                + ".txt";

        File filePath = android.os.Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        File file = new File(filePath, filename);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // A failed createNewFile rethrows the IOException unchecked on the executor
                // thread, so the write and the snackbar are skipped.
                throw sneakyThrow(e);
            }
        }

        String path = file.getAbsolutePath();
        FileUtil.writeStringToFile(statementText, path);
        activity.runOnUiThread(() -> {
            showSaveSuccessSnackBar(activity);
        });
    }

    public static final void showSaveSuccessSnackBar(OplusPrivacyAgreementActivity activity) {
        // The snackbar is built with SNACKBAR_DURATION, and its lambda, labelled
        // statement_view_file, calls openFileManager.
        COUISnackBar couiSnackBar = COUISnackBar.x(activity.getWindow().getDecorView(),
                activity.getString(R.string.statement_save_file),
                SNACKBAR_DURATION);
        couiSnackBar.B(activity.getString(R.string.statement_view_file), view -> {
            openFileManager(activity, view);
        });
        couiSnackBar.C();
    }

    public static final void openFileManager(OplusPrivacyAgreementActivity activity, View view) {
        String filePath = android.os.Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        LogKit.debug(TAG, filePath);

        Intent intent2 = new Intent();
        intent2.setAction("oppo.filemanager.intent.action.BROWSER_FILE");
        // The file browser is pointed at the same public Documents folder that saveStatementToFile
        // writes into, through the CurrentDir extra.
        intent2.putExtra("CurrentDir", filePath);
        activity.startActivity(intent2);
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the original checked exception is thrown as is. The
        // RuntimeException return type lets callers write 'throw sneakyThrow(e)' where the
        // compiler needs a throw.
        throw (T) throwable;
    }
}
