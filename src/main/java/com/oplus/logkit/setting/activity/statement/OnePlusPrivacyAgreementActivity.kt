/*
 * Shows a privacy statement by filling the parent's HTML template with brand-specific links,
 * company details and a download link, then turning two kinds of marker links into in-app click
 * actions. loadHtmlText passes six arguments to String.format in a fixed order, so the template's
 * placeholders must follow that order. toSpannable replaces links whose href is '#' or 'DOWNLOAD'
 * with ClickableSpans. '#' opens a statement screen through a chain of intents. 'DOWNLOAD' writes
 * the shown text to a file in the public Documents folder on a background executor, then shows a
 * snackbar on the UI thread that can open a file manager there.
 */
package com.oplus.logkit.setting.activity.statement

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

import com.garberex.appcompat.snackbar.COUISnackBar
import app.executor.TaskExecutor
import app.util.FileUtil
import app.util.AppUtils
import com.oplus.logkit.setting.R

import app.log.LogKit
import app.router2.Route

import java.io.File

@Route("logkit://app.activity.setting.privacy_oneplus")
class OnePlusPrivacyAgreementActivity : PrivacyAgreementActivity() {
    /**
     * The getter returns true on every read, so checkBrandPlus returns at its first branch.
     */
    private val isPlusBrand: Boolean
        get() = true

    /**
     * Returns true when isPlusBrand is true; otherwise it returns whether the package manager
     * reports the named system feature, logging the result either way.
     */
    private fun checkBrandPlus(): Boolean {
        if (this.isPlusBrand) {
            LogKit.debug(TAG, "checkBrandPlus is true")
            return true
        }
        val packageManager = AppUtils.getAppContext().packageManager
        val notSupported = packageManager.hasSystemFeature("oplus.companyname.not.support")
        LogKit.debug(TAG, "checkBrandPlus is $notSupported")
        return notSupported
    }

    private fun saveStatement() {
        // The file work runs on the executor, not the UI thread; writeStatementFile posts the
        // snackbar back itself.
        TaskExecutor.getInstance().execute { writeStatementFile() }
    }

    private fun writeStatementFile() {
        // Reads the rendered text of the view, so the file holds plain text without HTML tags.
        val statementText = findViewById<TextView>(R.id.statement_text)!!.text.toString()
        val stringBuilder = StringBuilder()
        stringBuilder.append(getString(R.string.personal_information_protection_policy))
        stringBuilder.append("_")
        stringBuilder.append(packageName)
        stringBuilder.append(".txt")
        // For example, a policy title "Policy" and package com.oplus.logkit give
        // "Policy_com.oplus.logkit.txt", so the same file name is reused on every save.
        val fileName = stringBuilder.toString()

        val statement = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
        val statementFile = File(statement, fileName)
        // The directory is created first because createNewFile throws IOException when the parent
        // directory does not exist.
        if (!statement.exists()) {
            statement.mkdirs()
        }
        if (!statementFile.exists()) {
            statementFile.createNewFile()
        }

        val path = statementFile.absolutePath
        FileUtil.writeStringToFile(statementText, path)
        // The snackbar touches views, so it is built on the UI thread.
        runOnUiThread { showSavedSnackBar() }
    }

    private fun buildDownloadLink(): String =
        "<a href='DOWNLOAD'><u>" + getLocalizedString(R.string.privacy_agreement_download) + "</u></a>"

    /**
     * The plus branch gives a protection label and a mailto link. The other branch first adds a
     * platform label with a web link and a line break. Each link shows its own address as its
     * visible text.
     */
    private fun buildContactLink(): String = if (checkBrandPlus()) {
        (("<span>" + getLocalizedString(R.string.privacy_agreement_protection) + "</span>"
                + "<a href='mailto:" + getLocalizedString(R.string.privacy_agreement_email_oneplus)
                + "'><span>" + getLocalizedString(R.string.privacy_agreement_email_oneplus) + "</span></a>")
                )
    } else {
        (("<span>" + getLocalizedString(R.string.privacy_agreement_platform) + "</span>"
                + "<a href='" + getLocalizedString(R.string.privacy_agreement_url_vo)
                + "'><span>" + getLocalizedString(R.string.privacy_agreement_url_vo) + "</span></a>"
                + "<br>"
                + "<span>" + getLocalizedString(R.string.privacy_agreement_protection) + "</span>"
                + "<a href='mailto:" + getLocalizedString(R.string.privacy_agreement_email_vo)
                + "'><span>" + getLocalizedString(R.string.privacy_agreement_email_vo) + "</span></a>")
                )
    }

    private fun buildNameLink(): String {
        val sb = StringBuilder()
        // The '#' href marks this link for toSpannable, which attaches the handler that opens the
        // statement screen.
        sb.append("<a href='#'><u>")

        if (checkBrandPlus()) {
            sb.append(getLocalizedString(R.string.privacy_agreement_name_oneplus))
        } else {
            sb.append(getLocalizedString(R.string.privacy_agreement_name_vo))
        }
        sb.append("</u></a>")
        return sb.toString()
    }

    override fun loadHtmlText(): String {
        val baseHtml = super.loadHtmlText()
        // The order is name link, contact link, company, address, postal code, download link. If
        // the template has more placeholders than these six values, String.format throws
        // MissingFormatArgumentException.
        val insertArgs = if (checkBrandPlus()) {
            arrayOf(
                buildNameLink(),
                buildContactLink(),
                getLocalizedString(R.string.privacy_agreement_company_oneplus),
                getLocalizedString(R.string.privacy_agreement_address_oneplus),
                getLocalizedString(R.string.privacy_agreement_postal_code_oneplus),
                buildDownloadLink()
            )
        } else {
            arrayOf(
                buildNameLink(),
                buildContactLink(),
                getLocalizedString(R.string.privacy_agreement_company_vo),
                getLocalizedString(R.string.privacy_agreement_address_vo),
                getLocalizedString(R.string.privacy_agreement_postal_code_vo),
                buildDownloadLink()
            )
        }
        // Formats with the first configured locale, so locale-sensitive conversions follow the UI
        // language. Any literal percent sign in the template must be written as %% to survive this
        // call.
        return String.format(resources.configuration.locales[0], baseHtml, *insertArgs)
    }

    private fun showSavedSnackBar() {
        val snackBar = COUISnackBar.B(
            window.decorView,
            getString(R.string.statement_save_file),
            2000
        )
        snackBar.E(getString(R.string.statement_view_file)) { openFileManager(it) }
        snackBar.F()
    }

    private fun openFileManager(view: android.view.View) {
        // Uses the same Documents directory the statement was saved to and passes its absolute
        // path in the CurrentDir extra. No package is set, so the system picks the app that
        // handles the action.
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
        val path = dir.absolutePath
        LogKit.debug(TAG, path)
        val intent = Intent()
        intent.setAction("oppo.filemanager.intent.action.BROWSER_FILE")
        intent.putExtra("CurrentDir", path)
        startActivity(intent)
    }

    override fun toSpannable(spanned: Spanned): SpannableStringBuilder {
        val builder = SpannableStringBuilder(spanned)
        // Collects every URLSpan in the text. Only the '#' and 'DOWNLOAD' markers are replaced;
        // mailto and web links keep their default behaviour.
        val spans = builder.getSpans(0, builder.length, URLSpan::class.java)
        for (urlSpan in spans) {
            if (urlSpan.url == "#" || urlSpan.url == "DOWNLOAD") {
                val start = builder.getSpanStart(urlSpan)
                val end = builder.getSpanEnd(urlSpan)
                // The start, end and flags are kept so the new span covers exactly the same text
                // and behaves the same way.
                val flags = builder.getSpanFlags(urlSpan)
                // The old span is removed first so its fake URL does not also fire its own click.
                builder.removeSpan(urlSpan)
                if (urlSpan.url == "#") {
                    builder.setSpan(object : ClickableSpan() {
                        // Tries the legal page, then the statement page, then the web page
                        override fun onClick(view: View) {
                            // Each startActivity that throws moves on to the next attempt, and the
                            // return after a success ends the chain. The last fallback opens the
                            // localized web URL and is not wrapped in a try.
                            if (checkBrandPlus()) {
                                try {
                                    val intent = Intent()
                                    intent.setAction("android.oem.intent.action.OP_LEGAL")
                                    intent.setPackage("com.oplus.opusermanual")
                                    this@OnePlusPrivacyAgreementActivity.startActivity(intent)
                                    return
                                } catch (legalError: Exception) {
                                    try {
                                        val intent2 = Intent()
                                        intent2.setAction("com.oplus.bootreg.activity.statementpage")
                                        intent2.putExtra("statement_intent_flag", 2)
                                        this@OnePlusPrivacyAgreementActivity.startActivity(intent2)
                                        return
                                    } catch (e: Exception) {
                                        val url = getLocalizedString(R.string.privacy_agreement_url_oneplus)
                                        val intent3 = Intent("android.intent.action.VIEW", Uri.parse(url))
                                        this@OnePlusPrivacyAgreementActivity.startActivity(intent3)
                                    }
                                }
                            } else {
                                // This branch tries only the statement page and logs if it fails.
                                try {
                                    val intent4 = Intent()
                                    intent4.setAction("com.oplus.bootreg.activity.statementpage")
                                    intent4.putExtra("statement_intent_flag", 2)
                                    this@OnePlusPrivacyAgreementActivity.startActivity(intent4)
                                    return
                                } catch (e: Exception) {
                                    LogKit.error(TAG, "cannot start activity: " + e.message)
                                }
                            }
                        }
                    }, start, end, flags)
                } else if (urlSpan.url == "DOWNLOAD") {
                    builder.setSpan(object : ClickableSpan() {
                        // Clicking the download link starts the save on the background executor.
                        override fun onClick(view: View) = saveStatement()
                    }, start, end, flags)
                }
            }
        }
        return builder
    }

    companion object {
        private const val TAG = "OnePlusPrivacyAgreementActivity"
    }
}
