/*
 * Runs the screen for adding supplementary information to an existing feedback. It hosts
 * FeedbackAmendFragment over a SupplementSubmitViewModel that both get from the activity's
 * ViewModelProvider, so they share one instance. An optional TaskForm from the launching intent is
 * handed to that view model. Submit goes through the view model and then closes the screen, while
 * back either closes at once on an empty form or sets uploadPending.
 */
package com.oplus.logkit.collect.activity

import androidx.lifecycle.ViewModelProvider
import com.oplus.logkit.collect.R
import com.oplus.logkit.collect.fragment.FeedbackAmendFragment
import com.oplus.logkit.dependence.model.TaskForm
import app.securitydialog.AlertDialogBuilder
import feedback.SupplementSubmitViewModel
import app.log.LogKit
import app.router2.Route
import app.util.LogStatistics

@Route("logkit://app.activity.feedback.add")
class FeedbackAmendActivity : FeedbackCommitActivity() {

    companion object {
        const val TAG2 = "FeedbackAmendActivity"
    }

    override fun initFragment() {
        val transaction = supportFragmentManager
        val fragment = FeedbackAmendFragment()
        this.fragment = fragment
        transaction.beginTransaction().replace(R.id.fragment_collect_container, fragment)
            .commit()
    }

    /**
     * Clears isCanSubmit before submitting, so a repeated call that arrives before finish takes
     * effect does not submit the same form twice.
     */
    override fun onFormSubmit() {
        LogKit.d(
            TAG2,"jumpPage mBugSubmitViewModel.mCanSubmit="
                + mSubmitViewModel!!.isCanSubmit
        )
        if (mSubmitViewModel!!.isCanSubmit) {
            mSubmitViewModel!!.isCanSubmit = false
            mSubmitViewModel!!.submitForm()
            finish()
        }
    }

    /**
     * Sends a statistics event, then closes without submitting; the back dialog's positive button
     * also lands here.
     */
    override fun onFormReset() {
        LogStatistics.INSTANCE.reportFeedbackState(
            this, "2",
            "1"
        )
        finish()
    }

    override fun initViewModel() {
        mSubmitViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(
                SupplementSubmitViewModel::class.java
            )
        // Starts with submission unlocked, unlike the opinion flow, which may lock it from the
        // start.
        mSubmitViewModel!!.setSubmitLocked(false)
    }

    /**
     * This and the check overrides below all return false for the amend flow.
     */
    override fun shouldTransferLog(): Boolean {
        return false
    }

    /**
     * Closes only when the description is empty and both the media and pending lists are null or
     * empty; any content sets uploadPending instead. taskForm must already hold a value or the !!
     * throws.
     */
    override fun backPressed() {
        val form = mSubmitViewModel!!.taskForm.value
        if (form!!.mDescription.isEmpty() && (mSubmitViewModel!!.mediaFiles.value == null
                || mSubmitViewModel!!.mediaFiles.value!!.isEmpty()) && (mSubmitViewModel!!
                .pendingItems.value == null || mSubmitViewModel!!.pendingItems.value!!.isEmpty())
        ) {
            finish()
        } else {
            mSubmitViewModel!!.uploadPending.value = true
        }
    }

    override fun initData() {
        // The cast relies on initViewModel having stored a SupplementSubmitViewModel; without the
        // extra, the view model keeps its existing form.
        super.initData()
        val intent = getIntent()
        if (intent != null) {
            val feedbackAddForm =
                intent.getParcelableExtra<TaskForm>("feedbackAddForm")
            if (feedbackAddForm != null) {
                (mSubmitViewModel as SupplementSubmitViewModel).taskForm2 = feedbackAddForm
            }
        }
    }

    override fun checkLogFile(): Boolean {
        return false
    }

    override fun checkRecentTime(): Boolean {
        return false
    }

    override fun checkContact(): Boolean {
        return false
    }

    override fun checkThirdPartApp(): Boolean {
        return false
    }

    override fun showBackDialog() {
        val dialog = AlertDialogBuilder(this)
        dialog.setTitle(R.string.feedback_commit_give_up_title)
        dialog.setPositiveButton(
            R.string.feedback_detail_exit) { _, _ -> onFormReset() }
        dialog.setNegativeButton(R.string.cancel) { _, _ -> }
        // Marked non-cancelable; the positive button abandons the form through onFormReset and the
        // negative one does nothing.
        dialog.setCancelable(false)
        dialog.create()
        dialog.show()
    }
}
