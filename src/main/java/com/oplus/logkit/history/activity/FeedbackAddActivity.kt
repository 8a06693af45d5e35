/*
 * Runs a screen where the user adds a text description, pictures and attachments to an existing
 * feedback form, then submits the addition. Most state lives in SupplementViewModel: onCreate gets
 * it, restores it, and then calls initData, initView and initSubmitPresenter in that order.
 * LiveData observers registered in observeViewModel turn its flags into dialogs, menu enablement
 * and list updates, and they handle submit status and result codes. A global layout listener
 * watches the visible window height, so the description's bottom edge stays above the bottom
 * navigation view while the keyboard is up.
 */
package com.oplus.logkit.history.activity

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.garberex.appcompat.dialog.app.COUIAlertDialog
import com.garberex.appcompat.dialog.app.f
import com.garberex.appcompat.widget.navigation.COUINavigationView
import com.garberex.appcompat.widget.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.oplus.logkit.dependence.adapter.AnnexAdapter
import com.oplus.logkit.dependence.adapter.MediaAdapter
import com.oplus.logkit.dependence.network.NetworkUtils
import app.router2.Route
import com.oplus.logkit.dependence.utils.ConfirmListener
import com.oplus.logkit.dependence.utils.DialogManager
import com.oplus.logkit.dependence.utils.FeedbackTracker
import com.oplus.logkit.dependence.utils.FileCleaner
import com.oplus.logkit.dependence.utils.JsonUtils
import com.oplus.logkit.dependence.utils.KeyboardUtils
import com.oplus.logkit.dependence.utils.MediaPreviewer
import com.oplus.logkit.dependence.utils.ToastUtils
import app.log.LogKit
import com.oplus.logkit.dependence.model.CommitFailInfo
import com.oplus.logkit.dependence.model.FeedbackSchedule
import com.oplus.logkit.dependence.model.TaskForm
import com.oplus.logkit.dependence.submitForm.AnnexHandler
import com.oplus.logkit.dependence.submitForm.BaseSubmitActivity
import com.oplus.logkit.dependence.submitForm.SubmitPresenter
import com.oplus.logkit.dependence.submitForm.SubmitStatus
import com.oplus.logkit.dependence.view.AnnexItemDecoration
import com.oplus.logkit.dependence.view.MediaItemDecoration
import com.oplus.logkit.history.R
import com.oplus.logkit.history.viewmodel.SupplementViewModel
import kotlin.properties.Delegates

/**
 * The activity is the listener for both the media grid and the annex list, so item clicks and
 * deletions from the adapters come back to the override methods below.
 */
@Route("logkit://app.activity.feedback.add")
class FeedbackAddActivity : BaseSubmitActivity(), AnnexAdapter.OnAnnexItemListener, MediaAdapter.OnMediaItemListener {

    companion object {
        private const val TAG = "FeedbackAddActivity"
    }

    /**
     * Read from the intent in initData, with the ALLOW type as its default. initView reads it to
     * choose which navigation view to show, so initData has to run first.
     */
    private var attachmentType: Int? = null
    // A change of the visible window height means the soft keyboard was shown or hidden
    private var windowHeight: Int by Delegates.observable(0) { _, old_windowHeight, new_windowHeight ->
        keyboardVisible = old_windowHeight != new_windowHeight
    }
    /**
     * Created in onCreate, registered at the end of initView and removed in onDestroy. Being
     * lateinit, it must be assigned before initView runs.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    /**
     * One Rect is reused on every layout pass; getWindowVisibleDisplayFrame fills it with the
     * current visible area.
     */
    private val visibleFrame = Rect()
    /**
     * Only windowHeight's observer writes this, and only the global layout listener reads it.
     */
    private var keyboardVisible = false
    /**
     * The notNull delegate throws if this is read before initData assigns it. The description
     * watcher reads it on every edit.
     */
    private var descriptionMaxLength by Delegates.notNull<Int>()

    /**
     * Points to whichever of the two navigation views initView made visible. The many !! uses
     * below assume initView has already run.
     */
    private var navigationView: COUINavigationView? = null
    private var dialogManager: DialogManager? = null
    private lateinit var mediaAdapter: MediaAdapter
    private lateinit var annexAdapter: AnnexAdapter
    private lateinit var supplementViewModel: SupplementViewModel
    /**
     * Holds what showProgressDialog returned in submitForm. It is cancelled on CHECK_NETWORK, on
     * any failing result code and in onDestroy.
     */
    private var progressDialog: f? = null
    private var taskForm: TaskForm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // NewInstanceFactory builds the view model with its no-argument constructor, scoped to
        // this activity.
        supplementViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[SupplementViewModel::class.java]
        setContentView(R.layout.activity_feedback_add)
        // Restoring happens before initData, so any form that initData takes from the intent
        // replaces the restored mTaskForm. A restored non-empty hint is kept.
        supplementViewModel.restoreState(savedInstanceState)
        // On each layout pass this measures the visible frame height. Assigning windowHeight fires
        // its observer, which decides whether to scroll.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            this@FeedbackAddActivity.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
            windowHeight = visibleFrame.height()
            if (keyboardVisible) {
                scrollToDescriptionBottom()
            }
        }
        // initView depends on attachmentType, descriptionMaxLength and mTaskForm, all of which
        // initData sets, so this order must hold.
        initData()
        initView()
        initSubmitPresenter()
    }

    override fun initSubmitPresenter() {
        setSubmitPresenter(SubmitPresenter(this, supplementViewModel))
    }

    override fun initView() {
        setupToolbar()
        dialogManager = DialogManager(this)
        findViewById<EditText>(R.id.et_description).addTextChangedListener(object : TextWatcher {
            // Starts at one line, so a first edit that stays on one line causes no scroll.
            private var mPreLineCount: Int = 1
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val editText = findViewById<EditText>(R.id.et_description)
                val lineCount = editText.lineCount
                // Scrolls only when the wrapped line count changes. For example, text growing from
                // two to three lines scrolls once; typing more on line three does not.
                if (lineCount != mPreLineCount) {
                    mPreLineCount = lineCount
                    scrollToDescriptionBottom()
                }
            }

            override fun afterTextChanged(editable: Editable) {
                // With a limit of 500, pasting up to 520 characters shows the toast and deletes
                // characters 500 to 520. Deleting re-enters this watcher, but on that pass the
                // length equals the limit, so nothing more is removed.
                if (editable.length > descriptionMaxLength) {
                    ToastUtils.showToast(this@FeedbackAddActivity,
                        this@FeedbackAddActivity.getString(R.string.feedback_commit_over_input_size))
                    editable.delete(descriptionMaxLength, editable.length)
                }
                // Every edit is written straight into the form. submitForm and onBackPressed both
                // read the description from here, not from the EditText.
                supplementViewModel.mTaskForm.value!!.mDescription = "$editable"
            }
        })
        findViewById<EditText>(R.id.et_description).requestFocus()
        // The schedule is compared with the SUBMITTED status value; a null schedule counts as not
        // submitted.
        val mFeedbackSchedule = supplementViewModel.mTaskForm.value?.mFeedbackSchedule
        val statusSubmitted = TaskForm.Status.SUBMITTED.status
        // Only the picture tool is offered when attachments are forbidden for a form not yet submitted
        if ((null == mFeedbackSchedule || mFeedbackSchedule != statusSubmitted) &&
            (null != attachmentType && attachmentType == FeedbackSchedule.IsAttachment.FORBID.type)) {
            findViewById<COUINavigationView>(R.id.navigation_tool_add_annex).visibility = View.GONE
            findViewById<COUINavigationView>(R.id.navigation_tool).visibility = View.VISIBLE
            navigationView = findViewById(R.id.navigation_tool)
            navigationView!!.setOnNavigationItemSelectedListener(object : COUINavigationView.OnNavigationItemSelectedListener {
                override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                    selectPicture()
                    return true
                }
            })
        } else {
            findViewById<COUINavigationView>(R.id.navigation_tool_add_annex).visibility = View.VISIBLE
            findViewById<COUINavigationView>(R.id.navigation_tool).visibility = View.GONE
            navigationView = findViewById(R.id.navigation_tool_add_annex)
            navigationView!!.setOnNavigationItemSelectedListener(object : COUINavigationView.OnNavigationItemSelectedListener {
                override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        R.id.navigation_add_image -> {
                            selectPicture()
                        }

                        R.id.navigation_add_annex -> {
                            selectAnnex()
                        }
                    }
                    return true
                }
            })
        }
        mediaAdapter = MediaAdapter()
        // The adapter is given the view model's media list. Later code changes that list and only
        // sends notify calls to the adapter.
        mediaAdapter.setData(supplementViewModel.mMediaFileList.value)
        findViewById<COUIRecyclerView>(R.id.crv_media).adapter = mediaAdapter
        mediaAdapter.setOnMediaItemListener(this)
        // The decoration and the GridLayoutManager use the same column integer, so spacing matches
        // the span count.
        findViewById<COUIRecyclerView>(R.id.crv_media).addItemDecoration(
            MediaItemDecoration(
                resources.getInteger(R.integer.feedback_description_media_column),
                resources.getDimensionPixelSize(R.dimen.feedback_commit_media_cancel_padding),
                false
            )
        )
        findViewById<COUIRecyclerView>(R.id.crv_media).layoutManager = GridLayoutManager(
            this,
            resources.getInteger(R.integer.feedback_description_media_column)
        )
        findViewById<COUIRecyclerView>(R.id.crv_media).setOverScrollEnable(false)
        annexAdapter = AnnexAdapter()
        annexAdapter.setOnAnnexItemListener(this)
        // The annex list follows the same pattern as the media grid: a view model list plus notify
        // calls, shown one item per row.
        annexAdapter.setData(supplementViewModel.mAnnexList.value)
        findViewById<COUIRecyclerView>(R.id.crv_annex).addItemDecoration(
            AnnexItemDecoration(
                resources.getDimensionPixelSize(R.dimen.feedback_commit_annex_item_margin)
            )
        )
        findViewById<COUIRecyclerView>(R.id.crv_annex).adapter = annexAdapter
        findViewById<COUIRecyclerView>(R.id.crv_annex).layoutManager = LinearLayoutManager(this)
        findViewById<COUIRecyclerView>(R.id.crv_annex).setOverScrollEnable(false)
        // Observers are attached only after navigationView is assigned, because several of them
        // change its menu.
        observeViewModel()
        findViewById<CoordinatorLayout>(R.id.cl_layout).viewTreeObserver.addOnGlobalLayoutListener(
            globalLayoutListener)
    }

    /**
     * Compares the screen y of the marker view below the description with the top of the
     * navigation view. For example, a marker at 1950 and a navigation top at 1800 scroll the
     * content down by 150; a marker above the bar scrolls nothing.
     */
    private fun scrollToDescriptionBottom() {
        val location = IntArray(2)
        val navigationViewTop = navigationViewTop
        findViewById<View>(R.id.v_below_description).getLocationOnScreen(location)
        val descriptionBottom = location[1]
        if (navigationViewTop < descriptionBottom) {
            scrollContentBy(descriptionBottom - navigationViewTop)
        }
    }

    /**
     * Screen y of the navigation view currently in use; it requires initView to have set
     * navigationView.
     */
    private val navigationViewTop: Int
        get() {
            val location = IntArray(2)
            navigationView!!.getLocationOnScreen(location)
            return location[1]
        }

    /**
     * Moves the NestedScrollView by setting scrollY relative to its current offset.
     */
    private fun scrollContentBy(distance: Int) {
        val currY = findViewById<NestedScrollView>(R.id.sv_feedback).scrollY
        findViewById<NestedScrollView>(R.id.sv_feedback).scrollY = currY + distance
    }

    /**
     * Installs the toolbar as the action bar with an up arrow, which onOptionsItemSelected handles
     * as back.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<COUIToolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.feedback_detail_add_type)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val appbar = findViewById<AppBarLayout>(R.id.appBarLayout)
        // Place the content below the app bar once it has been measured
        appbar.post {
            val layoutParams = findViewById<LinearLayout>(R.id.ll_add_content).layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = appbar.measuredHeight
            findViewById<LinearLayout>(R.id.ll_add_content).layoutParams = layoutParams
            findViewById<CoordinatorLayout>(R.id.cl_layout).minimumHeight = androidx.g.a_2.a(this@FeedbackAddActivity)
        }
    }

    /**
     * All observers use this activity as lifecycle owner, so they stop on destroy and get the
     * current value again after recreation.
     */
    private fun observeViewModel() {
        supplementViewModel.mIsMediaMenuEnabled.observe(this, Observer {
            // mMenuItemMediaIndex and mMenuItemAnnexIndex select the picture and attachment items
            // in the active navigation menu.
            navigationView!!.menu.getItem(mMenuItemMediaIndex).isEnabled = it
        })
        supplementViewModel.mIsAnnexMenuEnabled.observe(this, Observer {
            // The guard skips the update when the active navigation menu has no item at the annex
            // index.
            if (navigationView!!.menu.size() > mMenuItemAnnexIndex) {
                navigationView!!.menu.getItem(mMenuItemAnnexIndex).isEnabled = it
            }
        })
        // The !! requires the flag to have a value before this runs.
        if (supplementViewModel.mIsShowAddAttachmentText.value!!) {
            findViewById<TextView>(R.id.tv_add_annex).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_add_annex).visibility = View.GONE
        }
        supplementViewModel.mIsShowAddAttachmentText.observe(this, Observer { flag ->
            if (flag) {
                findViewById<TextView>(R.id.tv_add_annex).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_add_annex).visibility = View.GONE
            }
        })
        // The dialog appears only while the flag is true. Each dialog button sets it back to
        // false, so the dialog is not shown again on recreation.
        supplementViewModel.mIsShowGiveUpDialog.observe(this, Observer {
            if (supplementViewModel.mIsShowGiveUpDialog.value!!) {
                showGiveUpDialog()
            }
        })
        supplementViewModel.mIsShowMediaBottomDialog.observe(this, Observer {
            if (supplementViewModel.mIsShowMediaBottomDialog.value!!) {
                showMediaBottomDialog()
            }
        })
        supplementViewModel.mIsShowCameraSettingDialog.observe(this, Observer {
            if (supplementViewModel.mIsShowCameraSettingDialog.value!!) {
                showCameraSettingDialog()
            }
        })
        supplementViewModel.mIsShowStorageSettingDialog.observe(this, Observer {
            if (supplementViewModel.mIsShowStorageSettingDialog.value!!) {
                showStorageSettingDialog()
            }
        })
        supplementViewModel.mIsShowPromptDialog.observe(this, Observer {
            if (it) {
                this@FeedbackAddActivity.showPromptDialog()
            }
        })
        // Handles a picked media file. It ignores values with a missing annex or file, and it
        // refuses with a toast once the list is at the maximum.
        supplementViewModel.mAnnexMediaFile.observe(this, Observer { annexMediaFile ->
            val mAnnex = annexMediaFile.mAnnex
            val mMediaFile = annexMediaFile.mMediaFile
            if (null == mAnnex || null == mMediaFile) {
                return@Observer
            }
            if (supplementViewModel.mMediaFileList.value!!.size >= resources.getInteger(R.integer.feedback_description_media_max_num)) {
                ToastUtils.showToast(this@FeedbackAddActivity, getString(R.string.limited_text))
                return@Observer
            }
            // An empty annex is skipped. onDestroy sets sizes to 0, so a stale value delivered to
            // a new observer does nothing.
            if (mAnnex.size > 0) {
                if (AnnexHandler.instance.addMediaFile(this@FeedbackAddActivity, mMediaFile, mAnnex,
                        supplementViewModel.mMediaFileList.value!!, null)) {
                    // The inserted position is the last index, which assumes addMediaFile appended
                    // the file to the shared list.
                    mediaAdapter.notifyItemInserted(supplementViewModel.mMediaFileList.value!!.size - 1)
                    // With a maximum of 9, adding the ninth file disables the picture menu item
                    // and records that in mIsMediaMenuEnabled, so the state survives recreation.
                    if (supplementViewModel.mMediaFileList.value!!.size >= resources.getInteger(R.integer.feedback_description_media_max_num)) {
                        navigationView!!.menu.getItem(mMenuItemMediaIndex).isEnabled = false
                        supplementViewModel.mIsMediaMenuEnabled.value = false
                    }
                    supplementViewModel.mIsShowAddAttachmentText.value = true

                }
            }
        })
        // Works like the media path. addAnnex returns null when nothing was added, and then the
        // list and menu stay as they are.
        supplementViewModel.mSelectedAnnex.observe(this, Observer { annex ->
            if (annex.size > 0) {
                val mAnnex =AnnexHandler.instance.addAnnex(this@FeedbackAddActivity, annex,
                    supplementViewModel.mMediaFileList.value!!,supplementViewModel.mAnnexList.value!!)
                if (mAnnex != null) {
                    annexAdapter.notifyItemInserted(supplementViewModel.mAnnexList.value!!.size - 1)
                    if (supplementViewModel.mAnnexList.value!!.size >= resources.getInteger(R.integer.feedback_add_annex_max_num)) {
                        navigationView!!.menu.getItem(mMenuItemAnnexIndex).isEnabled = false
                        supplementViewModel.mIsAnnexMenuEnabled.value = false
                    }
                    supplementViewModel.mIsShowAddAttachmentText.value = true

                }

            }
        })

        // CHECK_NETWORK closes the progress dialog and submits only when the view model reports it
        // is ready; REAL_SUBMIT goes to submitIfValid. Other statuses are ignored.
        supplementViewModel.mSubmitStatus.observe(this, Observer {
           when(it!!){
                (SubmitStatus.CHECK_NETWORK) -> {
                    progressDialog?.cancel()
                    if (supplementViewModel.isReadyToSubmit()) {
                        submitTaskForm()
                    }
                }
                (SubmitStatus.REAL_SUBMIT) -> {
                    submitIfValid()
                }
               else -> {}
            }
        })
        // Result code -1015 shows a confirm dialog whose second button leaves the screen. Code 200
        // goes to handleCommitSuccess. Any other code closes the progress dialog and shows a
        // failure toast.
        supplementViewModel.mCommitResultCode.observe(this, Observer {
           when (it) {
                -1015 -> {
                    progressDialog?.cancel()
                    dialogManager?.showConfirmDialog(getString(R.string.feed_supply_status_notice_title),
                        getString(R.string.feed_supply_status_notice_content),
                        getString(R.string.cancel),
                        getString(R.string.leave),
                        object : ConfirmListener {
                            override fun onResult(operation: Boolean) {
                                if (operation) {
                                    finish()
                                }
                            }
                        })
                }

                200 -> {
                    supplementViewModel.handleCommitSuccess()
                }

                else -> {
                    progressDialog?.cancel()
                    // When no network is available, the toast shows the reason for 404 in place of
                    // the reason for the returned code.
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        ToastUtils.showToast(CommitFailInfo.getReason(it))
                    } else {
                        ToastUtils.showToast(CommitFailInfo.getReason(404))
                    }
                }
            }
        })
    }

    /**
     * Loads the description limit, the attachment mode, the form and the hint from resources and
     * the intent.
     */
    override fun initData() {
        descriptionMaxLength = resources.getInteger(R.integer.feedback_description_max_size)
        attachmentType = intent.getIntExtra(
            "attachment",
            FeedbackSchedule.IsAttachment.ALLOW.type
        )
        taskForm = intent.getParcelableExtra("feedbackAddForm")
        if (null != taskForm) {
            // Any exception in logging or in copying the form is logged, and the view model keeps
            // whatever form it already had.
            try {
                LogKit.info(TAG, "initData: taskForm=" + JsonUtils.toJson(taskForm!!))
                // The description is cleared so the new addition starts empty, not with the
                // earlier text.
                taskForm!!.mDescription=""
                supplementViewModel.mTaskForm.value = taskForm!!
                supplementViewModel.mFeedbackInfo.feedbackId = taskForm!!.mFeedbackId
                supplementViewModel.mFeedbackInfo.feedbackType = taskForm!!.mFeedbackType
                supplementViewModel.mFeedbackInfo.feedbackSchedule = taskForm!!.mFeedbackSchedule
            } catch (e: Exception) {
                LogKit.error(TAG, e.toString())
            }
        }
        // The intent hint is used only when none was restored; the !! requires the hint to be
        // non-null at this point.
        if (supplementViewModel.mDescriptionHint!!.isEmpty()) {
            supplementViewModel.mDescriptionHint = intent.getStringExtra("addDescriptionHint")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.feedback_submit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The send item starts submitForm and then falls through to super. The home item acts like the
     * back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.send) {
            submitForm()
        } else if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the keyboard, rejects an empty description with a toast, then shows a progress dialog
     * and calls commitForm. The outcome arrives through the mSubmitStatus and mCommitResultCode
     * observers.
     */
    private fun submitForm() {
        KeyboardUtils.hideKeyboard(this@FeedbackAddActivity)
        val taskForm: TaskForm = supplementViewModel.mTaskForm.value!!
        if (TextUtils.isEmpty(taskForm.mDescription)) {
            ToastUtils.showToast(this@FeedbackAddActivity,
                getString(R.string.feedback_commit_content_empty))
            return
        }
        progressDialog = dialogManager?.showProgressDialog(
            this@FeedbackAddActivity.getString(R.string.feedback_detail_status_processing))
        supplementViewModel.commitForm()
    }

    /**
     * notifyItemRangeChanged rebinds the rows after the removed one so their positions stay
     * correct. One slot is now free, so the attachment menu item is enabled again.
     */
    override fun onAnnexItemDelete(view: View, position: Int) {
        supplementViewModel.mAnnexList.value!!.removeAt(position)
        annexAdapter.notifyItemRemoved(position)
        annexAdapter.notifyItemRangeChanged(position, supplementViewModel.mAnnexList.value!!.size)
        // The attachment text is hidden only when both the media list and the annex list are
        // empty.
        if (supplementViewModel.mMediaFileList.value!!.size < 1) {
            if (supplementViewModel.mAnnexList.value!!.size < 1) {
                supplementViewModel.mIsShowAddAttachmentText.value = false
            }
        }
        navigationView!!.menu.getItem(mMenuItemAnnexIndex).isEnabled = true
        supplementViewModel.mIsAnnexMenuEnabled.value = true
    }

    override fun onMediaItemClick(view: View, position: Int) {
        // Previews the entry at the tapped position; position must be a valid index into the media
        // list.
        val mediaPath=supplementViewModel.mMediaFileList.value!![position]
        MediaPreviewer.preview(this, mediaPath)
    }

    override fun onMediaItemDelete(view: View, position: Int) {
        // The file is deleted before the entry is removed, because its path is read from the entry
        // at this position.
        FileCleaner.deleteFile(this@FeedbackAddActivity, supplementViewModel.mMediaFileList.value?.get(position)?.path)
        supplementViewModel.mMediaFileList.value!!.removeAt(position)
        mediaAdapter.notifyItemRemoved(position)
        mediaAdapter.notifyItemRangeChanged(position, supplementViewModel.mMediaFileList.value!!.size)
        if (supplementViewModel.mMediaFileList.value!!.size < 1) {
            if (supplementViewModel.mAnnexList.value!!.size < 1) {
                supplementViewModel.mIsShowAddAttachmentText.value = false
            }
        }
        navigationView!!.menu.getItem(mMenuItemMediaIndex).isEnabled = true
        supplementViewModel.mIsMediaMenuEnabled.value = true
    }

    /**
     * Attach callbacks need no handling here.
     */
    override fun onAnnexItemAttached(v: View, mPosition: Int) {}

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must press a button. Both
     * buttons reset mIsShowGiveUpDialog.
     */
    private fun showGiveUpDialog() {
        COUIAlertDialog.Builder(this).setWindowType(1).setPositiveButton(
            R.string.feedback_commit_give_up_pos,
            DialogInterface.OnClickListener { _, _ ->
                supplementViewModel.mIsShowGiveUpDialog.value = false
                onSubmitCancelled()
            }).setNegativeButton(R.string.cancel, { _, _ ->
            supplementViewModel.mIsShowGiveUpDialog.value = false
        }).setCancelable(false).create().show()
    }

    override fun onSubmitCancelled() {
        // Records the cancel event and then closes the screen.
        FeedbackTracker.trackEvent(this@FeedbackAddActivity, "2", "1")
        finish()
    }

    /**
     * When the form is valid, this clears the submit state, starts the upload and finishes at
     * once, without waiting for a result.
     */
    override fun submitIfValid() {
        if (this@FeedbackAddActivity.supplementViewModel.isFormValid()) {
            supplementViewModel.updateSubmitState(false)
            supplementViewModel.startUpload()
            finish()
        }
    }

    /**
     * Cancels the dialog and removes the layout listener. It also sets the pending selection sizes
     * to 0, so the size > 0 checks in the observers ignore them if they are delivered again.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.cancel()
        findViewById<CoordinatorLayout>(R.id.cl_layout).viewTreeObserver.removeOnGlobalLayoutListener(
            globalLayoutListener)
       supplementViewModel.mAnnexMediaFile.value?.mAnnex?.size=0
        supplementViewModel.mSelectedAnnex.value?.size=0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves view model state, which onCreate passes back to restoreState.
        supplementViewModel.saveState(outState)
    }

    /**
     * Back closes the screen at once when no description is typed. Otherwise it raises the flag
     * whose observer shows the give-up dialog.
     */
    override fun onBackPressed() {
        val taskForm = supplementViewModel.mTaskForm.value!!
        if (taskForm.mDescription.isEmpty()) {
            finish()
        } else {
            supplementViewModel.mIsShowGiveUpDialog.value = true
        }
    }
}
