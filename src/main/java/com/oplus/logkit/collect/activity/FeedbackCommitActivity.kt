/*
 * Runs a bug-feedback form screen: the activity hosts a FeedbackCommitFragment and shares a
 * SubmitViewModel with it, and most work happens in LiveData observers on that model. On submit,
 * checkBeforeSubmit runs a fixed chain of field checks and then asks the log service whether it is
 * idle before moving the model on. Changes to submitState drive the flow through
 * onPageStatusChanged: network check, pre-submit, packing with a loading dialog, and a real submit
 * that reports statistics and returns to the main page. Back navigation either exits at once or
 * raises uploadPending, which opens a dialog to save the draft or discard it. onCreate must create
 * the view model before any view setup, because the setup code subscribes to it.
 */
package com.oplus.logkit.collect.activity

import adapter.DialogButtonAdapter
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import collect.binding.ActivityFeedbackBinding
import com.oplus.anim.EffectiveAnimationView
import com.oplus.logkit.collect.R
import com.oplus.logkit.collect.fragment.FeedbackCommitFragment
import com.oplus.logkit.dependence.corelog.LogInfo
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.data.ScenesConfig
import com.oplus.logkit.dependence.event.FeedBackSaveEvent
import com.oplus.logkit.dependence.model.Annex
import com.oplus.logkit.dependence.model.AnnexMediaFile
import com.oplus.logkit.dependence.model.MediaFile
import com.oplus.logkit.dependence.model.TaskForm
import com.oplus.logkit.dependence.repository.LogCategoryRepository
import com.oplus.logkit.dependence.submitForm.BaseSubmitActivity
import contract.FeedbackCommitContract
import org.greenrobot.eventbus.EventBus
import app.securitydialog.AlertDialogBuilder
import app.executor.TaskExecutor
import app.collect.ContactTypeResolver
import app.collect.MediaDumpHelper
import java.io.File
import java.io.IOException
import app.log.LogKit
import app.network.NetworkUtils
import app.router2.LogKitRouter
import app.router2.Route
import app.logkit.service.CategoryConvertHelper
import app.logkit.service.LogServiceHelper
import app.logkit.service.WaitPackingHelper
import feedback.attachment.AttachmentManager
import feedback.attachment.CommonSubmitProxy
import feedback.attachment.SubmitState as PageStatus
import app.callback.UploadTaskManager
import app.util.AppInfoUtil
import app.util.AppUtils
import app.util.CommitInfoHelper
import util.ErrorVibrator
import app.util.FileUtil
import util.LogInfoHelper
import app.util.LogStatistics
import app.util.PreviewFileUtil
import app.util.ToastUtils
import feedback.BugSubmitViewModel
import feedback.SubmitViewModel

/**
 * Registers the activity under a router route so other screens can open it by URI; it also listens
 * for the loading dialog's window being attached and detached.
 */
@Route("logkit://app.activity.feedback")
open class FeedbackCommitActivity : BaseSubmitActivity(), ViewTreeObserver.OnWindowAttachListener {

    /**
     * Inflated in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: ActivityFeedbackBinding
    /**
     * Assigned by initViewModel, which onCreate calls before anything else; subclasses may
     * override initViewModel to supply another model.
     */
    lateinit var mSubmitViewModel: SubmitViewModel
    /**
     * Set in initFragment and cleared in onDestroy; every use goes through a safe call, so those
     * calls do nothing once the activity is destroyed.
     */
    var fragment: FeedbackCommitContract? = null
    /**
     * Starts true and survives recreation through MANUALLY_KEY_NAME; it hides the manual-grab menu
     * item, gates checkLogFile, and is passed to preSubmit.
     */
    private var mIsManually = true
    /**
     * Built once on first use by showLoadingDialog and reused after that.
     */
    private var loadingDialog: AlertDialog? = null
    private var tipsDialog: AlertDialog? = null
    /**
     * Read from the "key_scenes_data" extra; onMediaUpdated compares its id to decide whether to
     * request a camera dump.
     */
    private var scenesConfig: ScenesConfig? = null
    /**
     * Preferences file that counts how many times the post-submit tips toast was reached.
     */
    private var tipsSp: SharedPreferences? = null

    /** 图片选择的提示语调是否已经播报过 */
    private var isTipsToasted = false

    /**
     * Toolbar setup runs before the fragment is created because it starts observing log info. The
     * model observers come last, so every handler they call can rely on the fragment field.
     */
    override fun initView() {
        initToolbar2()
        initFragment()
        observeViewModel()
    }

    /**
     * Runs after initView in onCreate, so the submit proxy is attached to a view model that is
     * already wired.
     */
    override fun onFormReady() {
        setListener(CommonSubmitProxy(this, mSubmitViewModel))
    }

    /**
     * Never blocks submission, because both paths return false. In manual mode with no log file
     * attached, it only starts observing the log state as a side effect.
     */
    open fun checkLogFile(): Boolean {
        if (!mIsManually) return false

        val form = mSubmitViewModel.taskForm.value
        if (form?.mLogFile == null) {
            mSubmitViewModel.observeLogState()
        }
        return false
    }

    open fun checkContact(): Boolean {
        // Blocks only when no contact type is recognised and the region check has not failed. The
        // CONTACT_ERROR state is handled by onPageStatusChanged, which shows the toast and goes
        // back to INIT.
        if (!hasContact() && !AppUtils.isRegionCheckFailed()) {
            mSubmitViewModel.submitState.value = PageStatus.CONTACT_ERROR
            return true
        }

        val taskForm = mSubmitViewModel.taskForm.value
        // Stores the contact for later forms; the !! throws if the form is null.
        AppInfoUtil.setContact(taskForm!!.mContactNum)
        return false
    }

    /**
     * Two checks, each with its own toast and with the editor refocused below the app bar. An
     * empty or whitespace-only description fails first. Otherwise the trimmed text must reach
     * MIN_DESCRIPTION_LENGTH: "  hello  " trims to 5 characters and is rejected, while "screen
     * froze" has 12 and passes.
     */
    open fun checkContentLength(): Boolean {
        val taskForm = mSubmitViewModel.taskForm.value

        val contentLength = taskForm!!.mDescription.length
        if (contentLength == 0 || taskForm.mDescription.trim().length == 0) {
            val text = getString(R.string.feedback_commit_content_empty)
            ToastUtils.showText(text)
            fragment?.onEditorFocusChanged(true, binding.appBarLayout.measuredHeight)
            return true
        }

        return if (taskForm.mDescription.trim().length < MIN_DESCRIPTION_LENGTH) {
            val text = getString(R.string.feedback_commit_collect_log_toast)
            ToastUtils.showText(text)
            fragment?.onEditorFocusChanged(true, binding.appBarLayout.measuredHeight)
            true
        } else {
            false
        }
    }

    /**
     * A null form passes. A missing recent time fails first; a missing reproduce rate is only
     * checked once the recent time is set. Each failure vibrates and sets a model flag, so the
     * fragment can highlight the field.
     */
    open fun checkRecentTime(): Boolean {
        val taskForm = mSubmitViewModel.taskForm.value
        var isMissData = false
        if (taskForm != null) {
            if (taskForm.mRecentTime == null) {
                ErrorVibrator.vibrate(this)
                var text = getString(R.string.feedback_commit_probability_empty)
                ToastUtils.showText(text)
                val photoList = mSubmitViewModel.imageMediaFiles
                isMissData = true
                // When images are already chosen, reposting the same list re-delivers it to
                // selectedFiles observers. Otherwise the recent-time field itself is flagged as
                // required.
                if (photoList.isNotEmpty()) {
                    LogKit.debug(TAG, "current select picture num is " + photoList.size)
                    mSubmitViewModel.selectedFiles.postValue(photoList)
                } else {
                    mSubmitViewModel.recentTimeFlag.value = true
                    mSubmitViewModel.isRecentTimeRequired = true
                }
            } else if (taskForm.mReproduceRate == null) {
                ErrorVibrator.vibrate(this)
                isMissData = true
                mSubmitViewModel.dumpAllFlag.setValue(true)
                mSubmitViewModel.isDumpAllSelected = true
            }
        }
        return isMissData
    }

    /**
     * Fails only when the dump option is selected and extraInfo is null or empty; a null
     * dumpSelectedLive value counts as not selected.
     */
    open fun checkProblemScenes(): Boolean {
        LogKit.debug(TAG, "checkProblemScenes: " + mSubmitViewModel.dumpSelectedLive.getValue().toString())
        if (mSubmitViewModel.dumpSelectedLive.getValue() == true
            && TextUtils.isEmpty(mSubmitViewModel.extraInfo)
        ) {
            ErrorVibrator.vibrate(this)
            mSubmitViewModel.dumpFlag.setValue(true)
            mSubmitViewModel.isDraftSelected = true
            return true
        }
        return false
    }

    /**
     * The app field is required when the error type equals THIRD_PART_ERROR_TYPE or reproduce is
     * selected. A null or empty mGalveRa then blocks submission and flags the field.
     */
    open fun checkThirdPartApp(): Boolean {
        val taskForm = mSubmitViewModel.taskForm.value
        LogKit.debug(TAG, "it is a third part app : " + mSubmitViewModel.isReproduceSelected)
        val isThirdPartApp = THIRD_PART_ERROR_TYPE == taskForm?.mErrorType
        if (isThirdPartApp || mSubmitViewModel.isReproduceSelected) {

            if (taskForm?.mGalveRa.isNullOrEmpty()) {
                ErrorVibrator.vibrate(this)
                val text = getString(R.string.feedback_commit_application_empty)
                ToastUtils.showText(text)
                mSubmitViewModel.logkitFlag.value = true
                mSubmitViewModel.isProblemAppRequired = true
                // Inside this branch mGalveRa is null or empty, so this sets isReproduceSelected
                // to true.
                mSubmitViewModel.isReproduceSelected = taskForm?.mGalveRa.isNullOrEmpty()
                return true
            }
        }
        return false
    }

    /**
     * Reached from the REAL_SUBMIT state. Nothing happens unless isCanSubmit is true, and it is
     * cleared before submitForm, so a second delivery of the state cannot submit the form twice.
     */
    override fun onFormSubmit() {
        LogKit.debug(TAG, "jumpPage mBugSubmitViewModel.mCanSubmit="+mSubmitViewModel.isCanSubmit)
        if (mSubmitViewModel.isCanSubmit) {

            //控制器，避免重复提交
            mSubmitViewModel.isCanSubmit = false

            mSubmitViewModel.submitForm()

            val logfilePath = mSubmitViewModel.taskForm.value?.mLogFile?.mLocalPath

            // With no local log path, only a submit-state code is reported. Otherwise counts and
            // flags are reported, and the !! reads throw if the media list, annex list, form or
            // error type is null.
            if (logfilePath.isNullOrEmpty()) {
                LogStatistics.INSTANCE.reportLogSubmitState(
                    this,
                    "4"
                )
            } else {
                val pictureCount = mSubmitViewModel.mediaFiles.value!!.size
                val annexCount = mSubmitViewModel.annexList.value!!.size
                val isFileRefreshed = mSubmitViewModel.fileRefreshed
                val isManualTrigger = mSubmitViewModel.isManualTrigger
                val errorType = mSubmitViewModel.taskForm.value!!.mErrorType!!
                LogStatistics.INSTANCE.reportLogSubmitForm(
                    this,
                    pictureCount,
                    annexCount,
                    isFileRefreshed,
                    isManualTrigger,
                    errorType
                )
            }

            LogKit.debug(TAG, "jumpPage mBugSubmitViewModel.mIsBookWLAN="+mSubmitViewModel.isRestored)

            // CLEAR_TOP together with SINGLE_TOP brings back an existing main activity and removes
            // those above it. finish() ends this page in either case.
            LogKitRouter.create(this)
                .putBoolean("page_history", true)
                .putBoolean("search_state", AppUtils.isEnableSearchState())
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigate("logkit://app.activity.main")
            finish()
        }
    }

    /**
     * NewInstanceFactory needs a no-argument constructor. The provider keeps returning the same
     * BugSubmitViewModel for this activity across configuration changes.
     */
    open fun initViewModel() {
        mSubmitViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(BugSubmitViewModel::class.java)
    }

    /**
     * A positive "page_title_id" extra sets the first title; onLogInfoChanged may replace it later
     * with the LogInfo's nameId.
     */
    fun initToolbar2() {
        mSubmitViewModel.logInfoLiveData.observe(this, ::onLogInfoChanged)
        val titleId = intent.getIntExtra("page_title_id", 0)
        if (titleId > 0) {
            binding.toolbar.setTitle(getString(titleId))
        }
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        // Posting waits for the layout pass; before it, measuredHeight is still 0 and the fragment
        // would get a wrong top margin.
        binding.appBarLayout.post { updateContentOffset() }

        initToolbarBackground(binding.appBarLayout, binding.toolbar)
    }

    /**
     * A null LogInfo is only logged. A non-zero nameId replaces the toolbar title, and the manual
     * flag worked out from the info is forwarded to the fragment.
     */
    private fun onLogInfoChanged(info: LogInfo?) {
        if (info == null) {
            LogKit.debug(TAG, "LogInfo is null on mSubmitViewModel.mCurrentLogInfo")
            return
        }
        val nameId = info.nameId
        if (nameId != 0) {
            binding.toolbar.setTitle(getString(nameId))
        }
        val extraParams = info.extraParams
        LogKit.debug(TAG, "mCurrentLogInfo: " + extraParams + ", manuall is:" + LogInfoHelper.isManual(info))
        fragment?.onManualModeChanged(LogInfoHelper.isManual(info))
    }

    /**
     * The LogInfo comes from the intent extra, or from the system-property fallback when the extra
     * is missing, and is passed to the fragment in its arguments. commit() is asynchronous, so the
     * fragment's views are not ready when this returns.
     */
    open fun initFragment() {
        val fragmentManager = supportFragmentManager
        val fragment = FeedbackCommitFragment()
        val bundle = Bundle()
        var logInfo = intent.getParcelableExtra<LogInfo>("KEY_LOG_INFO")
                ?: CategoryConvertHelper.INSTANCE.getInfoFromProp()
        bundle.putParcelable("KEY_LOG_INFO", logInfo)
        fragment.arguments = bundle
        this.fragment = fragment
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_collect_container, fragment)
        transaction.commit()
    }

    /**
     * Connects each model LiveData to a handler that is tied to this activity's lifecycle. Several
     * of the pairings are not obvious from the names, so check each handler before reusing a flag.
     */
    private fun observeViewModel() {
        mSubmitViewModel.mediaAvailable.observe(this, ::onSaveButtonChanged)
        mSubmitViewModel.annexAvailable.observe(this, ::onHasContactChanged)
        mSubmitViewModel.mediaAdded.observe(this, ::onMediaBottomDialogShow)
        mSubmitViewModel.annexAdded.observe(this, ::onShowLogDialog)
        mSubmitViewModel.submitEnabled.observe(this, ::onShowSubmitDialog)
        mSubmitViewModel.uploadPending.observe(this, ::onShowBackDialog)

        mSubmitViewModel.cancelFlag.observe(this, ::onLogBeingProcessed)
        mSubmitViewModel.annexMediaFiles.observe(this, ::onMediaFileChanged)
        mSubmitViewModel.currentAnnex.observe(this, ::onAnnexChanged)
        mSubmitViewModel.submitState?.observe(this) { status: PageStatus ->
            onPageStatusChanged(status)
        }
        observeMediaDump()
    }

    /**
     * The page state machine; states not listed here are ignored.
     */
    private fun onPageStatusChanged(status: PageStatus) {
        LogKit.info(TAG, "mBugSubmitViewModel.mPageStatus change $status")

        when(status){
            PageStatus.INIT -> {
                mSubmitViewModel.cancelScheduler()
                loadingDialog?.dismiss()
            }
            // Returning to INIT right away leaves the page idle again: the INIT branch cancels the
            // scheduler and dismisses the loading dialog.
            PageStatus.CONTACT_ERROR -> {
                showContactError()
                mSubmitViewModel.submitState.value = PageStatus.INIT
            }
            PageStatus.CHECK_NETWORK -> {
                // The commit goes ahead only when isCanSave is true. onLoadingDialogCancel clears
                // it, so a cancelled run does not commit.
                if (mSubmitViewModel.isCanSave) onCommitClicked()
            }
            PageStatus.PRE_SUBMIT -> {
                // Passes the manual flag, the LogInfo from the original intent (the prop fallback
                // is not used here) and whether a log transfer is needed.
                mSubmitViewModel.preSubmit(mIsManually, intent?.getParcelableExtra<LogInfo>("KEY_LOG_INFO"), shouldTransferLog())
            }
            PageStatus.PACKING -> {
                showLoadingDialog()
            }
            PageStatus.PACKING_FAIL -> {
                val text = getString(R.string.submit_fialed)
                ToastUtils.showText(text)
                mSubmitViewModel.submitState.value = PageStatus.INIT
            }
            // The dialog is dismissed and the tips shown before onFormSubmit, because onFormSubmit
            // navigates away and finishes the activity.
            PageStatus.REAL_SUBMIT -> {
                loadingDialog?.dismiss()
                showFeedbackTips()
                onFormSubmit()
                mSubmitViewModel.enterInitState()
            }
            else -> { }
        }
    }

    /**
     * Restoring runs after onStart, so the fragment created in onCreate already exists to receive
     * the restored mode.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mIsManually = savedInstanceState.getBoolean(MANUALLY_KEY_NAME)
        LogKit.debug(TAG, "onRestoreInstanceState : mIsManually : $mIsManually")
        fragment?.onManualModeChanged(mIsManually)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogKit.debug(TAG, "onSaveInstanceState : mIsManually : $mIsManually")
        outState.putBoolean(MANUALLY_KEY_NAME, mIsManually)
    }

    /**
     * A null form clears the saved commit info and exits. A form that already holds a log file
     * always raises the save/discard dialog; for error types the repository supports, the file
     * must also have a non-empty local path. Otherwise the dialog appears only when the content is
     * non-empty and the fragment reports edits (or is gone). Typed text with isFormEdited false
     * still exits without asking.
     */
    override fun backPressed() {
        LogKit.debug(TAG, "onBackPressed")
        val taskForm = mSubmitViewModel.taskForm.value
        if (taskForm == null) {
            CommitInfoHelper.getInstance().clearCommitInfo()
            super.backPressed()
            return
        }
        if (LogCategoryRepository.getInstance().isSupportLaoType(taskForm.mErrorType)) {
            if (taskForm.mLogFile != null && !TextUtils.isEmpty(taskForm.mLogFile!!.mLocalPath)) {
                // Setting uploadPending reaches onShowBackDialog, which opens showBackDialog.
                mSubmitViewModel.uploadPending.value = true
                return
            }
        } else {
            if (taskForm.mLogFile != null) {
                mSubmitViewModel.uploadPending.value = true
                return
            }
        }

        var isFormEmpty = true
        if (!isContentEmpty(taskForm) && (fragment == null || fragment!!.isFormEdited)) {
            isFormEmpty = false
        }

        if (isFormEmpty) {
            CommitInfoHelper.getInstance().clearCommitInfo()
            super.backPressed()
            return
        }

        mSubmitViewModel.uploadPending.value = true
    }

    /**
     * Empty only when the description, reproduce rate, recent time and attachment list are all
     * unset.
     */
    fun isContentEmpty(taskForm: TaskForm): Boolean {
        return TextUtils.isEmpty(taskForm.mDescription) && taskForm.mReproduceRate == null &&
            taskForm.mRecentTime == null && taskForm.mAttachment.isEmpty()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_manually_grab_logs, menu)
        LogKit.debug(TAG, "onCreateOptionsMenu : mIsManually : $mIsManually")
        updateMenuItem(mIsManually)
        return true
    }

    /**
     * Reads the menu from the toolbar, which acts as the support action bar. The manual-grab item
     * is visible only while manual mode is off.
     */
    fun updateMenuItem(value: Boolean) {
        val menu = binding.toolbar.menu
        menu?.findItem(R.id.manually_grab_log)?.isVisible = !value
    }

    /**
     * The order matters: the view model must exist before initView, which subscribes to it, and
     * onFormReady attaches the submit listener only after the views are in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        scenesConfig = intent?.getParcelableExtra<ScenesConfig>("key_scenes_data")
        initData()
        initView()
        onFormReady()
    }

    /**
     * Manual grab switches to manual mode, starts a log catch and then falls through to super's
     * result. Home is routed through the back dispatcher so backPressed decides whether the dialog
     * is needed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.manually_grab_log -> {
                setManuallyMode(true)
                fragment?.startLogCatch(false)
            }
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The model may outlive the activity, and LiveData replays its last value to new observers.
     * Clearing uploadPending stops a recreated page from reopening the back dialog.
     */
    override fun onDestroy() {
        mSubmitViewModel.annexMediaFiles.value?.mAnnex?.size = 0
        mSubmitViewModel.currentAnnex.getValue()?.size = 0
        fragment = null
        mSubmitViewModel.uploadPending.value = false
        super.onDestroy()
    }

    /**
     * The progress text depends on whether this instance is a FeedbackOpinionActivity. The
     * animation view is touched only while the dialog is showing.
     */
    override fun onWindowAttached() {
        loadingDialog?.let { dialog ->
            val progressTips: TextView? = dialog.findViewById(com.support.appcompat.R.id.progress_tips)
            progressTips?.apply {
                if (this@FeedbackCommitActivity is FeedbackOpinionActivity) {
                    setText(R.string.feedback_commit_loading)
                } else {
                    setText(R.string.feedback_detail_log_handle_logding)
                }
            }
            if (dialog.isShowing) {
                val progressImageView: EffectiveAnimationView? =
                    dialog.findViewById(com.support.appcompat.R.id.progress)
                progressImageView?.D()
            }
        }
    }

    override fun onWindowDetached() {
        loadingDialog?.let { dialog ->
            if (dialog.isShowing) {
                val progressImageView: EffectiveAnimationView? =
                    dialog.findViewById(com.support.appcompat.R.id.progress)
                progressImageView?.D()
            }
        }
    }

    /**
     * The result arrives through selectableFiles, which observeMediaDump handles.
     */
    private fun requestCameraDump() {
        mSubmitViewModel.pickSelectableFiles("camera_dump");
    }

    /**
     * Empty or null results are only logged. Otherwise the dump names and the current media paths
     * are each joined with commas (two images give "a.jpg,b.jpg", no media gives ""), and the
     * privacy notice is posted to the executor's handler.
     */
    fun observeMediaDump() {
        mSubmitViewModel.selectableFiles.observe(this) { mediaFileMap ->
            if (mediaFileMap.isNullOrEmpty()) {
                LogKit.debug(TAG, "Failed to get media dump file")
                return@observe
            }

            val dumpFilePath = mSubmitViewModel.dumpFileNames.joinToString(",") { it.toString() }
            val commitImagePath = mSubmitViewModel.mediaFiles.value?.joinToString (",") { it.path }.orEmpty()

            TaskExecutor.getHandler().post {
                MediaDumpHelper.INSTANCE.showPrivacyNotice(mediaFileMap, dumpFilePath, commitImagePath, this)
            }
        }
    }

    /**
     * cancelFlag is posted by checkBeforeSubmit when the log service is not idle.
     */
    private fun onLogBeingProcessed(isBeingProcessed: Boolean) {
        if (isBeingProcessed) {
            ToastUtils.showResource(R.string.log_is_being_processed_commit_later)
        }
    }

    private fun onMediaFileChanged(mediaAnnex: AnnexMediaFile) {
        LogKit.debug(TAG, "mBugSubmitViewModel.mMediaAnnex=" + mediaAnnex)
        // Decremented on every delivery, before the null and limit checks; onMediaUpdated requests
        // a camera dump only when this counter is back at 0.
        mSubmitViewModel.uploadStatus--
        val annex = mediaAnnex.mAnnex
        val mediaFile = mediaAnnex.mMediaFile
        LogKit.debug(TAG, "mBugSubmitViewModel.mMediaFile=" + mediaAnnex.mMediaFile)
        if (annex == null || mediaFile == null) {
            return
        }

        // Rejects only when the current count is above the configured maximum.
        if (mSubmitViewModel.mediaFiles.value!!.size > resources.getInteger(R.integer.feedback_description_media_max_num)) {
            val text = getString(R.string.limited_text_v2)
            ToastUtils.showText(text)
            return
        }

        // Posted so the toast runs after this dispatch. isTipsToasted is set only once the toast
        // has actually been shown, so it appears at most once per activity instance.
        if (mSubmitViewModel.pictureTipsFlag.value == true && !isTipsToasted) {
            TaskExecutor.getHandler().post { showPictureChooseToast() }
        }

        // Only annexes with a positive size are added. addMedia reports whether the fragment needs
        // an update, and its argument or IO failures are logged rather than passed on.
        if (annex.size > 0) {
            try {
                val shouldUpdate = AttachmentManager.getInstance().addMedia(
                    this, mediaFile, annex,
                    mSubmitViewModel.mediaFiles.value!!,
                    mSubmitViewModel.annexList.value!!)
                LogKit.debug(TAG, "mBugSubmitViewModel.mMediaAnnex  shouldUpdate=$shouldUpdate")
                if (shouldUpdate) {
                    onMediaUpdated(mediaFile)
                }
            } catch (ie: IllegalArgumentException) {
                LogKit.error(TAG, "mBugSubmitViewModel.mMediaAnnex IllegalArgumentException $ie")
            } catch (ioe: IOException) {
                LogKit.error(TAG, "mBugSubmitViewModel.mMediaAnnex IOException $ioe")
            }
        }
    }

    private fun showPictureChooseToast() {
        if (mSubmitViewModel.imageMediaFiles.isEmpty()) {
            return
        }
        ToastUtils.showResource(R.string.feedback_picture_choose_toast)
        isTipsToasted = true
    }

    /**
     * addAnnex returns the completed annex or null. An oversize result gets a toast and never
     * reaches the fragment. Reaching annexMaxNum disables annex selection both in the fragment and
     * through annexAvailable.
     */
    private fun onAnnexChanged(annex: Annex) {
        LogKit.debug(TAG, "mBugSubmitViewModel.mAnnex=$annex")
        if (annex.size > 0) {
            try {
                val annexNew = AttachmentManager.getInstance().addAnnex(
                    this, annex, mSubmitViewModel.mediaFiles.value!!,
                    mSubmitViewModel.annexList.value!!)
                LogKit.debug(TAG, "mBugSubmitViewModel.mAnnex completeAnnex=$annexNew")
                if (annexNew != null) {
                    if (annexNew.size > resources.getInteger(R.integer.feedback_annex_max_size)) {
                        val text = getString(R.string.feedback_commit_annex_over_size_v3)
                        ToastUtils.showText(text)
                        return
                    }
                    fragment?.onAnnexAdded(annexNew)
                    if (mSubmitViewModel.annexList.getValue()!!.size >= mSubmitViewModel.annexMaxNum) {
                        fragment?.setChooseAnnexEnabled(false)
                        mSubmitViewModel.annexAvailable.setValue(false)
                    }
                }
            } catch (ie: IllegalArgumentException) {
                LogKit.error(TAG, "mBugSubmitViewModel.mAnnex IllegalArgumentException $ie")
            } catch (ioe: IOException) {
                LogKit.error(TAG, "mBugSubmitViewModel.mAnnex IOException $ioe")
            }
        }
    }

    /**
     * A bottom dialog with two stacked buttons styled from the string array: index 0 saves a
     * draft, index 1 discards. The negative button only clears uploadPending so the page stays
     * open.
     */
    open fun showBackDialog() {
        LogKit.debug(TAG, "createBackDialog")
        var backDialog: AlertDialog? = null
        val buttonStyle = intArrayOf(R.style.VerticalButStyle_blue, R.style.VerticalButStyle_red)
        val builder: AlertDialogBuilder = AlertDialogBuilder(this, com.oplus.logkit.dependence.R.style.COUIAlertDialog_Bottom)
        builder.setGravity(Gravity.BOTTOM)
        builder.setTitle(mContext.resources.getString(R.string.feedback_draft_box_dialog_title))
        builder.setAdapter(
            DialogButtonAdapter(
            mContext,
            mContext.resources.getStringArray(R.array.back_dialog_btn_array) as Array<CharSequence?>,
            buttonStyle
        )
        ) { _: DialogInterface?, which: Int ->
            when (which) {
                // Saving stores the contact, gives the form a UUID if it has none, submits it as a
                // draft, then checks the log state so that an active or finished log is
                // transferred. It posts a save event, opens the draft box and finishes.
                0 -> {
                    val taskForm = mSubmitViewModel.taskForm.value
                    AppInfoUtil.setContact(taskForm!!.mContactNum)
                    val taskId = mSubmitViewModel.taskForm.value?.mTaskUUID
                    // A new UUID is generated only when the current one is null or empty, so a
                    // draft that is saved again keeps its id.
                    if (mSubmitViewModel.taskForm.getValue() != null && (taskId == null || taskId.isEmpty())) {
                        mSubmitViewModel.taskForm.value?.mTaskUUID = UploadTaskManager.getInstance().generateUuid()
                    }
                    mSubmitViewModel.submitForm(true)
                    val logService = LogServiceHelper.getInstance()
                    logService.getLogState(LogStateSubmitCallback(this))
                    LogStatistics.reportDraftboxUse(this)
                    EventBus.getDefault().post(FeedBackSaveEvent(true))
                    LogKitRouter.create(this).navigate("logkit://app.activity.draftbox")
                    finish()
                }

                1 -> {
                    mSubmitViewModel.uploadPending.value = false
                    LogKit.debug(TAG, "createBackDialog no save, so give up")
                    // onFormReset deletes the pending task and log, then finishes the activity.
                    onFormReset()
                }
            }
            if (backDialog != null) {
                backDialog.dismiss()
            }
        }
        builder.setNegativeButton(
            mContext.resources.getString(R.string.cancel)
        ) { _: DialogInterface?, _: Int ->
            mSubmitViewModel.uploadPending.value = false
        }
        builder.show()
    }

    /**
     * uploadFlag is set on every call, even when the dialog is already showing. The first call
     * builds a dialog that the user cannot cancel and registers this activity for its window
     * attach and detach events; later calls show the same dialog again.
     */
    fun showLoadingDialog() {
        mSubmitViewModel.uploadFlag.value = true
        if (loadingDialog?.isShowing == true) return

        if (loadingDialog == null) {
            loadingDialog = AlertDialogBuilder(mContext, R.style.COUIAlertDialog_Rotating)
                .setOnCancelListener { _ -> onLoadingDialogCancel() }.show()
            loadingDialog?.setCancelable(false)
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.window?.decorView?.viewTreeObserver?.addOnWindowAttachListener(this)
        } else {
            loadingDialog?.show()
        }
    }

    /**
     * Returning to INIT makes the observer cancel the scheduler and dismiss the dialog. Clearing
     * isCanSave stops a later CHECK_NETWORK from committing.
     */
    private fun onLoadingDialogCancel() {
        mSubmitViewModel.submitState.value = PageStatus.INIT
        mSubmitViewModel.isCanSave = false
        mSubmitViewModel.uploadFlag.value = false
    }

    /**
     * The !! throws if the form is null; a contact counts only when its resolved type is not NONE.
     */
    fun hasContact(): Boolean {
        val taskForm = mSubmitViewModel.taskForm.value
        return ContactTypeResolver.INSTANCE.getContactType(taskForm!!.mContactNum) != TaskForm.ContactType.NONE.type
    }

    fun showContactError() {
        fragment?.onEditorFocusChanged(false, binding.appBarLayout.measuredHeight)
        val text = getString(R.string.feedback_commit_contact_error)
        ToastUtils.showText(text)
    }

    /**
     * Returns false only for a draft-box form whose log file exists, is non-empty and has a
     * non-negative recorded size. A zero-byte local file still returns true.
     */
    open fun shouldTransferLog(): Boolean {
        if (mSubmitViewModel.isFromDraftBox) {
            val fileInfo = mSubmitViewModel.taskForm.value?.mLogFile
            if (fileInfo != null) {
                // A draft box form that already holds a valid log file needs no transfer.
                val file = File(fileInfo.mLocalPath)
                if (file.exists() && file.length() > 0 && fileInfo.mFileSize >= 0) {
                    LogKit.debug(TAG, "taskForm data is from draftBox, fileInfo is not null, not need to transfer log")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Called for annexAdded changes; only true opens the camera permission dialog.
     */
    protected fun onShowLogDialog(value: Boolean) {
        if (value) {
            showCameraPermissionDialog()
        }
    }

    /**
     * Called for submitEnabled changes; only true opens the storage permission dialog.
     */
    protected fun onShowSubmitDialog(value: Boolean) {
        if (value) {
            showStoragePermissionDialog()
        }
    }

    /**
     * Called for uploadPending changes; only true opens the save/discard dialog.
     */
    protected fun onShowBackDialog(value: Boolean) {
        if (value) {
            showBackDialog()
        }
    }

    /**
     * Through its observer, annexAvailable re-enables annex selection in the fragment.
     */
    fun enableMediaAdd() {
        mSubmitViewModel.annexAvailable.value = true
    }

    /** The form's recent time was set: it no longer counts as a missing field. */
    fun updateRecentTime() {
        mSubmitViewModel.isRecentTimeRequired = false
    }

    /**
     * Through its observer, mediaAvailable re-enables media selection in the fragment.
     */
    fun enableLogDialog() {
        mSubmitViewModel.mediaAvailable.value = true
    }

    /**
     * Media selection is disabled once the count reaches mediaMaxNum. A camera dump is requested
     * only when the scenes id equals the literal "1008" and every pending media delivery has been
     * counted down to 0.
     */
    fun onMediaUpdated(mediaFile: MediaFile) {
        fragment?.onMediaFileAdded(mediaFile)
        if (mSubmitViewModel.mediaFiles.getValue()!!.size >= mSubmitViewModel.mediaMaxNum) {
            mSubmitViewModel.mediaAvailable.setValue(false)
        }

        if (scenesConfig?.mId == "1008"
            && mSubmitViewModel.uploadStatus == 0) {
            requestCameraDump()
        }
    }

    protected fun onHasContactChanged(value: Boolean) {
        fragment?.setChooseAnnexEnabled(value)
    }

    protected fun onSaveButtonChanged(value: Boolean) {
        fragment?.setChooseMediaEnabled(value)
    }

    /**
     * The flag is reset before the picker opens, so a replayed true value does not open it a
     * second time.
     */
    private fun onMediaBottomDialogShow(value: Boolean) {
        LogKit.debug("MediaBtn", "step4: mIsShowMediaBottomDialog observer: $value")
        if (value) {
            mSubmitViewModel.mediaAdded.value = false
            LogKit.debug("MediaBtn", "step5: mIsShowMediaBottomDialog")
            PreviewFileUtil.openMediaPicker(this, 2, mSubmitViewModel.mediaMaxNum)
        }
    }

    /**
     * Offset equals the app bar height minus margin_5 plus the divider height. For example, 200 −
     * 10 + 1 gives a 191 px top margin.
     */
    protected fun updateContentOffset() {
        val height = binding.appBarLayout.measuredHeight - resources.getDimensionPixelSize(com.oplus.logkit.dependence.R.dimen.margin_5) + resources.getDimensionPixelSize(com.oplus.logkit.dependence.R.dimen.toolbar_divider_height)
        fragment?.applyTopMargin(height)
    }

    /**
     * Writes the package, version and install source into the form; appName is only logged.
     * postValue notifies observers asynchronously and posts null if there is no form.
     */
    fun onGalveRaSelected(
        packageName: String?,
        appName: String?,
        versionName: String?,
        installSource: String?,
    ) {
        LogKit.debug(TAG, "onGalveRaSelect: $packageName, $appName, $versionName, $installSource")
        val taskForm = mSubmitViewModel.taskForm.value
        taskForm?.mGalveRa = packageName
        taskForm?.mGalveRaVersion = versionName
        taskForm?.mGalveRaSource = installSource
        mSubmitViewModel.taskForm.postValue(taskForm)
    }

    /**
     * Delegates to the fragment's saveDraft; it does nothing once the fragment is cleared.
     */
    fun resetFragment() {
        fragment?.saveDraft()
    }

    /**
     * Updates the menu and the flag together, so the item's visibility always matches mIsManually.
     */
    fun setManuallyMode(isManually: Boolean) {
        updateMenuItem(isManually)
        mIsManually = isManually
    }

    /**
     * Deletes the upload task for the form's UUID. If pendingPath is set, it deletes the log file,
     * which requires the model to be a BugSubmitViewModel or the cast throws. It stops log
     * catching only when no packing task is waiting and the form has a log file, then reports,
     * clears the commit info, posts an unsaved event and finishes.
     */
    override fun onFormReset() {
        val uuid = mSubmitViewModel.taskForm.value?.mTaskUUID
        if (uuid != null) {
            UploadTaskManager.getInstance().deleteTask(uuid)
        }

        if (!TextUtils.isEmpty(mSubmitViewModel.pendingPath)){
            FileUtil.deleteFile((mSubmitViewModel as BugSubmitViewModel).logFilePath)
        }

        if (WaitPackingHelper.getInstance().waitingTask == null) {
            if (mSubmitViewModel.taskForm.value?.mLogFile != null) {
                LogKit.info(TAG, "onGiveUpFinish cancelCatchLogOnly")
                LogServiceHelper.getInstance().cancelCatchLogOnly()
            }
        }
        LogStatistics.INSTANCE.reportLogSubmitState(mContext, "2")
        CommitInfoHelper.getInstance().clearCommitInfo()
        EventBus.getDefault().post(FeedBackSaveEvent(false))
        finish()
    }

    fun checkBeforeSubmit() {

        // Checks run in order and the first one that returns true stops submission; checkLogFile
        // never stops it.
        if (checkLogFile()) return
        if (checkContentLength()) return
        if (checkRecentTime()) return
        if (checkContact()) return
        if (checkThirdPartApp()) return
        if (checkProblemScenes()) return

        // A null state or a service error only logs, and submission goes no further. A non-idle
        // service posts cancelFlag, which shows the "being processed" toast.
        LogServiceHelper.getInstance().bindAndGetLogState(object : LogServiceHelper.ResultCallback<LogState?> {
            override fun onError(errorMessage: String?) {
                LogKit.error(TAG, "getLogState errorMessage=$errorMessage")
            }

            override fun onSuccess(state: LogState?) {
                if (state == null) return

                if (!state.logStateIsIDLE()) {
                    mSubmitViewModel.cancelFlag.postValue(true)
                    return
                }

                mSubmitViewModel.enterCheckNetwork()
            }
        })
    }

    /**
     * A dirty form consumes its flag and shows nothing; a page with no network shows nothing
     * either. Otherwise the toast appears while the stored count is below MAX_TIPS_TOAST_COUNT,
     * and the count goes up on each call that gets this far. A count of 2 shows the toast and
     * stores 3; the next call reads 3 and stays silent.
     */
    fun showFeedbackTips() {

        if (mSubmitViewModel.isFormDirty) {
            mSubmitViewModel.isFormDirty = false
            return
        }

        if (!NetworkUtils.INSTANCE.isNetworkReady(mContext)) {
            LogKit.debug(TAG, "There is no need to pop up feedback when there is no network.")
            return
        }

        tipsSp = AppUtils.getSharedPreferencesByName(TIPS_TOAST_FILE)
        val toastCount = tipsSp?.getInt(TIPS_TOAST_COUNT_KEY, 0);
        LogKit.error(TAG, "toastCount: $toastCount")
        if (toastCount != null && toastCount < MAX_TIPS_TOAST_COUNT) {
            tipsDialog?.dismiss()
            val tipsText = mContext.getString(R.string.feedback_list_top_tips)
            ToastUtils.showText(tipsText, Toast.LENGTH_LONG)
        }
        val editor = tipsSp?.edit()
        if (editor != null && toastCount != null) {
            editor.putInt(TIPS_TOAST_COUNT_KEY, toastCount + 1)
            editor.apply()
        }
    }

    /**
     * Blocks with a toast when the form has no log file; it is not part of the checkBeforeSubmit
     * chain.
     */
    open fun checkCatchLogDesc(): Boolean {
        if (mSubmitViewModel.taskForm.value?.mLogFile == null) {
            val text = getString(R.string.feedback_commit_catch_log_desc)
            ToastUtils.showText(text)
            return true
        }
        return false
    }

    /**
     * Keeps a reference to the activity until the log-state reply arrives. The log is transferred
     * only while logging is in progress or finished, and the !! on the form throws if the form has
     * been cleared.
     */
    private class LogStateSubmitCallback : LogServiceHelper.ResultCallback<LogState?> {
        private var activity: FeedbackCommitActivity

        constructor(activity: FeedbackCommitActivity) {
            this.activity = activity
        }

        override fun onSuccess(state: LogState?) {
            // check log state
            if(state != null && (state.logStateIsLogging() || state.logStateLogged())){
                val logService = LogServiceHelper.getInstance()
                logService.transferOnly(
                    activity.mSubmitViewModel.taskForm.value!!.mGalveRa,
                    activity.mSubmitViewModel.taskForm.value?.mTaskUUID,
                    activity.mSubmitViewModel.taskForm.value?.mCurrentLogInfo?.feature
                )
            }
        }

        override fun onError(errorMessage: String?) {
            LogKit.error(TAG, "getLogState errorMessage=$errorMessage")
        }
    }

    companion object {
        const val TAG = "FeedbackCommitActivity"
        private const val MANUALLY_KEY_NAME = "manually_key"
        /**
         * Minimum number of characters in the trimmed description that checkContentLength accepts.
         */
        private const val MIN_DESCRIPTION_LENGTH = 10
        const val THIRD_PART_ERROR_TYPE = "thirdpart"
        private const val REQUEST_CODE_PICTURE = 111
        const val REQUEST_CODE_MEDIA = 112
        private const val KEY_LOG_INFO_NAME = "KEY_LOG_INFO"
        private const val TIPS_TOAST_FILE = "TipsToastFile"
        /**
         * Number of times the tips toast may appear before showFeedbackTips stops showing it.
         */
        private const val MAX_TIPS_TOAST_COUNT = 3
        private const val TIPS_TOAST_COUNT_KEY = "tipsToastCount"
        private const val IMAGE_FILE_MAP_KEY = "imageFileMap"
    }
}
