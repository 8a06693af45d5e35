package com.oplus.logkit.collect.fragment

import feedback.submit.FbSubmitAdapter as FeedbackSubmitAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import app.info.AppInfoLocal
import contract.FeedbackCommitContract
import com.alibaba.fastjson2.JSON
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.preference.COUIInputPreference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.google.android.material.chip.ChipGroup
import com.oplus.logkit.collect.R
import com.oplus.logkit.collect.activity.FeedbackCommitActivity
import com.oplus.logkit.collect.view.LogKitTipTextPreference
import feedback.BugSubmitViewModel
import feedback.SubmitViewModel
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.corelog.LogConstant
import com.oplus.logkit.dependence.corelog.LogInfo
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.data.ScenesConfig
import com.oplus.logkit.dependence.event.DelayFeedbackEvent
import com.oplus.logkit.dependence.model.Annex
import com.oplus.logkit.dependence.model.LogStateEvent
import com.oplus.logkit.dependence.model.MediaFile
import com.oplus.logkit.dependence.model.UploadMessageEvent
import com.oplus.logkit.dependence.repository.ScenesConfigRepository
import app.executor.TaskExecutor
import app.collect.ShowBottomDialogHelper
import app.collect.TextColorSpan
import app.log.LogKit
import app.logkit.service.CategoryConvertHelper
import app.logkit.service.LogServiceHelper
import manager.ScrollViewHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.router2.LogKitRouter
import app.callback.UploadTaskManager
import app.util.AlwaysOnSettings
import app.util.AppInfoUtil
import app.util.AppUtils
import app.util.ClickGuard
import app.util.CommitInfoHelper
import app.util.FoldingUtil
import app.util.MediaExternalFiles
import app.util.PreviewFileUtil
import app.util.ToastUtils
import java.util.ArrayList
import kotlin.properties.Delegates

/**
 * Feedback commit page.
 */
open class FeedbackCommitFragment : BasePreferenceFragment(), 
 FeedbackCommitContract, FeedbackSubmitAdapter.Listener {
    /** Maximum length of the contact input */
    private var mContactMaxLength: Int by Delegates.notNull()
    /**
     * Read from resources in onCreatePreferences; the Delegates.notNull delegate throws if it is
     * read earlier. The description watcher cuts text beyond it, and the counter uses it as the
     * denominator, e.g. "0/500" for a limit of 500.
     */
    private var mDescriptionMaxLength: Int by Delegates.notNull()
    /**
     * Recomputed on each access by asking the repository for the list under mScenesConfig's id. It
     * is null when no scenes config came with the intent, and the result is cast to ArrayList.
     */
    val problemScenesList: ArrayList<String>?
        get() = mScenesConfig?.let { ScenesConfigRepository.getInstance().getProblemScenesList(it.mId) as ArrayList<String> }
    /**
     * Taken from the intent extra "key_scenes_data" in onCreatePreferences. It drives the
     * third-party check, the peer-feedback visibility and what initErrorInfo copies into the task
     * form.
     */
    private var mScenesConfig: ScenesConfig? = null
    private var mScenesIdList: ArrayList<String>? = null
    /**
     * A global-layout listener on this container shows mDivider only while the container's bottom
     * reaches below the divider's top.
     */
    private lateinit var mContainerLayout: LinearLayout
    private lateinit var mDivider: View
    /**
     * The description editor. Its text watcher writes every change into taskForm.mDescription and
     * updates the mDescHint counter.
     */
    private lateinit var mDescriptionEditText: EditText
    /**
     * Counter shown as "length/limit". Its color animates to a warning color when the limit is
     * reached and back to the neutral hint color later.
     */
    private lateinit var mDescHint: TextView
    private lateinit var mChooseMediaBtn: View
    private lateinit var mChooseAnnexBtn: View
    /**
     * When the description editor has focus while the keyboard is up, adjustScrollForEditText
     * scrolls to this container's top.
     */
    private lateinit var mEditorContainer: COUICardListSelectedItemLayout
    /** Submit */
    lateinit var mSubmitBtn: View
    /**
     * Found inside mContactPreference.q2() by R.id.delete_button. updateDeleteButton keeps it
     * visible only while the contact field is focused and not empty.
     */
    lateinit var mDeleteButton: ImageButton
    /**
     * The outer scroll view. It is scrolled by onEditorFocusChanged and adjustScrollForEditText,
     * attached to ScrollViewHelper in onViewCreated, and given a top margin by applyTopMargin.
     */
    var mDetailScrollView: NestedScrollView? = null
    /**
     * Hidden whenever isCatchLogEnabled returns false; otherwise it is shown unless the intent
     * asked for manual mode.
     */
    private lateinit var mCatchLogCategory: COUIPreferenceCategory
    private lateinit var mCatchLogPreference: COUIJumpPreference
    private lateinit var mContactPreference: COUIInputPreference
    private lateinit var mRecentTime: COUIPreference
    private lateinit var mProbability: COUIPreference
    private lateinit var mProblemScenes: COUIPreference
    private lateinit var mGalveRa: COUIPreference
    /**
     * Shown only for the scene ids "1102" and "1103". On submit, its text is copied into the
     * form's peer feedback id while the preference is enabled.
     */
    private lateinit var mPeerFeedbackIdPreference: COUIInputPreference
    private lateinit var mEditTextTips: LogKitTipTextPreference
    /**
     * Created in onCreateView. Its items are kept in the same order as the view model's
     * attachmentList, so a chip position from onDeleteClick indexes both.
     */
    private var mMediaAdapter: FeedbackSubmitAdapter? = null
    /**
     * Kept in a field so onDestroy can remove the same listener instance it added.
     */
    private var mContainerLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * The dialog references are handed to ShowBottomDialogHelper at construction; dismissDialogs
     * closes the picker, confirm and warning dialogs if they are showing.
     */
    private var mConfirmDialog: AlertDialog? = null
    private var mTipDialog: AlertDialog? = null
    private var mWarningDialog: AlertDialog? = null
    private var mPickerDialog: AlertDialog? = null

    private var mInputEditText: EditText? = null
    /**
     * Built in initBottomDialogHelper during onCreateView. The click lambdas registered in
     * onCreatePreferences call into it, so they depend on the view having been created before a
     * click arrives.
     */
    private lateinit var mShowBottomDialogHelper: ShowBottomDialogHelper
    private var mLastUpdateTime: Long = 0
    /**
     * Becomes true once the contact text differs from the value captured at setup. Until then, the
     * taskForm observer fills an empty contact number from AppInfoUtil.
     */
    private var mIsContactChanged = false
    /**
     * While true, the taskForm observer leaves the description editor alone even when the form's
     * description differs from it.
     */
    var mIsFormUpdating = false

    /**
     * Activity-scoped view model assigned in initViewModel. Both onCreatePreferences and
     * onCreateView call initViewModel, and the provider returns the same instance for the same
     * activity.
     */
    lateinit var mSubmitViewModel: SubmitViewModel
    private lateinit var mBelowDescriptionView: View
    /**
     * These two fields are reused for each required-field title in onCreatePreferences. Each pair
     * brackets the single appended '*'; for example, a 6-character title gives start 6 and end 7.
     */
    private var mAsteriskStart = 0 // Start position of the red star
    private var mAsteriskEnd = 0 // End position of the red star

    /**
     * Store the current text color of the hint text.
     */
    private var mHintColor = 0


    /**
     * Flag indicating if the description length has exceeded the limit.
     */
    private var mIsDescriptionOverLimit = false

    /**
     * Only one hint color animation runs at a time: animateHintColor cancels the previous one
     * first, and onDestroy cancels the last one.
     */
    private var mColorAnimator: ValueAnimator? = null

    /**
     * Set by the observeKeyboard callback. It decides whether onEditorFocusChanged refocuses at
     * once or after SCROLL_DELAY_MS, and whether adjustScrollForEditText scrolls at all.
     */
    private var mIsKeyboardShowing = false

    /**
     * Resets the hint color after the description went over the limit.
     */
    private val mHintResetRunnable = Runnable {
        // The flag check turns a late run into a no-op when typing already dropped below the
        // limit, because afterTextChanged restores the color and clears the flag itself.
        if (mIsDescriptionOverLimit) {
            animateHintColor(mHintColor, resources.getColor(R.color.coui_color_hint_neutral, null))
            mIsDescriptionOverLimit = false
        }
    }

    companion object {
        const val TAG = "FeedbackCommitFragment"
        /**
         * Stored as false in onSaveInstanceState, so a fragment restored from a bundle reads
         * isCanExit as false in initTaskForm.
         */
        const val DRAFT_BOX_FIRST_KEY = "draft_box_firts"
        const val CATCH_LOG_PARENT_KEY = "pref_feedback_commit_catch_log_parent"
        /**
         * Request code for the collect screen. When that screen answers with RESULT_CLOSE,
         * startLogCatch finishes the host activity with the same result.
         */
        const val REQUEST_CATCH_LOG = 101
        const val RESULT_CLOSE = 102
        /**
         * Key for the LogInfo parcelable. initDescriptionByType and initEditTextTips read it from
         * the fragment arguments; the other methods read it from the activity intent.
         */
        const val EXTRA_LOG_INFO = "KEY_LOG_INFO"
        // Delay before refocusing the editor while the keyboard is shown
        const val SCROLL_DELAY_MS = 50L
        // Editors that can take the focus
        const val FOCUS_DESCRIPTION = 0
        /**
         * Values stored in mLastFocusedEditor, so onEditorFocusChanged can tell whether focus
         * moved to the other editor.
         */
        const val FOCUS_CONTACT = 1
        const val DEFAULT_ITEM_LIMIT = 10
        const val DEFAULT_COUNT = 1
        /** Keyboard visibility threshold in pixels. */
        const val KEYBOARD_THRESHOLD_PX = 200
        /** Animation duration in milliseconds. */
        const val ANIMATION_DURATION_MS = 250L
        /** Delay in milliseconds for resetting the hint color. */
        const val HINT_RESET_DELAY_MS = 1000L
        /**
         * Delay before the matching upload data is re-posted as a DelayFeedbackEvent in
         * onMessageEvent.
         */
        const val PICTURE_REFRESH_DELAY_MS = 300L
    }

    /**
     * onEditorFocusChanged compares it with the newly focused editor; a change sets
     * mIsAdjustingScroll.
     */
    private var mLastFocusedEditor = FOCUS_DESCRIPTION // Default focus description
    /**
     * Filled from the "recentData" and "installedData" entries of the available-files map; a
     * missing entry keeps the previous list.
     */
    private var mRecentData: List<AppInfoLocal> = ArrayList()
    private var mInstalledData: List<AppInfoLocal> = ArrayList()

    /**
     * Set when the focus moves to the other editor, so that the next scroll adjustment
     * only records the position.
     */
    private var mIsAdjustingScroll = false

    /**
     * Written by observeKeyboard when the keyboard appears and re-recorded by
     * adjustScrollForEditText after an editor switch; adjustScrollForEditText compares later
     * positions against it.
     */
    private var mCurrentEditTextY = 0 // Bottom Y coordinate (in window) of the focused EditText when the keyboard shows
    private val mLocationInWindow = IntArray(2) // For getting the current location in the window
    /**
     * Tells observeKeyboard and adjustScrollForEditText which editor to measure. The description
     * focus listener sets it true; the contact focus listener or onEditorFocusChanged(false, ...)
     * sets it false.
     */
    private var mIsDescriptionFocused = true

    /**
     * EventBus delivers this on the main thread. Every result type except WAIT_ENVIR is ignored,
     * and nothing is posted while no task form is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UploadMessageEvent) {
        if (event.mResultType !== UploadMessageEvent.ResultType.WAIT_ENVIR) {
            return
        }
        val taskForm = mSubmitViewModel.taskForm.value
        if (taskForm != null) {
            val data = event.mData
            // Only the task form of this page is sent again
            if (data != null && data.mTaskUUID == taskForm.mTaskUUID) {
                // The event is re-posted through the main handler after PICTURE_REFRESH_DELAY_MS,
                // so it goes out after the current EventBus dispatch has returned.
                TaskExecutor.getMainHandler()
                    .postDelayed({
                        EventBus.getDefault()
                            .post(DelayFeedbackEvent(data))
                    }, PICTURE_REFRESH_DELAY_MS)
            }
        }
    }

    /**
     * Handles log-capture state messages. If the parsed LogState has a non-empty task UUID that
     * differs from the form's, the event is dropped; a missing message or an empty UUID is treated
     * as belonging to this form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LogStateEvent) {
        // Only successful results are handled
        if (event.resultCode != 1) return
        if (event.message != null) {
            val state = JSON.parseObject(event.message, LogState::class.java)
            if (state != null && !TextUtils.isEmpty(state.taskUUID) &&
                state.taskUUID != mSubmitViewModel.taskForm.value?.mTaskUUID
            ) {
                LogKit.debug(TAG, "LogStateEvent not equals current taskForm, return")
                return
            }
        }
        // Request codes 103 and 117 drop the form's log file only while a draft dump is pending.
        // Codes 107 and 118 give the form a fresh UUID, and other codes change nothing.
        when (event.requestCode) {
            103, 117 -> {
                if (mSubmitViewModel.isDumpPending) {
                    LogKit.debug(TAG, "draftBox recatch need remove file")
                    mSubmitViewModel.taskForm.value?.mLogFile = null
                }
            }
            107, 118 -> {
                val oldTaskUUID = mSubmitViewModel.taskForm.value?.mTaskUUID
                // After this replacement, later events carrying the old UUID no longer match in
                // either EventBus handler.
                mSubmitViewModel.taskForm.value?.mTaskUUID = UploadTaskManager.getInstance().generateUuid()
                LogKit.debug(
                    TAG,
                    "cancel catch log," +
                            "update taskformUUID ${mSubmitViewModel.taskForm.value?.mTaskUUID} " +
                            ", old id = $oldTaskUUID",
                )
            }
            else -> {}
        }
    }

    /**
     * Called after the description text has changed.
     */
    open fun onDescriptionTextChanged(text: String) {
    }

    /**
     * Records the current form values for change detection.
     */
    private fun recordFormState() {
        // Baseline for isFormEdited. Each value is stored in the same trimmed or toString form
        // that isFormEdited compares, so an untouched form reports no edit. It is called once, at
        // the end of onCreateView, after the widgets are filled, so the baseline includes loaded
        // draft values.
        mSubmitViewModel.mDescriptionText = mDescriptionEditText.text.toString().trim()
        mSubmitViewModel.mContactText = mContactPreference.o2().text.toString().trim()
        mSubmitViewModel.mRecentTimeText = mRecentTime.B1().toString()
        mSubmitViewModel.mProbabilityText = mProbability.B1().toString()
    }

    /**
     * Stops the currently running color animator if it exists and is running.
     */
    private fun cancelHintColorAnimator() {
        // Cancelling leaves mHintColor at the last animated value, which is where the next
        // animation starts.
        if (mColorAnimator != null && mColorAnimator?.isRunning == true) {
            mColorAnimator?.cancel()
        }
    }

    /**
     * Removes any pending hint reset callbacks.
     */
    private fun removeHintResetCallback() {
        // Called from onDestroy, so a posted hint reset cannot run after teardown.
        mDescriptionEditText.removeCallbacks(mHintResetRunnable)
    }

    /**
     * Check if duration is empty or zero.
     */
    private fun isDurationEmpty(): Boolean {
        // Null, empty and "00:00:00" durations all count as empty.
        return mSubmitViewModel.duration.value.isNullOrEmpty() ||
            mSubmitViewModel.duration.value == "00:00:00"
    }

    /**
     * Checks whether the content of an EditText can scroll.
     * @param editText The EditText to check.
     * @return True if the EditText is scrollable, false otherwise.
     */
    private fun isEditTextScrollable(editText: EditText): Boolean {
        // maxScrollY is the text layout height minus the visible text area, which is the view
        // height minus the top and bottom compound padding. Example: a layout of 900 px in a 400
        // px view with 20 px paddings gives 900 - 360 = 540, and scrollY 0 counts as scrollable
        // because 0 < 539. Short text gives a negative value, and scrollY 0 is then neither above
        // 0 nor below it, so the result is false.
        val scrollY = editText.scrollY
        val layout = editText.layout
        val maxScrollY = (layout?.height ?: 0) -
            (editText.height - editText.compoundPaddingTop
                - editText.compoundPaddingBottom)
        return maxScrollY != 0 && (scrollY > 0 || scrollY < maxScrollY - 1)
    }

    /**
     * Casts the found view to ImageButton, so the id must resolve to one. A click clears the
     * stored contact through AppInfoUtil.setContact(""), then copies AppInfoUtil.getContact() into
     * the form and the field. This needs a non-null taskForm value.
     */
    private fun initContactDeleteButton() {
        mContactPreference.q2().findViewById<View>(R.id.delete_button).let {
            mDeleteButton = it as ImageButton
        }
        mDeleteButton.setOnClickListener {
            AppInfoUtil.setContact("")
            mSubmitViewModel.taskForm.value!!.mContactNum = AppInfoUtil.getContact()
            mContactPreference.s2(SpannableStringBuilder(mSubmitViewModel.taskForm.value!!.mContactNum)
                .toString())
        }
    }

    /**
     * Called from onDestroy; each dialog is dismissed only when it exists and is showing.
     */
    private fun dismissDialogs() {
        if (mPickerDialog?.isShowing == true) {
            mPickerDialog?.dismiss()
        }

        if (mConfirmDialog?.isShowing == true) {
            mConfirmDialog?.dismiss()
        }

        if (mWarningDialog?.isShowing == true) {
            mWarningDialog?.dismiss()
        }
    }

    /**
     * isCatchLogEnabled takes priority: when it is false the category stays hidden whatever flag
     * says. onCreateView passes the negation of the "manually_key" extra, so manual mode hides the
     * category.
     */
    private fun updateCatchLogCategory(flag: Boolean) {
        if (!isCatchLogEnabled()) {
            mCatchLogCategory.setVisible(false)
        } else {
            mCatchLogCategory.setVisible(flag)    
        }
    }

    /**
     * Animates the hint text color from a start color to an end color.
     * @param startColor The starting color int.
     * @param endColor The ending color int.
     */
    private fun animateHintColor(startColor: Int, endColor: Int) {
        // ArgbEvaluator interpolates each ARGB channel separately, whereas the default int
        // evaluation would blend the packed integers and pass through unrelated colors. Each frame
        // stores its value in mHintColor, so an interrupted run leaves mHintColor at the color on
        // screen. Each run lasts ANIMATION_DURATION_MS.
        cancelHintColorAnimator() // Stop any previous animation to prevent conflicts.
        mColorAnimator = ValueAnimator.ofInt(startColor, endColor)
        mColorAnimator?.addUpdateListener { animator ->
            mHintColor = animator.animatedValue as Int
            mDescHint.setTextColor(mHintColor)
        }
        mColorAnimator?.duration = ANIMATION_DURATION_MS
        mColorAnimator?.setEvaluator(ArgbEvaluator())
        mColorAnimator?.start()
    }

    /**  
     * Called at the end of preference creation.  
     */
    open fun disableUploadLogPreference(savedInstanceState: Bundle?, rootKey: String?) {
        // Hides the upload log preference
        findPreference<Preference>(getString(R.string.pref_feedback_commit_upload_log))?.let {
            // Subclasses may override this; the base hides the preference when its key is found
            // and does nothing otherwise.
            it.setVisible(false)
        }
    }

    /**
     * Called by the text watchers and attachment callbacks. It only forwards to
     * refreshSubmitState, which syncs the task form in the view model.
     */
    fun notifyFormChanged() {
        refreshSubmitState()
    }

    /**
     * Only a BugSubmitViewModel is updated; another view model type supplied by an overriding
     * initViewModel skips this.
     */
    private fun initBugSubmitInfo() {
        if (mSubmitViewModel is BugSubmitViewModel) {
            (mSubmitViewModel as BugSubmitViewModel).updateProblemSupport()
        }
    }

    /**
     * Called from onCreateView and again from onViewCreated, where it runs after initErrorInfo has
     * stored the scenes config.
     */
    private fun initBugScenesInfo() {
        if (mSubmitViewModel is BugSubmitViewModel) {
            (mSubmitViewModel as BugSubmitViewModel).updateProblemScenes()
        }
    }

    /**
     * isCanExit comes from the bundle key when a bundle has it, and otherwise keeps the view
     * model's value. A task form held by CommitInfoHelper is posted into the view model, and the
     * observer below then receives it.
     */
    private fun initTaskForm(bundle: Bundle?) {
        mSubmitViewModel.isCanExit =
            bundle?.getBoolean(DRAFT_BOX_FIRST_KEY, mSubmitViewModel.isCanExit) ?: mSubmitViewModel.isCanExit
        if (CommitInfoHelper.getInstance().taskForm != null) {
            mSubmitViewModel.taskForm.postValue(CommitInfoHelper.getInstance().taskForm)
        }
        // Each emitted form is mirrored into the description, duration, current log info,
        // attachments, contact, recent time, probability and app fields.
        mSubmitViewModel.taskForm.observe(viewLifecycleOwner) { form ->
            LogKit.info(TAG, "mTaskForm change:$form")
            // Compared against the trimmed editor text; after any rewrite the caret moves to the
            // end. The rewrite fires the description watcher, which writes the text back into the
            // form.
            if (form.mDescription != mDescriptionEditText.text.trim().toString() && !mIsFormUpdating) {
                mDescriptionEditText.text = SpannableStringBuilder(form.mDescription ?: "")
                mDescriptionEditText.setSelection(mDescriptionEditText.text.length)
            }
            form.duration?.let {
                mSubmitViewModel.duration.setValue(it)
            }
            form.mCurrentLogInfo?.let {
                mSubmitViewModel.currentLogInfo.setValue(it)
            }
            // The adapter items and attachmentList are cleared and then refilled from
            // form.mAttachment, so a form without attachments empties the chips. Parsed items that
            // are neither MediaFile nor Annex are dropped.
            mMediaAdapter!!.items.clear()
            mSubmitViewModel.attachmentList?.value?.clear()
            val mediaList = ArrayList<MediaFile>()
            val annexList = ArrayList<Annex>()
            PreviewFileUtil.parseAttachments(form.mAttachment)?.forEach { item ->
                LogKit.verbose(TAG, "add item:$item")
                if (item is MediaFile) {
                    mediaList.add(item)
                    mMediaAdapter!!.items.add(item)
                    mSubmitViewModel.attachmentList?.value?.add(item)
                }
                if (item is Annex) {
                    annexList.add(item)
                    mMediaAdapter!!.items.add(item)
                    mSubmitViewModel.attachmentList?.value?.add(item)
                }
            }
            mSubmitViewModel.mediaList.setValue(mediaList)
            mSubmitViewModel.annexList.setValue(annexList)
            // Reaching the maximum, e.g. 9 media with maxMediaCount 9, posts false to
            // mediaAddEnabled; a shorter list posts nothing here.
            if (mediaList.size >= mSubmitViewModel.maxMediaCount) {
                mSubmitViewModel.mediaAddEnabled.postValue(false)
            }
            if (annexList.size >= mSubmitViewModel.maxAnnexCount) {
                mSubmitViewModel.annexAddEnabled.postValue(false)
            }
            mMediaAdapter!!.refreshList()
            // A stored contact longer than mContactMaxLength is replaced by
            // AppInfoUtil.getContact() in both the form and the field.
            if (!form.mContactNum.isNullOrEmpty()) {
                var contact = form.mContactNum
                if (contact.length > mContactMaxLength) {
                    contact = AppInfoUtil.getContact()
                    form.mContactNum = contact
                }
                mContactPreference.s2(SpannableStringBuilder(contact).toString())
            }
            // Until the user edits the contact, an empty contact in the current form is filled
            // from AppInfoUtil. This reads taskForm.value, which must be non-null.
            if (!mIsContactChanged) {
                if (mSubmitViewModel.taskForm.value!!.mContactNum.isNullOrEmpty()) {
                    mSubmitViewModel.taskForm.value!!.mContactNum = AppInfoUtil.getContact()
                }
            }
            form.mRecentTime?.let {
                // Recent times are shown in the "yyyy/MM/dd HH:mm" pattern, as in initRecentTime.
                val time = DateFormat.format("yyyy/MM/dd HH:mm", it) as String
                mRecentTime.P1(time)
            }
            form.mReproduceRate?.let { rate ->
                val probability = when (rate) {
                    LogConstant.OLD_ONE_TIMES ->
                        resources.getStringArray(R.array.problem_probability)[LogConstant.LOW_TIMES]
                    LogConstant.OLD_LOW_TIMES ->
                        resources.getStringArray(R.array.problem_probability)[LogConstant.LOW_TIMES]
                    LogConstant.OLD_HIGH_TIMES ->
                        resources.getStringArray(R.array.problem_probability)[LogConstant.HIGH_TIMES]
                    LogConstant.OLD_EVERY_TIMES ->
                        resources.getStringArray(R.array.problem_probability)[LogConstant.EVERY_TIMES]
                    else ->
                        resources.getStringArray(R.array.problem_probability)[LogConstant.LOW_TIMES]
                }
                mProbability.P1(probability)
            }
            // The stored value is turned into a display name with AppUtils.getAppName before being
            // handed to mGalveRa.
            if (!form.mGalveRa.isNullOrEmpty()) {
                form.mGalveRa?.let {
                    mGalveRa.P1(AppUtils.getAppName(requireContext(), it))
                }
            }
        }
    }

    /**
     * For the "gps", "nfc", "wifi" and "bluetooth" types read from the fragment arguments, an
     * empty form description is replaced by a type-specific prompt drawn in hint_text_color. The
     * prompt is real editor text, so the watcher also stores it as the form's description, and the
     * touch listener switches to input_text_color. A non-empty description is written back as it
     * is; other types leave the editor unchanged.
     */
    fun initDescriptionByType() {
        val logInfo = arguments?.getParcelable<LogInfo>(EXTRA_LOG_INFO)
        when (logInfo?.type) {
            "gps" -> {
                if (mSubmitViewModel.taskForm.value?.mDescription.equals("")) {
                    mDescriptionEditText.text = SpannableStringBuilder(getString(R.string.gps_commit_hint_text))
                    mDescriptionEditText.setTextColor(resources.getColor(R.color.hint_text_color))
                } else {
                    mDescriptionEditText.text = SpannableStringBuilder(mSubmitViewModel.taskForm.value?.mDescription)
                }
            }
            "nfc" -> {
                if (mSubmitViewModel.taskForm.value?.mDescription.equals("")) {
                    mDescriptionEditText.text = SpannableStringBuilder(getString(R.string.nfc_commit_hint_text))
                    mDescriptionEditText.setTextColor(resources.getColor(R.color.hint_text_color))
                } else {
                    mDescriptionEditText.text = SpannableStringBuilder(mSubmitViewModel.taskForm.value?.mDescription)
                }
            }
            "wifi" -> {
                if (mSubmitViewModel.taskForm.value?.mDescription.equals("")) {
                    mDescriptionEditText.text = SpannableStringBuilder(getString(R.string.wlan_commit_hint_text))
                    mDescriptionEditText.setTextColor(resources.getColor(R.color.hint_text_color))
                } else {
                    mDescriptionEditText.text = SpannableStringBuilder(mSubmitViewModel.taskForm.value?.mDescription)
                }
            }
            "bluetooth" -> {
                if (mSubmitViewModel.taskForm.value?.mDescription.equals("")) {
                    mDescriptionEditText.text = SpannableStringBuilder(getString(R.string.bluetooth_commit_hint_text))
                    mDescriptionEditText.setTextColor(resources.getColor(R.color.hint_text_color))
                } else {
                    mDescriptionEditText.text = SpannableStringBuilder(mSubmitViewModel.taskForm.value?.mDescription)
                }
            }
        }
    }

    /**
     * The tip text and visibility depend on the type in the fragment arguments. "fingerprint"
     * shows its tip only when the intent's "manually_key" is true, "gps", "wifi" and "bluetooth"
     * always show theirs, and other types, "nfc" included, leave the preference as inflated.
     */
    private fun initEditTextTips() {
        val logInfo = arguments?.getParcelable<LogInfo>(EXTRA_LOG_INFO)
        when (logInfo?.type) {
            "fingerprint" -> {
                val intent = requireActivity().intent
                if (intent != null) {
                    val manuallyKey = intent.getBooleanExtra("manually_key", false)
                    mEditTextTips.setVisible(manuallyKey)
                }
                mEditTextTips.setPlainText(getString(R.string.feedback_finger_tips))
            }
            "gps" -> {
                mEditTextTips.setVisible(true)
                mEditTextTips.setPlainText(getString(R.string.gps_commit_tip_text))
            }
            "wifi" -> {
                mEditTextTips.setVisible(true)
                mEditTextTips.setPlainText(getString(R.string.wlan_commit_tip_text))
            }
            "bluetooth" -> {
                mEditTextTips.setVisible(true)
                mEditTextTips.setPlainText(getString(R.string.bluetooth_commit_tip_text))
            }
        }
    }

    /**
     * Must run after every view and preference it receives is bound, that is, after
     * onCreatePreferences and the findViewById calls in onCreateView; the dialog fields are passed
     * with their current references.
     */
    private fun initBottomDialogHelper() {
        mShowBottomDialogHelper = ShowBottomDialogHelper(
            requireActivity(),
            mSubmitViewModel,
            mDescriptionEditText,
            mContactPreference,
            mPickerDialog,
            mRecentTime,
            mProbability,
            mGalveRa,
            mProblemScenes,
            mConfirmDialog,
            mWarningDialog,
            mTipDialog,
        )
    }

    /**
     * With a scenes config, the config is stored on the view model (cast to BugSubmitViewModel),
     * its id becomes the form's error scene id, and it is saved through CategoryConvertHelper.
     * When a form exists, the error type and current log info are copied from the intent's
     * LogInfo, and both may be null.
     */
    private fun initErrorInfo() {
        val logInfo: LogInfo? = activity?.intent?.getParcelableExtra(EXTRA_LOG_INFO)
        // Update selected error_scene_id
        val problemScenes = mScenesConfig
        if (problemScenes != null) {
            (mSubmitViewModel as BugSubmitViewModel).scenesConfig = mScenesConfig
            mSubmitViewModel.taskForm.value?.mErrorSceneId = mScenesConfig?.mId
            CategoryConvertHelper.INSTANCE.saveCurrentScenesConfig(mScenesConfig)
        }
        // Update selected error type
        mSubmitViewModel.taskForm.value?.mErrorType = logInfo?.type
        mSubmitViewModel.taskForm.value?.mCurrentLogInfo = logInfo
    }

    /**
     * Shows the view model's recentTime and stores it in the form, then posts false to
     * submitEnabled2, whose observer opens the time picker only on true, and clears the edited
     * flag before syncing. The host must be a FeedbackCommitActivity, because updateRecentTime is
     * called on it.
     */
    private fun initRecentTime() {
        // Show the recent time held by the view model
        val time = DateFormat.format("yyyy/MM/dd HH:mm", mSubmitViewModel.recentTime) as String
        mSubmitViewModel.taskForm.value!!.mRecentTime = mSubmitViewModel.recentTime
        mRecentTime.P1(time)
        mSubmitViewModel.submitEnabled2.postValue(false)
        mSubmitViewModel.setRecentTimeEdited(false)
        mSubmitViewModel.syncTaskForm()
        val isCommitActivity = requireActivity() is FeedbackCommitActivity
        (requireActivity() as FeedbackCommitActivity).updateRecentTime()
    }

    /**
     * Using the activity as the store owner gives the host activity and this fragment one
     * BugSubmitViewModel; NewInstanceFactory needs a no-argument constructor. Subclasses may
     * override this to supply another SubmitViewModel.
     */
    open fun initViewModel() {
        mSubmitViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory(),
        )[BugSubmitViewModel::class.java]
    }

    /**
     * Called from onResume while the form has no log file. Without a LogInfo in the intent, the
     * user is routed to the main page with CLEAR_TOP and SINGLE_TOP. Otherwise the first call
     * while isCanExit is true consumes that flag and reads a draft task UUID; a non-empty UUID
     * marks a pending dump, which the LogStateEvent handler and startLogCatch check before
     * dropping the log file. Later calls pass a null UUID.
     */
    open fun loadLogInfo() {
        val logInfo: LogInfo? = activity?.intent?.getParcelableExtra(EXTRA_LOG_INFO)
        // Without log info, return to the main page
        if (logInfo == null) {
            LogKitRouter.create(activity as BaseCompatActivity)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate("logkit://app.activity.main")
        } else {
            var taskUUID: String? = null
            if (mSubmitViewModel.isCanExit) {
                mSubmitViewModel.isCanExit = false
                taskUUID = requireActivity()
                    .intent?.getStringExtra("KEY_LOGINFO_UUID_FROM_DRAFT")
                if (!taskUUID.isNullOrEmpty()) {
                    // Opened from the draft box
                    mSubmitViewModel.setDumpPendingFlag(true)
                }
            }
            mSubmitViewModel.loadLogType(logInfo, taskUUID)
        }
    }

    /**
     * Infers keyboard visibility from the height of the visible display frame. The first layout
     * pass only records the height. After that, a drop of more than KEYBOARD_THRESHOLD_PX means
     * shown and a rise of more than it means hidden, and only those changes move the baseline.
     * Example: 2000 px then 1200 px gives 800 > 200, so shown; 2000 then 1900 is ignored and the
     * baseline stays 2000.
     */
    private fun observeKeyboard(activity: Activity, callback: (Boolean) -> Unit) {
        val rootView = activity.window.decorView
        val visibleFrame = Rect()
        var previousHeight = 0
        
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            rootView.getWindowVisibleDisplayFrame(visibleFrame)
            val currentHeight = visibleFrame.height()
            
            if (previousHeight == 0) {
                previousHeight = currentHeight
                return@addOnGlobalLayoutListener
            }
            
            val heightDiff = previousHeight - currentHeight
            if (heightDiff > KEYBOARD_THRESHOLD_PX) {
                // Keyboard shown: calculate and save the Y position of the focused input box
                if (mIsDescriptionFocused) {
                    mDescriptionEditText.getLocationInWindow(mLocationInWindow)
                    // Bottom of the focused editor in window coordinates at the moment the
                    // keyboard appears.
                    mCurrentEditTextY = mLocationInWindow[1] + mDescriptionEditText.height
                } else {
                    mContactPreference.o2().getLocationInWindow(mLocationInWindow)
                    mCurrentEditTextY = mLocationInWindow[1] + mContactPreference.o2().height
                }
                LogKit.debug(TAG, "mCurrentEditTextYLocation = $mCurrentEditTextY")
                
                callback(true)
                previousHeight = currentHeight
            } else if (heightDiff < -KEYBOARD_THRESHOLD_PX) {
                callback(false)
                previousHeight = currentHeight
            }
        }
    }

    /**
     * The base returns true. An override returning false hides the catch-log category, makes
     * isLogFileRequired false and is posted to catchLogEnabled in onViewCreated.
     */
    open fun isCatchLogEnabled(): Boolean {
        return true
    }

    /**
     * Syncs the task form once the view model is ready.
     */
    fun refreshSubmitState() {
        // The isInitialized check lets callers reach this before initViewModel has run without an
        // exception.
        if (::mSubmitViewModel.isInitialized) {
            mSubmitViewModel.syncTaskForm()
        }
    }

    /**
     * Check if the user has made any changes to the form since the values were recorded.
     * @return true if the form has changed, false otherwise.
     */
    override val isFormEdited: Boolean get() {
        // Check description
        if (mDescriptionEditText.text.toString().trim() != mSubmitViewModel.mDescriptionText) {
            LogKit.debug(TAG, "isEditedTaskForm mRecordDescription is change")
            return true
        }
        // Check contact
        if (mContactPreference.o2().text.toString().trim() != mSubmitViewModel.mContactText) {
            LogKit.debug(TAG, "isEditedTaskForm mRecordContact is change")
            return true
        }
        // Check recent time
        if (mRecentTime.B1().toString() != mSubmitViewModel.mRecentTimeText) {
            LogKit.debug(TAG, "isEditedTaskForm mRecordRecentTime is change")
            return true
        }
        // Check probability
        if (mProbability.B1().toString() != mSubmitViewModel.mProbabilityText) {
            LogKit.debug(TAG, "isEditedTaskForm mRecordReproduceRate is change")
            return true
        }
        // Check attachments
        if (mSubmitViewModel.isAttachmentChanged) {
            LogKit.debug(TAG, "isEditedTaskForm mIsRecordAttachment is change")
            return true
        }
        // Reached only when every recorded value matches the baseline from recordFormState and no
        // attachment change is reported. The checks stop at the first difference.
        return false
    }

    /**
     * Contract callbacks that enable or disable the add-media and add-annex buttons.
     */
    override fun setChooseMediaEnabled(enabled: Boolean) {
        mChooseMediaBtn.isEnabled = enabled
    }

    override fun setChooseAnnexEnabled(enabled: Boolean) {
        mChooseAnnexBtn.isEnabled = enabled
    }

    /**
     * hasFocus selects the target editor rather than reporting a focus change: true moves to the
     * description editor, false to the contact field. mIsAdjustingScroll is set when the target
     * differs from the last focused editor, so the next adjustment only records a position. Both
     * paths scroll the outer view to the top, then focus the editor, put the caret at the end and
     * request the soft keyboard.
     */
    override fun onEditorFocusChanged(hasFocus: Boolean, view: Int) {
        mIsDescriptionFocused = hasFocus

        val editText: EditText
        if (hasFocus) {
            mIsAdjustingScroll = (mLastFocusedEditor != FOCUS_DESCRIPTION)
            mLastFocusedEditor = FOCUS_DESCRIPTION
            editText = mDescriptionEditText
        } else {
            mIsAdjustingScroll = (mLastFocusedEditor != FOCUS_CONTACT)
            mLastFocusedEditor = FOCUS_CONTACT
            editText = mContactPreference.o2()
        }

        if (mIsKeyboardShowing) {
            mDetailScrollView?.fullScroll(View.FOCUS_UP)
            // With the keyboard up, the refocus waits SCROLL_DELAY_MS, so adjustScrollForEditText
            // measures the editor after the scroll to the top has been issued.
            TaskExecutor.getMainHandler().postDelayed({
                // Focus operations must be executed on the main thread (UI thread)
                editText.requestFocus()
                adjustScrollForEditText(editText)
                // Show keyboard
                editText.setSelection(editText.text.length)
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager?
                imm?.showSoftInput(editText, 0)
            }, SCROLL_DELAY_MS)
        } else {
            mDetailScrollView?.fullScroll(View.FOCUS_UP)
            // Focus operations must be executed on the main thread (UI thread)
            editText.requestFocus()
            // Show keyboard
            editText.setSelection(editText.text.length)
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager?
            imm?.showSoftInput(editText, 0)
        }
    }

    /**
     * Scrolls the list to the current EditText to prevent displacement after the keyboard shows.
     * @param editText The current focused EditText.
     */
    private fun adjustScrollForEditText(editText: EditText) {
        // Does nothing unless the keyboard is showing and the editor has moved more than 10 px
        // from mCurrentEditTextY. Right after an editor switch it only re-records
        // mCurrentEditTextY and returns. Otherwise the description case scrolls to the editor
        // container's top, and the contact case scrolls to the displacement: an editor at y 900
        // with 600 recorded scrolls to 300.
        if (mIsKeyboardShowing) {
            editText.getLocationInWindow(mLocationInWindow)
            val currentYLocation = mLocationInWindow[1]
            if (Math.abs(currentYLocation - mCurrentEditTextY) > 10) {
                if (mIsAdjustingScroll) {
                    // During adjustment, just update mCurrentEditTextY and do not scroll to avoid jitter.
                    mCurrentEditTextY = mLocationInWindow[1] - editText.height
                    return
                }
                if (mIsDescriptionFocused) { // Directly scroll to the editor
                    mDetailScrollView?.scrollTo(0, mEditorContainer.top)
                } else { // Scroll by the editText displacement
                    mDetailScrollView?.scrollTo(0, currentYLocation - mCurrentEditTextY)
                }
            }
        }
    }

    /**
     * The button shows only when the contact field has focus, its B() check passes and it holds
     * text; in every other case it is GONE. On becoming visible it is first set INVISIBLE and made
     * VISIBLE in a message posted to q2()'s view, one message-loop turn later.
     */
    private fun updateDeleteButton(hasFocus: Boolean) {
        LogKit.debug(TAG, "updateDeleteButton : hasFocus = $hasFocus")
        if (mDeleteButton != null) {
            if (mContactPreference.o2().B() && hasFocus) {
                if (!TextUtils.isEmpty(mContactPreference.o2().text.toString())) {
                    if (mDeleteButton.visibility != View.VISIBLE) {
                        mDeleteButton.visibility = View.INVISIBLE
                        mContactPreference.q2().post {
                            mDeleteButton.visibility = View.VISIBLE
                        }
                    }
                    return
                }
            }
            mDeleteButton.visibility = View.GONE
        }
    }

    /**
     * Paired with unregister in onDetach, so events arrive for as long as the fragment is
     * attached. The handlers read mSubmitViewModel, which onCreatePreferences assigns.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    /**
     * Binds the preferences from R.xml.preference_feedback_commit and marks required titles with a
     * red asterisk: recent time, problem scenes, probability and contact, plus the app preference
     * in third-party cases. The lambdas passed to d2 call mShowBottomDialogHelper. The view model
     * is created first because restoreState and the reads below need it.
     */
    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        super.onCreatePreferences(bundle, rootKey)
        initViewModel()
        addPreferencesFromResource(R.xml.preference_feedback_commit)
        mContactMaxLength = resources.getInteger(R.integer.feedback_contact_max_size)
        mDescriptionMaxLength = resources.getInteger(R.integer.feedback_description_max_size)
        // Restoring before the preferences are filled means the reads below already see the saved
        // state.
        mSubmitViewModel.restoreState(bundle)

        mRecentTime = findPreference(getString(R.string.pref_feedback_commit_recent_time))!!
        var builder: SpannableStringBuilder

        builder = SpannableStringBuilder(mRecentTime.getTitle())
        // Example: a title "Time" (4 chars) gives start 4 and end 5, so the span covers only the
        // appended '*'. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking
        // the red color.
        mAsteriskStart = builder.length
        builder.append("*")
        mAsteriskEnd = builder.length
        var color = AppUtils.getAppContext().getColor(
                    R.color.coui_preference_red,)
                builder.setSpan(TextColorSpan(color, 1), mAsteriskStart, mAsteriskEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mRecentTime.setTitle(builder)
        // When pictures are already selected, the picture dialog opens instead of the time picker
        // and the view model is not put into its init state.
        mRecentTime.d2 { _, _, _ ->
            val pictures = mSubmitViewModel.selectedPictures
            if (pictures.isNotEmpty()) {
                LogKit.debug(TAG, "current select picture num is ${pictures.size}")
                mShowBottomDialogHelper.showPictureDialog(pictures)
            } else {
                mShowBottomDialogHelper.initTimePicker()
                mSubmitViewModel.enterInitState()
            }
        }

        mProblemScenes = findPreference(getString(R.string.pref_feedback_commit_problem_scenes))!!
        builder = SpannableStringBuilder(mProblemScenes.getTitle())
        mAsteriskStart = builder.length
        builder.append("*")
        mAsteriskEnd = builder.length
        color = AppUtils.getAppContext().getColor(
                    R.color.coui_preference_red,)
                builder.setSpan(TextColorSpan(color, 1), mAsteriskStart, mAsteriskEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mProblemScenes.setTitle(builder)
        // Opens the scene dialog with the current problemScenesList, which is null without a
        // scenes config, and sets fileRefreshed on the view model.
        mProblemScenes.d2 { _, _, _ ->
            mShowBottomDialogHelper.showSceneDialog(problemScenesList)
            mSubmitViewModel.fileRefreshed = true
        }

        mProbability = findPreference(getString(R.string.pref_feedback_commit_probability))!!
        builder = SpannableStringBuilder(mProbability.getTitle())
        mAsteriskStart = builder.length
        builder.append("*")
        mAsteriskEnd = builder.length
        color = AppUtils.getAppContext().getColor(
                    R.color.coui_preference_red,)
                builder.setSpan(TextColorSpan(color, 1), mAsteriskStart, mAsteriskEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mProbability.setTitle(builder)
        // Opens the probability dialog directly and marks uploadReady on the view model.
        mProbability.d2 { _, _, _ ->
            mShowBottomDialogHelper.showProbabilityDialog()
            mSubmitViewModel.uploadReady = true
        }

        mGalveRa = findPreference(getString(R.string.pref_feedback_commit_problemic_app))!!

        mScenesConfig = activity?.intent?.getParcelableExtra<ScenesConfig>("key_scenes_data")
        // The value is null without a scenes config. It is true for the scene ids "020202",
        // "020201" or "020203", or for the type "thirdpart", and true marks reproduce as selected.
        val isThirdPart = if (mScenesConfig != null) {
            TextUtils.equals(mScenesConfig?.mId, "020202") ||
                TextUtils.equals(mScenesConfig?.mId, "020201") ||
                TextUtils.equals(mScenesConfig?.mId, "020203") ||
                TextUtils.equals(mScenesConfig?.mType, "thirdpart")
        } else {
            null
        }
        LogKit.debug(TAG, "it is a third part app : $isThirdPart")
        if (isThirdPart != null && isThirdPart) {
            mSubmitViewModel.isReproduceSelected = true
        }
        // The app preference gets its asterisk and its d2 handler only when the form's error type
        // is "thirdpart" or reproduce is selected; otherwise it keeps its inflated title.
        if (mSubmitViewModel.taskForm.value?.mErrorType == "thirdpart" ||
            mSubmitViewModel.isReproduceSelected
        ) {
            builder = SpannableStringBuilder(mGalveRa.getTitle())
            mAsteriskStart = builder.length
            builder.append("*")
            mAsteriskEnd = builder.length
            color = AppUtils.getAppContext().getColor(R.color.coui_preference_red)
            builder.setSpan(TextColorSpan(color, 1), mAsteriskStart, mAsteriskEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mGalveRa.setTitle(builder)
            mGalveRa.d2 { _, _, _ ->
                mShowBottomDialogHelper.showBottomSheet()
                mSubmitViewModel.draftSaved = true
            }
        }

        mCatchLogPreference = findPreference(getString(R.string.pref_feedback_commit_catch_log))!!
        mCatchLogCategory = findPreference(CATCH_LOG_PARENT_KEY)!!
        mContactPreference = findPreference(getString(R.string.pref_feedback_commit_contact))!!
        // Must follow the binding of mContactPreference, because it searches that preference for
        // the delete button.
        initContactDeleteButton()
        builder = SpannableStringBuilder(mContactPreference.getTitle())
        mAsteriskStart = builder.length
        builder.append("*")
        mAsteriskEnd = builder.length
        color = AppUtils.getAppContext().getColor(
                    R.color.coui_preference_red,)
                builder.setSpan(TextColorSpan(color, 1), mAsteriskStart, mAsteriskEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mContactPreference.setTitle(builder)
        mContactPreference.q2().setTitle(builder)
        mContactPreference.q2().editText.setBoxBackgroundMode(0)
        mEditTextTips = findPreference(getString(R.string.pref_feedback_commit_edittext_tips))!!
        // taskForm.value must be non-null here; an empty contact is filled from AppInfoUtil before
        // the field is set.
        if (mSubmitViewModel.taskForm.value!!.mContactNum.isNullOrEmpty()) {
            mSubmitViewModel.taskForm.value!!.mContactNum = AppInfoUtil.getContact()
        }
        mContactPreference.s2(SpannableStringBuilder(mSubmitViewModel.taskForm.value!!.mContactNum)
            .toString())

        mContactPreference.o2().setHintTextColor(resources.getColor(R.color.hint_text_color, null))
        mContactPreference.o2().imeOptions = EditorInfo.IME_ACTION_DONE
        // Captured once at setup. The watcher compares later text with it to set
        // mIsContactChanged, and nothing here sets the flag back to false.
        val oldContactPreference = mSubmitViewModel.taskForm.value!!.mContactNum
        // Gaining focus on the contact field clears mIsDescriptionFocused, so keyboard
        // measurements target this field.
        mContactPreference.o2().setOnFocusChangeListener { _, hasFocus ->
            LogKit.debug(TAG, "mContactPreference.editText onFocus : hasFocus = $hasFocus")
            // Update delete button visibility
            if (hasFocus) {
                mIsDescriptionFocused = false
            }
            updateDeleteButton(hasFocus)
        }

        mContactPreference.o2().addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    // Input beyond mContactMaxLength shows a toast and is cut back. The delete
                    // re-enters this watcher with the shortened text, which then passes the check.
                    if (editable.length > mContactMaxLength) {
                        ToastUtils.showText(getString(R.string.feedback_commit_over_input_size))
                        editable.delete(mContactMaxLength, editable.length)
                    }
                    val contact = editable.toString()
                    if (oldContactPreference != contact) {
                        mIsContactChanged = true
                    }
                    // Text starting with "..." is neither written to the form nor synced.
                    if (!contact.startsWith("...")) {
                        mSubmitViewModel.taskForm.value!!.mContactNum = contact
                        notifyFormChanged()
                    }
                }
            },
        )

        // Only the scene ids "1102" and "1103" show the peer feedback id field; the submit handler
        // reads it only while the preference is enabled.
        val isPeerFeedbackScene = mScenesConfig?.mId == "1102" || mScenesConfig?.mId == "1103"
        mPeerFeedbackIdPreference = findPreference(
            getString(R.string.pref_feedback_commit_peer_log_id),
        )!!
        mPeerFeedbackIdPreference.setVisible(isPeerFeedbackScene)
        disableUploadLogPreference(savedInstanceState = bundle, rootKey = rootKey)
    }

    /**
     * Order matters here. initBottomDialogHelper needs every bound view, initTaskForm needs the
     * adapter and editors, and recordFormState runs last so the baseline includes the loaded
     * values.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initViewModel()
        mDetailScrollView = view!!.findViewById(R.id.fragment_container_detail)
        mContainerLayout = view.findViewById<LinearLayout>(R.id.ll_layout)!!
        mDivider = view.findViewById<View>(R.id.btm_divider_line)!!
        mDescriptionEditText = view.findViewById<EditText>(R.id.et_description)!!
        mDescHint = view.findViewById<TextView>(R.id.feedback_desc_hint)!!

        // Initial counter text, e.g. "0/500" for a limit of 500; the description watcher keeps it
        // current.
        mDescHint.text = "0/" + mDescriptionMaxLength
        mChooseMediaBtn = view.findViewById<View>(R.id.feedback_add_image)!!
        mChooseAnnexBtn = view.findViewById<View>(R.id.feedback_add_annex)!!
        mEditorContainer = view.findViewById<COUICardListSelectedItemLayout>(R.id.editor_container)!!

        mHintColor = resources.getColor(R.color.coui_color_hint_neutral, null)
        mChooseMediaBtn.setOnClickListener {
            LogKit.debug("MediaBtn", "step1: callback onclick listener")
            // Both attachment buttons cast the host to FeedbackCommitActivity and let it drive
            // media and annex selection; results come back through onMediaFileAdded and
            // onAnnexAdded.
            val activity = activity as FeedbackCommitActivity
            activity.showSelectMediaBottomDialog()
        }

        mChooseAnnexBtn.setOnClickListener {
            val activity = activity as FeedbackCommitActivity
            activity.pickMediaFromGallery()
        }

        mSubmitBtn = view.findViewById<View>(R.id.commit_submit)!!
        // When a log file is required and none is attached, the click returns with only a debug
        // log.
        mSubmitBtn.setOnClickListener {
            if (isLogFileRequired() && mSubmitViewModel.taskForm.value?.mLogFile == null) {
                LogKit.debug(TAG, "log file is null,return")
                return@setOnClickListener
            }
            if (mPeerFeedbackIdPreference.isEnabled()) {
                val peerId = mPeerFeedbackIdPreference.o2().text.toString()
                LogKit.debug(TAG, "peer feedback id: $peerId")
                mSubmitViewModel.taskForm.value!!.mPeerFeedbackId = peerId
            }
            mSubmitViewModel.isCanSave = true
            // Order is allowing the save, then cancelling any running catch when submission is
            // locked, then the duration update, then the activity's checks and submit.
            if (mSubmitViewModel.isSubmitLocked) {
                LogServiceHelper.getInstance().cancelCatchLogOnly()
            }
            mSubmitViewModel.updateFillDuration()
            (activity as FeedbackCommitActivity).checkBeforeSubmit()
        }
        // On fold large screens the button width is fixed from a dimension; elsewhere it fills the
        // parent.
        if (FoldingUtil.isFoldLargeScreen(requireContext())) {
            LogKit.debug(TAG, "isFoldLargeScreen = true,set submit button width")
            mSubmitBtn.layoutParams.width = requireContext().resources.getDimension(
                    R.dimen.feedback_commit_bottom_button_fold_width,
                ).toInt()
        } else {
            mSubmitBtn.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        mBelowDescriptionView = view.findViewById<View>(R.id.v_below_description)!!

        // Every touch switches the description to input_text_color, replacing the hint color used
        // for type prompts. Returning false lets the editor still handle the touch.
        mDescriptionEditText.setOnTouchListener { _, event ->
            mDescriptionEditText.setTextColor(resources.getColor(R.color.input_text_color))
            // While its content can scroll, the outer scroll view is told not to intercept touches
            // until ACTION_UP.
            if (isEditTextScrollable(mDescriptionEditText)) {
                // Let the edit text scroll its own content
                mDetailScrollView?.requestDisallowInterceptTouchEvent(true)
                val action = event.action
                if (action == MotionEvent.ACTION_UP) {
                    // Allow ScrollView to handle events again.
                    mDetailScrollView?.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }

        mDescriptionEditText.setOnFocusChangeListener { _, hasFocus ->
            LogKit.debug(TAG, "mDescriptionEditText onFocus : hasFocus = $hasFocus")
            if (hasFocus) {
                mIsDescriptionFocused = true
            }
        }
        mDescriptionEditText.addTextChangedListener(
            object : TextWatcher {
                private var mLastLineCount = 1 // Line count seen at the last change
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {     }
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    val currentLines = mDescriptionEditText.lineCount
                    if (currentLines != mLastLineCount) {
                        mLastLineCount = currentLines
                    }
                }
                // Below the limit the counter shows length/limit. At or over the limit it shows
                // limit/limit, cuts the excess, turns the counter to the warning color and
                // schedules the reset. Example with a limit of 500: 499 chars shows "499/500", 500
                // shows "500/500", and pasting up to 520 deletes 20 chars, which re-enters this
                // watcher at 500 and takes the same branch again.
                override fun afterTextChanged(editable: Editable) {
                    val textLength = editable.length
                    val descText = StringBuffer()
                    if (textLength < mDescriptionMaxLength) {
                        descText.append(textLength)
                        descText.append("/")
                        descText.append(mDescriptionMaxLength)
                        if (mIsDescriptionOverLimit) {
                            val hintColor = resources.getColor(R.color.coui_color_hint_neutral, null)
                            animateHintColor(mHintColor, hintColor)
                            // Dropping back under the limit restores the neutral color right away
                            // and cancels the pending reset.
                            mDescriptionEditText.removeCallbacks(mHintResetRunnable)
                        }
                        mIsDescriptionOverLimit = false
                    } else {
                        descText.append(mDescriptionMaxLength)
                        descText.append("/")
                        descText.append(mDescriptionMaxLength)
                        if (textLength > mDescriptionMaxLength) {
                            editable.delete(mDescriptionMaxLength, editable.length)
                        }
                        // Show the over-limit color, reset after a delay
                        val color = resources.getColor(R.color.feedback_commit_desc_hint_color, null)
                        animateHintColor(mHintColor, color)
                        // Removing before posting keeps one pending reset, so the color returns
                        // HINT_RESET_DELAY_MS after the last over-limit change.
                        mDescriptionEditText.removeCallbacks(mHintResetRunnable)
                        mDescriptionEditText.postDelayed(mHintResetRunnable, HINT_RESET_DELAY_MS)
                        mIsDescriptionOverLimit = true     
                    }
                    // The untrimmed text is stored in the form, while the observer and
                    // isFormEdited compare trimmed text.
                    mSubmitViewModel.taskForm.value!!.mDescription = editable.toString()
                    mDescHint.text = descText.toString()
                    notifyFormChanged()
                    onDescriptionTextChanged(editable.toString())
                }
            },
        )

        // Runs on each global layout pass, so the divider follows the content height as the form
        // grows or shrinks.
        mContainerLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (mContainerLayout.bottom > mDivider.top) {
                mDivider.visibility = View.VISIBLE
            } else {
                mDivider.visibility = View.GONE
            }
        }

        mContainerLayout.viewTreeObserver.addOnGlobalLayoutListener(mContainerLayoutListener)

        // Set default focus on the description editor
        mDescriptionEditText.requestFocus()

        // Overscroll is turned off only when the list is the custom recycler type; the layout
        // manager is set either way.
        val listView = listView
        if (listView is COUIRecyclerView) {
            listView.setOverScrollEnable(false)
        }
        listView.layoutManager = LinearLayoutManager(context)
        val chipGroup = view.findViewById<ChipGroup>(R.id.crv_media)
        // The adapter draws attachments into the ChipGroup R.id.crv_media and reports chip events
        // back through this fragment's Listener methods.
        mMediaAdapter = FeedbackSubmitAdapter()
        mMediaAdapter!!.attachChipGroup(chipGroup!!)
        mMediaAdapter!!.setListener(this)
        
        // A true value, posted by a recent-time click in onPreferenceTreeClick, opens the time
        // picker; false does nothing.
        mSubmitViewModel.submitEnabled2.observe(viewLifecycleOwner) {
            if (it) {
                mShowBottomDialogHelper.initTimePicker()
            }
        }

        // A non-empty selection opens the picture dialog; an empty one does nothing.
        mSubmitViewModel.selectedFiles.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                mShowBottomDialogHelper.showPictureDialog(it)
            }
        }
        // The flag is reset after showing, because LiveData re-delivers its last value to a new
        // observer, and a stale true would reopen the dialog after the view is recreated.
        mSubmitViewModel.packingFlag.observe(viewLifecycleOwner) {
            if (it) {
                mShowBottomDialogHelper.showProbabilityDialog()
                mSubmitViewModel.packingFlag.postValue(false)
            }
        }

        // Only true changes visibility; false leaves the preference as it is.
        mSubmitViewModel.problemScenesVisible.observe(viewLifecycleOwner) {
            LogKit.debug(TAG, "mIsShowProblematicSences $it")
            if (it) {
                mProblemScenes.setVisible(it)
            }
        }

        mSubmitViewModel.problemScenesLiveData.observe(viewLifecycleOwner) {
            LogKit.debug(TAG, "mIsShowProblemSencesDialog $it")
            // A rapid repeat is skipped and the flag stays true, so the dialog opens on the next
            // delivery of true.
            if (it && !ClickGuard.isRapidClick()) {
                mShowBottomDialogHelper.showSceneDialog(problemScenesList)
                mSubmitViewModel.problemScenesLiveData.postValue(false)
            }
        }

        // An empty duration shows the default catch-log description instead.
        mSubmitViewModel.duration.observe(viewLifecycleOwner) { summary ->
            if (summary.isEmpty()) {
                mCatchLogPreference.P1(getString(R.string.feedback_commit_catch_log_desc))
            } else {
                mCatchLogPreference.P1(summary)
            }
        }

        mSubmitViewModel.packingFlagLive.observe(viewLifecycleOwner) {
            if (it && !ClickGuard.isRapidClick()) {
                mShowBottomDialogHelper.showBottomSheet()
                LogKit.debug(TAG, "installedData.size: ${mInstalledData.size}")
                mSubmitViewModel.packingFlagLive.postValue(false)
            }
        }

        // Caches the app lists; a null map is ignored.
        mSubmitViewModel.getAvailableFiles().observe(viewLifecycleOwner) { map ->
            if (map == null) {
                return@observe
            }
            val list = map["recentData"]
            if (list != null) {
                mRecentData = list
            }
            val installedData = map["installedData"]
            if (installedData != null) {
                mInstalledData = installedData
            }
        }

        mSubmitViewModel.tipLiveData.observe(viewLifecycleOwner) { showTip ->
            mGalveRa.o1(showTip)
        }

        val cardListSelectedItemLayout =
            view.findViewById<COUICardListSelectedItemLayout>(R.id.editor_container)
        cardListSelectedItemLayout?.setPositionInGroup(4)
        initBottomDialogHelper()
        initTaskForm(bundle = savedInstanceState)
        initBugScenesInfo()
        // The keyboard callback only records visibility; onEditorFocusChanged and
        // adjustScrollForEditText act on it later.
        observeKeyboard(requireActivity()) { isKeyboardShowing ->
            LogKit.debug(TAG, "isShowing $isKeyboardShowing")
            mIsKeyboardShowing = isKeyboardShowing
        }

        initRecentTime()
        initDescriptionByType()
        initEditTextTips()

        recordFormState()
        // A true "manually_key" extra hides the catch-log category.
        val intent = requireActivity().intent
        if (intent != null) {
            val catchLogType = intent.getBooleanExtra("manually_key", false)
            updateCatchLogCategory(!catchLogType)
        }
        return view
    }

    /**
     * Dismisses the dialogs, removes the container layout listener, and cancels the pending hint
     * reset and the color animation before the base teardown.
     */
    override fun onDestroy() {
        dismissDialogs()

        mContainerLayout.viewTreeObserver.removeOnGlobalLayoutListener(mContainerLayoutListener)

        removeHintResetCallback()

        
        cancelHintColorAnimator()

        super.onDestroy()
    }

    /**
     * Ends the EventBus registration made in onAttach.
     */
    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Preference clicks are also routed here by key. Recent time posts submitEnabled2 true, which
     * opens the time picker through its observer. Probability and the key named by
     * feedback_commit_scene_title post packingFlag true, which opens the probability dialog. Catch
     * log starts a first or repeat capture depending on whether a log file is attached, and the
     * app entry posts packingFlagLive true. The base class result is always returned.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val preferenceTitle = preference.key

        when (preferenceTitle) {
            getString(R.string.pref_feedback_commit_recent_time) -> {
                mSubmitViewModel.submitEnabled2.postValue(true)
                mSubmitViewModel.enterInitState()
            }
            getString(R.string.pref_feedback_commit_probability) -> {
                mSubmitViewModel.packingFlag.postValue(true)
                mSubmitViewModel.uploadReady = true
            }
            getString(R.string.feedback_commit_scene_title) -> {
                mSubmitViewModel.packingFlag.postValue(true)
                mSubmitViewModel.fileRefreshed = true
            }
            getString(R.string.pref_feedback_commit_catch_log) -> {
                if (mSubmitViewModel.taskForm.value?.mLogFile == null) {
                    startLogCatch(false) 
                } else {
                    startLogCatch(true)
                }
            }
            getString(R.string.pref_feedback_commit_problemic_app) -> {
                    mSubmitViewModel.packingFlagLive.postValue(true)
            }
            else -> {}
        }
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Opens the collect screen with the intent's LogInfo, which must be present, and, for a
     * BugSubmitViewModel with a scenes config, that config. A repeat capture adds KEY_RECATCH_LOG
     * and drops the current log file unless a draft dump is pending. A RESULT_CLOSE answer to
     * REQUEST_CATCH_LOG finishes the host activity with RESULT_CLOSE.
     */
    override fun startLogCatch(isAgainCatchLog: Boolean) {
        val compatActivity = activity as BaseCompatActivity
        val builder = LogKitRouter.create(compatActivity).putParcelable(
            EXTRA_LOG_INFO,
            activity?.intent?.getParcelableExtra<LogInfo>(EXTRA_LOG_INFO)!!,
        )
        if (mSubmitViewModel is BugSubmitViewModel &&
            (mSubmitViewModel as BugSubmitViewModel).scenesConfig != null
        ) {
            builder.putParcelable(
                "key_scenes_data",
                (mSubmitViewModel as BugSubmitViewModel).scenesConfig!!,
            )
        }
        if (isAgainCatchLog) {
            builder.putBoolean("KEY_RECATCH_LOG", isAgainCatchLog)
            if (!mSubmitViewModel.isDumpPending) {
                mSubmitViewModel.taskForm.value?.mLogFile = null
            }
        }
        builder.navigateForResult(
            "logkit://app.activity.collect",
            REQUEST_CATCH_LOG,
        ) { code, resultCode, _ ->
            if (code == REQUEST_CATCH_LOG && resultCode == RESULT_CLOSE) {
                val resultIntent = Intent()
                activity?.setResult(RESULT_CLOSE, resultIntent)
                activity?.finish()
            }
        }
    }

    /**
     * False when catch-log is disabled or the intent has no LogInfo. Otherwise it is true if
     * developer mode is on, isSupportLao is false or always-on is disabled, so a log is optional
     * only when isSupportLao is true, always-on is enabled and developer mode is off.
     */
    private fun isLogFileRequired(): Boolean {
        if (!isCatchLogEnabled()) {
            return false
        }
        val logInfo: LogInfo? = activity?.intent?.getParcelableExtra(EXTRA_LOG_INFO)
        return logInfo != null && (
            AppUtils.isDevModeEnabled(activity as BaseCompatActivity) ||
                !logInfo.isSupportLao ||
                !AlwaysOnSettings.isAlwaysOnEnabled()
        )
    }

    /**
     * Manual operation, user clicks.
     * @param status The toggle status of the switch.
     */
    override fun onManualModeChanged(status: Boolean) {
        // Forwards the mode to the host activity. When manual mode is turned off for a
        // "fingerprint" log, the preference list adapter is refreshed.
        if (status) {
            LogKit.debug(TAG, "manuall is open: $status")
            (requireActivity() as FeedbackCommitActivity).setManuallyMode(true)
        } else {
            LogKit.debug(TAG, "manuall is closed: $status")
            (requireActivity() as FeedbackCommitActivity).setManuallyMode(false)
            val logInfo: LogInfo? = activity?.intent?.getParcelableExtra(EXTRA_LOG_INFO)
            if (logInfo?.type == "fingerprint") {
                listView?.run {
                    if (adapter != null) {
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume. With no log file in the form, a log file held by CommitInfoHelper is
     * adopted and the duration cleared, so its observer shows the default catch-log text; failing
     * that, loadLogInfo reloads the log type.
     */
    override fun onResume() {
        super.onResume()
        if (mSubmitViewModel.taskForm.value?.mLogFile == null) {
            if (CommitInfoHelper.getInstance().taskForm?.mLogFile != null) {
                mSubmitViewModel.taskForm.value?.mLogFile = CommitInfoHelper.getInstance()
                    .taskForm?.mLogFile
                mSubmitViewModel.duration.setValue("")
            } else {
                loadLogInfo()
            }
        }
    }

    /**
     * Runs after onCreateView returns. It attaches ScrollViewHelper to the outer scroll view,
     * writes error and scene info into the form, refreshes scene and support info, and publishes
     * isCatchLogEnabled to the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScrollViewHelper.attach(mDetailScrollView)
        initErrorInfo()
        initBugScenesInfo()
        initBugSubmitInfo()
        mSubmitViewModel.catchLogEnabled.postValue(isCatchLogEnabled())
    }

    override fun saveDraft() {
    }

    /**
     * The cast assumes MarginLayoutParams. The margin field is changed in place, so it takes
     * effect on the next layout pass, and clipToPadding false lets content draw into the padding
     * while scrolling.
     */
    override fun applyTopMargin(topMargin: Int) {
        mDetailScrollView?.isNestedScrollingEnabled = true
        (mDetailScrollView?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
        mDetailScrollView?.clipToPadding = false
    }

    /**
     * Storing false under DRAFT_BOX_FIRST_KEY gives a restored fragment isCanExit false, so
     * loadLogInfo does not read the draft UUID again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mSubmitViewModel.saveState(outState)
        outState.putBoolean(DRAFT_BOX_FIRST_KEY, false)
    }

    /**
     * The adapter and attachmentList gain the annex together, which keeps positions aligned for
     * onDeleteClick; then the view model's form is prepared and synced.
     */
    override fun onAnnexAdded(annex: Annex) {
        mMediaAdapter!!.addAnnex(annex)
        mSubmitViewModel.attachmentList?.value?.add(annex)
        mSubmitViewModel.prepareTaskForm()
        notifyFormChanged()
    }

    override fun onAnnexClick(chip: View?, annex: Annex) {}

    /**
     * Same path as onAnnexAdded, for media: the adapter and attachmentList stay aligned before the
     * form is prepared and synced.
     */
    override fun onMediaFileAdded(media: MediaFile) {
        mMediaAdapter!!.addMedia(media)
        mSubmitViewModel.attachmentList?.value?.add(media)
        mSubmitViewModel.prepareTaskForm()
        notifyFormChanged()
    }

    /**
     * Opens the media file in a preview using the host activity.
     */
    override fun onMediaClick(chip: View?, media: MediaFile) {
        PreviewFileUtil.previewMediaFile(requireActivity(), media)
    }

    /**
     * Looks up the item by chip position in the adapter, so the adapter items must mirror
     * attachmentList order. A media file is deleted from external storage and from its list, the
     * host's log dialog is re-enabled, and a file at pendingPath also resets the recent time. An
     * annex is removed and annexAvailable is set true. Finally the item leaves attachmentList and
     * the adapter, the chips refresh, the form is prepared and synced, and dump files are
     * filtered.
     */
    override fun onDeleteClick(chip: View?, position: Int) { // Remove item from the attachment lists
        val any = mMediaAdapter!!.items[position]
        if (any is MediaFile) {
            MediaExternalFiles.INSTANCE.deleteMediaFile(context, any.path)
            (mSubmitViewModel.mediaList.value as ArrayList<MediaFile>).remove(any)
            (activity as FeedbackCommitActivity).enableLogDialog()
            // Clear the recent time taken from the removed media file
            if (any.path == mSubmitViewModel.pendingPath) {
                mSubmitViewModel.resetRecentTime()
                mRecentTime.P1("")
            }
        } else {
            (mSubmitViewModel.annexList.value as MutableCollection<Any>).remove(any)
            mSubmitViewModel.annexAvailable.value = true
        }
        (mSubmitViewModel.attachmentList.value as ArrayList<Any>).remove(any)
        mMediaAdapter!!.items.removeAt(position)
        mMediaAdapter!!.refreshList()
        mSubmitViewModel.prepareTaskForm()
        notifyFormChanged()
        mSubmitViewModel.filterDumpFiles()
    }

    override fun onLongClick(chip: View?, position: Int) {
    }

    fun onViewRefresh() {
    }

    
}
