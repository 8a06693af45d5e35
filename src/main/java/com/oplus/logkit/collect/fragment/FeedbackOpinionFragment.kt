/*
 * Builds the opinion feedback form on FeedbackCommitFragment, sharing the activity's
 * OpinionSubmitViewModel, and serves as the base of FeedbackSuggestFragment. It hides the
 * problem-specific preferences, loads draft data by a uuid from the intent, and ties the submit
 * lock to the upload-log switch.
 */
package com.oplus.logkit.collect.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.collect.R
import feedback.OpinionSubmitViewModel

open class FeedbackOpinionFragment : FeedbackCommitFragment(), Preference.OnPreferenceChangeListener {

    /**
     * Set in onCreatePreferences, where the !! and the cast throw if the upload-log preference is
     * missing or is not a COUISwitchPreference.
     */
    lateinit var mAllowUploadLogkitLog: COUISwitchPreference

    override fun initViewModel() {
        val activity = requireActivity()
        mSubmitViewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(
            OpinionSubmitViewModel::class.java
        )
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        mAllowUploadLogkitLog =
            preferenceScreen.findPreference<Preference>(getString(R.string.pref_feedback_commit_upload_log))!! as COUISwitchPreference
        mAllowUploadLogkitLog.onPreferenceChangeListener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            val listContainer =
                view.findViewById<View>(android.R.id.list_container)
            if (listContainer != null) {
                val layoutParams = listContainer.layoutParams
                (layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
                listContainer.layoutParams = layoutParams
            }
        }
        return view
    }

    override fun loadLogInfo() {
        val activity = requireActivity()
        val intent = activity.intent
        // The uuid is null when the extra is absent and is passed on unchanged.
        val uuid = intent.getStringExtra("KEY_LOGINFO_UUID_FROM_DRAFT")
        (mSubmitViewModel as OpinionSubmitViewModel).getDraftBoxData(uuid)
    }

    override fun isCatchLogEnabled(): Boolean {
        return false
    }

    /**
     * Hides five preferences: recent time, probability, problem app, recover and the catch-log
     * parent.
     */
    override fun disableUploadLogPreference(
        savedInstanceState: Bundle?,
        rootKey: String?
    ) {
        findPreference<Preference>(
            getString(R.string.pref_feedback_commit_recent_time)
        )?.isVisible = false
        findPreference<Preference>(
            getString(R.string.pref_feedback_commit_probability)
        )?.isVisible = false
        findPreference<Preference>(
            getString(R.string.pref_feedback_commit_problemic_app)
        )?.isVisible = false
        findPreference<Preference>(
            getString(R.string.pref_feedback_commit_recover)
        )?.isVisible = false
        findPreference<Preference>(
            getString(R.string.pref_feedback_commit_catch_log_parent)
        )?.isVisible = false
    }

    /**
     * Turning the upload-log switch on locks submission and turning it off unlocks it; returning
     * true lets the preference store the new value.
     */
    override fun onPreferenceChange(preference: Preference, o: Any?): Boolean {
        if (preference?.key == getString(R.string.pref_feedback_commit_upload_log)) {
            val uploadLog = o as Boolean
            mSubmitViewModel!!.setSubmitLocked(uploadLog)
        }
        return true
    }
}
