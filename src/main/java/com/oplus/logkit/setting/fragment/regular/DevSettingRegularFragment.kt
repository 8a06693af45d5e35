/*
 * Builds the regular developer log-settings screen from an XML preference resource, keeps its
 * switches and summaries in step with several activity-scoped view models, and writes user edits
 * back through them. onCreatePreferences looks up each preference by key and registers the
 * fragment as its click or change listener. onCreateView then obtains the view models, attaches
 * LiveData observers bound to the view lifecycle, and triggers their fetches. It also applies a
 * visibility layout chosen by the launching intent's "module_settings" extra. Clicks either
 * navigate through LogKitRouter or open dialogs that validate input and change model values in
 * place before sending or saving them, and switch changes follow the same update-then-persist
 * path.
 */
package com.oplus.logkit.setting.fragment.regular

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.CameraModel
import com.oplus.logkit.dependence.logmodel.DynamicModel
import com.oplus.logkit.dependence.logmodel.NFCModel
import com.oplus.logkit.dependence.logmodel.RegularModel
import com.oplus.logkit.dependence.logmodel.ScreenRecordModel
import com.oplus.logkit.dependence.logmodel.SystraceModel
import com.oplus.logkit.dependence.logmodel.TFCardModel
import com.oplus.logkit.dependence.logmodel.TouchScreenModel
import com.oplus.logkit.setting.R
import app.util.AppUtils
import app.util.DialogUtil
import app.util.FoldingUtil
import app.util.PropertyUtil
import app.util.ResultCallback
import app.util.ToastUtils
import app.securitydialog.AlertDialogBuilder
import app.logkit.service.LogServiceHelper
import app.logkit.service.PlatformHelper
import app.router2.LogKitRouter
import app.dump.LogModelsViewModel
import validation.InputValidator
import logkit.setting.viewmodel.CameraViewModel
import logkit.setting.viewmodel.DynamicViewModel
import logkit.setting.viewmodel.NfcViewModel
import logkit.setting.viewmodel.SystraceViewModel
import logkit.setting.viewmodel.TouchScreenViewModel

/**
 * One instance serves as both the click listener and the change listener for every preference it
 * looks up, so each callback dispatches on the preference key and the two callbacks together cover
 * the whole screen.
 */
@Suppress("DEPRECATION")
class DevSettingRegularFragment : BasePreferenceFragment(), Preference.OnPreferenceClickListener,
    Preference.OnPreferenceChangeListener {

    // 定义 KEY 的位置
    companion object {
        /**
         * Both resolution constants are indexes into the record_size string array, not pixel
         * sizes. They are the fallback when a stored resolution is out of range, and onCreateView
         * shows entry RESOLUTION_PHONE before any screen record model arrives.
         */
        const val RESOLUTION_PHONE = 3
        const val RESOLUTION_PAD = 1
        /**
         * Evaluated once, when the companion is first used, from PlatformHelper's platform check.
         * It later decides whether the dump log, TF card and default log entries appear, and which
         * camera category the mode layouts toggle.
         */
        @JvmField
        val IS_PAD = PlatformHelper.getInstance().isMediaTek()

        /**
         * Each key must match a key in preference_dev_setting_regular, because most lookups in
         * onCreatePreferences use !! and throw if the preference is absent.
         */
        const val KEY_SYSTRACE_STATUS = "systrace_status"
        const val KEY_CAMERA_SETTING_QCOM = "key_camera_setting_qcom"
        const val KEY_CAMERA_SETTING_MTK = "key_camera_setting_mtk"
        const val KEY_CAMERA_CATCH_LOG = "key_preference_dev_camera_catch_log"
        const val KEY_CAMERA_CATCH_ORIGINAL_IMAGE =
            "key_preference_dev_camera_catch_original_image"
        const val KEY_CAMERA_MONKEY = "key_preference_dev_camera_monkey"
        const val KEY_CAMERA_AE = "key_preference_dev_camera_ae"
        const val KEY_CAMERA_AWB = "key_preference_dev_camera_awb"
        const val KEY_CAMERA_AF = "key_preference_dev_camera_af"
        const val KEY_CAMERA_OFFLINE = "key_preference_dev_camera_offline"
        const val KEY_CAMERA_DEBUGEXIF = "key_preference_dev_camera_debugexif"
        const val KEY_CAMERA_MTKCAM_HAL = "key_preference_dev_camera_mtkcam_hal"
        const val KEY_CAMERA_MAKCAM_BASE = "key_preference_dev_camera_makcam_base"
        const val KEY_CAMERA_MTKCAM_HAL3AV3 = "key_preference_dev_camera_mtkcam_hal3av3"
        const val KEY_CAMERA_AE_MGR_LOG = "key_preference_dev_camera_ae_mgr_log"
        const val KEY_CAMERA_AE_ALGO_LOG = "key_preference_dev_camera_ae_algo_log"
        const val KEY_CAMERA_AF_MGR_LOG = "key_preference_dev_camera_af_mgr_log"
        const val KEY_CAMERA_AF_ALGO_LOG = "key_preference_dev_camera_af_algo_log"
        const val KEY_CAMERA_AWB_MGR_LOG = "key_preference_dev_camera_awb_mgr_log"
        const val KEY_CAMERA_AWB_ALGO_LOG = "key_preference_dev_camera_awb_algo_log"
        const val KEY_CAMERA_MTKCAM_DBGINFO_LOG =
            "key_preference_dev_camera_mtkcam_dbginfo_log"
        const val KEY_CAMERA_MTKCAM_HAL3AV3_P2RESULT_LOG =
            "key_preference_dev_camera_mtkcam_hal3av3_p2result_log"
        const val KEY_OPEN_NFC = "open_nfc"

        const val KEY_MOBILE_LOG = "mobile_log" //网络日志

        const val KEY_RED_SCREEN = "red_screen" //卡死日志

        const val KEY_SYSTEM_STATE = "system_state" //系统状态机

        const val KEY_CM = "cm"

        const val KEY_DYNAMIC = "dynamic"

        const val KEY_RECORD = "record"

        const val KEY_TOUCH_TP_LEVER = "key_preference_dev_touch_tp_lever"
        const val KEY_TOUCH_DATA_LIMIT = "key_preference_dev_touch_data_limit"
        const val KEY_TOUCH_SCREEN_TP_INFO =
            "key_preference_dev_touch_screen_tp_info"

        const val KEY_SYSTRACE_LAST_START = "systrace_last_start"

        const val KEY_INPUT_ALL = "input_all"

        const val KEY_SAVE_LOG_TF_CARD = "save_log_tf_card"
        const val KEY_CHECK_AUTO_PACK = "check_auto_pack"

        /**
         * This system property receives the text "true" or "false" from the auto-pack switch
         * before LogServiceHelper is asked to re-check auto packing.
         */
        const val PROP_AUTO_PACK_ENABLE = "persist.sys.auto.pack.enable"
        const val KEY_DUMP_LOG = "dump_log"
        const val KEY_REGULAR_SETTING_DEFAULT_LOG = "regular_setting_default_log"
        /**
         * The defaults are kept as strings because they are shown as dialog prefill and summary
         * text and are parsed with toInt only when written to the regular model.
         */
        const val DEFAULT_LOG_NUM = "70"
        const val DEFAULT_LOG_SIZE = "50"
        /**
         * The limit is 61440 and is compared against count times size. The defaults give 70 * 50 =
         * 3500, which passes; a size of 100 with a count of 700 gives 70000 and is rejected.
         */
        const val MAX_LOG_TOTAL_SIZE = 60 * 1024

        // 模式设置常量
        const val MODULE_SETTINGS_NONE = 0
        const val ACTION_SYSTRACE_STATUS_CHANGED = "intent.action.SYSTRACE_STATUS_CHANGED"
        /**
         * The currently selected module setting.
         */
        var currentModuleSetting: Int = 0
    }

    /**
     * This switch mirrors DynamicModel.isInputAll, and toggling it also calls
     * AppUtils.setFlexibleMode with the opposite value.
     */
    private lateinit var inputAllPref: COUISwitchPreference

    /**
     * The view models are nullable because they are created only when activity is non-null, so
     * every use goes through ?. and is skipped without a host.
     */
    private var dynamicViewModel: DynamicViewModel? = null

    // Touch Screen Module
    private var touchScreenViewModel: TouchScreenViewModel? = null
    private lateinit var statusBarTpPref: COUISwitchPreference

    private lateinit var dataLimitPref: COUISwitchPreference

    private lateinit var screenTpInfoPref: COUISwitchPreference
    /**
     * The level dialog uses this as its preselected index, while the touch observer copies
     * tpLogLevel into it. The preselection therefore points at the stored level only when each
     * touch_log_lever entry parses to its own position, for example "2" at index 2.
     */
    private var touchLogLevel = 0
    /**
     * Declared nullable, but onCreatePreferences assigns it with !!, so it is non-null once
     * preferences are created.
     */
    private var touchLogLevelPref: COUIPreference? = null
    private lateinit var saveLogTfCardPref: COUISwitchPreference
    private lateinit var checkAutoPackPref: COUISwitchPreference
    private lateinit var lastStartPref: COUISwitchPreference
    private lateinit var nfcPref: COUISwitchPreference
    private var nfcViewModel: NfcViewModel? = null
    private var systraceViewModel: SystraceViewModel? = null
    /**
     * Held in a field so the single-choice listener can dismiss the same dialog it belongs to.
     * Each open replaces it.
     */
    private var touchLevelDialog: AlertDialog? = null

    //屏幕尺寸
    private var recordSizes: Array<String>? = null

    /**
     * Created in onCreateView; until then showDefaultLogDialog's ?. call shows nothing.
     */
    private var dialogUtil: DialogUtil? = null
    /**
     * Holds the values the default-log dialog prefills and the summary shows. It is replaced from
     * the regular model by onRegularModelChanged and from accepted dialog input.
     */
    private var defaultLogNum: String = DEFAULT_LOG_NUM
    private var defaultLogSize: String = DEFAULT_LOG_SIZE
    private lateinit var defaultLogPref: COUIJumpPreference
    private var logViewModel: LogModelsViewModel? = null
    private lateinit var dumpLogPref: COUIJumpPreference
    /**
     * This index into recordSizes is preselected in the record dialog. It is set from the screen
     * record model, after range correction, or from the user's choice.
     */
    private var recordResolution = 0


    private lateinit var redScreenPref: COUIJumpPreference
    private lateinit var mobileLogPref: COUIJumpPreference
    private lateinit var systemStatePref: COUIJumpPreference
    private lateinit var cmPref: COUIJumpPreference
    private lateinit var dynamicPref: COUIJumpPreference
    private lateinit var recordPref: COUIJumpPreference
    private lateinit var monkeyPref: COUISwitchPreference
    private lateinit var aePref: COUISwitchPreference
    private lateinit var awbPref: COUISwitchPreference
    private lateinit var afPref: COUISwitchPreference
    private lateinit var offlinePref: COUISwitchPreference
    /**
     * Nullable because it is looked up with ?. rather than !!. When the resource lacks this key,
     * its listener, observer update and change handling are all skipped.
     */
    private var debugexifPref: COUISwitchPreference? = null
    private lateinit var arMgrLogPref: COUIPreference
    private lateinit var aeAlgoLogPref: COUIPreference
    private lateinit var afMgrLogPref: COUIPreference
    private lateinit var afAlgoLogPref: COUIPreference
    private lateinit var awbMgrLogPref: COUIPreference
    private lateinit var awbAlgoLogPref: COUIPreference
    private lateinit var mtkcamDbginfoLogPref: COUIPreference
    private lateinit var mtkcamHal3av3P2resultPref: COUIPreference
    private lateinit var mtkcamHal3av3Pref: COUIPreference
    private lateinit var mtkcmPref: COUIPreference
    private lateinit var makcamBasePref: COUIPreference
    /**
     * The two categories are never shown or hidden together: the mode methods pick one by IS_PAD
     * and leave the other as the XML defines it.
     */
    private var qcomCategory: COUIPreferenceCategory? = null
    private var mtkCategory: COUIPreferenceCategory? = null
    /**
     * Recorded on every click before dispatch. showInputDialog's confirm handler reads it later to
     * know which camera field to edit, so a click on a different preference before confirming
     * changes the target.
     */
    private var clickedKey: String? = null
    /**
     * Unlike the other view models, this one is obtained in onCreatePreferences;
     * initCameraViewModel in onCreateView relies on it already being set.
     */
    private var cameraViewModel: CameraViewModel? = null

    /**
     * Must run before onCreateView, because the mode methods, observers and summaries dereference
     * the lateinit preferences assigned here. A missing key fails fast with a NullPointerException
     * from !!.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_regular)
        // recordSizes is read here so that onCreateView and the screen record observer can index
        // it; with no activity it stays null and those !! uses would throw.
        recordSizes = activity?.resources?.getStringArray(R.array.record_size)
        qcomCategory =
            preferenceScreen.findPreference<COUIPreferenceCategory>(KEY_CAMERA_SETTING_QCOM)
        mtkCategory =
            preferenceScreen.findPreference<COUIPreferenceCategory>(KEY_CAMERA_SETTING_MTK)

        redScreenPref =
            preferenceScreen.findPreference<COUIJumpPreference>(KEY_RED_SCREEN)!!.apply {
                onPreferenceClickListener = this@DevSettingRegularFragment
            }
        mobileLogPref = preferenceScreen.findPreference<COUIJumpPreference>(KEY_MOBILE_LOG)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }

        systemStatePref =
            preferenceScreen.findPreference<COUIJumpPreference>(KEY_SYSTEM_STATE)!!.apply {
                onPreferenceClickListener = this@DevSettingRegularFragment
            }

        dynamicPref = preferenceScreen.findPreference<COUIJumpPreference>(KEY_DYNAMIC)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }

        cmPref = preferenceScreen.findPreference<COUIJumpPreference>(KEY_CM)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }

        recordPref = preferenceScreen.findPreference<COUIJumpPreference>(KEY_RECORD)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }

        lastStartPref =
            preferenceScreen.findPreference<COUISwitchPreference>(KEY_SYSTRACE_LAST_START)!!.apply {
                onPreferenceChangeListener = this@DevSettingRegularFragment
            }

        /** touch screen*/
        touchLogLevelPref =
            preferenceScreen.findPreference<COUIPreference>(KEY_TOUCH_TP_LEVER)!!.apply {
                // Before any touch model arrives, P1 is called with the first entry of
                // touch_log_lever. onTouchScreenModelChanged and the level dialog later call P1
                // again with the current level.
                resources.getStringArray(R.array.touch_log_lever).apply {
                    P1(this[0].toString())
                }
                onPreferenceClickListener = this@DevSettingRegularFragment
            }
        dataLimitPref =
            preferenceScreen.findPreference<COUISwitchPreference>(KEY_TOUCH_DATA_LIMIT)!!.apply {
                onPreferenceChangeListener = this@DevSettingRegularFragment
            }
        screenTpInfoPref =
            preferenceScreen.findPreference<COUISwitchPreference>(KEY_TOUCH_SCREEN_TP_INFO)!!.apply {
                onPreferenceChangeListener = this@DevSettingRegularFragment
            }

        saveLogTfCardPref =
            preferenceScreen.findPreference<COUISwitchPreference>(KEY_SAVE_LOG_TF_CARD)!!.apply {
                onPreferenceChangeListener = this@DevSettingRegularFragment
            }
        checkAutoPackPref =
            preferenceScreen.findPreference<COUISwitchPreference>(KEY_CHECK_AUTO_PACK)!!.apply {
                onPreferenceChangeListener = this@DevSettingRegularFragment
            }
        dumpLogPref = preferenceScreen.findPreference<COUIJumpPreference>(KEY_DUMP_LOG)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }
        defaultLogPref =
            preferenceScreen.findPreference<COUIJumpPreference>(KEY_REGULAR_SETTING_DEFAULT_LOG)!!
                .apply {
                    onPreferenceClickListener = this@DevSettingRegularFragment
                }

        inputAllPref =
            preferenceScreen.findPreference<COUISwitchPreference>(KEY_INPUT_ALL)!!.apply {
                onPreferenceChangeListener = this@DevSettingRegularFragment
            }

        // This key comes from a string resource rather than a companion constant, so
        // onPreferenceChange matches it with a getString branch instead of a constant.
        statusBarTpPref =
            findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_touch_status_bar_tp))!!.apply {
                onPreferenceChangeListener = this@DevSettingRegularFragment
            }

        // Using the activity as ViewModelStoreOwner means every fragment of the same activity that
        // asks for CameraViewModel gets this same instance and its LiveData.
        cameraViewModel = activity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(
                CameraViewModel::class.java
            )
        }

        //抓取log
        findPreference<COUIJumpPreference>(KEY_CAMERA_CATCH_LOG)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }

        //直接抓原图
        findPreference<COUIJumpPreference>(KEY_CAMERA_CATCH_ORIGINAL_IMAGE)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }
        //MONKEY拍照测试
        monkeyPref = findPreference<COUISwitchPreference>(KEY_CAMERA_MONKEY)!!.apply {
            onPreferenceChangeListener = this@DevSettingRegularFragment
        }

        // Only the summary text changes on tablets; the switch behaves the same.
        if (FoldingUtil.isTablet()) {
            monkeyPref.summary = getString(R.string.pad_setting_dev_camera_monkey_summary)
        }
        //AE3A log
        aePref = findPreference<COUISwitchPreference>(KEY_CAMERA_AE)!!.apply {
            onPreferenceChangeListener = this@DevSettingRegularFragment
        }
        //AWB log
        awbPref = findPreference<COUISwitchPreference>(KEY_CAMERA_AWB)!!.apply {
            onPreferenceChangeListener = this@DevSettingRegularFragment
        }
        //AF LOG
        afPref = findPreference<COUISwitchPreference>(KEY_CAMERA_AF)!!.apply {
            onPreferenceChangeListener = this@DevSettingRegularFragment
        }
        //Offlilne LOG
        offlinePref = findPreference<COUISwitchPreference>(KEY_CAMERA_OFFLINE)!!.apply {
            onPreferenceChangeListener = this@DevSettingRegularFragment
        }
        //debugexif LOG
        debugexifPref = findPreference<COUISwitchPreference>(KEY_CAMERA_DEBUGEXIF)?.apply {
            onPreferenceChangeListener = this@DevSettingRegularFragment
        }

        mtkcmPref = findPreference<COUIPreference>(KEY_CAMERA_MTKCAM_HAL)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }
        makcamBasePref = findPreference<COUIPreference>(KEY_CAMERA_MAKCAM_BASE)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }
        mtkcamHal3av3Pref = findPreference<COUIPreference>(KEY_CAMERA_MTKCAM_HAL3AV3)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }
        arMgrLogPref = findPreference<COUIPreference>(KEY_CAMERA_AE_MGR_LOG)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }
        aeAlgoLogPref = findPreference<COUIPreference>(KEY_CAMERA_AE_ALGO_LOG)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }
        afMgrLogPref = findPreference<COUIPreference>(KEY_CAMERA_AF_MGR_LOG)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }
        afAlgoLogPref = findPreference<COUIPreference>(KEY_CAMERA_AF_ALGO_LOG)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }
        awbMgrLogPref = findPreference<COUIPreference>(KEY_CAMERA_AWB_MGR_LOG)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }
        awbAlgoLogPref = findPreference<COUIPreference>(KEY_CAMERA_AWB_ALGO_LOG)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }
        mtkcamDbginfoLogPref = findPreference<COUIPreference>(KEY_CAMERA_MTKCAM_DBGINFO_LOG)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }
        mtkcamHal3av3P2resultPref = findPreference<COUIPreference>(KEY_CAMERA_MTKCAM_HAL3AV3_P2RESULT_LOG)!!.apply {
            onPreferenceClickListener = this@DevSettingRegularFragment
        }
        nfcPref = findPreference<COUISwitchPreference>(KEY_OPEN_NFC)!!.apply {
            onPreferenceChangeListener = this@DevSettingRegularFragment
        }

        // Runs before onCreateView applies the module mode, so any mode method that sets
        // mobileLog, TF card or default-log visibility overrides what is set here.
        updateLogPrefsEnabled()

    }

    /**
     * Fixes the start-up order: register each observer before triggering its fetch, then apply the
     * mode layout, then the platform override and the placeholder summaries.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        logViewModel = activity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(
                LogModelsViewModel::class.java
            )
        }
        logViewModel?.apply {
            // Observers are bound to viewLifecycleOwner, so they detach at onDestroyView and are
            // attached again when the view is recreated.
            this.getTfCardModel()?.observe(viewLifecycleOwner) {
                onTfCardModelChanged(it)
            }
        }
        logViewModel?.apply {
            this.getScreenRecordModel()?.observe(viewLifecycleOwner) {
                onScreenRecordModelChanged(it)
            }
        }

        logViewModel?.apply {
            this.getRegularModel()?.observe(viewLifecycleOwner) {
                onRegularModelChanged(it)
            }
        }

        // Called after all three observers are attached, so the queried TF card, screen record and
        // regular models reach them.
        logViewModel?.queryAllModels()

        // Requires an attached activity; requireActivity throws otherwise.
        dialogUtil = DialogUtil(requireActivity())

        // Each init call gets its view model, attaches its observer and then requests data, so the
        // observer sees the first result.
        initSystraceViewModel()//系统跟踪初始化

        initViewModels()//input dynamic  touch camera nfc 初始化

        //Check the setting mode.
        applyModuleSettingPrefs()

        // Applied after the mode layout, so on IS_PAD devices the dump log entry stays hidden even
        // in modes that show it.
        if (IS_PAD) {
            dumpLogPref.isVisible = false
        }
        // Shows the defaults "50" and "70" until onRegularModelChanged supplies the stored size
        // and count.
        defaultLogPref.summary =
            String.format(getString(R.string.setting_dev_network_call_qxdm_format), defaultLogSize, defaultLogNum)
        // Shows entry RESOLUTION_PHONE (index 3) until onScreenRecordModelChanged applies the
        // stored resolution.
        recordPref.summary = recordSizes!![RESOLUTION_PHONE]
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Apply module-specific preference settings.
     */
    fun applyModuleSettingPrefs() {
        // A missing activity, intent or extra all yield MODULE_SETTINGS_NONE, and the chosen value
        // stays in the companion so the dynamic-log navigation can pass it on.
        currentModuleSetting =
            activity?.intent?.getIntExtra("module_settings", MODULE_SETTINGS_NONE) ?: MODULE_SETTINGS_NONE
        // A value with no branch leaves the layout from the XML and updateLogPrefsEnabled
        // unchanged. Values 15 and 16 lead to methods that set the same preferences to the same
        // values.
        when (currentModuleSetting) {
            0 -> applyDefaultModePrefs()
            19 -> applyScreenTpModePrefs()
            4 -> applyDynamicOnlyPrefs()
            2 -> applyMobileLogOnlyPrefs()
            1 -> applySystemStateDumpPrefs()
            20 -> hideAllLogPrefs()
            25 -> applySystemStatePrefs()
            13 -> applyDynamicModePrefs()
            14 -> applyTouchModePrefs()
            5 -> applyDumpLogModePrefs()
            15 -> hideLogJumpPrefs()
            16 -> hideRedScreenLogPrefs()
            17 -> hideModeLogPrefs()
        }
    }

    /**
     * Apply preference settings for default mode (0).
     */
    fun applyDefaultModePrefs() {
        // Whether developer mode is on decides how many entries remain. In both branches the red
        // screen entry is shown only when AppUtils.isNonDebugBuild returns false.
        val isDevMode = AppUtils.isDevModeEnabled(mContext)
        if (!isDevMode) {
            systemStatePref.isVisible = false
            lastStartPref.isVisible = false
            recordPref.isVisible = false
            nfcPref.isVisible = false
            cmPref.isVisible = true
            saveLogTfCardPref.isVisible = false
            redScreenPref.isVisible = !AppUtils.isNonDebugBuild()
            dynamicPref.isVisible = false
            dumpLogPref.isVisible = false
            defaultLogPref.isVisible = false
        } else {
            systemStatePref.isVisible = false
            lastStartPref.isVisible = false
            recordPref.isVisible = true
            nfcPref.isVisible = false
            cmPref.isVisible = true
            saveLogTfCardPref.isVisible = false
            redScreenPref.isVisible = !AppUtils.isNonDebugBuild()
        }
    }

    /**
     * Apply preference settings for screen touch mode (19).
     */
    fun applyScreenTpModePrefs() {
        // The two branches differ only in the systrace last-start and screenshot touch-info
        // switches, which appear only in developer mode.
        val isDevMode = AppUtils.isDevModeEnabled(mContext)
        if (!isDevMode) {
            redScreenPref.isVisible = false
            mobileLogPref.isVisible = false
            systemStatePref.isVisible = false
            dynamicPref.isVisible = false
            dumpLogPref.isVisible = true
            recordPref.isVisible = false
            cmPref.isVisible = false
            saveLogTfCardPref.isVisible = false
            defaultLogPref.isVisible = false
            lastStartPref.isVisible = false
            screenTpInfoPref.isVisible = false
        } else {
            redScreenPref.isVisible = false
            mobileLogPref.isVisible = false
            systemStatePref.isVisible = false
            dynamicPref.isVisible = false
            dumpLogPref.isVisible = true
            recordPref.isVisible = false
            cmPref.isVisible = false
            saveLogTfCardPref.isVisible = false
            defaultLogPref.isVisible = false
            lastStartPref.isVisible = true
            screenTpInfoPref.isVisible = true
        }
    }

    /**
     * Apply preference settings for mobile log only mode (2).
     */
    fun applyMobileLogOnlyPrefs() {
        // Hides the listed entries and leaves touch, camera, systrace, system state and dynamic
        // entries as they were.
        redScreenPref.isVisible = false
        mobileLogPref.isVisible = false
        dumpLogPref.isVisible = false
        recordPref.isVisible = false
        cmPref.isVisible = false
        saveLogTfCardPref.isVisible = false
        defaultLogPref.isVisible = false
    }

    /**
     * Show or hide log preferences based on platform.
     */
    private fun updateLogPrefsEnabled() {
        // Both branches hide the mobile log entry. IS_PAD only decides whether the TF card and
        // default log entries are shown.
        if (IS_PAD) {
            mobileLogPref.isVisible = false
            saveLogTfCardPref.isVisible = false
            defaultLogPref.isVisible = false
        } else {
            mobileLogPref.isVisible = false
            saveLogTfCardPref.isVisible = true
            defaultLogPref.isVisible = true
        }
    }

    /**
     * Apply preference settings for system state and dump log mode (1).
     */
    fun applySystemStateDumpPrefs() {
        // In both branches the dump log entry is shown and the mobile log entry hidden; developer
        // mode adds the system state and systrace last-start entries.
        val isDevMode = AppUtils.isDevModeEnabled(mContext)
        if (!isDevMode) {
            systemStatePref.isVisible = false
            dynamicPref.isVisible = false
            dumpLogPref.isVisible = true
            recordPref.isVisible = false
            cmPref.isVisible = false
            saveLogTfCardPref.isVisible = false
            defaultLogPref.isVisible = false
            lastStartPref.isVisible = false
            mobileLogPref.isVisible = false
        } else {
            systemStatePref.isVisible = true
            dynamicPref.isVisible = false
            dumpLogPref.isVisible = true
            recordPref.isVisible = false
            cmPref.isVisible = false
            saveLogTfCardPref.isVisible = false
            defaultLogPref.isVisible = false
            lastStartPref.isVisible = true
            mobileLogPref.isVisible = false
        }
    }

    /**
     * Apply preference settings for touch mode (14).
     */
    fun applyTouchModePrefs() {
        // Unlike most modes, this one also turns the touch-level, data-limit, input-all and status
        // bar switches on explicitly while hiding the screenshot touch-info switch.
        redScreenPref.isVisible = false
        mobileLogPref.isVisible = false
        systemStatePref.isVisible = false
        dynamicPref.isVisible = false
        dumpLogPref.isVisible = false
        recordPref.isVisible = false
        cmPref.isVisible = false
        saveLogTfCardPref.isVisible = false
        defaultLogPref.isVisible = false
        lastStartPref.isVisible = true
        touchLogLevelPref?.isVisible = true
        screenTpInfoPref.isVisible = false
        dataLimitPref.isVisible = true
        inputAllPref.isVisible = true
        statusBarTpPref.isVisible = true
    }

    /**
     * Apply preference settings for dynamic mode (13).
     */
    fun applyDynamicModePrefs() {
        // The IS_PAD check picks which camera category to toggle; outside developer mode that
        // category is hidden, in developer mode shown.
        val isDevMode = AppUtils.isDevModeEnabled(mContext)
        if (!isDevMode) {
            dynamicPref.isVisible = false
            recordPref.isVisible = false
            lastStartPref.isVisible = false
            if (IS_PAD) {
                mtkCategory?.isVisible = false
            } else {
                qcomCategory?.isVisible = false
            }
            systemStatePref.isVisible = false
            cmPref.isVisible = false
            saveLogTfCardPref.isVisible = false
            defaultLogPref.isVisible = false
            mobileLogPref.isVisible = false
            offlinePref.isVisible = false
        } else {
            // The dynamic entry is not touched in developer mode, so it keeps its XML visibility.
            lastStartPref.isVisible = true
            if (IS_PAD) {
                mtkCategory?.isVisible = true
            } else {
                qcomCategory?.isVisible = true
            }
            systemStatePref.isVisible = false
            cmPref.isVisible = false
            saveLogTfCardPref.isVisible = false
            defaultLogPref.isVisible = false
            mobileLogPref.isVisible = false
            offlinePref.isVisible = false
        }
    }

    /**
     * Apply preference settings for system state mode (25).
     */
    fun applySystemStatePrefs() {
        // Unlike applyDefaultModePrefs, this sets its entries without checking developer mode and
        // hides the red screen entry unconditionally.
        systemStatePref.isVisible = false
        lastStartPref.isVisible = false
        recordPref.isVisible = true
        nfcPref.isVisible = false
        cmPref.isVisible = true
        saveLogTfCardPref.isVisible = false
        redScreenPref.isVisible = false
    }

    /**
     * Apply preference settings for dump log mode (5).
     */
    fun applyDumpLogModePrefs() {
        // Leaves only the dump log entry among the jump entries it touches, showing it while
        // hiding the rest of the listed log entries.
        redScreenPref.isVisible = false
        mobileLogPref.isVisible = false
        systemStatePref.isVisible = false
        dynamicPref.isVisible = false
        dumpLogPref.isVisible = true
        recordPref.isVisible = false
        cmPref.isVisible = false
        saveLogTfCardPref.isVisible = false
        defaultLogPref.isVisible = false
    }

    /**
     * Hide log preferences for mode 20.
     */
    fun hideAllLogPrefs() {
        // The red screen entry is not among those hidden here, so it keeps its previous
        // visibility.
        systemStatePref.isVisible = false
        dumpLogPref.isVisible = false
        recordPref.isVisible = false
        cmPref.isVisible = false
        saveLogTfCardPref.isVisible = false
        defaultLogPref.isVisible = false
        mobileLogPref.isVisible = false
    }

    /**
     * Hide the jump log preferences for mode 15.
     */
    fun hideLogJumpPrefs() {
        // Hides the same set of entries as hideRedScreenLogPrefs, so values 15 and 16 produce the
        // same layout.
        redScreenPref.isVisible = false
        mobileLogPref.isVisible = false
        systemStatePref.isVisible = false
        dumpLogPref.isVisible = false
        recordPref.isVisible = false
        cmPref.isVisible = false
        saveLogTfCardPref.isVisible = false
        defaultLogPref.isVisible = false
    }

    /**
     * Hide red screen and other log preferences for mode 16.
     */
    fun hideRedScreenLogPrefs() {
        redScreenPref.isVisible = false
        mobileLogPref.isVisible = false
        systemStatePref.isVisible = false
        dumpLogPref.isVisible = false
        recordPref.isVisible = false
        cmPref.isVisible = false
        saveLogTfCardPref.isVisible = false
        defaultLogPref.isVisible = false
    }

    /**
     * Apply preference settings for mode 17.
     */
    fun hideModeLogPrefs() {
        // Shows both the camera category chosen by IS_PAD and the touch switches while hiding most
        // log entries; unlike applyDynamicModePrefs it also shows the record entry.
        lastStartPref.isVisible = true
        if (IS_PAD) {
            mtkCategory?.isVisible = true
        } else {
            qcomCategory?.isVisible = true
        }
        touchLogLevelPref?.isVisible = true
        dataLimitPref.isVisible = true
        dumpLogPref.isVisible = false
        systemStatePref.isVisible = false
        cmPref.isVisible = false
        saveLogTfCardPref.isVisible = false
        defaultLogPref.isVisible = false
        mobileLogPref.isVisible = false
        offlinePref.isVisible = false
        recordPref.isVisible = true
    }

    /**
     * Binds the last-start switch to SystraceViewModel; the observer is attached before
     * fetchSystraceModel so the fetched model updates the switch.
     */
    private fun initSystraceViewModel() {
        systraceViewModel = activity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(
                SystraceViewModel::class.java
            )
        }
        systraceViewModel?.apply {
            this.getSystraceModel()?.observe(viewLifecycleOwner) {
                onSystraceModelChanged(it)
            }
        }
        systraceViewModel?.fetchSystraceModel()
    }

    /**
     * Camera comes first because its view model already exists from onCreatePreferences; the other
     * three are created inside their init methods.
     */
    private fun initViewModels() {
        initCameraViewModel()
        initTouchViewModel()
        initNfcViewModel()
        initDynamicViewModel()
    }

    private fun initTouchViewModel() {
        touchScreenViewModel = activity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(
                TouchScreenViewModel::class.java
            )
        }
        touchScreenViewModel?.apply {
            this.getTouchScreenModel()?.observe(viewLifecycleOwner) {
                onTouchScreenModelChanged(it)
            }
        }
        touchScreenViewModel?.fetchTouchScreenModel()
    }

    fun initCameraViewModel() {
        // The observers are attached between stopCamera and startCamera, so both observers are
        // already in place for whatever follows startCamera.
        cameraViewModel?.stopCamera()
        cameraViewModel?.apply {
            // The logging state drives whether the monkey switch is enabled; the camera model
            // observer below fills the switches and summaries.
            this.getLoggingEnabled()?.observe(viewLifecycleOwner) {
                onMonkeyStateChanged(it)
            }
        }
        cameraViewModel?.apply {
            this.getCameraModel()?.observe(viewLifecycleOwner) {
                onCameraModelChanged(it)
            }
        }
        cameraViewModel?.startCamera()
    }

    private fun initNfcViewModel() {
        nfcViewModel = activity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(
                NfcViewModel::class.java
            )
        }
        nfcViewModel?.apply {
            this.getNfcModel()?.observe(viewLifecycleOwner) {
                onNfcModelChanged(it)
            }
        }
        nfcViewModel?.fetchNfcModel()
    }

    fun initDynamicViewModel() {
        // The resulting dynamicModels value is what the input-all switch edits in
        // onPreferenceChange before sendModels.
        dynamicViewModel = activity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(
                DynamicViewModel::class.java
            )
        }
        dynamicViewModel?.apply {
            this.dynamicModels.observe(viewLifecycleOwner) {
                onDynamicModelChanged(it)
            }
        }
        dynamicViewModel?.requestModels()
    }

    /**
     * Every branch returns true, marking the click as handled, and clickedKey is stored first so
     * showInputDialog can use it after the dialog closes.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        clickedKey = preference?.key
        when (preference?.key) {
            KEY_MOBILE_LOG //网络日志
                -> {
                // The cast requires the host to be a BaseCompatActivity; a null or different
                // activity makes it throw before navigation.
                LogKitRouter.create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.regular.mobile_log")
                return true
            }

            KEY_RED_SCREEN //卡死日志
                -> {
                LogKitRouter.create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.regular.red_screen")
                return true
            }

            KEY_SYSTEM_STATE //系统状态机
                -> {
                LogKitRouter.create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.regular.system_state")
                return true
            }

            KEY_CM -> {
                LogKitRouter.create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.regular.cm")
                return true
            }

            KEY_DYNAMIC -> {
                // Only this route forwards the current module setting, so the dynamic screen
                // receives the same module_settings value this screen was opened with.
                LogKitRouter.create(activity as BaseCompatActivity)
                    .putInt("module_settings", currentModuleSetting)
                    .navigate("logkit://app.activity.setting.dev.regular.dynamic")
                return true
            }

            KEY_DUMP_LOG -> {
                LogKitRouter.create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.regular.dump_log")
                return true
            }

            // These three keys open dialogs on this screen instead of navigating.
            KEY_REGULAR_SETTING_DEFAULT_LOG -> {
                showDefaultLogDialog()
                return true
            }

            KEY_TOUCH_TP_LEVER -> {
                showTouchLogLevelDialog()
                return true
            }

            KEY_RECORD -> {
                showRecordDialog()
                return true
            }

            KEY_CAMERA_CATCH_LOG -> {
                LogKitRouter.create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.camera.log")
                return true
            }

            KEY_CAMERA_CATCH_ORIGINAL_IMAGE -> {
                LogKitRouter.create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.camera.image")
                return true
            }

            else -> {
                // Any key not matched above reaches here, which covers the numeric camera entries
                // such as KEY_CAMERA_MTKCAM_HAL; their field is chosen later from clickedKey.
                showInputDialog()
                return true
            }
        }
    }

    /**
     * Show input dialog for camera preference.
     */
    private fun showInputDialog() {
        // Reads one value for the camera entry named by clickedKey. Empty text only shows a toast,
        // and text rejected by InputValidator returns early; in both cases the model is left
        // unchanged.
        val view = View.inflate(context, R.layout.item_input, null)
        AlertDialogBuilder(requireContext())
            .setTitle(R.string.setting_params)
            .setView(view)
            .setPositiveButton(R.string.sure) { _, _ ->
                val et = view.findViewById<EditText>(R.id.et_input_box)!!
                val input = et.text.toString()
                if (input.isEmpty()) {
                    ToastUtils.showWithContext(
                        requireContext(),
                        getString(R.string.setting_dev_camera_not_empty_tip)
                    )
                } else {
                    if (!InputValidator.isValid(
                            requireContext(), input
                        )
                    ) {
                        return@setPositiveButton
                    }
                    // The camera model is changed in place on the LiveData's current value, which
                    // does not notify observers; stopCamera is called afterwards. If the model is
                    // null, only the summary changes.
                    val model = cameraViewModel?.getCameraModel()?.value
                    // Each branch writes the raw text to one summary and its integer value to the
                    // matching model field. For example, entering 3 after tapping
                    // KEY_CAMERA_AE_MGR_LOG shows 3 on arMgrLogPref and sets MTKAEMgr to 3.
                    when (clickedKey!!) {
                        KEY_CAMERA_MTKCAM_HAL -> {
                            mtkcmPref.summary = input
                            model?.mtkCamHAL = input.toInt()
                        }
                        KEY_CAMERA_MAKCAM_BASE -> {
                            makcamBasePref.summary = input
                            model?.MTKCamBaseLog = input.toInt()
                        }
                        KEY_CAMERA_MTKCAM_HAL3AV3 -> {
                            mtkcamHal3av3Pref.summary = input
                            model?.mtkCamHal3av3 = input.toInt()
                        }
                        KEY_CAMERA_AE_MGR_LOG -> {
                            arMgrLogPref.summary = input
                            model?.MTKAEMgr = input.toInt()
                        }
                        KEY_CAMERA_AE_ALGO_LOG -> {
                            aeAlgoLogPref.summary = input
                            model?.MTKAEAlgo = input.toInt()
                        }
                        KEY_CAMERA_AF_MGR_LOG -> {
                            afMgrLogPref.summary = input
                            model?.MTKAFMgr = input.toInt()
                        }
                        KEY_CAMERA_AF_ALGO_LOG -> {
                            afAlgoLogPref.summary = input
                            model?.MTKAFAlgo = input.toInt()
                        }
                        KEY_CAMERA_AWB_MGR_LOG -> {
                            awbMgrLogPref.summary = input
                            model?.MTKAWBMgr = input.toInt()
                        }
                        KEY_CAMERA_AWB_ALGO_LOG -> {
                            awbAlgoLogPref.summary = input
                            model?.MTKAWBAlgo = input.toInt()
                        }
                        KEY_CAMERA_MTKCAM_DBGINFO_LOG -> {
                            mtkcamDbginfoLogPref.summary = input
                            model?.MTKDbInfo = input.toInt()
                        }
                        KEY_CAMERA_MTKCAM_HAL3AV3_P2RESULT_LOG -> {
                            mtkcamHal3av3P2resultPref.summary = input
                            model?.MTKHal3av3P2Result = input.toInt()
                        }
                    }
                    cameraViewModel?.stopCamera()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(false)
            .create().show()
    }

    /**
     * Show single choice dialog for touch log level.
     */
    private fun showTouchLogLevelDialog() {
        // The night flag is the masked UI_MODE_NIGHT bits of the current configuration.
        val isNightMode =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val logLeverArr = resources.getStringArray(R.array.touch_log_lever)
        // A choice applies at once: the index goes to touchLogLevel, the chosen entry is parsed
        // and stored as tpLogLevel, the model is saved and the dialog dismissed, with no confirm
        // button.
        touchLevelDialog =
            AlertDialog.Builder(requireContext()).setSingleChoiceItems(logLeverArr, touchLogLevel) { _, which ->
                touchLogLevel = which
                touchLogLevelPref!!.P1(logLeverArr[which])
                touchScreenViewModel?.getTouchScreenModel()?.value?.tpLogLevel =
                    logLeverArr[which].toInt()
                touchScreenViewModel?.saveTouchScreenModel()
                touchLevelDialog!!.dismiss()
            }.create()
        // The gray background is set only in night mode; otherwise the dialog keeps its theme
        // background.
        if (isNightMode) {
            touchLevelDialog?.window?.setBackgroundDrawableResource(R.color.Gray12)
        }
        touchLevelDialog!!.show()
    }

    /**
     * Set to true only when the count-times-size limit forces the defaults back, so the summary
     * shows the defaults instead of the rejected input.
     */
    private var sizeEdited = false

    fun setSizeEdited(edited: Boolean) {
        sizeEdited = edited
    }

    private fun isSpecialBuild(): Boolean {
        return AppUtils.isPreOta() || AppUtils.isAlphaVersion()
    }

    fun isSizeEdited(): Boolean {
        return sizeEdited
    }

    /**
     * Kept so a repeated call can dismiss an open dialog and onDestroyView can close it.
     */
    private var recordDialog: AlertDialog? = null

    /**
     * Prefills the current size and count. The callback accepts empty fields as defaults, rejects
     * input that fails InputValidator, applies the product limit, writes both values into the
     * regular model and then sends it.
     */
    private fun showDefaultLogDialog() {
        dialogUtil?.showTwoInputDialog(
            R.string.setting_params,
            getString(R.string.setting_regular_defaultlog_size),
            getString(R.string.setting_regular_defaultlog_num),
            defaultLogSize,
            defaultLogNum,
            object : ResultCallback {
                override fun onResult(which: Int?, input1: String?, input2: String?) {
                    // The flag is cleared on each submission, so only a limit reset in this same
                    // submission changes the summary.
                    setSizeEdited(false)
                    // An invalid value returns before the assignment, so the field keeps its old
                    // value. If the size passes but the count fails, defaultLogSize has already
                    // changed while nothing is sent.
                    defaultLogSize = if (input1.isNullOrEmpty()) DEFAULT_LOG_SIZE else {
                        if (!InputValidator.isValid(requireContext(), input1)) {
                            return
                        } else {
                            input1
                        }
                    }
                    defaultLogNum = if (input2.isNullOrEmpty()) DEFAULT_LOG_NUM else {
                        if (!InputValidator.isValid(requireContext(), input2)) {
                            return
                        } else {
                            input2
                        }
                    }
                    // With size "100" and count "600" the product 60000 passes. With count "700"
                    // it is 70000, above 61440, so both fields revert to "50" and "70" and the
                    // flag is set.
                    if (defaultLogNum.toInt() * defaultLogSize.toInt() > MAX_LOG_TOTAL_SIZE) {
                        ToastUtils.showWithContext(
                            mContext, getString(R.string.log_max_size_limit)
                        )
                        defaultLogSize = DEFAULT_LOG_SIZE
                        defaultLogNum = DEFAULT_LOG_NUM
                        setSizeEdited(true)
                    }
                    // Both values are written into the current RegularModel in place; nothing is
                    // sent until sendRegularModel at the end, and a null model or null
                    // qcomMainInfo skips the writes.
                    logViewModel?.getRegularModel()?.value?.apply {
                        this.qcomMainInfo?.size = defaultLogSize.toInt()
                    }
                    logViewModel?.getRegularModel()?.value?.apply {
                        this.qcomMainInfo?.num = defaultLogNum.toInt()
                    }
                    // The summary uses the raw inputs unless a field was empty or the limit reset
                    // happened, in which case it shows the defaults.
                    defaultLogPref.summary = String.format(
                        getString(R.string.setting_dev_network_call_qxdm_format),
                        if (TextUtils.isEmpty(input1) || isSizeEdited()) DEFAULT_LOG_SIZE else input1,
                        if (TextUtils.isEmpty(input2) || isSizeEdited()) DEFAULT_LOG_NUM else input2
                    )
                    logViewModel?.sendRegularModel()
                }
            }
        )
    }

    /**
     * Calling this while the dialog is showing closes it instead of opening a second one.
     */
    fun showRecordDialog() {
        if (recordDialog?.isShowing == true) {
            recordDialog?.dismiss()
        } else {
            // Each opening creates a new DialogUtil with mContext and preselects recordResolution.
            recordDialog = DialogUtil(mContext).showSingleChoiceDialog(
                recordSizes!!,
                recordResolution,
                getString(R.string.setting_dev_record),
                object : ResultCallback {
                    override fun onResult(which: Int?, input1: String?, input2: String?) {
                        // A null choice is ignored. Otherwise the index updates the summary and
                        // the screen record model, which is then sent through sendScreenRecord.
                        which?.let {
                            recordResolution = it
                            recordPref.summary = recordSizes!![it]
                            logViewModel?.getScreenRecordModel()?.value?.resolution = recordResolution
                            logViewModel?.sendScreenRecord(mContext)
                        }
                    }
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the record dialog along with the view so it does not outlive the view.
        recordDialog?.dismiss()
    }

    /**
     * Apply preference settings for dynamic mode (4).
     */
    fun applyDynamicOnlyPrefs() {
        // Shows the dynamic and touch-level entries alongside the systrace last-start switch, and
        // hides the other listed log entries.
        systemStatePref.isVisible = false
        dynamicPref.isVisible = true
        dumpLogPref.isVisible = false
        recordPref.isVisible = false
        cmPref.isVisible = false
        saveLogTfCardPref.isVisible = false
        defaultLogPref.isVisible = false
        lastStartPref.isVisible = true
        touchLogLevelPref?.isVisible = true
    }

    /**
     * Returns true in every case, so the preference framework accepts each new value. Most
     * branches change a model value in place and then call that view model's save or send method.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val key = preference?.key
        // Read once for the camera switch branches; if it is null, those branches only call
        // stopCamera.
        val model = cameraViewModel?.getCameraModel()?.value
        when (key) {
            // TF卡保存开关
            KEY_SAVE_LOG_TF_CARD -> {
                // The !! requires getTfCardModel to return a LiveData. If its value is null, the
                // enable flag is not set but sendTfCardModel still runs.
                logViewModel?.getTfCardModel()!!.value?.apply {
                    this.enable = newValue as Boolean
                }
                logViewModel?.sendTfCardModel()
            }
            //自动打包开关
            KEY_CHECK_AUTO_PACK -> {
                // The boolean is written as the text "true" or "false" before checkIfAutoPack is
                // called, so that check runs after the property is set.
                PropertyUtil.setProperty(PROP_AUTO_PACK_ENABLE, (newValue as Boolean).toString())
                LogServiceHelper.getInstance().checkIfAutoPack()
            }

            KEY_SYSTRACE_LAST_START -> {
                val isOn = newValue as Boolean
                systraceViewModel?.getSystraceModel()!!.value?.apply {
                    this.enable = isOn
                }
                systraceViewModel?.saveSystraceModel()
                // Keep-alive receives the opposite of the switch: turning last-start on calls
                // setKeepAlive(false).
                AppUtils.setKeepAlive(!isOn)
            }

            KEY_OPEN_NFC -> {
                // The switch is also set directly here, besides the framework applying the
                // accepted value.
                nfcPref.isChecked = newValue as Boolean
                nfcViewModel?.getNfcModel()?.value?.apply {
                    this.enable = newValue
                }
                nfcViewModel?.saveNfcModel()
            }

            KEY_TOUCH_SCREEN_TP_INFO -> {
                touchScreenViewModel?.getTouchScreenModel()?.value?.apply {
                    this.catTpInfoByScreenshot = newValue as Boolean
                }
                touchScreenViewModel?.saveTouchScreenModel()
            }

            KEY_TOUCH_DATA_LIMIT -> {
                val isOn = newValue as Boolean
                touchScreenViewModel?.getTouchScreenModel()?.value?.apply {
                    this.dataLimit = isOn
                }
                touchScreenViewModel?.saveTouchScreenModel()
                // Debug mode receives the opposite of the data-limit switch: enabling the limit
                // calls setDebugMode(false).
                AppUtils.setDebugMode(!isOn)
            }

            KEY_CAMERA_MONKEY -> {
                // Each camera switch sets one boolean on the shared model in place and then calls
                // stopCamera; none of these branches saves explicitly.
                model?.apply {
                    QCOMCameraMonkeyTest = newValue as Boolean
                }
                cameraViewModel?.stopCamera()
            }

            KEY_CAMERA_AE -> {
                model?.apply {
                    QCOMAE = newValue as Boolean
                }
                cameraViewModel?.stopCamera()
            }

            KEY_CAMERA_AWB -> {
                model?.apply {
                    QCOMAWB = newValue as Boolean
                }
                cameraViewModel?.stopCamera()
            }

            KEY_CAMERA_AF -> {
                model?.apply {
                    QCOMAF = newValue as Boolean
                }
                cameraViewModel?.stopCamera()
            }

            KEY_CAMERA_OFFLINE -> {
                model?.apply {
                    QCOMOfflineLog = newValue as Boolean
                }
                cameraViewModel?.stopCamera()
            }

            KEY_CAMERA_DEBUGEXIF -> {
                model?.apply {
                    debugexif = newValue as Boolean
                }
                cameraViewModel?.stopCamera()
            }
            KEY_INPUT_ALL -> {
                val isChecked = newValue as Boolean
                dynamicViewModel?.dynamicModels?.value?.apply {
                    isInputAll = isChecked
                }
                dynamicViewModel?.sendModels()
                // Flexible mode receives the opposite of input-all: checking it calls
                // setFlexibleMode(false).
                AppUtils.setFlexibleMode(!isChecked)
            }
            // A when branch may be any expression, so this resource string is compared at run
            // time, after all the constant keys above.
            getString(R.string.key_preference_dev_touch_status_bar_tp) -> {
                touchScreenViewModel?.getTouchScreenModel()?.value?.isPointerLocation = newValue as Boolean
                touchScreenViewModel?.saveTouchScreenModel()
            }
        }
        return true
    }

    /**
     * This corresponds to the view model observer for the systrace enable model. It can be called when the enable of
     * systrace changes.
     *
     * @param systraceModel systraceModel
     */
    private val onSystraceModelChanged: (SystraceModel?) -> Unit = {
        if (it != null) {
            // A null model leaves the switch as it is.
            lastStartPref.isChecked = it.enable
        }
    }

    /**
     * This corresponds to the view model observer for the touch model. It can be called when touch screen model changes.
     *
     * @param touchScreenModel touchScreenModel
     */
    private val onTouchScreenModelChanged: (TouchScreenModel?) -> Unit = {
        if (it != null) {
            // Copies the stored level into both the summary, through P1, and touchLogLevel, then
            // sets the three touch switches from the same model.
            touchLogLevelPref!!.P1(it.tpLogLevel.toString())
            touchLogLevel = it.tpLogLevel
            screenTpInfoPref.isChecked = it.catTpInfoByScreenshot
            dataLimitPref.isChecked = it.dataLimit
            statusBarTpPref.isChecked = it.isPointerLocation
        }
    }

    /**
     * Turns the stored count and size into strings for the dialog prefill and the summary.
     */
    private val onRegularModelChanged: (RegularModel) -> Unit = {
        defaultLogNum = it.qcomMainInfo?.num.toString()
        defaultLogSize = it.qcomMainInfo?.size.toString()
        defaultLogPref.summary = String.format(
            getString(R.string.setting_dev_network_call_qxdm_format), defaultLogSize, defaultLogNum
        )
    }

    /**
     * Sets only the checked state; a change made by the user is written back in
     * onPreferenceChange.
     */
    private val onTfCardModelChanged: (TFCardModel) -> Unit = {
        saveLogTfCardPref.isChecked = it.enable
    }

    /**
     * This corresponds to the view model observer for the screen record model. It can be called when screen record
     * model changes.
     *
     * @param screenRecordModel screenRecordModel
     */
    private val onScreenRecordModelChanged: (ScreenRecordModel) -> Unit = {
        if (it.resolution < 0 || it.resolution >= recordSizes!!.size) {
            // set default value
            it.resolution = if (FoldingUtil.isTablet() || FoldingUtil.isFoldDevice()) {
                // An out-of-range stored value is corrected on the model object itself. Tablets
                // and foldables get index 1 and phones index 3, so record_size needs at least four
                // entries for the phone fallback.
                RESOLUTION_PAD
            } else {
                RESOLUTION_PHONE
            }
        }
        recordResolution = it.resolution
        recordPref.summary = recordSizes!![recordResolution]
    }

    /**
     * This corresponds to the view model observer for the camera model. It can be called when the camera
     * model changes.
     *
     * @param model CameraModel?
     */
    private val onCameraModelChanged: (CameraModel?) -> Unit = {
        it?.apply {
            // Boolean flags fill the switches, and the integer camera levels are shown as summary
            // text on the numeric entries that showInputDialog edits.
            monkeyPref.isChecked = QCOMCameraMonkeyTest
            aePref.isChecked = QCOMAE
            awbPref.isChecked = QCOMAWB
            afPref.isChecked = QCOMAF
            offlinePref.isChecked = QCOMOfflineLog
            debugexifPref?.isChecked = debugexif
            mtkcmPref.summary = mtkCamHAL.toString()
            makcamBasePref.summary = MTKCamBaseLog.toString()
            mtkcamHal3av3Pref.summary = mtkCamHal3av3.toString()
            arMgrLogPref.summary = MTKAEMgr.toString()
            aeAlgoLogPref.summary = MTKAEAlgo.toString()
            afMgrLogPref.summary = MTKAFMgr.toString()
            afAlgoLogPref.summary = MTKAFAlgo.toString()
            awbMgrLogPref.summary = MTKAWBMgr.toString()
            awbAlgoLogPref.summary = MTKAWBAlgo.toString()
            mtkcamDbginfoLogPref.summary = MTKDbInfo.toString()
            mtkcamHal3av3P2resultPref.summary = MTKHal3av3P2Result.toString()

        }
    }

    /**
     * This corresponds to the view model observer for the nfc model. It can be called when the nfc
     * model changes.
     *
     * @param nfcModel NFCModel
     */
    private val onNfcModelChanged: (NFCModel) -> Unit = {
        nfcPref.isChecked = it.enable
    }

    /**
     * This corresponds to the view model observer for the dynamic models. It can be called when the dynamic
     * models changes.
     *
     * @param models DynamicModels
     */
    private val onDynamicModelChanged: (DynamicModel?) -> Unit = {
        if (it != null) {
            // A null value leaves the switch unchanged.
            inputAllPref.isChecked = it.isInputAll
        }
    }


    /**
     * This corresponds to the view model observer for the camera logging state. While the logging state is on,
     * the monkey preference is disabled.
     *
     * @param enable true or false
     */
    private val onMonkeyStateChanged: (Boolean?) -> Unit = {
        monkeyPref.isEnabled = !cameraViewModel!!.getLoggingEnabled().value!!
    }

}
