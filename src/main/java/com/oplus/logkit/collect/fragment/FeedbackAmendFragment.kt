/*
 * Builds the form for amending existing feedback on top of FeedbackCommitFragment, sharing the
 * activity's SupplementSubmitViewModel. onCreateView adapts the inherited layout from intent
 * extras. It can show a titled amend card, enables the attachment buttons unless attachments are
 * forbidden, and removes the list's top margin. Log catching is off, the log, contact and tips
 * preferences are hidden, and the submit button stays disabled until the description has text.
 */
package com.oplus.logkit.collect.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.oplus.logkit.collect.R
import com.oplus.logkit.dependence.model.FeedbackSchedule
import feedback.SupplementSubmitViewModel

class FeedbackAmendFragment : FeedbackCommitFragment(), Preference.OnPreferenceChangeListener {

    override fun initViewModel() {
        val activity = requireActivity()
        // Scoped to the activity, so this resolves to the same instance FeedbackAmendActivity
        // created.
        mSubmitViewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(
                SupplementSubmitViewModel::class.java
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Submission starts disabled; onDescriptionTextChanged enables it once the description is
        // non-empty.
        mSubmitBtn!!.isEnabled = false
        // The amend card is shown only when ammendStatus is true, and only then is mIsFormUpdating
        // set for the base fragment.
        if (activity != null && activity!!.intent != null
            && activity!!.intent.getBooleanExtra(
                "ammendStatus", false
            )
        ) {
            mIsFormUpdating = true
            if (view != null) {
                val addLayout = view.findViewById<COUICardListSelectedItemLayout>(R.id.ammend_layout)
                if (addLayout != null) {
                    // Styles the card's background for its position in a card group before making
                    // it visible.
                    COUICardListHelper.setItemCardBackground(
                        addLayout, COUICardListHelper.getPositionInGroup(1, 0))
                    addLayout.visibility = View.VISIBLE
                    if (activity != null && activity!!.intent != null) {
                        val ammendTitle =
                            activity!!.intent.getStringExtra("ammendTitle")
                        if (ammendTitle != null) {
                            (view.findViewById<View>(R.id.tv_item_owner) as TextView?)?.text = ammendTitle
                        }
                    }
                    if (activity != null && activity!!.intent != null) {
                        val hint = activity!!.intent.getStringExtra("addDescriptionHint")
                        if (hint != null) {
                            (view.findViewById<View>(R.id.tv_item_description) as TextView?)
                                ?.text = hint
                        }
                    }
                    // Pushes the card down by margin_18, with the float dimension truncated to
                    // whole pixels.
                    val addLayoutParams = addLayout.layoutParams as ViewGroup.MarginLayoutParams
                    addLayoutParams.topMargin =
                        resources.getDimension(R.dimen.margin_18).toInt()
                    addLayout.layoutParams = addLayoutParams
                }
            }
        }

        // Both attachment buttons start disabled and stay that way when the activity or its intent
        // is missing.
        val addImage = view?.findViewById<View>(R.id.feedback_add_image) as ImageView?
        addImage?.isEnabled = false
        val addAnnex = view?.findViewById<View>(R.id.feedback_add_annex) as ImageView?
        addAnnex?.isEnabled = false
        val dividerLine = view?.findViewById<View>(R.id.btm_divider_line)
        dividerLine?.visibility = View.INVISIBLE
        var canAddImage = true
        activity?.apply {
            intent?.apply {
                // The attachment extra defaults to 0; any value other than FORBID's type enables
                // both the image and annex buttons.
                canAddImage = getIntExtra("attachment", 0) != FeedbackSchedule.IsAttachment.FORBID.type
                view?.findViewById<View>(R.id.feedback_add_image)?.isEnabled = canAddImage
                view?.findViewById<View>(R.id.feedback_add_annex)?.isEnabled = canAddImage
            }
        }

        if (view != null) {
            val listContainer =
                view.findViewById<View>(android.R.id.list_container)
            if (listContainer != null) {
                // Zeroes the list's top margin; the cast assumes the container has margin layout
                // params and throws otherwise.
                val layoutParams = listContainer.layoutParams
                (layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
                listContainer.layoutParams = layoutParams
            }
        }
        return view
    }

    /**
     * No log information is loaded for an amendment.
     */
    override fun loadLogInfo() {
        return
    }

    override fun isCatchLogEnabled(): Boolean {
        return false
    }

    /**
     * Hides seven preferences: the options, catch-log, contact, upload-log and tips entries plus
     * both parent groups. Keys that are not found are skipped by the safe calls.
     */
    override fun disableUploadLogPreference(
        savedInstanceState: Bundle?,
        rootKey: String?
    ) {
        findPreference<Preference>(
            getString((R.string.pref_feedback_commit_options))
        )?.isVisible = false
        findPreference<Preference>(
            getString((R.string.pref_feedback_commit_catch_log))
        )?.isVisible = false
        findPreference<Preference>(
            getString((R.string.pref_feedback_commit_contact))
        )?.isVisible = false
        findPreference<Preference>(
            getString((R.string.pref_feedback_commit_upload_log))
        )?.isVisible = false
        findPreference<Preference>(
            getString((R.string.pref_feedback_commit_tips))
        )?.isVisible = false
        findPreference<Preference>(
            getString((R.string.pref_feedback_commit_catch_log_parent))
        )?.isVisible = false
        findPreference<Preference>(
            getString((R.string.pref_feedback_commit_upload_log_parent))
        )?.isVisible = false
    }

    /**
     * Accepts every change without reacting to it.
     */
    override fun onPreferenceChange(preference: Preference, o: Any?): Boolean {
        return true
    }

    override fun onDescriptionTextChanged(text: String) {
        super.onDescriptionTextChanged(text)
        // Recomputed on every edit, so clearing the text disables submit again.
        mSubmitBtn!!.isEnabled = !text.isEmpty()
    }

    /**
     * Applies the offset as top padding with clipping off, so content can scroll through the
     * padded area instead of being cut at it.
     */
    override fun applyTopMargin(i: Int) {
        mDetailScrollView?.isNestedScrollingEnabled = true
        mDetailScrollView?.setPadding(0, i, 0, 0)
        mDetailScrollView?.clipToPadding = false
    }
}
