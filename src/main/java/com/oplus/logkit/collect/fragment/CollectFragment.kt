/*
 * Runs the screen where a user starts, watches, cancels and completes one log collection. It reads
 * the LogInfo and the starting state from the fragment arguments and pushes them into a
 * CollectViewModel shared with the host activity. It then drives every widget from that model's
 * LiveData, above all the integer log state that onLogStateChanged turns into one of several view
 * layouts. Broadcasts and EventBus events from the logging service change the model's flags and
 * turn the start button back on after packing. Selected media are saved as JSON under keys that
 * carry a system property value, so the picture list can be rebuilt on the next resume.
 * onCreatePreferences must run before onCreateView, and inside onCreateView the view model must be
 * fetched before loadData, initViews and observeViewModel, because each of them reads it.
 */
package com.oplus.logkit.collect.fragment

import app.collect.adapter.CollectAdapter
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.recyclerview.widget.COUIRecyclerView
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.checkbox.COUICheckBox
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.oplus.anim.EffectiveAnimationView
import com.oplus.logkit.collect.R
import com.oplus.logkit.collect.activity.CollectActivity
import com.oplus.logkit.collect.activity.FeedbackCommitActivity
import com.oplus.logkit.collect.view.LogKitTipTextPreference
import com.oplus.logkit.collect.view.LogkitJumpPreference
import com.oplus.logkit.collect.view.LogkitSwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.corelog.LogInfo
import com.oplus.logkit.dependence.corelog.LogSetting
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.event.LogCatchEnableStateChangedEvent
import com.oplus.logkit.dependence.event.PackingCompleteEvent
import com.oplus.logkit.dependence.event.ScreenRecordConfigChangeEvent
import com.oplus.logkit.dependence.logmodel.BiometricsModel
import com.oplus.logkit.dependence.logmodel.DynamicModel
import com.oplus.logkit.dependence.logmodel.ModelConstant
import com.oplus.logkit.dependence.logmodel.ModemModel
import com.oplus.logkit.dependence.logmodel.QXDMModel
import com.oplus.logkit.dependence.logmodel.SystraceModel
import com.oplus.logkit.dependence.logmodel.TouchScreenModel
import com.oplus.logkit.dependence.model.MediaFile
import com.oplus.logkit.dependence.repository.LogCatchStateRepository
import com.oplus.logkit.dependence.repository.ScenesConfigRepository
import app.securitydialog.AlertDialogBuilder
import app.securitydialog.SecurityAlertDialogBuilder
import app.collect.CollectPreferenceHelper
import helper.MediaPickHelper
import app.collect.TextColorSpan
import listener.MediaFileAddedListener
import app.log.LogKit
import notification.LogSaveNotifier
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.preference.PreferenceManager
import app.router2.LogKitRouter
import app.logkit.service.LogServiceHelper
import app.logkit.service.PlatformHelper
import service.RebootScenesHelper
import theme.DarkModeUtil
import app.executor.TaskExecutor
import tips.TipsWindow
import util.AppStateUtil
import app.util.AppUtils
import app.util.ClickGuard
import app.util.CommitInfoHelper
import util.FeatureConfig
import app.util.FileUtil
import app.util.FoldingUtil
import app.util.LaoSupportChecker
import app.util.LogStatistics
import app.util.MediaExternalFiles
import app.util.PreviewFileUtil
import app.util.PropertyUtil
import util.SelectCallback
import util.SelectionPicker
import app.util.ToastUtils
import feedback.CollectViewModel
import java.io.File

/**
 * The fragment acts as its own listener. Its preferences report changes and clicks to it, the
 * loading dialog's decor view reports window attach and detach, and the media adapter sends
 * media-added and chip clicks back to it.
 */
class CollectFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener, ViewTreeObserver.OnWindowAttachListener, MediaFileAddedListener,
    CollectAdapter.OnMediaClickListener {

    /**
     * Shows the scene name that onLogInfoChanged resolves from LogInfo.nameId. The same method
     * compares this text with the fingerprint scene string, so the text has to be set before that
     * comparison runs.
     */
    private lateinit var mTvLogType: TextView
    private lateinit var mIvLogType: ImageView
    /**
     * Shows the elapsed log time from logTimeData through showFileIndex. In recatch mode it shows
     * the task duration from CommitInfoHelper instead. Idle state hides it unless recatch mode is
     * on.
     */
    private lateinit var mTvLogTime: TextView
    /**
     * Made visible only by the logging state and by the China-region branch of the packing state.
     * Every other state handler hides it.
     */
    private lateinit var mTvLogStatus: TextView

    // State idle UI
    private lateinit var mBtnStartCatchLog: COUIButton
    /**
     * Becomes visible only in the recatch layout, where a click on it runs onBackPressed.
     */
    private lateinit var mBtnCancelCatchLog: COUIButton
    /**
     * Holds the start button. It is visible while idle with no catch result and hidden while
     * logging, packing or over the limit. showProcessingState makes it visible again and disables
     * the button inside it.
     */
    private lateinit var mBtnStartCatchLogContainer: ViewGroup
    /**
     * In recatch mode this row and mCancelCatchLL each get weight 1, so the two buttons share the
     * width. Otherwise it gets margin_16 padding on both sides.
     */
    private lateinit var mStartCatchLL: LinearLayout
    private lateinit var mCancelCatchLL: LinearLayout

    // State complete or processing UI
    private lateinit var mBtnCancel: COUIButton
    private lateinit var mBtnComplete: COUIButton
    /**
     * The "being processed" label. showProcessingState shows it. enableStartCatchButton, the idle
     * state and the logging state hide it.
     */
    private lateinit var mIsLogProcess: TextView
    /**
     * Shown only when the log type is video or the scene id is 020203. In that case the split line
     * next to it is hidden.
     */
    private lateinit var mScreenRecordPrivacyTips: TextView
    private lateinit var mScreenRecordPrivacyTipsSplit: View
    /**
     * Bottom bar with the cancel and complete buttons. It is stretched to full width on devices
     * that are not tablets.
     */
    private lateinit var mLlBottomComplete: LinearLayout

    private lateinit var mAllowScreenVideoLayout: COUIPreferenceCategory
    /**
     * Turned off for SCREEN_VIDEO_CLICK_DELAY after each toggle and during packing or over-limit
     * states. It is turned back on by delayHandler, by the logging state, and by packing-finished
     * events.
     */
    private lateinit var mAllowScreenVideoPreference: LogkitSwitchPreference
    private lateinit var mAllowFingerprintScreenshotPreference: LogkitSwitchPreference
    private lateinit var mRechargePreference: LogkitSwitchPreference
    private lateinit var mNetworkCallPreference: LogkitJumpPreference
    private lateinit var mDynamicPreference: LogkitJumpPreference
    private lateinit var mDumpLogPreference: LogkitJumpPreference
    private lateinit var mCOUIPreferenceCategory: COUIPreferenceCategory
    private lateinit var mTipsTextLayout: COUIPreferenceCategory
    private lateinit var mTipsTextPreference: LogKitTipTextPreference

    private lateinit var mDivider: View
    private lateinit var mContainerLayout: LinearLayout
    private lateinit var mBottomLayout: LinearLayout
    private lateinit var mPictureSelectLayout: LinearLayout
    private lateinit var mCOUICardListSelectedItemLayout: COUICardListSelectedItemLayout
    private lateinit var mPrivacyCheckBox: COUICheckBox
    private lateinit var mPrivacyCheckBoxText: TextView
    private lateinit var mChooseMediaBtn: View

    /**
     * The listener instance is kept so that onDestroy removes the very object that initViews
     * added.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // 仅首次 resume 时滚动到顶部
    private var hasScrolledToTop = false
    /**
     * Lets the screen-record dialog open at most once for this fragment instance. A
     * ScreenRecordConfigChangeEvent also clears it, which stops the dialog from opening at all.
     */
    private var isFirstGetScreenRecord = true
    /**
     * Created on first use and then reused. Its title is replaced on each call, so repeated start
     * errors never stack several dialogs.
     */
    private var backHomeDialog: AlertDialog? = null
    /**
     * Built once and reused. Both of its buttons reset showCancelDialogData to false, so the
     * observer can open it again later.
     */
    private var cancelCatchLogDialog: AlertDialog? = null
    /**
     * Working model that only setDefaultSizes uses, to push the first cloud modem size into the
     * view model.
     */
    private val mModemData = ModemModel()
    /**
     * Working model that only setDefaultSizes uses, to push the first cloud QXDM count into the
     * view model.
     */
    private val mQXDMData = QXDMModel()
    /**
     * Created in initMediaPicker, which is the last step of onCreateView. addMedia and
     * onIndexClick dereference it with !!, so both need the view to exist.
     */
    private var mediaAdapter: CollectAdapter? = null
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Created by the first showLoadingDialog call and shown again on later calls. While it is
     * showing in state 2, onBackPressed ignores back presses.
     */
    private var loadingDialog: AlertDialog? = null
    private var mCollectViewModel: CollectViewModel? = null
    /**
     * Set to true when the LogInfo type is camera. This class never sets it back to false, so
     * startCatch keeps treating the fragment as a camera collection for the rest of its life.
     */
    private var isCameraLog = false
    /**
     * Holds the last reboot dialog shown. onStop dismisses it, and so does the reboot button.
     */
    private var rebootDialog: Dialog? = null
    /**
     * Rebuilt by every loadData call, which means on view creation and on every resume. It is
     * dismissed right away and only appears later through showScreenRecordTips.
     */
    private var screenRecordTips: TipsWindow? = null

    // 是否在等待打包完成
    private var isPendingRecatch = false

    /**
     * Labels for the network-call picker. selectedNetworkCallIndex indexes into this array, so any
     * index coming from the view model or the picker must be inside its bounds.
     */
    private var networkCallItems: Array<String>? = null
    private var networkCallPicker: SelectionPicker? = null
    /**
     * Starts at 0. It is overwritten from the view model's device type in
     * onNetworkCallModelChanged and from the picker's result in onPreferenceClick.
     */
    private var selectedNetworkCallIndex = 0
    /**
     * Set from outside the class. Its value when onCreateView runs decides which layout
     * initRecatchLayout builds. It also decides whether showReCatchDialog asks for confirmation
     * and whether log-time updates are shown. onRecatchReset sets it back to false.
     */
    var isRecatchLog = false
    /**
     * Found with a nullable lookup, so every use goes through ?. . onBottomHeightChanged gives it
     * a top padding equal to the bottom bar height.
     */
    private var scrollContainer: NestedScrollView? = null

    /**
     * Registered for STOP_LOG_ABNORMAL. It stores the abnormalType extra in the model, which may
     * be null when the extra is missing, and then asks the model to recompute its state flags.
     */
    private val mErrorStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogKit.debug(TAG, "receive error state broadcast")
            mCollectViewModel?.abnormalType = intent?.getStringExtra("abnormalType")
            mCollectViewModel?.updateLogStateFlags()
        }
    }

    // 录屏开关点击后延迟恢复可点
    var delayHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Any message turns the switch back on. onPreferenceChange sends one delayed message per
        // toggle, so the switch stays disabled for about one second after each change.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mAllowScreenVideoPreference.isEnabled = true
        }
    }

    /**
     * Handles two actions, one for the log state and one for the screen-record state. An extra
     * equal to "ON" becomes true and any other non-null value becomes false. A missing extra
     * leaves the model's flag as it was.
     */
    private val mLogStateChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogKit.debug(TAG, "receive mLogStateChangeReceiver broadcast")
            if ("intent.action.LOG_STATE_CHANGE" == intent?.action) {
                try {
                    val logState = intent.getStringExtra("extra_log_state")
                    LogKit.debug(
                        TAG,
                        "receive logState=$logState"
                    )
                    logState?.run {
                        val isLogEnable = "ON" == this
                        mCollectViewModel?.setLogStateFlag(isLogEnable)
                    }
                } catch (e: Exception) {
                    LogKit.error(TAG, "mLogStateChangeReceiver onReceive error " + e.message, e)
                }
            } else if ("intent.action.SCREEN_RECORD_STATE_CHANGE" == intent?.action) {
                try {
                    val extraScreenRecord = intent.getStringExtra("extra_screen_record_state")
                    LogKit.debug(TAG, "receive screenrecord=$extraScreenRecord")
                    extraScreenRecord?.run {
                        val isScreenRecordEnable = "ON" == this
                        mCollectViewModel?.setScreenRecordFlag(isScreenRecordEnable)
                    }
                } catch (e: Exception) {
                    LogKit.error(TAG, "mLogStateChangeReceiver onReceive error " + e.message, e)
                }
            }
        }
    }

    /**
     * Only the step from STATE_PACKING to STATE_IDLE re-enables the start button and the video
     * switch, and only when the gaia state ordinal is at or past LOGGED or equals NONE. For
     * example, old PACKING, new IDLE and gaia NONE passes, while old LOGGING and new IDLE is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LogCatchEnableStateChangedEvent) {
        LogKit.debug(TAG, "onMessageEvent CatchEnableState oldState = " + event.oldState + ", newState = " + event.newState + ", gaiaState = " + event.gaiaState)
        if (event.newState == LogState.CatchEnableState.STATE_IDLE.ordinal
            && event.oldState == LogState.CatchEnableState.STATE_PACKING.ordinal
            && (event.gaiaState >= LogState.GaiaLogState.LOGGED.ordinal || event.gaiaState == LogState.GaiaLogState.NONE.ordinal)
        ) {
            LogKit.debug(TAG, "onMessageEvent packed can reCatch log")
            enableStartCatchButton()
            mAllowScreenVideoPreference.isEnabled = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PackingCompleteEvent) {
        LogKit.debug(TAG, "onMessageEvent PackingCompleteEvent, isSuccess = " + event.isSuccess)
        if (event.isSuccess) {
            mCollectViewModel?.setLogInfoData(arguments?.getParcelable<LogInfo>("KEY_LOG_INFO"))
            if (isPendingRecatch) {
                enableStartCatchButton()
            }
            mAllowScreenVideoPreference.isEnabled = true
            isPendingRecatch = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ScreenRecordConfigChangeEvent) {
        LogKit.debug(TAG, "onMessageEvent ScreenRecordConfigChangeEvent, isSuccess")
        isFirstGetScreenRecord = false
        mCollectViewModel?.setScreenRecordDialogFlag(false)
    }

    /**
     * The checkbox state is stored whichever button was pressed. Both buttons clear the dialog
     * flag and write the chosen switch state to the model, and only the positive button also
     * stores the allow-recording setting in AppUtils. Any other button code stores the checkbox
     * only.
     */
    private fun onScreenRecordDialogButton(whichButton: Int, isChecked: Boolean) {
        PreferenceManager.getInstance().put(NEVER_SHOW_SCREEN_DIALOG_KEY, isChecked)
        when (whichButton) {
            DialogInterface.BUTTON_NEGATIVE -> {
                mCollectViewModel?.showScreenRecordDialogData!!.value = false
                mAllowScreenVideoPreference.isChecked = false
                mCollectViewModel?.updateScreenRecordData(false)
            }
            DialogInterface.BUTTON_POSITIVE -> {
                mCollectViewModel?.showScreenRecordDialogData!!.value = false
                mAllowScreenVideoPreference.isChecked = true
                mCollectViewModel?.updateScreenRecordData(true)
                AppUtils.setAllowScreenRecord(mContext, true)
            }
        }
    }

    // 界面数据读取
    private fun loadData() {
        // Runs on view creation and on every resume. It maps the argument state, read as a
        // CatchEnableState ordinal, to the view model's state numbers: LOGGING gives 1, PACKING
        // gives 2, OVER_NUM gives 7, and anything else, including a missing value, gives 0.
        // onLogStateChanged writes the current state back under the same key, so later calls read
        // that value.
        val logInfo = arguments?.getParcelable<LogInfo>("KEY_LOG_INFO")
        val openType = arguments?.getInt("open_type")
        val logState = arguments?.getInt("KEY_LOG_STATE", 0)
        LogKit.debug(TAG, "loadData logState $logState")
        mCollectViewModel?.setOpenType(openType)
        val tips = TipsWindow(context)
        tips.setDismissOnTouchOutside(true)
        screenRecordTips = tips
        tips.dismiss()

        var viewModelLogState = 0
        when {
            logState == LogState.CatchEnableState.STATE_LOGGING.ordinal -> {
                viewModelLogState = 1
            }
            logState == LogState.CatchEnableState.STATE_PACKING.ordinal -> {
                viewModelLogState = 2
            }
            logState == LogState.CatchEnableState.STATE_OVER_NUM.ordinal -> {
                viewModelLogState = 7
            }
        }
        LogKit.debug(TAG, "viewModelLogState $viewModelLogState, inputLogInfo $logInfo")
        // Setting the value directly, not posting it, makes an attached observer run
        // onLogStateChanged at once on the main thread.
        mCollectViewModel?.mLogStateData?.value = viewModelLogState
        mCollectViewModel?.setLogInfoData(logInfo)

        // In the China region, camera and other log types flag that files can be chosen.
        // observePictureSelect then shows the picture row.
        if (AppUtils.isChinaRegion() && (logInfo?.type == "camera" || logInfo?.type == "other")) {
            mCollectViewModel?.selectedFilesData = true
        }
    }

    /**
     * Only clears startErrorData when it is true. The false value then reaches
     * onStartErrorChanged, which does nothing with it.
     */
    private fun onBackHomeClick(dialog: DialogInterface, which: Int) {
        if (mCollectViewModel?.startErrorData?.value == true) {
            mCollectViewModel?.startErrorData!!.value = false
        }
    }

    private fun refreshDynamicAndDump() {
        mDynamicPreference.refresh()
        mDumpLogPreference.refresh()
    }

    /**
     * The touch-screen, dynamic and systrace observers all follow one rule: a null model is only
     * logged, and a non-null model asks the view model to apply its stored version.
     */
    private fun onTouchScreenModelChanged(model: TouchScreenModel?) {
        LogKit.debug(TAG, "touch screen observe it : " + model?.dataLimit)
        if (model != null) {
            mCollectViewModel?.updateTouchScreenModel()
        }
    }

    private fun onDynamicModelChanged(dynamicModel: DynamicModel?) {
        LogKit.debug(TAG, "dynamic observe it : " + dynamicModel?.isInputAll)
        if (dynamicModel != null) {
            mCollectViewModel?.updateDynamicModel()
        }
    }

    private fun onSystraceModelChanged(systraceModel: SystraceModel?) {
        LogKit.debug(TAG, "systrace observe it : " + systraceModel?.enable)
        if (systraceModel != null) {
            mCollectViewModel?.updateSystraceModel()
        }
    }

    /**
     * Only a change to checked opens the dump privacy dialog. Unchecking, and the state argument,
     * are ignored.
     */
    private fun onPrivacyCheckChanged(dialogMessage: String, dumpFeature: String, box: COUICheckBox, state: Int) {
        if (box.isChecked) {
            showDumpPrivacyDialog(dialogMessage, dumpFeature)
        }
    }

    private fun onChooseMediaClick() {
        // The host activity must be a CollectActivity, and the view model must already exist, or
        // these casts and !! fail.
        MediaPickHelper.pickMedia(activity as CollectActivity, mCollectViewModel!!)
    }

    /**
     * When the model asks to go to history, this opens the main page with page_history set and
     * finishes this activity.
     */
    private fun onJumpHistoryChanged(jumpHistory: Boolean) {
        if (jumpHistory) {
            LogKit.debug(TAG, "initLiveDataObserve mJumpHistory is true, start jump to main page")
            LogKitRouter.create(activity as BaseCompatActivity)
                .putBoolean("page_history", true)
                .navigate("logkit://app.activity.main")
            activity?.finish()
        }
    }

    /**
     * Refreshes the tip text first, because the tip depends on the log type and scene carried by
     * the new info. A nameId that cannot be resolved leaves the type label empty instead of
     * failing.
     */
    private fun onLogInfoChanged(info: LogInfo) {
        refreshTipText()
        mTvLogType.text = try {
            mContext.getString(info.nameId)
        } catch (e: Exception) {
            LogKit.error(TAG, e.message, e)
            ""
        }
        LogKit.debug(TAG, "mLogInfoData $info")
        if (info.type == "camera") {
            isCameraLog = true
        }
        try {
            // The dark icon is used when night mode is off, and the light icon when it is on.
            if (!DarkModeUtil.isNightMode(mContext)) {
                mIvLogType.setImageResource(R.drawable.ic_log_dark)
            } else {
                mIvLogType.setImageResource(R.drawable.ic_log)
            }
        } catch (e: Resources.NotFoundException) {
            LogKit.error(TAG, "setImageResource throws exception:", e)
        }
        // Simple-collect mode (China region, a LaoSupportChecker match and the feature flag) hides
        // the cancel button and the timer. It widens the complete button to the single-button
        // width and applies the scene config again.
        if (AppUtils.isChinaRegion() && LaoSupportChecker.INSTANCE.isLaoSupported(info) && FeatureConfig.isSimpleCollectEnabled()) {
            mBtnCancel.visibility = View.GONE
            mTvLogTime.visibility = View.GONE
            mBtnComplete.layoutParams?.width = resources.getDimensionPixelSize(R.dimen.coui_one_button_width)
            mCollectViewModel?.config?.let { mCollectViewModel?.applyScenesConfig(it) }
        }
        // Relies on mTvLogType having been set above. The switch shows only on devices with a
        // fingerprint sensor when the displayed name equals the fingerprint scene string.
        mAllowFingerprintScreenshotPreference.isVisible =
            AppUtils.isFingerprintSupported() && getString(R.string.log_scenes_fingerprint) == mTvLogType.text
        mCollectViewModel?.refreshLogInfo(info)
    }

    private fun onShowRebootDialogChanged(show: Boolean) {
        // All three must hold: the model asks for the dialog, a reboot is required, and the region
        // is China.
        if (show && AppUtils.isRebootRequired(mContext) && AppUtils.isChinaRegion()) {
            showRebootDialog()
        }
    }

    /**
     * The activity is refreshed only while this fragment is resumed. The flag is reset whether or
     * not that happened, so a refresh asked for while paused is dropped.
     */
    private fun onRefreshActivityChanged(refresh: Boolean) {
        if (refresh) {
            if (isResumed) {
                (requireActivity() as CollectActivity).refreshContent()
            }
            mCollectViewModel?.refreshActivityData?.value = false
        }
    }

    private fun onCatchErrorChanged(errorCode: String?) {
        // A null or empty code is ignored, which also covers the model clearing the error after it
        // has been handled.
        if (!TextUtils.isEmpty(errorCode)) {
            showCatchErrorDialog(errorCode!!)
        }
    }

    /**
     * Null means no countdown: the button is enabled and shows the plain label. A value such as 5
     * disables the button and shows the label followed by " 5 s".
     */
    private fun onCountDownChanged(countDown: Int?) {
        LogKit.debug(TAG, "mCollectViewModel.mCountDownTimeData=$countDown")
        if (countDown == null) {
            mBtnComplete.isEnabled = true
            mBtnComplete.text = mContext.getString(R.string.complete_and_feedback_v3)
            return
        }
        mBtnComplete.isEnabled = false
        val text = mContext.getString(R.string.complete_and_feedback_v3) + " " + countDown + " s"
        mBtnComplete.text = text
    }

    private fun onScreenRecordFlagDataChanged(isChecked: Boolean) {
        LogKit.info(
            TAG,
            "showWithDirection mAllowScreenVideoPreference?.isChecked = " + mAllowScreenVideoPreference.isChecked + ", it = " + isChecked
        )
        // A switch toggle sets screenRecordFlagData before the switch stores its new value, so it
        // arrives here as a mismatch. That is how the checked case gets
        // updateScreenRecordData(true); onPreferenceChange itself only sends the false case. When
        // the values already match, nothing happens.
        if (mAllowScreenVideoPreference.isChecked != isChecked) {
            mAllowScreenVideoPreference.isChecked = isChecked
            // While the app is in the background, only the switch is updated. The first-time tip
            // and the model update are skipped.
            if (!AppStateUtil.isBackground(AppUtils.getAppContext())) {
                LogKit.info(TAG, "application is not on background")
                if (isChecked) {
                    // The first-time tip appears once, because the flag is cleared at once.
                    // Posting to the switch view puts showScreenRecordTips after the switch's
                    // pending layout work.
                    if (AppUtils.isFirstScreenRecordTip(mContext)) {
                        screenRecordTips?.let { tips ->
                            tips.setContent(resources.getString(R.string.feedback_record_tips_v2))
                            mAllowScreenVideoPreference.getHolder()?.itemView
                                ?.findViewById<View>(android.R.id.switch_widget)?.let { switchView ->
                                    switchView.post { showScreenRecordTips(tips, switchView) }
                                }
                        }
                        AppUtils.setFirstScreenRecordTip(mContext, false)
                    }
                    mCollectViewModel?.updateScreenRecordData(true)
                }
            }
        }
    }

    /**
     * Skips the popup when the activity is gone or finishing, since an anchor in a closing window
     * cannot host it.
     */
    private fun showScreenRecordTips(tips: TipsWindow, anchor: View) {
        val currentActivity = activity
        if (currentActivity != null && !currentActivity.isFinishing) {
            LogKit.info("ScreenRecorderTips", "showWithDirection")
            tips.showWithDirection(anchor, 128)
        }
    }

    /**
     * The dialog opens only for a true value that arrives while the first-time flag is still set.
     * The flag is cleared before opening, so a repeated true does not open a second dialog.
     */
    private fun onShowScreenRecordDialogChanged(show: Boolean) {
        LogKit.debug(TAG, "showScreenRecordDialog = $show  and isFirstGetScreenRecord = $isFirstGetScreenRecord")
        if (show && isFirstGetScreenRecord) {
            isFirstGetScreenRecord = false
            showScreenRecordDialog()
        }
    }

    /**
     * Clears the dialog flag first so the observer does not reopen it. It then cancels the catch,
     * clears the camera model's detail fault, restores the default log sizes and drops the saved
     * picture selection.
     */
    private fun onCancelCatchLogConfirmed(dialog: DialogInterface, which: Int) {
        mCollectViewModel?.showCancelDialogData?.value = false
        LogKit.info(TAG, "showCancelCatchLogDialog cancelCatchLog")
        mCollectViewModel?.cancelCatchLog()
        mCollectViewModel?.cameraData?.value?.detailFault = null
        mCollectViewModel?.updateCameraModel()
        setDefaultSizes()
        clearPictureSelectCache()
    }

    /**
     * In recatch mode the label keeps the duration set by initRecatchLayout, so live log-time
     * updates are not shown.
     */
    private fun onLogTimeChanged(logTime: String) {
        if (!isRecatchLog) {
            showFileIndex(logTime, mTvLogTime)
        }
    }

    private fun onCancelCatchLogDeclined(dialog: DialogInterface, which: Int) {
        mCollectViewModel?.showCancelDialogData?.value = false
    }

    private fun onShowCancelDialogChanged(show: Boolean) {
        if (show) {
            showCancelCatchLogDialog()
        }
    }

    /**
     * Keeps the fingerprint-screenshot switch in step with the stored biometrics model. Because
     * onPreferenceChange writes that model, the two stay consistent both ways.
     */
    private fun onBiometricsChanged(model: BiometricsModel) {
        mAllowFingerprintScreenshotPreference.isChecked = model.fingerprintPictureLog
    }

    /**
     * "Continue" completes the catch and forces state 4. onLogStateChanged then opens the feedback
     * form through processViewForJumpFormState.
     */
    private fun onCatchErrorContinue(dialog: DialogInterface, which: Int) {
        mCollectViewModel?.completeCatchLog()
        mCollectViewModel?.mLogStateData!!.value = 4
    }

    /**
     * Turns the model's device type into an index into networkCallItems and shows that entry as
     * the summary. The picker later starts from the same index.
     */
    private fun onNetworkCallModelChanged(model: QXDMModel?) {
        val index = mCollectViewModel?.getDeviceTypeIndex(model?.deviceType)
        selectedNetworkCallIndex = index!!
        mNetworkCallPreference.summary = networkCallItems!![selectedNetworkCallIndex]
    }

    /**
     * "Give up" turns recatch off, deletes the local log file if the model has a path, returns
     * CATCH_ERROR_RESULT_CODE to the caller and finishes the activity.
     */
    private fun onCatchErrorGiveUp(dialog: DialogInterface, which: Int) {
        LogKit.info(TAG, "showCatchErrorDialog cancelCatchLog")
        LogServiceHelper.getInstance().setRecatch(false)
        if (mCollectViewModel?.logPath != null) {
            LogKit.debug(
                TAG,
                "showCatchErrorDialog delete local file, path = " + mCollectViewModel?.logPath +
                        ", isFileExists = " + File(mCollectViewModel?.logPath).exists()
            )
            FileUtil.deleteFile(mCollectViewModel?.logPath)
        }
        val intent = Intent()
        activity?.setResult(CATCH_ERROR_RESULT_CODE, intent)
        activity?.finish()
    }

    /**
     * The recharge switch shows whether deviceType is "power", but only while the switch is
     * enabled. A disabled switch keeps whatever state it had.
     */
    private fun onRechargeModelChanged(model: QXDMModel?) {
        LogKit.debug(TAG, "mQXDMModelOfRechare deviceType : " + model?.deviceType)
        if (mRechargePreference.isEnabled()) {
            mRechargePreference.isChecked = model?.deviceType == "power"
        }
    }

    /**
     * Only a true value saves. Both keys start with the debug-time property value and an
     * underscore, so restorePictureSelect and clearPictureSelectCache must build them the same
     * way. The list is stored as Gson JSON next to the flag that says whether to show the picture
     * row.
     */
    private fun onSavePictureData(save: Boolean?) {
        if (save == true) {
            val propDebugTimeValue = PropertyUtil.getPropertyOrDefault(DEBUG_TIME_KEY, "")
            val pictureDataJson = Gson().toJson(mCollectViewModel?.selectableFilesData?.value)
            val shouldShowPictureSelectViewKey = "${propDebugTimeValue}_$SHOULD_SHOW_PICTURE_SELECT_VIEW"
            val pictureDataKey = "${propDebugTimeValue}_$PICTURE_DATA"
            PreferenceManager.getInstance().put(shouldShowPictureSelectViewKey, mCollectViewModel?.selectedFilesData ?: false)
            PreferenceManager.getInstance().put(pictureDataKey, pictureDataJson)
        }
    }

    private fun onStartErrorChanged(error: Boolean) {
        if (error) {
            showBackHomeDialog(R.string.collect_start_error_other)
        }
    }

    /**
     * Null means no storage check result yet. true starts the catch, and false shows the back-home
     * dialog with the storage message.
     */
    private fun onStorageCheckResult(enough: Boolean?) {
        if (enough == null) {
            return
        }
        if (enough) {
            startCatch()
        } else {
            showBackHomeDialog(R.string.collect_start_error_sdcard_size)
        }
    }

    /**
     * Writes the chosen dump feature into three places: the view model, the LogInfo read from the
     * arguments (which is then pushed back into the model), and the scene config's mFeature.
     * Recording is turned off along the way.
     */
    private fun onDumpFeatureConfirmed(dumpFeature: String, dialog: DialogInterface, which: Int) {
        mCollectViewModel?.updateDumpFeature(dumpFeature)
        val logInfo = arguments?.getParcelable<LogInfo>("KEY_LOG_INFO")
        logInfo?.updateFeature(dumpFeature)
        mCollectViewModel?.setRecordEnabled(false)
        mCollectViewModel?.setLogInfoData(logInfo)
        val feature = logInfo?.feature
        mCollectViewModel?.config?.mFeature = feature
        dialog.dismiss()
    }

    /**
     * Runs for every new view-model state. 0 is idle, 1 logging, 2 packing, 3 cancel, 4 jump to
     * form, 5 jump home, 6 complete, 7 over the limit. State 6 itself sets 2 or 4, so one
     * completion passes through two handlers.
     */
    private fun onLogStateChanged(state: Int?) {
        LogKit.debug(TAG, "mCollectViewModel?.mLogStateData data changed, state = $state")
        when (state) {
            0 -> {
                // In the China region, idle state goes home only if the model asks for it and the
                // loading dialog is still showing, which means a packing step has just ended.
                mCollectViewModel?.let { processViewForIdleState(it.hasCatchResult()) }
                if (AppUtils.isChinaRegion()) {
                    if (mCollectViewModel?.shouldJumpHome() == true && loadingDialog?.isShowing == true) {
                        processViewForJumpHomeState()
                    }
                }
                // This runs after the per-state handler, so its visibility changes override that
                // handler's. With the default argument it may also start log catching again.
                showProcessingState()
                loadingDialog?.dismiss()
            }
            1 -> {
                processViewForLoggingState()
                loadingDialog?.dismiss()
            }
            2 -> {
                processViewForPackingState()
                showProcessingState(false)
            }
            7 -> {
                processViewForOverNumState()
                showProcessingState(false)
            }
            5 -> {
                processViewForJumpHomeState()
                showProcessingState()
            }
            4 -> {
                processViewForJumpFormState()
                showProcessingState()
            }
            6 -> {
                processViewForCompleteState()
                showProcessingState(false)
            }
            3 -> {
                processViewForCancelState()
                showProcessingState(false)
            }
        }
        // Stores the state in the arguments so that loadData and later reads see the latest value.
        arguments?.putInt("KEY_LOG_STATE", state!!)
    }

    /**
     * Turns recatch on in the service and clears the saved commit info. It then attaches the
     * log-state observer that the recatch branch of initRecatchLayout skipped. The reset is posted
     * so it runs after these view changes.
     */
    private fun onRecatchConfirmed(callback: () -> Unit) {
        LogKit.info(TAG, "showReCatchDialog cancelCatchLog")
        LogServiceHelper.getInstance().setRecatch(true)
        CommitInfoHelper.getInstance().clearCommitInfo()
        mTvLogTime.visibility = View.VISIBLE
        initLogStateLayout()
        mBtnStartCatchLog.post { onRecatchReset(callback) }
    }

    /**
     * Restarts the countdown and reloads LogInfo. A second post then clears recatch mode and runs
     * the caller's action, normally requestStartCatch, on a later main-loop pass.
     */
    private fun onRecatchReset(callback: () -> Unit) {
        mCollectViewModel?.startCountDownTimer2()
        mCollectViewModel?.setLogInfoData(arguments?.getParcelable<LogInfo>("KEY_LOG_INFO"))
        mBtnStartCatchLog.post {
            isRecatchLog = false
            callback.invoke()
        }
    }

    /**
     * Must run after onCreatePreferences and after the view model is obtained. refreshTipText
     * needs mTipsTextPreference, and the privacy and picture set-up read the view model.
     */
    private fun initViews(view: View) {
        mTvLogType = view.findViewById<TextView>(R.id.tv_log_type)!!
        // A thin stroke drawn over the fill makes the scene name look bolder without changing the
        // font.
        mTvLogType.paint.apply {
            strokeWidth = 1.0f // 描边宽度
            style = Paint.Style.FILL_AND_STROKE
        }
        mIvLogType = view.findViewById<ImageView>(R.id.iv_log_type)!!
        mTvLogTime = view.findViewById<TextView>(R.id.tv_log_time)!!
        mTvLogStatus = view.findViewById<TextView>(R.id.tv_log_status)!!
        mScreenRecordPrivacyTips = view.findViewById<TextView>(R.id.screen_record_privacy_tips)!!
        mScreenRecordPrivacyTipsSplit = view.findViewById<View>(R.id.logkit_split_line)!!

        mBtnStartCatchLog = view.findViewById<COUIButton>(R.id.btn_start_catch_log)!!
        mBtnCancelCatchLog = view.findViewById<COUIButton>(R.id.btn_start_catch_log_cancel)!!
        mBtnStartCatchLogContainer = view.findViewById<ViewGroup>(R.id.ll_btn_start_catch_log)!!
        mStartCatchLL = view.findViewById<LinearLayout>(R.id.ll_start_catch_log)!!
        mCancelCatchLL = view.findViewById<LinearLayout>(R.id.ll_start_catch_log_cancel)!!
        mBtnCancel = view.findViewById<COUIButton>(R.id.btn_cancel)!!
        mBtnComplete = view.findViewById<COUIButton>(R.id.btn_complete)!!
        mLlBottomComplete = view.findViewById<LinearLayout>(R.id.ll_bottom_complete)!!
        mPictureSelectLayout = view.findViewById<LinearLayout>(R.id.collect_log_add_image)!!

        // On phones the bottom bar spans the full width. Tablets keep the width from the layout.
        if (!FoldingUtil.isTablet()) {
            mLlBottomComplete.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        mIsLogProcess = view.findViewById<TextView>(R.id.log_is_being_processed)!!
        mBtnStartCatchLog.setOnClickListener { v: View? ->
            // 点击开始收集日志按钮
            onStartCatchLogClick()
        }
        // Foldables in their large-screen state get a fixed button width from resources. Every
        // other device uses full width.
        if (FoldingUtil.isFoldDevice()
            && !FoldingUtil.isSmallScreen(requireContext())
        ) {
            LogKit.debug(TAG, "isFoldLargeScreen = true,set StartCatchLog button width")
            mBtnStartCatchLog.layoutParams.width = requireContext().resources.getDimension(
                R.dimen.feedback_commit_bottom_button_fold_width
            ).toInt()
        } else {
            mBtnStartCatchLog.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        mBtnCancel.setOnClickListener { v: View? -> onCancelClick() }
        mBtnComplete.setOnClickListener { v: View? -> onCompleteClick() }
        // Loaded here and again in refreshPreferenceVisibility. The picker needs an attached
        // activity because of requireActivity.
        networkCallItems = activity?.resources?.getStringArray(R.array.setting_dev_network_call_items_for_gps)
        networkCallPicker = SelectionPicker(requireActivity())

        refreshTipText()
        initPrivacyCheckBox(view)
        observePictureSelect()

        if (mCollectViewModel?.getLogType() == "video" || mCollectViewModel?.config?.mId == "020203") {
            mScreenRecordPrivacyTips.visibility = View.VISIBLE
            mScreenRecordPrivacyTipsSplit.visibility = View.GONE
        }
        mContainerLayout = view.findViewById<LinearLayout>(R.id.ll_layout)!!
        mBottomLayout = view.findViewById<LinearLayout>(R.id.ll_bottom)!!
        scrollContainer = view.findViewById(R.id.fragment_container_detail)
        mDivider = view.findViewById<View>(R.id.btm_divider_line)!!
        // The listener runs on every layout pass of the container, so the divider follows content
        // size changes.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateDividerVisibility() }
        mContainerLayout.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        mCOUICardListSelectedItemLayout = view.findViewById<COUICardListSelectedItemLayout>(R.id.container_countdown)!!
        mCOUICardListSelectedItemLayout.setBackgroundResource(R.drawable.bg_collect_log_time)
        mCOUICardListSelectedItemLayout.setPositionInGroup(0)
        mCOUICardListSelectedItemLayout.setBackgroundAnimationEnabled(false)
        mCOUICardListSelectedItemLayout.setBackgroundAnimationDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Reports completion statistics with an empty subtitle when the config has none. It then
     * completes the catch, restores default sizes and clears the picture cache.
     */
    private fun onCompleteClick() {
        mCollectViewModel?.getLogType()?.let {
            LogStatistics.reportComplete(
                requireContext(),
                it,
                mCollectViewModel?.config?.mSubTitle ?: ""
            )
        }
        mCollectViewModel?.completeCatchLog()
        setDefaultSizes()
        clearPictureSelectCache()
    }

    /**
     * The divider shows only when content runs under the bottom bar. For example, a container
     * bottom of 1200 and a bar top of 1100 shows it, while 900 and 1100 hides it.
     */
    private fun updateDividerVisibility() {
        if (mContainerLayout.bottom > mBottomLayout.top) {
            mDivider.visibility = View.VISIBLE // 显示分割线
        } else {
            mDivider.visibility = View.GONE // 隐藏分割线
        }
    }

    /**
     * Saves the current scene config with RebootScenesHelper before the reboot call. With no
     * config, it reboots without saving.
     */
    private fun onRebootConfirmed(dialog: DialogInterface, which: Int) {
        rebootDialog?.dismiss()
        mCollectViewModel?.config?.let { RebootScenesHelper.saveScenesConfig(it) }
        AppUtils.reboot()
    }

    /**
     * Ignores rapid repeated taps. The start path is a confirmation in recatch mode, then a
     * storage check, then onStorageCheckResult, then startCatch.
     */
    private fun onStartCatchLogClick() {
        if (ClickGuard.isRapidClick()) {
            return
        }
        showReCatchDialog { requestStartCatch() }
    }

    private fun onRebootDeclined(dialog: DialogInterface, which: Int) {
        mCollectViewModel?.showRebootDialogData!!.value = false
    }

    private fun onCancelClick() {
        mCollectViewModel?.showCancelDialogData?.value = true
    }

    /**
     * Returns null when there is no scene id, and refreshTipText then keeps its old text. Scene
     * 1102 adds four steps. Scene 1103 adds three steps, with a different set on tablets. Any
     * other scene gets the default three lines.
     */
    fun getInterconnectionTipText(builder: StringBuilder): SpannableString? {
        val scenesId = mCollectViewModel?.config?.mId
        if (scenesId.isNullOrEmpty()) {
            LogKit.debug(TAG, "scenes is not exist.")
            return null
        }
        when (scenesId) {
            "1102" -> {
                builder.append(getString(R.string.collect_log_tip_detail_pc_phone_step1))
                builder.append("\n")
                builder.append(getString(R.string.collect_log_tip_detail_pc_phone_step2))
                builder.append("\n")
                builder.append(getString(R.string.collect_log_tip_detail_pc_phone_step3))
                builder.append("\n")
                builder.append(getString(R.string.collect_log_tip_detail_pc_phone_step4))
            }
            "1103" -> {
                if (FoldingUtil.isTablet()) {
                    builder.append(getString(R.string.collect_log_tip_detail_phone_pad_step1))
                    builder.append("\n")
                    builder.append(getString(R.string.collect_log_tip_detail_phone_pad_step2))
                    builder.append("\n")
                    builder.append(getString(R.string.collect_log_tip_detail_phone_pad_step3))
                } else {
                    builder.append(getString(R.string.collect_log_tip_detail_pad_phone_step1))
                    builder.append("\n")
                    builder.append(getString(R.string.collect_log_tip_detail_pad_phone_step2))
                    builder.append("\n")
                    builder.append(getString(R.string.collect_log_tip_detail_pad_phone_step3))
                }
            }
            else -> {
                builder.append(getString(R.string.collect_log_tip_detail_start_collect_v3))
                builder.append("\n")
                builder.append(getString(R.string.collect_log_tip_detail_call_back_v3))
                builder.append("\n")
                builder.append(getString(R.string.collect_log_tip_detail_complete_v3))
            }
        }
        return SpannableString(builder)
    }

    /**
     * One dialog instance is reused. Its title is replaced each time, and it is only shown when
     * not already visible, so a second error just changes the text.
     */
    fun showBackHomeDialog(titleRes: Int) {
        if (backHomeDialog == null) {
            backHomeDialog = AlertDialogBuilder(mContext)
                .setTitle(titleRes)
                .setCancelable(false)
                .setNegativeButton(R.string.collect_log_back_home_v2) { dialog: DialogInterface, which: Int -> onBackHomeClick(dialog, which) }
                .create()
        }
        backHomeDialog!!.setTitle(titleRes)
        if (!backHomeDialog!!.isShowing) {
            backHomeDialog!!.show()
        }
    }

    /**
     * Skipped while packing. The saved flag and JSON list are read with the same property-prefixed
     * keys onSavePictureData wrote.
     */
    fun restorePictureSelect() {
        val viewModel = mCollectViewModel
        if (viewModel != null && !viewModel.isPacking()) {
            val propDebugTimeValue = PropertyUtil.getPropertyOrDefault(DEBUG_TIME_KEY, "")!!
            sharedPreferences = AppUtils.getAppPreferences(mContext)
            val shouldShowPictureSelectViewKey = "${propDebugTimeValue}_$SHOULD_SHOW_PICTURE_SELECT_VIEW"
            if (PreferenceManager.getInstance().get(shouldShowPictureSelectViewKey, false) == true) {
                mPictureSelectLayout.visibility = View.VISIBLE
                val pictureDataKey = "${propDebugTimeValue}_$PICTURE_DATA"
                val pictureDataJson = PreferenceManager.getInstance().get(pictureDataKey, "") as String?
                val mediaFiles: ArrayList<MediaFile> = if (!pictureDataJson.isNullOrBlank()) {
                    try {
                        Gson().fromJson<ArrayList<MediaFile>>(
                            pictureDataJson,
                            object : TypeToken<ArrayList<MediaFile>>() {}.type
                        ) ?: arrayListOf()
                    } catch (e: JsonSyntaxException) {
                        arrayListOf()
                    }
                } else {
                    arrayListOf()
                }
                // The restored list goes both into the view model and, file by file, into the
                // adapter. setPending(true) then marks the model as waiting.
                mCollectViewModel?.selectableFilesData?.value = mediaFiles

                for (mediaFile in mediaFiles) {
                    LogKit.debug(TAG, "mediaFile: $mediaFile")
                    addMedia(mediaFile)
                }

                mCollectViewModel?.setPending(true)
            }
        }
    }

    /**
     * Reports nothing when LogInfo is missing. The result code is "2" from the cancel path and "0"
     * from the complete path, along with the start time and the video switch state.
     */
    fun reportCollectResult(result: String) {
        mCollectViewModel?.mLogInfoData?.value?.let { info ->
            LogStatistics.reportCollectResult(
                mContext,
                info.type,
                mCollectViewModel?.catchStartTime!!,
                mAllowScreenVideoPreference.isChecked,
                result
            )
        }
    }

    /**
     * While packing (state 2) with the loading dialog up, back is swallowed. Simple-collect mode
     * in China always finishes. While logging (state 1), back asks for cancel confirmation instead
     * of leaving.
     */
    fun onBackPressed() {
        LogKit.debug(TAG, "onBackPressed")
        if (mCollectViewModel?.mLogStateData?.value!! == 2) {
            val dialog = loadingDialog
            if (dialog != null && dialog.isShowing) {
                return
            }
        }
        if (AppUtils.isChinaRegion()) {
            if (LaoSupportChecker.INSTANCE.isLaoSupported(mCollectViewModel?.mLogInfoData?.value) && FeatureConfig.isSimpleCollectEnabled()) {
                requireActivity().finish()
                return
            }
        }
        if (mCollectViewModel?.mLogStateData?.value!! == 1) {
            mCollectViewModel?.showCancelDialogData?.value = true
        } else {
            activity?.finish()
        }
    }

    /**
     * Every type starts with the same two lines. Touch adds the screen step and colours the
     * shortcut words. The listed types add the freeze steps and colour the three-finger shortcut.
     * Stability scenes other than 020201 just get the complete line.
     */
    fun getOtherTipText(builder: StringBuilder): SpannableString? {
        builder.append(getString(R.string.collect_log_tip_detail_start_collect_v3))
        builder.append("\n")
        builder.append(getString(R.string.collect_log_tip_detail_call_back_v3))
        builder.append("\n")
        when (mCollectViewModel?.getLogType()) {
            "touch" -> {
                val shortcut = getString(R.string.collect_log_tip_press_shortcut)
                builder.append(getString(R.string.collect_log_tip_detail_screen_v2, shortcut))
                var tipText: SpannableString? = null
                val index = builder.indexOf(shortcut)
                // If the formatted string does not contain the shortcut text, this returns null
                // and refreshTipText leaves the tip unchanged.
                if (index != -1) {
                    tipText = SpannableString(builder)
                    tipText.setSpan(
                        TextColorSpan(if (DarkModeUtil.isNightMode(requireContext())) -1 else -16777216, 1),
                        index, shortcut.length + index, 33
                    )
                }
                return tipText
            }
            "storage", "camera", "thirdpart", "gallery", "heat", "junk", "media", "other",
            "video", "brightness", "display", "stability" -> {
                if (mCollectViewModel?.getLogType() == "stability" && mCollectViewModel?.config?.mId != "020201") {
                    builder.append(getString(R.string.collect_log_tip_detail_complete_v3))
                    return SpannableString(builder)
                }
                val shortcut = getString(R.string.collect_log_tip_three_finger_shortcut)
                builder.append(getString(R.string.collect_log_tip_detail_freezes_v3, shortcut))
                builder.append("\n")
                builder.append(getString(R.string.collect_log_tip_detail_freezes_complete_v3))
                var tipText: SpannableString? = null
                val index = builder.indexOf(shortcut)
                if (index != -1) {
                    tipText = SpannableString(builder)
                    tipText.setSpan(
                        TextColorSpan(if (DarkModeUtil.isNightMode(requireContext())) -1 else -16777216, 1),
                        index, shortcut.length + index, 33
                    )
                }
                return tipText
            }
        }
        builder.append(getString(R.string.collect_log_tip_detail_complete_v3))
        return SpannableString(builder)
    }

    /**
     * If the task's root activity is the main screen, it finishes unless the model says to stay.
     * Otherwise it starts the main screen with single-top, clear-top and new-task flags before
     * finishing, so the user lands on main.
     */
    fun processViewForCancelState() {
        LogKit.debug(TAG, "processViewForCancelState")
        reportCollectResult("2")
        val activities = AppUtils.activities
        if (activities.size > 0) {
            val rootActivity = activities[0]
            if (rootActivity.javaClass.name == "com.oplus.logkit.activity.MainActivity"
                || rootActivity.javaClass.name == "com.oplus.logkit.activity.MainAliasActivity"
            ) {
                if (mCollectViewModel?.stayOnPage != true) {
                    activity?.finish()
                }
                return
            }
        }
        val intent = Intent("com.oplus.logkit.action.LOGKIT_MAIN")
        intent.setPackage(requireActivity().packageName)
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        activity?.finish()
    }

    /**
     * With the default true, this returns early when log catching is already on, and otherwise
     * shows the processing view and starts log catching. Passing false always shows the view
     * without starting anything. The view hides the bottom bar and shows a disabled start button.
     */
    fun showProcessingState(showHandleText: Boolean = true) {
        if (showHandleText && LogCatchStateRepository.getInstance().logCatchEnabledData.value == true) {
            LogKit.debug(TAG, "logcatch is enabled, continue")
            return
        }
        mIsLogProcess.visibility = View.VISIBLE
        mBtnStartCatchLog.isEnabled = false
        mBtnStartCatchLogContainer.visibility = View.VISIBLE
        mLlBottomComplete.visibility = View.GONE
        if (showHandleText) {
            mCollectViewModel?.startLogCatch()
        }
    }

    /**
     * Over-limit state locks the video switch and shows the complete bar with its plain label. The
     * showProcessingState(false) call that follows then overrides these visibilities.
     */
    fun processViewForOverNumState() {
        mAllowScreenVideoPreference.isEnabled = false
        mBtnStartCatchLogContainer.visibility = View.GONE
        mLlBottomComplete.visibility = View.VISIBLE
        mBtnComplete.text = mContext.getString(R.string.complete_and_feedback_v3)
        mTvLogStatus.visibility = View.GONE
    }

    /**
     * With a catch result the complete bar replaces the start button. The time label shows only in
     * recatch mode.
     */
    fun processViewForIdleState(hasCatchResult: Boolean) {
        mTvLogStatus.visibility = View.GONE
        mTvLogTime.visibility = if (isRecatchLog) View.VISIBLE else View.GONE
        mBtnStartCatchLog.isEnabled = true
        mIsLogProcess.visibility = View.GONE
        mBtnStartCatchLogContainer.visibility = if (hasCatchResult) View.GONE else View.VISIBLE
        mLlBottomComplete.visibility = if (hasCatchResult) View.VISIBLE else View.GONE
    }

    /**
     * Needs a scene id, else returns null. Scene 080402 gets the wireless charging step. Every
     * other charge scene gets the general step, between the shared start and complete lines.
     */
    fun getChargeTipText(builder: StringBuilder): SpannableString? {
        val scenesId = mCollectViewModel?.config?.mId
        if (scenesId.isNullOrEmpty()) {
            LogKit.debug(TAG, "scenes is not exist.")
            return null
        }
        builder.append(getString(R.string.collect_log_tip_detail_start_collect_v3))
        builder.append("\n")
        if (scenesId == "080402") {
            builder.append(getString(R.string.collect_log_tip_detail_charge_wireless_step))
            builder.append("\n")
        } else {
            builder.append(getString(R.string.collect_log_tip_detail_charge_other_step))
            builder.append("\n")
        }
        builder.append(getString(R.string.collect_log_tip_detail_charge_complete))
        return SpannableString(builder)
    }

    /**
     * If the activity just below this one is FeedbackCommitActivity, finishing returns to it.
     * Otherwise it opens the feedback route with LogInfo and, when present, the scene config.
     */
    fun processViewForJumpFormState() {
        LogKit.debug(TAG, "processViewForJumpFormState")
        val activities = AppUtils.activities
        if (activities.size >= 2 && activities[activities.size - 2] is FeedbackCommitActivity) {
            activity?.finish()
            return
        }
        val router = LogKitRouter.create(activity as BaseCompatActivity)
            .putParcelable("KEY_LOG_INFO", mCollectViewModel?.mLogInfoData?.value)
        mCollectViewModel?.config?.let { router.putParcelable("key_scenes_data", it) }
        router.navigate("logkit://app.activity.feedback")
    }

    /**
     * Only starts the storage check. The result comes back through storageCheckData to
     * onStorageCheckResult.
     */
    fun requestStartCatch() {
        mCollectViewModel?.checkStorageBeforeCatch()
    }

    /**
     * In the China region with a known path, it turns the packing notification off and posts a
     * saved-log notification. Then it shows the path in a toast and returns to the main screen.
     */
    fun processViewForJumpHomeState() {
        LogKit.debug(TAG, "processViewForJumpHomeState")
        mCollectViewModel?.let { viewModel ->
            val logPath = viewModel.logPath
            if (logPath != null && AppUtils.isChinaRegion()) {
                AppUtils.setPackingNotification(false)
                LogSaveNotifier.getInstance().notifyLogSaved(logPath)
            }
        }
        loadingDialog?.dismiss()
        val message = mContext.getString(R.string.log_store_info) + mCollectViewModel?.logPath
        ToastUtils.showText(message, 1)
        val intent = Intent("com.oplus.logkit.action.LOGKIT_MAIN")
        intent.setPackage(requireActivity().packageName)
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        activity?.finish()
    }

    /**
     * Does nothing without LogInfo. Camera collections outside simple-collect mode copy the
     * scene's detail fault into the camera model before the catch starts, so the camera settings
     * carry it.
     */
    fun startCatch() {
        mCollectViewModel?.let { viewModel ->
            if (viewModel.mLogInfoData.value == null) {
                LogKit.warn(TAG, "logInfo is null")
                return
            }
            val isLaoCollect = AppUtils.isChinaRegion()
                    && LaoSupportChecker.INSTANCE.isLaoSupported(mCollectViewModel?.mLogInfoData?.value)
                    && FeatureConfig.isSimpleCollectEnabled()
            if ((mCollectViewModel?.getLogType() == "camera" || isCameraLog) && !isLaoCollect) {
                mCollectViewModel?.cameraData?.value?.let {
                    it.detailFault = mCollectViewModel?.config?.mScenesDetailFault
                }
                mCollectViewModel?.updateCameraModel()
            }
            viewModel.startCatchLog()
        }
    }

    /**
     * Logging state shows status and time, swaps the start button for the complete bar and unlocks
     * the video switch.
     */
    fun processViewForLoggingState() {
        mTvLogStatus.visibility = View.VISIBLE
        mTvLogTime.visibility = View.VISIBLE
        mBtnStartCatchLogContainer.visibility = View.GONE
        mLlBottomComplete.visibility = View.VISIBLE
        mBtnStartCatchLog.isEnabled = true
        mAllowScreenVideoPreference.isEnabled = true
        mIsLogProcess.visibility = View.GONE
    }

    /**
     * Colours the shortcut words inside the formatted tip for touch and for the listed types. Any
     * other type, or a text without the shortcut, falls back to the generic reproduce string.
     */
    fun getReproduceTipText(): CharSequence {
        var sequence: CharSequence? = null
        when (mCollectViewModel?.getLogType()) {
            "touch" -> {
                val shortcut = getString(R.string.collect_log_tip_press_shortcut)
                val text = getString(R.string.collect_log_tip_detail_screen, shortcut)
                val index = text.indexOf(shortcut)
                if (index != -1) {
                    val tipText = SpannableString(text)
                    sequence = tipText
                    tipText.setSpan(TextColorSpan(-16777216, 1), index, shortcut.length + index, 33)
                }
            }
            "storage", "camera", "thirdpart", "gallery", "heat", "junk", "media", "other",
            "video", "brightness", "display" -> {
                val shortcut = getString(R.string.collect_log_tip_three_finger_shortcut)
                val text = getString(R.string.collect_log_tip_detail_freezes_text, shortcut)
                val index = text.indexOf(shortcut)
                if (index != -1) {
                    val tipText = SpannableString(text)
                    sequence = tipText
                    tipText.setSpan(TextColorSpan(-16777216, 1), index, shortcut.length + index, 33)
                }
            }
        }
        if (sequence == null) {
            sequence = getString(R.string.collect_log_reproduce_problem_detail)
        }
        return sequence
    }

    /**
     * Packing locks the video switch and starts the packing timer. Only the China region also
     * shows status text and the blocking loading dialog.
     */
    fun processViewForPackingState() {
        mAllowScreenVideoPreference.isEnabled = false
        mBtnStartCatchLogContainer.visibility = View.GONE
        mLlBottomComplete.visibility = View.VISIBLE
        mBtnComplete.text = mContext.getString(R.string.complete_and_feedback_v3)
        if (AppUtils.isChinaRegion()) {
            mTvLogStatus.visibility = View.VISIBLE
            mTvLogTime.visibility = View.VISIBLE
            showLoadingDialog()
            mCollectViewModel?.startPackingTimer()
        } else {
            mTvLogStatus.visibility = View.GONE
            mTvLogTime.visibility = View.VISIBLE
            mCollectViewModel?.startPackingTimer()
        }
    }

    /**
     * Only scenes 1103 (video) and 070101/070102 (audio) show the dump privacy row. For any other
     * scene, mPrivacyCheckBox and mPrivacyCheckBoxText stay uninitialised, so other code must not
     * touch them in that case.
     */
    fun initPrivacyCheckBox(view: View) {
        val scenesId = mCollectViewModel?.config?.mId
        if (scenesId.isNullOrEmpty()) {
            LogKit.debug(TAG, "scenes is not exist.")
            return
        }
        val (dumpText, dialogMessage, dumpFeature) = when (scenesId) {
            "1103" -> Triple(
                getString(R.string.collect_log_tip_vedio_privacy),
                getString(R.string.dump_privacy_confirm_dialog_vedio_content),
                "odmfvideodump"
            )
            "070101", "070102" -> Triple(
                getString(R.string.collect_log_tip_audio_privacy),
                getString(R.string.dump_privacy_confirm_dialog_audio_content),
                "odmfaudiodump"
            )
            else -> {
                LogKit.debug(TAG, "scenesId $scenesId is not applicable.")
                return
            }
        }
        view.findViewById<LinearLayout>(R.id.dumpPrivacyLayout)!!.visibility = View.VISIBLE
        mPrivacyCheckBox = view.findViewById<COUICheckBox>(R.id.dumpPrivacyCheckBox)!!
        mPrivacyCheckBox.setOnStateChangeListener { box: COUICheckBox, state: Int ->
            onPrivacyCheckChanged(
                dialogMessage,
                dumpFeature,
                box,
                state
            )
        }
        mPrivacyCheckBoxText = view.findViewById<TextView>(R.id.dumpPrivacyCheckBoxText)!!
        mPrivacyCheckBoxText.text = dumpText
    }

    /**
     * Called after packing events so the user can start a new catch. It does not change which
     * containers are visible.
     */
    fun enableStartCatchButton() {
        mIsLogProcess.visibility = View.GONE
        mBtnStartCatchLog.isEnabled = true
    }

    /**
     * Reports success and then moves on. The China region goes to state 2 (packing), every other
     * region straight to state 4 (form).
     */
    fun processViewForCompleteState() {
        reportCollectResult("0")
        if (AppUtils.isChinaRegion()) {
            mCollectViewModel?.mLogStateData!!.value = 2
        } else {
            mCollectViewModel?.mLogStateData!!.value = 4
        }
    }

    /**
     * The adapter draws its chips into the ChipGroup and sends clicks back to this fragment
     * through onFileClick and onIndexClick.
     */
    fun initMediaPicker(view: View) {
        mChooseMediaBtn = view.findViewById<View>(R.id.collect_add_image)!!
        mChooseMediaBtn.setOnClickListener { v -> onChooseMediaClick() }
        val group = view.findViewById<ChipGroup>(R.id.crv_media)
        mediaAdapter = CollectAdapter().apply {
            attachChipGroup(group!!)
            setOnMediaClickListener(this@CollectFragment)
        }
    }

    /**
     * Visibility comes first so the preferences are in their final state before LogInfo is pushed
     * to the model.
     */
    fun refreshPreferences() {
        refreshPreferenceVisibility()
        refreshViewWithLogInfo()
    }

    /**
     * Runs inside onCreatePreferences, before the view model exists, so it reads the type only
     * from the arguments. For example, gps on a non-MediaTek device shows the network-call picker,
     * and stability on a non-MediaTek device shows dump log.
     */
    fun refreshPreferenceVisibility() {
        val logInfo = arguments?.getParcelable<LogInfo>("KEY_LOG_INFO")
        if (logInfo == null) {
            LogKit.info(TAG, "refreshPreference logInfo null")
            return
        }
        val logType = logInfo.type
        mAllowScreenVideoLayout.isVisible =
            !AppUtils.isChinaRegion() || !LaoSupportChecker.INSTANCE.isLaoSupported(logInfo)
        mCOUIPreferenceCategory.isVisible = AppUtils.isChinaRegion()
                && (("gps" == logType && !PlatformHelper.getInstance().isMediaTek) || "brightness" == logType || "display" == logType)
        mRechargePreference.isVisible = false
        mNetworkCallPreference.isVisible = "gps" == logType && !PlatformHelper.getInstance().isMediaTek
        mDynamicPreference.isVisible = AppUtils.isChinaRegion()
                && ("inputmethod" == logType || "brightness" == logType || "display" == logType)
        if (PlatformHelper.getInstance().isMediaTek) {
            mDumpLogPreference.isVisible = false
        } else {
            mDumpLogPreference.isVisible = "stability" == logType
        }
        networkCallItems = activity?.resources?.getStringArray(R.array.setting_dev_network_call_items_for_gps)
        networkCallPicker = SelectionPicker(requireActivity())
    }

    /**
     * Every observer is bound to the view lifecycle, so none fires after the view is destroyed.
     * Model loading is posted to TaskExecutor's handler and not run inline.
     */
    fun observeViewModel() {
        mCollectViewModel?.mJumpHistory?.observe(viewLifecycleOwner) { jumpHistory -> onJumpHistoryChanged(jumpHistory) }
        mCollectViewModel?.mLogInfoData?.observe(viewLifecycleOwner) { info -> onLogInfoChanged(info) }
        mCollectViewModel?.showRebootDialogData?.observe(viewLifecycleOwner) { show -> onShowRebootDialogChanged(show) }
        mCollectViewModel?.refreshActivityData?.observe(viewLifecycleOwner) { refresh -> onRefreshActivityChanged(refresh) }
        mCollectViewModel?.catchErrorData?.observe(viewLifecycleOwner) { errorCode -> onCatchErrorChanged(errorCode) }
        mCollectViewModel?.mCountDownTimeData?.observe(viewLifecycleOwner) { countDown -> onCountDownChanged(countDown) }
        mCollectViewModel?.screenRecordFlagData?.observe(viewLifecycleOwner) { isChecked -> onScreenRecordFlagDataChanged(isChecked) }
        mCollectViewModel?.showScreenRecordDialogData?.observe(viewLifecycleOwner) { show -> onShowScreenRecordDialogChanged(show) }
        mCollectViewModel?.logTimeData?.observe(viewLifecycleOwner) { logTime -> onLogTimeChanged(logTime) }
        mCollectViewModel?.showCancelDialogData?.observe(viewLifecycleOwner) { show -> onShowCancelDialogChanged(show) }
        mCollectViewModel?.biometricsData?.observe(viewLifecycleOwner) { model -> onBiometricsChanged(model) }
        mCollectViewModel?.qxdmModelData?.observe(viewLifecycleOwner) { model -> onNetworkCallModelChanged(model) }
        mCollectViewModel?.mQXDMModelOfRechare?.observe(viewLifecycleOwner) { model -> onRechargeModelChanged(model) }
        TaskExecutor.getHandler().post { mCollectViewModel?.loadLogModels() }
        mCollectViewModel?.screenVideoLayoutVisibleData?.observe(viewLifecycleOwner) { visible ->
            mAllowScreenVideoLayout.isVisible = visible
        }
        mCollectViewModel?.startErrorData?.observe(viewLifecycleOwner) { error -> onStartErrorChanged(error) }
        mCollectViewModel?.storageCheckData?.observe(viewLifecycleOwner) { enough -> onStorageCheckResult(enough) }
    }

    /**
     * Pushes the argument LogInfo into the model and refreshes it. It does nothing when there is
     * none.
     */
    fun refreshViewWithLogInfo() {
        val logInfo = arguments?.getParcelable<LogInfo>("KEY_LOG_INFO")
        if (logInfo == null) {
            LogKit.warn(TAG, "refreshViewWithLogInfo logInfo is null")
            return
        }
        mCollectViewModel?.setLogInfoData(logInfo)
        mCollectViewModel?.refreshLogInfo(logInfo)
    }

    /**
     * Both receivers are exported but carry a broadcast permission, so only senders holding it
     * reach them. onDestroy unregisters both through the same context.
     */
    fun registerReceivers() {
        val errorFilter = IntentFilter("oplus.intent.action.STOP_LOG_ABNORMAL")
        mContext.registerReceiver(
            mErrorStateReceiver,
            errorFilter,
            "oplus.permission.OPLUS_COMPONENT_SAFE",
            null,
            Context.RECEIVER_EXPORTED
        )

        val logStateChange = IntentFilter()
        logStateChange.addAction("intent.action.SCREEN_RECORD_STATE_CHANGE")
        logStateChange.addAction("intent.action.LOG_STATE_CHANGE")
        mContext.registerReceiver(
            mLogStateChangeReceiver,
            logStateChange,
            "oplus.permission.OPLUS_COMPONENT_SAFE",
            null,
            Context.RECEIVER_EXPORTED
        )
    }

    /**
     * Forces idle state, restarts the countdown and reloads LogInfo from the arguments.
     */
    fun resetCatchState() {
        mCollectViewModel?.mLogStateData!!.value = 0
        mCollectViewModel?.startCountDownTimer2()
        mCollectViewModel?.setLogInfoData(arguments?.getParcelable<LogInfo>("KEY_LOG_INFO"))
    }

    /**
     * The top padding equals the bar height, and with clipToPadding off the content can scroll
     * under the bar and not be cut off.
     */
    override fun onBottomHeightChanged(bottomHeight: Int) {
        scrollContainer?.isNestedScrollingEnabled = true
        scrollContainer?.setPadding(0, bottomHeight, 0, 0)
        scrollContainer?.clipToPadding = false
    }

    /**
     * Removes both picture-cache keys built with the same property prefix that onSavePictureData
     * used.
     */
    fun clearPictureSelectCache() {
        val propDebugTimeValue = PropertyUtil.getPropertyOrDefault(DEBUG_TIME_KEY, "")
        PreferenceManager.getInstance().remove(
            arrayOf(
                "${propDebugTimeValue}_$SHOULD_SHOW_PICTURE_SELECT_VIEW",
                "${propDebugTimeValue}_$PICTURE_DATA"
            )
        )
    }

    override fun addMedia(mediaFile: MediaFile) {
        mediaAdapter!!.addMedia(mediaFile)
    }

    fun routeDynamicSettings() {
        val config = mCollectViewModel?.config ?: return
        val settingsMode: Int = ScenesConfigRepository.getInstance().getSettingsMode(config.mId)
        LogKit.info(TAG, "routerDynamicSettings settingsMode $settingsMode")
        LogKitRouter.create(activity as BaseCompatActivity)
            .putInt("module_settings", settingsMode)
            .navigate("logkit://app.activity.setting.dev.regular.dynamic")
    }

    /**
     * Opens a preview of the tapped media file.
     */
    override fun onFileClick(view: View?, mediaFile: MediaFile) {
        PreviewFileUtil.previewMediaFile(requireActivity(), mediaFile)
    }

    /**
     * Text of three characters or fewer is ignored. For example, "00:05" is shown and "0s" is not.
     */
    fun showFileIndex(tipTv: String, indexTV: TextView) {
        if (tipTv.length > 3) {
            indexTV.text = SpannableString(tipTv)
        }
    }

    /**
     * The index is a position in the adapter's list. The file is deleted from storage and removed
     * from both the model list and the adapter, the chips are redrawn, and dump files are cleaned.
     */
    override fun onIndexClick(view: View?, index: Int) {
        val mediaFile = mediaAdapter!!.mediaFiles[index] as MediaFile
        MediaExternalFiles.INSTANCE.deleteMediaFile(context, mediaFile.path)
        mCollectViewModel?.selectableFilesData?.value?.remove(mediaFile)
        mediaAdapter!!.mediaFiles.removeAt(index)
        mediaAdapter!!.refreshChips()
        mCollectViewModel?.cleanDumpFiles()
    }

    /**
     * Applies only outside the China region. MediaTek devices get the first cloud modem size, and
     * all others the first cloud QXDM count.
     */
    fun setDefaultSizes() {
        if (!AppUtils.isChinaRegion()) {
            if (PlatformHelper.getInstance().isMediaTek) {
                mModemData.mtkSize = ModelConstant.ModemModelConst.CLOUD_MODEM_LOG_SIZE_VALUES[0]
                mCollectViewModel?.updateModelData(mModemData)
                LogKit.debug(
                    TAG,
                    "set mModemData to default value " + mModemData.mtkSize
                )
            } else {
                mQXDMData.num = ModelConstant.QXDMModelConst.CLOUD_QXDM_LOG_NUM_VALUES[0]
                mCollectViewModel?.updateModelData(mQXDMData)
                LogKit.debug(TAG, "set mQXDMData to default value " + mQXDMData.num)
            }
        }
    }

    /**
     * Built once and then shown only if not already visible, so repeated cancel requests do not
     * stack dialogs.
     */
    fun showCancelCatchLogDialog() {
        if (cancelCatchLogDialog == null) {
            val builder = AlertDialogBuilder(mContext)
            builder.setTitle(R.string.collect_cancel_catch_log_title)
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.collect_cancel_catch_log) { dialog: DialogInterface, which: Int -> onCancelCatchLogConfirmed(dialog, which) }
            builder.setNegativeButton(R.string.feedback_qxdm_cancel) { dialog: DialogInterface, which: Int -> onCancelCatchLogDeclined(dialog, which) }
            cancelCatchLogDialog = builder.create()
        }
        cancelCatchLogDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * Stops all collection before asking the user. An unknown code gives an empty title, and a new
     * dialog is built on every call.
     */
    fun showCatchErrorDialog(errorCode: String) {
        mCollectViewModel?.stopAll()
        val errorTip = when (errorCode) {
            "log_too_large" -> getString(R.string.catch_error_tip_user_log_size)
            "not_enough_space" -> getString(
                if (FoldingUtil.isTablet()) R.string.pad_catch_error_tip_user_storage else R.string.catch_error_tip_user_storage
            )
            else -> ""
        }
        AlertDialogBuilder(mContext)
            .setTitle(errorTip)
            .setCancelable(false)
            .setPositiveButton(
                getString(R.string.feedback_commit_continue_pos)
            ) { dialog: DialogInterface, which: Int -> onCatchErrorContinue(dialog, which) }
            .setNegativeButton(
                getString(R.string.feedback_commit_give_up_pos)
            ) { dialog: DialogInterface, which: Int -> onCatchErrorGiveUp(dialog, which) }
            .create().show()
    }

    /**
     * On first use it registers this fragment as the window attach listener. onWindowAttached then
     * sets the loading text once the dialog's views exist.
     */
    fun showLoadingDialog() {
        val dialog = loadingDialog
        if (dialog == null) {
            val newDialog = AlertDialogBuilder(mContext, com.support.appcompat.R.style.COUIAlertDialog_Rotating).show()
            newDialog.setCancelable(false)
            newDialog.setCanceledOnTouchOutside(false)
            newDialog.window?.decorView?.viewTreeObserver?.addOnWindowAttachListener(this)
            loadingDialog = newDialog
        } else {
            dialog.show()
        }
    }

    /**
     * Shows the picture row when loadData flagged selectable files. The save trigger is observed
     * for the view's lifetime.
     */
    fun observePictureSelect() {
        if (mCollectViewModel?.selectedFilesData == true) {
            mPictureSelectLayout.visibility = View.VISIBLE
        }
        mCollectViewModel?.savePictureData?.observe(viewLifecycleOwner) { save -> onSavePictureData(save) }
    }

    /**
     * Nothing changes until the user confirms. Cancel only closes the dialog and leaves the
     * checkbox checked.
     */
    fun showDumpPrivacyDialog(message: String, dumpFeature: String) {
        val builder = AlertDialogBuilder(mContext)
        builder.setTitle(getString(R.string.dump_privacy_confirm_dialog_title))
        builder.setMessage(message)
        builder.setPositiveButton(
            getString(R.string.privacy_confirm)
        ) { dialog: DialogInterface, which: Int -> onDumpFeatureConfirmed(dumpFeature, dialog, which) }
        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
        builder.show()
    }

    /**
     * Every lookup uses !!, so the preference XML must contain each key in the companion object.
     * The video switch is set up from the argument LogInfo before its listener is attached.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_collect_log)
        mAllowScreenVideoLayout =
            preferenceScreen.findPreference<COUIPreferenceCategory>(ALLOW_SCREEN_VIDEO_LAYOUT_KEY)!!
        mAllowScreenVideoPreference =
            preferenceScreen.findPreference<LogkitSwitchPreference>(ALLOW_SCREEN_VIDEO_KEY)!!
        CollectPreferenceHelper.INSTANCE.refreshPreference(
            mAllowScreenVideoPreference,
            resources,
            arguments?.getParcelable<LogInfo>("KEY_LOG_INFO")
        )
        mAllowScreenVideoPreference.onPreferenceChangeListener = this
        mAllowFingerprintScreenshotPreference =
            preferenceScreen.findPreference<LogkitSwitchPreference>(
                ALLOW_FINGERPRINT_SCREENSHOT_KEY
            )!!
        mAllowFingerprintScreenshotPreference.onPreferenceChangeListener = this

        // 收集日志的设置项
        mCOUIPreferenceCategory =
            preferenceScreen.findPreference<COUIPreferenceCategory>(COLLECT_SETTINGS_KEY)!!
        mRechargePreference =
            preferenceScreen.findPreference<LogkitSwitchPreference>(OPEN_RECHARGE_KEY)!!
        mRechargePreference.onPreferenceChangeListener = this
        mNetworkCallPreference =
            preferenceScreen.findPreference<LogkitJumpPreference>(SETTING_DEV_NETWORK_CALL_KEY)!!
        mNetworkCallPreference.onPreferenceClickListener = this
        mDynamicPreference =
            preferenceScreen.findPreference<LogkitJumpPreference>(DYNAMIC_KEY)!!
        mDynamicPreference.onPreferenceClickListener = this
        mDumpLogPreference =
            preferenceScreen.findPreference<LogkitJumpPreference>(DUMP_LOG_KEY)!!
        mDumpLogPreference.onPreferenceClickListener = this

        mTipsTextLayout =
            preferenceScreen.findPreference<COUIPreferenceCategory>(COLLECT_TIPS_LAYOUT_KEY)!!
        // Called on the tips category with 0, as its only set-up step.
        mTipsTextLayout.X1(0)
        mTipsTextPreference = preferenceScreen.findPreference<LogKitTipTextPreference>(COLLECT_TIPS_KEY)!!
        refreshPreferenceVisibility()
    }

    /**
     * Order matters here: the view model is fetched, saved state is checked, data is loaded, views
     * are found, observers are attached, and only then is recatch mode laid out. The media picker
     * comes last, so mediaAdapter stays null until then.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (listView is COUIRecyclerView) {
            (listView as COUIRecyclerView).setOverScrollEnable(false)
        }
        // The developer-mode setting is asked from the service only once, when the key is missing.
        // An error is only logged.
        if (!AppUtils.getSettingsPreferences(mContext).contains("dev_mode_key")) {
            LogServiceHelper.getInstance()
                .getConfig(object : LogServiceHelper.ResultCallback<LogSetting> {
                    override fun onSuccess(result: LogSetting?) {
                        if (result != null) {
                            AppUtils.setDevModeEnabled(mContext, !result.isUserMode)
                        }
                    }

                    override fun onError(error: String?) {
                        LogKit.debug(TAG, "getConfig failed")
                    }
                })
        }
        // The view model is scoped to the activity, so other fragments of the same activity share
        // this instance.
        mCollectViewModel = activity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(CollectViewModel::class.java)
        }
        savedInstanceState?.run {
            val lastLogState = getInt(LAST_LOG_STATE, -1)
            LogKit.debug(TAG, "restore log state $lastLogState")
            // -1 means no state was saved. A saved value at or above the LOGGING ordinal makes the
            // model recompute its flags.
            if (lastLogState != -1 && lastLogState >= LogState.GaiaLogState.LOGGING.ordinal) {
                mCollectViewModel?.updateLogStateFlags()
            }
        }
        mCollectViewModel?.setRecordEnabled(false)
        mCollectViewModel?.touchScreenData?.observe(viewLifecycleOwner) { model -> onTouchScreenModelChanged(model) }
        mCollectViewModel?.dynamicData?.observe(viewLifecycleOwner) { model -> onDynamicModelChanged(model) }
        mCollectViewModel?.systraceData?.observe(viewLifecycleOwner) { model -> onSystraceModelChanged(model) }
        loadData()
        initViews(view!!)
        observeViewModel()
        registerReceivers()
        EventBus.getDefault().register(this)
        initRecatchLayout()
        TaskExecutor.getHandler().post { mCollectViewModel?.loadLogModels() }
        initMediaPicker(view)
        return view
    }

    /**
     * Cancels or dismisses the dialogs, unregisters the EventBus subscriber and both receivers,
     * and removes the layout listener added in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        backHomeDialog?.cancel()
        cancelCatchLogDialog?.dismiss()
        EventBus.getDefault().unregister(this)
        mContext.unregisterReceiver(mErrorStateReceiver)
        mContext.unregisterReceiver(mLogStateChangeReceiver)
        mContainerLayout.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Reloads arguments on every resume. The scroll to top happens only on the first resume.
     * Dynamic and dump preferences refresh, and the picture cache is restored, before the
     * superclass resume.
     */
    override fun onResume() {
        loadData()
        if (!hasScrolledToTop) {
            hasScrolledToTop = true
            scrollContainer?.scrollTo(0, 0)
        }
        refreshDynamicAndDump()
        restorePictureSelect()
        super.onResume()
    }

    /**
     * Stores the current view-model state so onCreateView can check it after the fragment is
     * recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mCollectViewModel?.mLogStateData?.value?.let { outState.putInt(LAST_LOG_STATE, it) }
    }

    /**
     * Closes the reboot dialog whenever the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        rebootDialog?.dismiss()
    }

    /**
     * Runs when the loading dialog's window attaches. It sets the processing text and, if the
     * dialog is showing, calls D on its animation view.
     */
    override fun onWindowAttached() {
        loadingDialog?.let { dialog ->
            val title = dialog.findViewById<TextView>(com.support.appcompat.R.id.progress_tips)
            title?.setText(R.string.feedback_detail_log_handle_logding)
            if (dialog.isShowing) {
                val loadingView =
                    dialog.findViewById<EffectiveAnimationView>(com.support.appcompat.R.id.progress)
                loadingView?.D()
            }
        }
    }

    /**
     * When the window detaches while the dialog is still showing, D is called on the animation
     * view again.
     */
    override fun onWindowDetached() {
        loadingDialog?.let { dialog ->
            if (dialog.isShowing) {
                val view = dialog.findViewById<EffectiveAnimationView>(com.support.appcompat.R.id.progress)
                view?.D()
            }
        }
    }

    /**
     * Always returns true, so each switch keeps the new value. The screen-video branch locks the
     * switch for a short delay and publishes the flag. Only the off case is written to the model
     * here, because the on case is handled in onScreenRecordFlagDataChanged.
     */
    override fun onPreferenceChange(
        preference: Preference,
        value: Any?
    ): Boolean {
        when (preference?.key) {
            ALLOW_FINGERPRINT_SCREENSHOT_KEY -> {
                mCollectViewModel?.biometricsData?.value?.run {
                    fingerprintPictureLog = value as Boolean
                }
                mCollectViewModel?.updateBiometricsModel()
            }
            ALLOW_SCREEN_VIDEO_KEY -> {
                LogKit.debug(
                    TAG,
                    "ScreenVideoPreference clicked,newValue = $value"
                )
                mAllowScreenVideoPreference.isEnabled = false
                val message = delayHandler.obtainMessage()
                delayHandler.sendMessageDelayed(message, SCREEN_VIDEO_CLICK_DELAY)
                val isChecked = value as Boolean
                mCollectViewModel?.screenRecordFlagData?.value = isChecked
                if (!isChecked) {
                    mCollectViewModel?.updateScreenRecordData(false)
                }
            }
            OPEN_RECHARGE_KEY -> {
                mCollectViewModel?.mQXDMModelOfRechare?.value?.run {
                    // Turning the switch on sets deviceType to "power" and turning it off sets
                    // NONE. The whole model is then written back.
                    deviceType = if (value as Boolean) "power" else NONE
                }
                mCollectViewModel?.let { it.updateModelData(it.mQXDMModelOfRechare?.value) }
            }
            else -> {}
        }
        return true
    }

    // 首次观察日志状态，必要时切换为收集中
    fun initLogStateLayout() {
        // Posting 1 (logging) happens only when the model is idle but the service-side state reads
        // 1. Because it is posted, onLogStateChanged runs on a later main-loop pass.
        LogKit.debug(TAG, "initLogStateLayout")
        mCollectViewModel?.mLogStateData?.observe(viewLifecycleOwner) { logState -> onLogStateChanged(logState) }
        if (mCollectViewModel?.mLogStateData?.value == 0) {
            if (mCollectViewModel?.logStateValueOf == 1) {
                mCollectViewModel?.mLogStateData?.postValue(1)
            }
        }
    }

    /**
     * The network-call entry opens a single-choice picker starting at the current index. A choice
     * updates the summary and the QXDM device type, and cancelling only refreshes the preference.
     * Dump log and dynamic open their settings pages.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference?.key) {
            SETTING_DEV_NETWORK_CALL_KEY -> {
                networkCallPicker?.let {
                    it.showSingleChoiceDialog(
                        networkCallItems!!,
                        selectedNetworkCallIndex,
                        getString(R.string.setting_dev_network_call),
                        object : SelectCallback {
                            override fun onResult(data: Int?, set: String?, type: String?) {
                                mNetworkCallPreference.refresh()
                                if (data != null) {
                                    selectedNetworkCallIndex = data
                                    mNetworkCallPreference.summary = networkCallItems!![data]
                                    mCollectViewModel?.qxdmModelData?.value?.run {
                                        deviceType = mCollectViewModel?.getDeviceTypeAt(data)
                                    }
                                    mCollectViewModel?.let { viewModel ->
                                        viewModel.updateModelData(viewModel.qxdmModelData?.value)
                                    }
                                }
                            }
                        },
                        true
                    )
                }
            }
            DUMP_LOG_KEY -> {
                LogKitRouter.create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.regular.dump_log")
            }
            DYNAMIC_KEY -> {
                routeDynamicSettings()
            }
        }
        return true
    }

    /**
     * The recatch confirmation opens as a bottom sheet. Outside recatch mode the callback runs at
     * once.
     */
    fun showReCatchDialog(callback: () -> Unit) {
        if (isRecatchLog) {
            val builder = AlertDialogBuilder(requireContext(), R.style.COUIAlertDialog_Bottom)
            val picker = SelectionPicker(requireContext())
            builder.setTitle(R.string.feedback_commit_recatch_log_desc_v2)
            // Only the neutral button goes on to onRecatchConfirmed. The negative button has an
            // empty handler and just closes the sheet.
            builder.setNeutralButton(R.string.feedback_commit_recatch_log) { dialog: DialogInterface, which: Int -> onRecatchConfirmed(callback) }
            builder.setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int -> }
            builder.setWindowGravity(Gravity.BOTTOM)
            builder.setWindowAnimStyle(picker.getDialogAnimStyle())
            builder.show()
        } else {
            callback.invoke()
        }
    }

    /**
     * The recatch branch splits the row between the recatch and cancel buttons. It restores the
     * duration and log type from the saved task form, and shows processing while a task is still
     * running. It does not attach the state observer; onRecatchConfirmed does that later.
     */
    fun initRecatchLayout() {
        if (isRecatchLog) {
            LogKit.debug(TAG, "initRecatchLayout, isRecatchLog is true")
            mBtnStartCatchLog.isEnabled = true
            mBtnStartCatchLog.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            mBtnCancelCatchLog.setOnClickListener { v -> onBackPressed() }
            mStartCatchLL.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            (mStartCatchLL.layoutParams as LinearLayout.LayoutParams).weight = 1f
            mStartCatchLL.setPadding(
                0, 0, resources.getDimensionPixelSize(R.dimen.margin_4), 0
            )
            mCancelCatchLL.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            (mCancelCatchLL.layoutParams as LinearLayout.LayoutParams).weight = 1f
            mCancelCatchLL.setPadding(
                resources.getDimensionPixelSize(R.dimen.margin_4), 0, 0, 0
            )
            mCancelCatchLL.visibility = View.VISIBLE
            mBtnCancelCatchLog.visibility = View.VISIBLE
            mBtnStartCatchLog.text = resources.getString(R.string.feedback_commit_recatch_log)
            mBtnStartCatchLog.setDrawableColor(0)
            mBtnStartCatchLog.setBackgroundResource(R.drawable.btn_recatch_bg)
            mBtnStartCatchLog.setTextColor(resources.getColor(R.color.text_black_alpha_85))
            val duration = CommitInfoHelper.getInstance().taskForm?.duration
            if (duration != null) {
                mTvLogTime.visibility = View.VISIBLE
                mTvLogTime.text = duration
            }
            val currentLogInfo = CommitInfoHelper.getInstance().taskForm?.mCurrentLogInfo
            if (currentLogInfo != null) {
                mCollectViewModel?.loadLogType(currentLogInfo)
                if (mCollectViewModel?.hasCurrentTask() == true) {
                    showProcessingState()
                    // Makes the next successful PackingCompleteEvent re-enable the start button.
                    isPendingRecatch = true
                }
            }
        } else {
            mStartCatchLL.setPadding(
                resources.getDimensionPixelSize(R.dimen.margin_16), 0,
                resources.getDimensionPixelSize(R.dimen.margin_16), 0
            )
            initLogStateLayout()
        }
    }

    /**
     * Chooses the builder by log type: charge, interconnection, or everything else. A null or
     * empty result returns early and leaves the previous tip in place.
     */
    fun refreshTipText() {
        val builder = StringBuilder()
        val tipText: SpannableString?
        if (TextUtils.equals(mCollectViewModel?.getLogType(), "charge")) {
            tipText = getChargeTipText(builder)
            if (tipText.isNullOrEmpty()) {
                LogKit.debug(TAG, "charge type spannable string is null.")
                return
            }
        } else if (TextUtils.equals(mCollectViewModel?.getLogType(), "interconnection")) {
            tipText = getInterconnectionTipText(builder)
            if (tipText.isNullOrEmpty()) {
                LogKit.debug(TAG, "interconnection type spannable string is null.")
                return
            }
        } else {
            tipText = getOtherTipText(builder)
            if (tipText.isNullOrEmpty()) {
                LogKit.debug(TAG, "other type spannable string is null.")
                return
            }
        }
        mTipsTextPreference.setDetailText(tipText)
    }

    /**
     * The tablet and phone titles differ. The dialog cannot be cancelled, so the user must press
     * one of the buttons.
     */
    fun showRebootDialog() {
        val builder = AlertDialogBuilder(
            mContext
        )
        builder.setTitle(
            if (FoldingUtil.isTablet()) R.string.pad_reboot_tip_v2 else R.string.reboot_tip_v2
        )
        builder.setCancelable(false)
        builder.setPositiveButton(
            getString(R.string.reboot)
        ) { dialog: DialogInterface, which: Int -> onRebootConfirmed(dialog, which) }
        builder.setNegativeButton(
            getString(R.string.not_reboot)
        ) { dialog: DialogInterface, which: Int -> onRebootDeclined(dialog, which) }
        builder.create()
        rebootDialog = builder.show()
    }

    /**
     * When no value is stored, the "don't ask again" box starts checked.
     * onScreenRecordDialogButton stores the box and applies the chosen button.
     */
    fun showScreenRecordDialog() {
        val builder = SecurityAlertDialogBuilder(
            mContext
        )
        builder.setTitle(R.string.alert_dialog_allow_recording_title)
        builder.setMessage(R.string.alert_dialog_allow_recording_content)
        val neverShow = PreferenceManager.getInstance().get(NEVER_SHOW_SCREEN_DIALOG_KEY, true)
        builder.setChecked(neverShow as Boolean)
        builder.setCheckboxVisible(true)
        builder.setCheckboxText(R.string.refuse_and_no_ask)
        builder.setPositiveAction(R.string.alert_dialog_always_allow)
        builder.setNegativeAction(R.string.alert_dialog_reject)
        builder.setActionListener(this::onScreenRecordDialogButton)
        builder.show()
    }

    /**
     * The preference keys here must match the keys in the preference XML. The picture keys are
     * only ever used with the debug-time property prefix.
     */
    companion object {
        const val TAG: String = "LogKit_CollectFragment"
        const val NEVER_SHOW_SCREEN_DIALOG_KEY: String = "never_show_screen_dialog_again"
        const val ALLOW_SCREEN_VIDEO_LAYOUT_KEY: String = "allow_screen_video_layout"
        const val ALLOW_SCREEN_VIDEO_KEY: String = "allow_screen_video_key"
        const val ALLOW_FINGERPRINT_SCREENSHOT_KEY: String = "allow_fingerprint_screenshot_key"
        const val NONE: String = "none"
        const val CATCH_ERROR_RESULT_CODE: Int = 102
        const val SCREEN_VIDEO_CLICK_DELAY: Long = 1000L
        const val COLLECT_SETTINGS_KEY: String = "collect_settings"
        const val OPEN_RECHARGE_KEY: String = "open_recharge_key"
        const val SETTING_DEV_NETWORK_CALL_KEY: String = "setting_dev_network_call_key"
        const val DYNAMIC_KEY: String = "dynamic"
        const val DUMP_LOG_KEY: String = "dump_log"
        const val COLLECT_TIPS_LAYOUT_KEY: String = "collect_tips_layout"
        const val COLLECT_TIPS_KEY: String = "collect_tips_key"
        const val LAST_LOG_STATE: String = "last_log_state"
        const val LAST_LOG_STATE_DEFAULT: Int = 0
        const val SHOULD_SHOW_PICTURE_SELECT_VIEW: String = "shouldShowPictureSelectView"
        const val PICTURE_DATA: String = "pictureData"
        const val DEBUG_TIME_KEY: String = "persist.sys.com.oplus.debug.time"
    }
}
