/*
 * Runs the opinion feedback screen over an OpinionSubmitViewModel that it shares with its fragment
 * through the activity's ViewModelProvider. The feedback_logkit extra is read in initViewModel and
 * decides two things: which fragment is shown and whether submission starts locked. For that
 * reason initViewModel has to run before initFragment. A successful submit sends the user to the
 * main screen with a page_history flag.
 */
package com.oplus.logkit.collect.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.oplus.logkit.collect.R
import com.oplus.logkit.collect.fragment.FeedbackOpinionFragment
import com.oplus.logkit.collect.fragment.FeedbackSuggestFragment
import feedback.OpinionSubmitViewModel
import app.log.LogKit
import app.router2.LogKitRouter
import app.router2.Route
import app.util.AppUtils
import app.util.CommitInfoHelper

@Route("logkit://app.activity.feedback.opinion")
class FeedbackOpinionActivity : FeedbackCommitActivity() {

    companion object {
        const val TAG3 = "FeedbackOpinionActivity"
    }

    /**
     * Set from the feedback_logkit extra in initViewModel; until then it stays false, which would
     * select FeedbackSuggestFragment.
     */
    var fromLogkit = false

    override fun initFragment() {
        val transaction = supportFragmentManager
        // FeedbackSuggestFragment is a FeedbackOpinionFragment subtype, used when the screen was
        // not opened with feedback_logkit.
        val fragment: FeedbackOpinionFragment =
            if (fromLogkit) FeedbackOpinionFragment() else FeedbackSuggestFragment()
        this.fragment = fragment
        transaction
            .beginTransaction()
            .replace(R.id.fragment_collect_container, fragment)
            .commit()
    }

    override fun onFormSubmit() {
        LogKit.d(
            TAG3,"jumpPage mBugSubmitViewModel.mCanSubmit="
                + mSubmitViewModel!!.isCanSubmit
        )
        if (mSubmitViewModel!!.isCanSubmit) {
            mSubmitViewModel!!.isCanSubmit = false
            mSubmitViewModel!!.submitForm()
            // After submitting, the screen navigates to main; type 0 is passed only when developer
            // mode is off.
            val router = LogKitRouter.create(this)
                .putBoolean("page_history", true)
            if (!AppUtils.isDevModeEnabled(this)) {
                router.putInt("type", 0)
            }
            // setFlags replaces any earlier flags, so it must come before addFlags. Together,
            // CLEAR_TOP and SINGLE_TOP reuse an existing main activity and drop the activities
            // above it.
            router.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            router.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            router.navigate("logkit://app.activity.main")
            finish()
        }
    }

    override fun initViewModel() {
        mSubmitViewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                OpinionSubmitViewModel::class.java
            )
        fromLogkit = intent.getBooleanExtra("feedback_logkit", false)
        (mSubmitViewModel as OpinionSubmitViewModel).setErrorFlag(fromLogkit)
        // Zero is the default for an absent extra, so only a positive resource id is resolved into
        // an error type string.
        val pageTitleId = intent.getIntExtra("page_title_id", 0)
        if (pageTitleId > 0) {
            (mSubmitViewModel as OpinionSubmitViewModel).setErrorType(getString(pageTitleId))
        }
        // Locked from the start for logkit feedback; FeedbackOpinionFragment later updates the
        // lock from its upload-log switch.
        if (fromLogkit) {
            mSubmitViewModel!!.setSubmitLocked(true)
        }
    }

    override fun shouldTransferLog(): Boolean {
        return false
    }

    override fun backPressed() {
        val form = mSubmitViewModel!!.taskForm.value
        if (form!!.mDescription.isEmpty() && (mSubmitViewModel!!.mediaFiles.value == null
                || mSubmitViewModel!!.mediaFiles.value!!.isEmpty()) && (mSubmitViewModel!!
                .pendingItems.value == null || mSubmitViewModel!!.pendingItems.value!!.isEmpty())
        ) {
            // Unlike the amend screen, an empty form here also discards the stored commit info
            // before closing.
            CommitInfoHelper.getInstance().clearCommitInfo()
            finish()
        } else {
            mSubmitViewModel!!.uploadPending.value = true
        }
    }

    override fun checkLogFile(): Boolean {
        return false
    }

    override fun checkRecentTime(): Boolean {
        return false
    }

    override fun checkThirdPartApp(): Boolean {
        return false
    }
}
