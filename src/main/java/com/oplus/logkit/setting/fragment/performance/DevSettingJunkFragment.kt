/*
 * Builds a developer settings screen for log capture, covering touch log level, systrace start,
 * audio, modem and network-call logging, and Wi-Fi logging, each backed by a view model whose
 * model object is loaded, shown in preferences and saved back. onCreatePreferences inflates one
 * XML and looks up every preference. onCreateView then wires the systrace view model and a status
 * broadcast receiver, and onViewCreated creates the remaining view models before initViews
 * registers the LiveData observers that copy model fields into switches and summaries. Edits flow
 * back through onPreferenceChange and onPreferenceClick, which call every handler and let each one
 * act only on its own keys. Handlers change the current model object in place and pass it to a
 * view model's saveModel; the QXDM model in qxdmModelLiveData is shared by the audio, Wi-Fi and
 * network-call sections.
 */
package com.oplus.logkit.setting.fragment.performance

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.logmodel.ModemModel
import com.oplus.logkit.dependence.logmodel.NetworkModel
import com.oplus.logkit.dependence.logmodel.QXDMModel
import com.oplus.logkit.dependence.logmodel.SystraceModel
import com.oplus.logkit.dependence.logmodel.TouchScreenModel
import com.oplus.logkit.dependence.logmodel.WLanModel
import com.oplus.logkit.setting.R
import app.logkit.service.PlatformHelper
import qxdm.helper.QXDMDataHelper
import app.router2.LogKitRouter
import app.util.AppUtils
import app.util.DialogUtil
import app.util.ResultCallback
import app.util.ToastUtils
import validation.InputValidator
import logkit.setting.viewmodel.AudioViewModel
import logkit.setting.viewmodel.LogStateViewModel
import logkit.setting.viewmodel.NetworkViewModel
import logkit.setting.viewmodel.SystraceViewModel
import logkit.setting.viewmodel.TouchScreenViewModel
import logkit.setting.viewmodel.WifiViewModel

/**
 * Acts as the one change listener and click listener for every preference it looks up. A new
 * preference needs both a listener assignment in an init method and a key branch in one of the
 * handlers that onPreferenceChange or onPreferenceClick call.
 */
class DevSettingJunkFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Obtained with the activity as the ViewModel store, so the touch screen model is shared with
     * any other fragment of the same activity that asks ViewModelProvider for this class.
     */
    private var touchScreenViewModel: TouchScreenViewModel? = null
    /**
     * Checked position in the touch level dialog. The observer copies tpLogLevel here, so the
     * stored level is also used as a position in touch_log_lever.
     */
    private var touchLogLevel: Int = DEFAULT_INDEX
    /**
     * Held so the item-click lambda can dismiss the dialog it belongs to. It is assigned before
     * show() is called, so it is already set when an item can be clicked.
     */
    private var logLevelDialog: AlertDialog? = null

    /**
     * Assigned in initDynamicPreference during onCreatePreferences; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDynamicPreference: COUIJumpPreference
    /**
     * The three audio categories are looked up in initAudioPreferences, and their visibility is
     * set in setNetworkCategoriesEnabled.
     */
    private var audioQxdmCategory: COUIPreferenceCategory? = null
    private var audioDumpCategory: COUIPreferenceCategory? = null
    private var audioVolumeCategory: COUIPreferenceCategory? = null
    /**
     * Both PCM dump entries open the same routed page in openPcmDumpPage; only their keys differ.
     */
    private var audioPcmDumpPreference: COUIJumpPreference? = null
    private var mtkAudioPcmDumpPreference: COUIJumpPreference? = null
    /**
     * Checked when the shared QXDM model's deviceType equals "audio". Toggling it writes "audio"
     * or "none" into that field.
     */
    private var audioQxdmSwitch: COUISwitchPreference? = null
    /**
     * Fragment-scoped AudioViewModel. It loads the shared QXDM model for the audio section and
     * saves the audio switch's changes.
     */
    private var qxdmViewModel: AudioViewModel? = null

    /**
     * Parallel arrays: the labels fill the buffer size dialog, and the value at the same position
     * is what gets stored. For example, picking position 1 stores wifiBufferValues[1].
     */
    private var wifiBufferItems: Array<String>? = null
    private var wifiBufferValues: IntArray? = null

    /**
     * Label arrays for the network call list dialogs. Each chosen position is saved as a number in
     * the modem or QXDM model and read back as a position in these arrays.
     */
    private var networkCallItems: Array<String>? = null
    private var md1Items: Array<String>? = null
    private var mdDumpItems: Array<String>? = null
    private var logModeItems: Array<String>? = null
    /**
     * Shared by the modem log size dialog and the QXDM log size dialog. Which resource array fills
     * it depends on AppUtils.isDevModeEnabled.
     */
    private var logSizeItems: Array<String>? = null

    /**
     * Network categories whose visibility setModemCategoriesEnabled sets once the preferences have
     * been looked up.
     */
    private var networkQxdmCategory: COUIPreferenceCategory? = null
    private var modemResetCategory: COUIPreferenceCategory? = null
    private var networkCallLogModeCategory: COUIPreferenceCategory? = null
    private var capacityCategory: COUIPreferenceCategory? = null

    private var dumpCategory: COUIPreferenceCategory? = null
    private var networkCallPreference: COUIJumpPreference? = null
    private var networkCallQxdmPreference: COUIJumpPreference? = null
    private var networkCallMd1Preference: COUIJumpPreference? = null
    private var networkCallLogModePreference: COUIPreference? = null
    private var logCapacityPreference: COUIJumpPreference? = null
    private var mdDumpPreference: COUIJumpPreference? = null
    /**
     * Disabled in initNetworkPreferences; the observer in observeLogState is the only place that
     * enables it.
     */
    private var networkCallModemSwitch: COUISwitchPreference? = null

    /**
     * Position in wifiBufferValues of the stored buffer size. It is -1 when the stored size is not
     * one of the values, because indexOf returns -1.
     */
    private var bufferSizeIndex: Int = 0
    private var networkCallMonitorSwitch: COUISwitchPreference? = null
    /**
     * Last accepted package size text. It is shown as the summary and used to prefill the input
     * dialog, and it is set both from the Wi-Fi model and from valid input.
     */
    private var packageSizeValue: String? = null
    private var networkCallLocationSwitch: COUISwitchPreference? = null
    /**
     * Plays the same role as packageSizeValue, for the Wi-Fi log capacity input.
     */
    private var logCapacityValue: String? = null
    private var networkCallResetModemSwitch: COUISwitchPreference? = null
    private var wlanViewModel: WifiViewModel? = null
    private var networkCallNrtSwitch: COUISwitchPreference? = null
    private var btcAgreementSwitch: COUISwitchPreference? = null
    private var networkCallQmiSwitch: COUISwitchPreference? = null
    /**
     * Created only when PlatformHelper reports isMediaTek; it stays null otherwise.
     */
    private var logStateViewModel: LogStateViewModel? = null

    /**
     * Created in initNetworkItems and again in initWlanSettings. It shows every single-choice
     * dialog and input dialog in this fragment.
     */
    private var listDialogHelper: DialogUtil? = null

    /**
     * Placeholder until initViews replaces it with QXDMDataHelper().liveData. Every observer and
     * every write must come after that swap, or it would land on the discarded instance.
     */
    private var qxdmModelLiveData: MutableLiveData<QXDMModel> = MutableLiveData()

    /**
     * Position in networkCallItems. It is kept in step with the QXDM model's deviceType through
     * indexOfDeviceType and deviceTypeAt.
     */
    private var networkCallIndex: Int = 0
    /**
     * Both values are used directly as positions in md1Items and mdDumpItems, so the modem model
     * must hold values within those arrays' bounds.
     */
    private var md1LogMode: Int = 0
    private var mdPostbackType: Int = 0
    /**
     * Position in logSizeItems for the modem log size; qxdmLogSizeIndex below holds the same kind
     * of position for the QXDM log size.
     */
    private var logSizeIndex: Int = 0

    private var qxdmLogSizeIndex: Int = 0
    private var networkCallViewModel: NetworkViewModel? = null
    /**
     * Set from the QXDM model's mdmLogMode. The modem observer also reads it to refresh the log
     * mode summary.
     */
    private var logModeIndex: Int = 0
    private var networkCallPostbackSwitch: COUISwitchPreference? = null
    private var mtkLoggerPreference: COUIJumpPreference? = null
    private var mtkLoggerCategory: COUIPreferenceCategory? = null

    /**
     * These systrace preferences are assigned in initSystracePreferences. That method runs from
     * onCreatePreferences, before onCreateView registers the observer and the receiver that use
     * them.
     */
    private lateinit var mLastStartPreference: COUISwitchPreference
    private lateinit var mDurationPreference: COUIJumpPreference
    private lateinit var mTriggerPreference: COUIJumpPreference
    private var systraceViewModel: SystraceViewModel? = null
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so each view creation is
     * paired with one registration.
     */
    private var systraceReceiver: SystraceReceiver? = null

    /**
     * Wi-Fi and touch preferences. Their checked states and summaries come from the observers in
     * initWlanSettings and initTouchScreenViewModel.
     */
    private var touchLevelPreference: COUIPreference? = null
    private var bufferSizePreference: COUIJumpPreference? = null
    private var wifiSnifferPreference: COUIJumpPreference? = null
    private var packageSizePreference: COUIJumpPreference? = null
    private var wifiLogCapacityPreference: COUIJumpPreference? = null
    private var wifiDetailSwitch: COUISwitchPreference? = null
    private var wifiQxdmSwitch: COUISwitchPreference? = null
    private var wifiLogAllSwitch: COUISwitchPreference? = null
    private var startCheckSwitch: COUISwitchPreference? = null
    private var startCapacityLimitSwitch: COUISwitchPreference? = null
    private var wifiDetailCategory: COUIPreferenceCategory? = null
    private var captureWifiCategory: COUIPreferenceCategory? = null
    private var wifiQxdmCategory: COUIPreferenceCategory? = null
    private var wifiSnifferCategory: COUIPreferenceCategory? = null
    private var logAllSwitchCategory: COUIPreferenceCategory? = null
    private var logCapacityCategory: COUIPreferenceCategory? = null
    private var captureWifiPreference: COUISwitchPreference? = null

    companion object {
        /**
         * These keys must match the preference keys in preference_dev_setting_performance, because
         * every lookup and every handler branch compares against them.
         */
        const val NETWORK_CALL_RESET_MODEM_KEY = "setting_dev_network_call_reset_modem_key"
        const val NETWORK_CALL_NRT_KEY = "setting_dev_network_call_nrt_key"
        const val NETWORK_CALL_LOG_POSTBACK_KEY = "setting_dev_network_call_log_postback_key"
        const val NETWORK_CALL_QMI_KEY = "setting_dev_network_call_qmi_key"

        const val MTK_LOGGER = "mtk_logger"
        const val MTK_LOGGER_CATEGORY = "mtk_logger_category"

        /**
         * SYSTRACE_STATUS_ACTION is the broadcast action SystraceReceiver is registered for, and
         * SYSTRACE_STATUS_KEY names that broadcast's boolean extra.
         */
        const val SYSTRACE_LAST_START_KEY = "systrace_last_start"
        const val SYSTRACE_DURATION_KEY = "systrace_duration"
        const val SYSTRACE_TRIGGER_KEY = "system_trace_trigger"
        const val SYSTRACE_STATUS_KEY = "systrace_status"
        const val SYSTRACE_STATUS_ACTION = "intent.action.SYSTRACE_STATUS_CHANGED"

        const val TOUCH_TP_LEVER_KEY = "key_preference_dev_touch_tp_lever"
        /**
         * Position whose label the touch level preference gets before the model loads, and the
         * starting checked position of the dialog.
         */
        const val DEFAULT_INDEX = 0

        const val DYNAMIC_KEY = "dynamic"

        const val AUDIO_QXDM_CATEGORY_KEY = "setting_dev_audio_qxdm_category"
        const val AUDIO_DUMP_CATEGORY_KEY = "setting_dev_audio_dump_category"
        const val AUDIO_VOLUME_CATEGORY_KEY = "setting_dev_audio_volume_category"
        const val AUDIO_PCM_DUMP_KEY = "setting_dev_audio_pcm_dump_key"
        const val MTK_AUDIO_PCM_DUMP_KEY = "setting_dev_mtk_audio_pcm_dump_key"
        const val AUDIO_QXDM_KEY = "setting_dev_audio_qxdm_key"
        const val AUDIO_OP_VOLUME_SWITCH_KEY = "setting_dev_audio_op_volume_switch_key"

        const val WIFI_DETAIL_LOG_CATEGORY_KEY = "setting_dev_wifi_detail_log_category"
        const val CAPTURE_WIFI_LOG_CATEGORY_KEY = "setting_dev_capture_wifi_log_category"
        const val WIFI_QXDM_CATEGORY_KEY = "setting_dev_Wifi_qxdm_category"
        const val WIFI_SNIFFER_CATEGORY_KEY = "setting_dev_wifi_sniffer_category"
        const val LOG_ALL_SWITCH_CATEGORY_KEY = "setting_dev_log_all_switch_category"
        const val LOG_CAPACITY_CATEGORY_KEY = "setting_dev_log_capacity_category"
        const val CAPTURE_WIFI_LOG_KEY = "setting_dev_capture_wifi_log_key"
        const val SET_BUFFER_SIZE_KEY = "setting_dev_set_buffer_size_key"
        const val WIFI_SNIFFER_KEY = "setting_dev_wifi_sniffer_key"
        const val SET_PACKAGE_SIZE_KEY = "setting_dev_set_package_size_key"
        const val LOG_CAPACITY_KEY = "setting_dev_log_capacity_key"
        const val WIFI_DETAIL_LOG_KEY = "setting_dev_wifi_detail_log_key"
        const val WIFI_QXDM_KEY = "setting_dev_wifi_qxdm_key"
        const val LOG_ALL_SWITCH_KEY = "setting_dev_log_all_switch_key"
        const val START_CHECK_KEY = "setting_dev_start_check_key"
        const val START_CAPACITY_LIMIT_KEY = "setting_dev_start_capacity_limit_key"
        const val TAG = "DevSettingJunkFragment"
        const val BTC_AGREEMENT_LOG_KEY = "setting_dev_btc_agreement_log_key"

        const val NETWORK_QXDM_CATEGORY_KEY = "setting_dev_network_qxdm_category"
        const val MODEM_RESET_CATEGORY_KEY = "setting_dev_modem_reset_modem_category"
        const val NETWORK_CALL_LOG_MODE_CATEGORY_KEY = "setting_dev_network_call_log_mode_category"
        const val CAPACITY_CATEGORY_KEY = "setting_dev_capacity_category"
        const val DUMP_CATEGORY_KEY = "setting_dev_dump_category"

        const val NETWORK_CALL_KEY = "setting_dev_network_call_key"
        const val NETWORK_CALL_LOGMODE_KEY = "setting_dev_network_call_logmode_key"
        const val NETWORK_CALL_QXDM_KEY = "setting_dev_network_call_qxdm_key"
        const val NETWORK_CALL_MD1_KEY = "setting_dev_network_call_md1_key"
        const val NETWORK_CALL_LOG_CAPACITY_KEY = "setting_dev_network_call_log_capacity_key"
        const val NETWORK_CALL_MD_DUMP_KEY = "setting_dev_network_call_md_dump_key"
        const val NETWORK_CALL_MODEM_SWITCH_KEY = "setting_dev_network_call_modem_switch_key"
        const val NETWORK_CALL_MONITOR_KEY = "setting_dev_network_call_monitor_key"
        const val NETWORK_CALL_LOCATION_KEY = "setting_dev_network_call_location_key"
    }

    /**
     * Keeps the audio QXDM switch in step with the shared model, then asks the audio view model to
     * load. Because the observer is registered first, LiveData delivers the value it holds and any
     * later value to it. A null model or a null deviceType leaves the switch unchanged.
     */
    private fun observeQxdmModel() {
        qxdmModelLiveData.observe(viewLifecycleOwner, Observer{  model: QXDMModel? ->
            if (model != null) {
                val key = model.deviceType
                if (key != null) {
                    // Any other type, such as "wifi", unchecks this switch. The Wi-Fi switch
                    // compares against "wifi", so one deviceType value cannot check both switches.
                    audioQxdmSwitch?.isChecked = "audio" == key
                }
            }
        })
        qxdmViewModel?.loadModelState()
    }

    /**
     * Called from onViewCreated after the view models exist, because each step observes through
     * viewLifecycleOwner and dereferences those view models.
     */
    private fun initViews() {
        // Must run first: observeQxdmModel, initNetworkItems and initWlanSettings all observe this
        // field, and their observers would otherwise attach to the placeholder.
        qxdmModelLiveData = QXDMDataHelper().liveData
        initTouchScreenViewModel()
        initNetworkItems()
        observeQxdmModel()
        initWlanSettings()
        // On platforms where isMediaTek is false this returns early, and the modem switch keeps
        // the disabled state set in initNetworkPreferences.
        observeLogState()
    }

    // Only on MediaTek: the modem switch is enabled once the log state is neither LOGGING nor -1
    private fun observeLogState() {
        if (!PlatformHelper.getInstance().isMediaTek()) {
            return
        }
        // Fragment-scoped view model. The observer below uses viewLifecycleOwner, so it stops with
        // the view.
        logStateViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            LogStateViewModel::class.java)
        logStateViewModel?.getLogState()?.observe(viewLifecycleOwner, Observer { logState: Int? ->
            if (logState == null || logState != LogState.GaiaLogState.LOGGING.ordinal) {
                if (logState == null || logState != -1) {
                    networkCallModemSwitch?.setEnabled(true)
                }
            }
        })
        // The fetch comes after the observer is registered, so the state it fetches reaches the
        // observer above.
        logStateViewModel?.fetchLogState()
    }

    /**
     * Loads the dialog label arrays and registers observers that keep the network call preferences
     * in step with the modem, QXDM and network models, then triggers the load. The arrays must be
     * filled before the observers run, because the observers index into them with !!.
     */
    private fun initNetworkItems() {
        listDialogHelper = DialogUtil(requireActivity())
        networkCallItems = activity?.resources?.getStringArray(R.array.setting_dev_network_call_items)
        md1Items = activity?.resources?.getStringArray(R.array.setting_dev_network_md1_items)
        mdDumpItems = activity?.resources?.getStringArray(R.array.setting_dev_network_mddump_items)
        logModeItems = activity?.resources?.getStringArray(R.array.setting_dev_network_log_mode_items)
        // Developer mode and normal mode use different size label arrays. Both log size dialogs
        // index the chosen array with the same stored positions.
        if (AppUtils.isDevModeEnabled(AppUtils.getAppContext())) {
            logSizeItems = activity?.resources?.getStringArray(R.array.setting_dev_mdm_log_size_items)
        } else {
            logSizeItems = activity?.resources?.getStringArray(R.array.setting_cloud_mdm_log_size_items)
        }
        // Mirrors the modem model. Each of the four switches is on only when its field is exactly
        // "ON", matching the "ON"/"OFF" strings that applyNetworkCallChange writes.
        networkCallViewModel?.modemModelState?.observe(viewLifecycleOwner, Observer {modemModel: ModemModel ->
            networkCallModemSwitch?.isChecked = modemModel.mtkEnable == "ON"
            networkCallMonitorSwitch?.isChecked = modemModel.mtkObserveException == "ON"
            networkCallLocationSwitch?.isChecked = modemModel.mtkSaveLocationInfo == "ON"
            networkCallResetModemSwitch?.isChecked = modemModel.mtkResetAutoRun == "ON"
            // This local shadows the field; the field is assigned through
            // this@DevSettingJunkFragment below.
            var logSizeIndex = InputValidator.indexOfSize(modemModel.mtkSize)
            // A negative result means the stored size is not one the validator recognizes. The
            // default position replaces it and is written back and saved, so the next load finds a
            // recognized value. For example, if indexOfSize returns -1, the summary shows
            // logSizeItems[defaultIndex()] and mtkSize becomes sizeToString(defaultIndex()).
            if (logSizeIndex < 0) {
                logSizeIndex = InputValidator.defaultIndex()
                networkCallViewModel?.modemModelState?.value?.mtkSize =
                    InputValidator.sizeToString(logSizeIndex)
                networkCallViewModel?.saveModel(networkCallViewModel?.modemModelState?.value)
            }
            this@DevSettingJunkFragment.logSizeIndex = logSizeIndex
            // formatSummary receives the label for the position and a color resource, and its
            // result becomes the summary.
            logCapacityPreference?.setSummary(
                InputValidator.formatSummary(
                    requireContext(),
                    logSizeItems!![logSizeIndex],
                    R.color.coui_color_primary_text_blue))

            md1LogMode = modemModel.mtkMd1LogMode

            networkCallMd1Preference?.setSummary(md1Items!![md1LogMode])
            mdPostbackType = modemModel.mtkPostbackType
            mdDumpPreference?.h2(mdDumpItems!![mdPostbackType])
            // logModeIndex is set by the QXDM observer, so this repeats the last known log mode
            // label. That is the label at position 0 until the QXDM observer has run.
            networkCallLogModePreference?.setSummary(logModeItems!![logModeIndex])
        })

        // Network call view of the shared QXDM model. It derives the device type position, the
        // QXDM size position and the log mode position from one model.
        qxdmModelLiveData.observe(viewLifecycleOwner, Observer { model: QXDMModel? ->
            if (model != null) {
                val deviceType = model.deviceType
                if (deviceType != null) {
                    // indexOfDeviceType maps the type string to a position in networkCallItems;
                    // the NETWORK_CALL_KEY dialog callback uses deviceTypeAt to turn a position
                    // back into a type.
                    networkCallIndex = networkCallViewModel?.indexOfDeviceType(deviceType)!!
                }
            }
            // Runs even for a null model, showing the label at the current networkCallIndex, which
            // starts at 0.
            networkCallPreference?.setSummary(networkCallItems!![networkCallIndex])
            if (model != null) {
                // Applies the same repair as the modem size: an unrecognized num falls back to
                // defaultIndex(), is written into the current value and saved.
                var qxdmSizeIndex = InputValidator.indexOfNum(model.num)
                if (qxdmSizeIndex < 0) {
                    qxdmSizeIndex = InputValidator.defaultIndex()
                    // The write changes the object LiveData already holds. setValue is not called,
                    // so this write does not re-run any observer.
                    qxdmModelLiveData.value?.num = InputValidator.numToString(qxdmSizeIndex)
                    networkCallViewModel?.saveModel(qxdmModelLiveData.value)
                }
                qxdmLogSizeIndex = qxdmSizeIndex
                networkCallQxdmPreference?.setSummary(
                    InputValidator.formatSummary(
                        requireContext(),
                        logSizeItems!![qxdmSizeIndex],
                        R.color.coui_color_primary_text_blue)
                )
            }
            if (model != null) {
                logModeIndex = model.mdmLogMode
            }
            networkCallLogModePreference?.setSummary(logModeItems!![logModeIndex])
        })

        // A separate observer used only for the postback switch. It runs alongside the other QXDM
        // observers whenever a new value is delivered.
        qxdmModelLiveData.observe(viewLifecycleOwner, Observer {model: QXDMModel? ->
            if (model != null) {
                networkCallPostbackSwitch?.isChecked = model.isEnablePostBack()
            }
        })
        // The QMI switch follows the network model, which is separate from both the modem model
        // and the QXDM model.
        networkCallViewModel?.networkModelState?.observe(viewLifecycleOwner, Observer{ networkModel: NetworkModel ->
            networkCallQmiSwitch?.isChecked = networkModel.qmiLog
        })
        // Called after every observer above is registered and every label array is filled, so all
        // of them are in place when the models arrive.
        networkCallViewModel?.loadModelState()
    }

    /**
     * Uses the activity as the ViewModel store, so the touch model survives view recreation, while
     * the observer itself follows viewLifecycleOwner.
     */
    fun initTouchScreenViewModel() {
        touchScreenViewModel = activity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())
                .get(TouchScreenViewModel::class.java)
        }
        touchScreenViewModel?.touchScreenModel?.observe(viewLifecycleOwner, Observer { model: TouchScreenModel? ->
            if (model != null) {
                touchLevelPreference!!.P1(model.tpLogLevel.toString())
                // The same tpLogLevel number is kept here, where it becomes the checked position
                // of the touch level dialog.
                touchLogLevel = model.tpLogLevel
            }
        })
        touchScreenViewModel?.fetchTouchScreenModel()
    }

    /**
     * Looks up the audio preferences. findPreference returns null for a missing key, and the
     * nullable casts let the rest of the audio code skip such a preference through safe calls.
     */
    private fun initAudioPreferences() {
        audioQxdmCategory =
            preferenceScreen.findPreference<Preference>(AUDIO_QXDM_CATEGORY_KEY) as COUIPreferenceCategory?
        audioDumpCategory =
            preferenceScreen.findPreference<Preference>(AUDIO_DUMP_CATEGORY_KEY) as COUIPreferenceCategory?
        audioVolumeCategory =
            preferenceScreen.findPreference<Preference>(AUDIO_VOLUME_CATEGORY_KEY) as COUIPreferenceCategory?
        audioPcmDumpPreference = preferenceScreen.findPreference<Preference>(AUDIO_PCM_DUMP_KEY) as
                COUIJumpPreference?
        audioPcmDumpPreference?.onPreferenceClickListener = this
        mtkAudioPcmDumpPreference =
            preferenceScreen.findPreference<Preference>(MTK_AUDIO_PCM_DUMP_KEY) as COUIJumpPreference?
        mtkAudioPcmDumpPreference?.onPreferenceClickListener = this
        audioQxdmSwitch = preferenceScreen.findPreference<Preference>(AUDIO_QXDM_KEY) as COUISwitchPreference?
        audioQxdmSwitch?.onPreferenceChangeListener = this
    }

    /**
     * Looks up the network call preferences and registers this fragment as their listener. Lookups
     * cast to a non-null type need their keys to exist in the XML, because casting a null result
     * to a non-null type throws during onCreatePreferences.
     */
    fun initNetworkPreferences() {
        networkQxdmCategory =
            preferenceScreen.findPreference<Preference>(NETWORK_QXDM_CATEGORY_KEY) as COUIPreferenceCategory?
        modemResetCategory =
            preferenceScreen.findPreference<Preference>(MODEM_RESET_CATEGORY_KEY) as COUIPreferenceCategory?
        networkCallLogModeCategory =
            preferenceScreen.findPreference<Preference>(NETWORK_CALL_LOG_MODE_CATEGORY_KEY) as COUIPreferenceCategory?
        capacityCategory =
            preferenceScreen.findPreference<Preference>(CAPACITY_CATEGORY_KEY) as COUIPreferenceCategory?
        dumpCategory =
            preferenceScreen.findPreference<Preference>(DUMP_CATEGORY_KEY) as COUIPreferenceCategory?
        networkCallPreference = preferenceScreen.findPreference<Preference>(NETWORK_CALL_KEY) as
                COUIJumpPreference
        networkCallPreference?.onPreferenceClickListener = this
        networkCallQxdmPreference =
            preferenceScreen.findPreference<Preference>(NETWORK_CALL_QXDM_KEY) as COUIJumpPreference
        // Both size titles share one format string and differ only in the tag:
        // qxdm_log_size_title_tag here and mdm_log_size_title_tag below. The list dialogs build
        // the same titles again.
        networkCallQxdmPreference?.setTitle(
            String.format(
                getString(R.string.setting_dev_mdm_log_size),
                getString(R.string.qxdm_log_size_title_tag)
            )
        )
        networkCallQxdmPreference?.onPreferenceClickListener = this
        networkCallMd1Preference =
            preferenceScreen.findPreference<Preference>(NETWORK_CALL_MD1_KEY) as COUIJumpPreference
        networkCallMd1Preference?.onPreferenceClickListener = this
        networkCallLogModePreference =
            preferenceScreen.findPreference<Preference>(NETWORK_CALL_LOGMODE_KEY) as COUIPreference
        networkCallLogModePreference?.onPreferenceClickListener = this
        logCapacityPreference =
            preferenceScreen.findPreference<Preference>(NETWORK_CALL_LOG_CAPACITY_KEY) as COUIJumpPreference
        logCapacityPreference?.setTitle(
            String.format(
                getString(R.string.setting_dev_mdm_log_size),
                getString(R.string.mdm_log_size_title_tag)
            )
        )
        logCapacityPreference?.onPreferenceClickListener = this
        mdDumpPreference =
            preferenceScreen.findPreference<Preference>(NETWORK_CALL_MD_DUMP_KEY) as COUIJumpPreference
        mdDumpPreference?.onPreferenceClickListener = this
        networkCallModemSwitch =
            preferenceScreen.findPreference<Preference>(NETWORK_CALL_MODEM_SWITCH_KEY) as COUISwitchPreference?
        networkCallModemSwitch?.setEnabled(false)
        networkCallModemSwitch?.onPreferenceChangeListener = this
        networkCallMonitorSwitch =
            preferenceScreen.findPreference<Preference>(NETWORK_CALL_MONITOR_KEY) as
                    COUISwitchPreference?
        networkCallMonitorSwitch?.onPreferenceChangeListener = this
        networkCallLocationSwitch =
            preferenceScreen.findPreference<Preference>(NETWORK_CALL_LOCATION_KEY) as COUISwitchPreference?
        networkCallLocationSwitch?.onPreferenceChangeListener = this
        networkCallResetModemSwitch =
            preferenceScreen.findPreference<Preference>(NETWORK_CALL_RESET_MODEM_KEY) as COUISwitchPreference?
        networkCallResetModemSwitch?.onPreferenceChangeListener = this
        networkCallNrtSwitch =
            preferenceScreen.findPreference<Preference>(NETWORK_CALL_NRT_KEY) as COUISwitchPreference?
        networkCallNrtSwitch?.onPreferenceChangeListener = this
        networkCallPostbackSwitch = preferenceScreen.findPreference<Preference>(NETWORK_CALL_LOG_POSTBACK_KEY) as
                COUISwitchPreference?
        networkCallPostbackSwitch?.onPreferenceChangeListener = this
        networkCallQmiSwitch = preferenceScreen.findPreference<Preference>(NETWORK_CALL_QMI_KEY) as COUISwitchPreference?
        networkCallQmiSwitch?.onPreferenceChangeListener = this
        mtkLoggerPreference = preferenceScreen.findPreference<Preference>(MTK_LOGGER) as COUIJumpPreference
        mtkLoggerPreference?.onPreferenceClickListener = this
        mtkLoggerCategory =
            preferenceScreen.findPreference<Preference>(MTK_LOGGER_CATEGORY) as COUIPreferenceCategory?
    }

    fun initDynamicPreference() {
        mDynamicPreference = preferenceScreen.findPreference<Preference>(DYNAMIC_KEY) as
                COUIJumpPreference
        mDynamicPreference.onPreferenceClickListener = this
    }

    fun initSystracePreferences() {
        mLastStartPreference =
            preferenceScreen.findPreference<Preference>(SYSTRACE_LAST_START_KEY) as
                    COUISwitchPreference
        mLastStartPreference.onPreferenceChangeListener = this
        mDurationPreference =
            preferenceScreen.findPreference<Preference>(SYSTRACE_DURATION_KEY) as
                    COUIJumpPreference
        mDurationPreference.onPreferenceClickListener = this
        // Duration and trigger both start hidden. The systrace observer and applySystraceChange
        // still keep duration's enabled state opposite to the last-start switch.
        mDurationPreference.isVisible = false
        mTriggerPreference =
            preferenceScreen.findPreference<Preference>(SYSTRACE_TRIGGER_KEY) as
                    COUIJumpPreference
        mTriggerPreference.onPreferenceClickListener = this
        mTriggerPreference.isVisible = false
    }

    fun initTouchLevelPreference() {
        touchLevelPreference =
            preferenceScreen.findPreference<Preference>(TOUCH_TP_LEVER_KEY) as COUIPreference
        // Uses the label at DEFAULT_INDEX of touch_log_lever before the touch model observer runs.
        val touchLogLeverDisplays = resources.getStringArray(R.array.touch_log_lever)
        touchLevelPreference!!.P1(touchLogLeverDisplays[DEFAULT_INDEX].toString())
        touchLevelPreference!!.onPreferenceClickListener = this
    }

    /**
     * Looks up the Wi-Fi section. The jump preferences use non-null casts, so their keys must be
     * present in the XML; the categories and switches use nullable casts.
     */
    fun initWifiPreferences() {
        wifiDetailCategory =
            preferenceScreen.findPreference<Preference>(WIFI_DETAIL_LOG_CATEGORY_KEY) as
                    COUIPreferenceCategory?
        captureWifiCategory =
            preferenceScreen.findPreference<Preference>(CAPTURE_WIFI_LOG_CATEGORY_KEY) as
                    COUIPreferenceCategory?
        wifiQxdmCategory =
            preferenceScreen.findPreference<Preference>(WIFI_QXDM_CATEGORY_KEY) as
                    COUIPreferenceCategory?
        wifiSnifferCategory =
            preferenceScreen.findPreference<Preference>(WIFI_SNIFFER_CATEGORY_KEY) as
                    COUIPreferenceCategory?
        logAllSwitchCategory =
            preferenceScreen.findPreference<Preference>(LOG_ALL_SWITCH_CATEGORY_KEY) as
                    COUIPreferenceCategory?
        logCapacityCategory =
            preferenceScreen.findPreference<Preference>(LOG_CAPACITY_CATEGORY_KEY) as
                    COUIPreferenceCategory?
        captureWifiPreference =
            preferenceScreen.findPreference<Preference>(CAPTURE_WIFI_LOG_KEY) as
                    COUISwitchPreference?
        captureWifiPreference?.onPreferenceChangeListener = this
        bufferSizePreference =
            preferenceScreen.findPreference<Preference>(SET_BUFFER_SIZE_KEY) as
                    COUIJumpPreference
        bufferSizePreference?.onPreferenceClickListener = this
        wifiSnifferPreference =
            preferenceScreen.findPreference<Preference>(WIFI_SNIFFER_KEY) as
                    COUIJumpPreference
        wifiSnifferPreference?.onPreferenceClickListener = this
        packageSizePreference =
            preferenceScreen.findPreference<Preference>(SET_PACKAGE_SIZE_KEY) as
                    COUIJumpPreference
        packageSizePreference?.onPreferenceClickListener = this
        wifiLogCapacityPreference =
            preferenceScreen.findPreference<Preference>(LOG_CAPACITY_KEY) as
                    COUIJumpPreference
        wifiLogCapacityPreference?.onPreferenceClickListener = this
        wifiDetailSwitch =
            preferenceScreen.findPreference(WIFI_DETAIL_LOG_KEY)
                    as COUISwitchPreference?
        wifiDetailSwitch?.onPreferenceChangeListener = this
        wifiQxdmSwitch = preferenceScreen.findPreference(WIFI_QXDM_KEY)
                as COUISwitchPreference?
        wifiQxdmSwitch?.onPreferenceChangeListener = this
        wifiLogAllSwitch = preferenceScreen.findPreference(LOG_ALL_SWITCH_KEY)
                as COUISwitchPreference?
        wifiLogAllSwitch?.onPreferenceChangeListener = this
        startCheckSwitch =
            preferenceScreen.findPreference<Preference>(START_CHECK_KEY) as COUISwitchPreference?
        startCheckSwitch?.onPreferenceChangeListener = this
        startCapacityLimitSwitch =
            preferenceScreen.findPreference(START_CAPACITY_LIMIT_KEY)
                    as COUISwitchPreference?
        startCapacityLimitSwitch?.onPreferenceChangeListener = this
        btcAgreementSwitch = preferenceScreen.findPreference(BTC_AGREEMENT_LOG_KEY)
                as COUISwitchPreference?
        btcAgreementSwitch?.onPreferenceChangeListener = this
    }

    /**
     * Turning the audio switch on claims the shared QXDM model for audio by writing "audio".
     * Turning it off writes "none" rather than any earlier type.
     */
    private fun applyAudioQxdmChange(preference: Preference?, newValue: Any?) {
        if (preference?.key == AUDIO_QXDM_KEY) {
            // Switch preferences deliver a Boolean newValue; the cast throws for any other type.
            qxdmModelLiveData.value?.deviceType = if (newValue as Boolean)
                "audio" else "none"
            // Saved through the audio view model. The network and Wi-Fi sections save this same
            // shared object through their own view models.
            qxdmViewModel?.saveModel(qxdmModelLiveData.value)
        }
    }

    /**
     * Routes network call switch changes by key. The four modem switches write "ON"/"OFF" into the
     * modem model, NRT and postback go into the QXDM model, and QMI goes into the network model;
     * each branch saves the model it changed. Any other key falls through to the empty else.
     */
    private fun applyNetworkCallChange(preference: Preference?, newValue: Any?) {
        when (preference?.key ?: null) {
            NETWORK_CALL_MODEM_SWITCH_KEY -> {
                (networkCallViewModel?.modemModelState?.value)?.run {
                    mtkEnable = if(newValue as Boolean) "ON" else "OFF"
                }
                networkCallViewModel?.saveModel(networkCallViewModel?.modemModelState?.value)
            }
            NETWORK_CALL_MONITOR_KEY -> {
                (networkCallViewModel?.modemModelState?.value)?.run {
                    mtkObserveException = if(newValue as Boolean) "ON" else "OFF"
                }
                networkCallViewModel?.saveModel(networkCallViewModel?.modemModelState?.value)
            }
            NETWORK_CALL_LOCATION_KEY -> {
                (networkCallViewModel?.modemModelState?.value)?.run {
                    mtkSaveLocationInfo = if(newValue as Boolean) "ON" else "OFF"
                }
                networkCallViewModel?.saveModel(networkCallViewModel?.modemModelState?.value)
            }
            NETWORK_CALL_RESET_MODEM_KEY -> {
                (networkCallViewModel?.modemModelState?.value)?.run {
                    mtkResetAutoRun = if (newValue as Boolean) "ON" else "OFF"
                }
                networkCallViewModel?.saveModel(networkCallViewModel?.modemModelState?.value)
            }
            NETWORK_CALL_NRT_KEY -> {
                qxdmModelLiveData.value?.setNRTMode(newValue as Boolean)
                networkCallViewModel?.saveModel(qxdmModelLiveData.value)
            }
            NETWORK_CALL_LOG_POSTBACK_KEY -> {
                qxdmModelLiveData.value?.setEnablePostBack(newValue as Boolean)
                networkCallViewModel?.saveModel(qxdmModelLiveData.value)
            }
            NETWORK_CALL_QMI_KEY -> {
                networkCallViewModel?.networkModelState?.value?.setQMILog(newValue as Boolean)
                networkCallViewModel?.saveModel(networkCallViewModel?.networkModelState?.value)
            }
            else -> {}
        }
    }

    /**
     * Keeps the duration preference enabled only while the last-start switch is off, the same rule
     * the systrace observer applies on load, then saves the updated model.
     */
    private fun applySystraceChange(preference: Preference?, newValue: Any?) {
        if (preference?.key == SYSTRACE_LAST_START_KEY) {
            val enabled = newValue as Boolean
            mDurationPreference.isEnabled = !enabled
            systraceViewModel?.getSystraceModel()!!.value?.enable = enabled
            systraceViewModel?.saveSystraceModel()
        }
    }

    /**
     * Routes Wi-Fi switch changes into the WLanModel. The exception is WIFI_QXDM_KEY, which writes
     * "wifi" or "none" into the shared QXDM model and saves it through the Wi-Fi view model.
     */
    fun applyWlanChange(preference: Preference?, newValue: Any?) {
        when (preference?.key ?: "") {
            CAPTURE_WIFI_LOG_KEY -> {
                val enabled = newValue as Boolean
                // The buffer size entry is usable only while packet capture is on, the same rule
                // the WLanModel observer applies.
                bufferSizePreference?.isEnabled = enabled
                wlanViewModel?.wlanModelState?.value?.setQCOMPacketLog(enabled)
                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
            }
            WIFI_DETAIL_LOG_KEY -> {
                wlanViewModel?.wlanModelState?.value?.setQCOMVerboseLog(newValue as Boolean)
                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
            }
            WIFI_QXDM_KEY -> {
                qxdmModelLiveData.value?.deviceType = if (newValue as Boolean)
                    "wifi" else "none"
                wlanViewModel?.saveModel(qxdmModelLiveData.value)
            }
            LOG_ALL_SWITCH_KEY -> {
                wlanViewModel?.wlanModelState?.value?.setMTKEnable(newValue as Boolean)
                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
            }
            START_CHECK_KEY -> {
                wlanViewModel?.wlanModelState?.value?.setMTKNetworkPing(newValue as Boolean)
                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
            }
            START_CAPACITY_LIMIT_KEY -> {
                // The package size entry is shown only while the capacity limit is on, matching
                // what the observer does on load.
                packageSizePreference?.isVisible = newValue as Boolean
                wlanViewModel?.wlanModelState?.value?.setMTKLimitPkg(newValue as Boolean)
                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
            }
            BTC_AGREEMENT_LOG_KEY -> {
                wlanViewModel?.wlanModelState?.value?.setBtcOpen(newValue as Boolean)
                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
            }
        }
    }

    /**
     * Both PCM dump keys route to the same page. The cast requires the host activity to be a
     * BaseCompatActivity.
     */
    private fun openPcmDumpPage(preference: Preference?) {
        if (preference?.key == AUDIO_PCM_DUMP_KEY
            || preference?.key == MTK_AUDIO_PCM_DUMP_KEY) {
            LogKitRouter.create(activity as BaseCompatActivity)
                .navigate("logkit://app.activity.setting.dev.audio.pcm.dump")
        }
    }

    /**
     * Opens the single-choice dialog for a network call list preference. Each branch passes the
     * labels, the remembered position and a title. The callback ignores a null result; otherwise
     * it updates the remembered position, the summary and one model field, then saves that model.
     * Because the model is changed in place, the summary is refreshed here by hand instead of
     * through the observers.
     */
    private fun showListDialogFor(preference: Preference?) {
        when (preference?.key ?: "") {
            NETWORK_CALL_LOG_CAPACITY_KEY -> {
                listDialogHelper?.showSingleChoiceDialog(
                    logSizeItems!!,
                    logSizeIndex,
                    String.format(getString(R.string.setting_dev_mdm_log_size), getString(R.string.mdm_log_size_title_tag)),
                    object : ResultCallback {
                    override fun onResult(
                        result: Int?,
                        tag: String?,
                        message: String?
                    ) {
                        if (result != null) {
                            logSizeIndex = result
                            logCapacityPreference?.setSummary(InputValidator.formatSummary(
                                requireContext(),
                                logSizeItems!![result],
                                R.color.coui_color_primary_text_blue))
                            // Stores the size string for the chosen position. For example, picking
                            // position 2 shows logSizeItems[2] and saves sizeToString(2).
                            networkCallViewModel?.modemModelState?.value?.mtkSize = InputValidator.sizeToString(result)
                            networkCallViewModel?.saveModel(networkCallViewModel?.modemModelState?.value)
                        }
                    }
                })
            }
            NETWORK_CALL_MD1_KEY -> {
                listDialogHelper?.showSingleChoiceDialog(
                    md1Items!!,
                    md1LogMode,
                    getString(R.string.setting_dev_network_call_md1),
                    object : ResultCallback {
                        override fun onResult(
                            result: Int?,
                            tag: String?,
                            message: String?
                        ) {
                            if (result != null) {
                                md1LogMode = result
                                networkCallMd1Preference?.setSummary(md1Items!![result])
                                // The chosen position itself is stored as the MD1 mode, which is
                                // why the modem observer can read it back as a position in
                                // md1Items.
                                networkCallViewModel?.modemModelState?.value?.mtkMd1LogMode = result
                                networkCallViewModel?.saveModel(networkCallViewModel?.modemModelState?.value)
                            }
                        }
                    })
            }
            NETWORK_CALL_MD_DUMP_KEY -> {
                listDialogHelper?.showSingleChoiceDialog(
                    mdDumpItems!!,
                    mdPostbackType,
                    getString(R.string.setting_dev_network_call_md_dump),
                    object : ResultCallback {
                        override fun onResult(
                            result: Int?,
                            tag: String?,
                            message: String?
                        ) {
                            if (result != null) {
                                mdPostbackType = result
                                mdDumpPreference?.h2(mdDumpItems!![result])
                                // Follows the same pattern: the chosen position is stored as
                                // mtkPostbackType and read back as a position in mdDumpItems.
                                networkCallViewModel?.modemModelState?.value?.mtkPostbackType = result
                                networkCallViewModel?.saveModel(networkCallViewModel?.modemModelState?.value)
                            }
                        }
                    }
                )
            }
            NETWORK_CALL_QXDM_KEY -> {
                listDialogHelper?.showSingleChoiceDialog(
                    logSizeItems!!,
                    qxdmLogSizeIndex,
                    String.format(getString(R.string.setting_dev_mdm_log_size), getString(R.string.qxdm_log_size_title_tag)),
                    object : ResultCallback {
                        override fun onResult(
                            result: Int?,
                            tag: String?,
                            message: String?
                        ) {
                            if (result != null) {
                                qxdmLogSizeIndex = result
                                networkCallQxdmPreference?.setSummary(InputValidator.formatSummary(
                                    requireContext(),
                                    logSizeItems!![result],
                                    R.color.coui_color_primary_text_blue))
                                // The same fixed size of 100 is written with every QXDM size
                                // choice; only num changes with the chosen position.
                                qxdmModelLiveData.value?.size = 100
                                qxdmModelLiveData.value?.num = InputValidator.numToString(result)
                                networkCallViewModel?.saveModel(qxdmModelLiveData.value)
                            }
                        }
                    })
            }
            NETWORK_CALL_KEY -> {
                listDialogHelper?.showSingleChoiceDialog(
                    networkCallItems!!,
                    networkCallIndex,
                    getString(R.string.setting_dev_network_call),
                    object : ResultCallback {
                        override fun onResult(
                            result: Int?,
                            tag: String?,
                            message: String?
                        ) {
                            if (result != null) {
                                networkCallIndex = result
                                networkCallPreference?.setSummary(networkCallItems!![result])
                                // deviceTypeAt turns the chosen position into a type string. This
                                // is the same field the audio and Wi-Fi QXDM switches compare
                                // against.
                                qxdmModelLiveData.value?.deviceType = networkCallViewModel?.deviceTypeAt(networkCallIndex)
                                networkCallViewModel?.saveModel(qxdmModelLiveData.value)
                            }
                        }
                    })
            }
            NETWORK_CALL_LOGMODE_KEY -> {
                listDialogHelper?.showSingleChoiceDialog(
                    logModeItems!!,
                    logModeIndex,
                    getString(R.string.setting_dev_network_call_log_mode),
                    object : ResultCallback {
                        override fun onResult(
                            result: Int?,
                            tag: String?,
                            message: String?
                        ) {
                            if (result != null) {
                                logModeIndex = result
                                networkCallLogModePreference?.setSummary(logModeItems!![result])
                                qxdmModelLiveData.value?.mdmLogMode = result
                                networkCallViewModel?.saveModel(qxdmModelLiveData.value)
                            }
                        }
                    })
            }
            else -> {}
        }
    }

    /**
     * Routes to the dynamic settings page. Like openPcmDumpPage, it casts the activity to
     * BaseCompatActivity.
     */
    fun openDynamicPage(preference: Preference?) {
        if (preference?.key == DYNAMIC_KEY) {
            LogKitRouter.create(activity as BaseCompatActivity)
                .navigate("logkit://app.activity.setting.dev.regular.dynamic")
        }
    }

    fun onTouchLevelClicked(preference: Preference?) {
        if (preference?.key == TOUCH_TP_LEVER_KEY) {
            showTouchLogLevelDialog()
        }
    }

    /**
     * Handles clicks in the Wi-Fi section: a list dialog for buffer size, the sniffer launch, and
     * two numeric input dialogs.
     */
    fun onWlanPreferenceClicked(preference: Preference?) {
        when (preference?.key ?: "") {
            SET_BUFFER_SIZE_KEY -> {
                listDialogHelper?.showSingleChoiceDialog(
                    wifiBufferItems!!,
                    bufferSizeIndex,
                    getString(R.string.setting_dev_set_buffer_size),
                    object : ResultCallback {
                        override fun onResult(
                            result: Int?,
                            tag: String?,
                            message: String?
                        ) {
                            if (result != null) {
                                bufferSizeIndex = result
                                // The summary shows the stored number, not the label, just as the
                                // observer does.
                                bufferSizePreference?.setSummary(wifiBufferValues!!.get(result).toString())
                                wlanViewModel?.wlanModelState?.value?.setQCOMPacketBufferSize(wifiBufferValues!![result])
                                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
                            }
                        }
                    })
            }
            WIFI_SNIFFER_KEY -> {
                wlanViewModel?.launchSniffer(requireActivity())
            }
            SET_PACKAGE_SIZE_KEY -> {
                // In this input dialog the entered text arrives in tag; the callback does not read
                // result or message.
                listDialogHelper?.showSingleInputDialog(R.string.setting_params, getString(R.string.setting_dev_set_package_size_hint), packageSizeValue ?: "", object : ResultCallback {
                    override fun onResult(result: Int?, tag: String?, message: String?) {
                        val min: Int = resources.getInteger(R.integer.setting_dev_log_capacity_min)
                        val max: Int = resources.getInteger(R.integer.setting_dev_log_capacity_max)
                        // Missing or empty text, or text that InputValidator.isValid rejects
                        // against max, returns without a message. Only text that passes this check
                        // but falls outside the range gets the toast.
                        if (tag == null || tag.length == 0
                            || !InputValidator.isValid(requireContext(), tag, max)) {
                                return
                        }
                        // For example, if the resources gave bounds of 10 and 500, entering 5
                        // would show the notice, while 200 would become the summary and be saved
                        // as the package size limit.
                        if (tag.toInt() < min || tag.toInt() > max) {
                            ToastUtils.showWithContext(mContext, getString(R.string.setting_dev_set_package_size_notice))
                        } else {
                            packageSizeValue = tag
                            packageSizePreference?.setSummary(packageSizeValue)
                            wlanViewModel?.wlanModelState?.value?.setMTKLimitPkgSize(tag.toInt())
                            wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
                        }
                    }
                })
            }
            LOG_CAPACITY_KEY -> {
                listDialogHelper?.showSingleInputDialog(
                    R.string.setting_params,
                    getString(R.string.setting_dev_log_capacity_hint),
                    logCapacityValue ?: "",
                    object : ResultCallback {
                        override fun onResult(result: Int?, tag: String?, message: String?) {
                            val min: Int =
                                resources.getInteger(R.integer.setting_dev_network_call_log_capacity_min)
                            val max: Int =
                                resources.getInteger(R.integer.setting_dev_network_call_log_capacity_max)
                            // Applies the same checks as the package size input, with the network
                            // call capacity bounds and notice, and saves into the Wi-Fi log size
                            // field.
                            if (tag == null || (tag.length == 0)
                                || !InputValidator.isValid(requireContext(), tag, max)) {
                                return
                            }
                            if (tag.toInt() < min || tag.toInt() > max) {
                                ToastUtils.showWithContext(
                                    mContext,
                                    getString(R.string.setting_dev_network_call_params_notice)
                                )
                            } else {
                                logCapacityValue = tag
                                wifiLogCapacityPreference?.setSummary(logCapacityValue)
                                wlanViewModel?.wlanModelState?.value?.setMTKWIFILogSize(tag.toInt())
                                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
                            }
                        }
                    })
            }
            else -> {}
        }
    }

    /**
     * Called from applyCategoryVisibility; after it runs, all three audio categories are hidden.
     */
    private fun setNetworkCategoriesEnabled(isMtk: Boolean) {
        if (isMtk) {
            audioQxdmCategory?.isVisible = false
            audioDumpCategory?.isVisible = false
            audioVolumeCategory?.isVisible = false
        } else {
            audioQxdmCategory?.isVisible = false
            audioDumpCategory?.isVisible = false
            audioVolumeCategory?.isVisible = false
        }
    }

    /**
     * When isMtk is false nothing changes, so the logger entry keeps the visibility given in the
     * XML. When isMtk is true, both the entry and its category are hidden.
     */
    fun setMtkLoggerEnabled(isMtk: Boolean) {
        if (isMtk) {
            mtkLoggerPreference?.isVisible = false
            mtkLoggerCategory?.isVisible = false
        }
    }

    /**
     * After this call the network QXDM category is shown, and the reset, capacity, dump and log
     * mode categories and the postback switch are hidden.
     */
    private fun setModemCategoriesEnabled(isMtk: Boolean) {
        if (isMtk) {
            networkQxdmCategory?.isVisible = true
            modemResetCategory?.isVisible = false
            capacityCategory?.isVisible = false
            dumpCategory?.isVisible = false
            networkCallLogModeCategory?.isVisible = false
            networkCallPostbackSwitch?.isVisible = false
        } else {
            networkQxdmCategory?.isVisible = true
            modemResetCategory?.isVisible = false
            capacityCategory?.isVisible = false
            dumpCategory?.isVisible = false
            networkCallLogModeCategory?.isVisible = false
            networkCallPostbackSwitch?.isVisible = false
        }
    }

    /**
     * Runs at the end of onCreatePreferences with PlatformHelper's isMediaTek result. It hides the
     * Wi-Fi categories, then applies the audio, modem and logger rules. initWlanSettings runs
     * later and sets the sniffer category's visibility again from isSnifferInstalled.
     */
    private fun applyCategoryVisibility(isMtk: Boolean) {
        if (isMtk) {
            wifiDetailCategory?.isVisible = false
            captureWifiCategory?.isVisible = false
            wifiQxdmCategory?.isVisible = false
            wifiSnifferCategory?.isVisible = false
            logAllSwitchCategory?.isVisible = false
            logCapacityCategory?.isVisible =
                false
        } else {
            wifiDetailCategory?.isVisible = false
            captureWifiCategory?.isVisible = false
            wifiQxdmCategory?.isVisible = false
            wifiSnifferCategory?.isVisible = false
            logAllSwitchCategory?.isVisible = false
            logCapacityCategory?.isVisible = false
        }
        setNetworkCategoriesEnabled(isMtk)
        setModemCategoriesEnabled(isMtk)
        setMtkLoggerEnabled(isMtk)
    }

    /**
     * Opens a single-choice list of touch_log_lever with touchLogLevel checked. Picking an item
     * saves it and closes the dialog.
     */
    fun showTouchLogLevelDialog() {
        val logLeverArr = resources.getStringArray(R.array.touch_log_lever)
        logLevelDialog =
            AlertDialog.Builder(context)
                .setSingleChoiceItems(logLeverArr, touchLogLevel) { _: DialogInterface?, which: Int ->
                    touchLogLevel = which
                    touchLevelPreference!!.P1(logLeverArr[which])
                    // The saved level is the chosen label parsed with toInt, so every entry in
                    // touch_log_lever must be numeric text or this throws NumberFormatException.
                    // touchLogLevel keeps the position instead.
                    touchScreenViewModel?.touchScreenModel?.value?.tpLogLevel = logLeverArr[which].toInt()
                    touchScreenViewModel?.saveTouchScreenModel()
                    logLevelDialog!!.dismiss()
                }.create()
        logLevelDialog!!.show()
    }

    /**
     * Loads the buffer arrays and sets the sniffer visibility. It then registers observers for the
     * WLanModel and the shared QXDM model before asking the Wi-Fi view model to load.
     */
    fun initWlanSettings() {
        listDialogHelper = DialogUtil(requireActivity())
        wifiBufferItems = resources.getStringArray(R.array.setting_dev_wifi_buffer_item)
        wifiBufferValues = resources.getIntArray(R.array.setting_dev_wifi_buffer_item_value)
        // This runs in onViewCreated, after applyCategoryVisibility ran in onCreatePreferences, so
        // the install check sets the sniffer entry's final visibility.
        wifiSnifferPreference?.isVisible = wlanViewModel?.isSnifferInstalled(requireActivity()) ?: false
        wifiSnifferCategory?.isVisible = wlanViewModel?.isSnifferInstalled(requireActivity()) ?: false
        wlanViewModel?.wlanModelState?.observe(viewLifecycleOwner, Observer { wlanModelState: WLanModel ->
            wifiDetailSwitch?.isChecked = wlanModelState.getQCOMVerboseLog()
            captureWifiPreference?.isChecked = wlanModelState.getQCOMPacketLog()
            bufferSizePreference?.isEnabled = wlanModelState.getQCOMPacketLog()
            // indexOf returns -1 when the stored size is not in the value array, and that -1 is
            // then passed to the dialog as the checked position.
            bufferSizeIndex = wifiBufferValues!!.indexOf(wlanModelState.getQCOMPacketBufferSize())
            bufferSizePreference?.setSummary(wlanModelState.getQCOMPacketBufferSize().toString())
            wifiLogAllSwitch?.isChecked = wlanModelState.getMTKEnable()
            startCheckSwitch?.isChecked = wlanModelState.getMTKNetworkPing()
            startCapacityLimitSwitch?.isChecked = wlanModelState.getMTKLimitPkg()
            packageSizePreference?.isVisible = wlanModelState.getMTKLimitPkg()
            packageSizeValue = wlanModelState.getMTKLimitPkgSize().toString()
            packageSizePreference?.setSummary(packageSizeValue)
            logCapacityValue = wlanModelState.getMTKWIFILogSize().toString()
            wifiLogCapacityPreference?.setSummary(logCapacityValue)
            btcAgreementSwitch?.isChecked = wlanModelState.getBtcOpen()
        })
        qxdmModelLiveData.observe(viewLifecycleOwner, Observer {
            qxdmModel: QXDMModel? ->
            if (qxdmModel != null) {
                val key = qxdmModel.deviceType
                if (key != null) {
                    // Checked only for "wifi", so this switch and the audio switch are never both
                    // checked by the same deviceType.
                    wifiQxdmSwitch?.isChecked = "wifi" == key
                }
            }
        })
        wlanViewModel?.loadModelState()
    }

    /**
     * Inflates the screen and looks up every preference before any lifecycle step that observes
     * models, so the fields are ready when onCreateView and onViewCreated use them. The visibility
     * rules run last because they touch categories found by the init calls.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_performance)
        initNetworkPreferences()
        initWifiPreferences()
        initAudioPreferences()
        initTouchLevelPreference()
        initSystracePreferences()
        initDynamicPreference()
        applyCategoryVisibility(PlatformHelper.getInstance().isMediaTek())
    }

    /**
     * Registers the systrace status receiver and sets up the systrace view model before the view
     * is created.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        systraceReceiver = SystraceReceiver()
        // The receiver is exported but only accepts broadcasts from senders holding the given
        // permission. Registration happens once per view and is undone in onDestroyView.
        activity?.registerReceiver(
            systraceReceiver, IntentFilter(
                SYSTRACE_STATUS_ACTION
            ),
            "oplus.permission.OPLUS_COMPONENT_SAFE", null, Context.RECEIVER_EXPORTED
        )
        // Obtained with the activity as the ViewModel store, like the touch model, so the systrace
        // model outlives this fragment's view.
        systraceViewModel = activity?.let {
            ViewModelProvider(
                it,
                ViewModelProvider.NewInstanceFactory()
            ).get(
                SystraceViewModel::class.java)
        }
        // Observes with the activity as lifecycle owner instead of viewLifecycleOwner, so this
        // observer stays registered for as long as the activity lives.
        systraceViewModel?.getSystraceModel()?.observe(
            activity as BaseCompatActivity,
            Observer{ model: SystraceModel? ->
                if (model != null) {
                    mLastStartPreference.setChecked(model.enable)
                    // Duration stays disabled while last-start is on, the same rule
                    // applySystraceChange applies when the switch changes.
                    mDurationPreference.setEnabled(!model.enable)
                    mDurationPreference.P1(model.duration.toString())
                }
            })

        systraceViewModel?.fetchSystraceModel()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Applies systrace status broadcasts. The boolean extra, false when absent, sets the switch
     * and the model's enable flag, and the model is then saved.
     */
    inner class SystraceReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val status = intent?.getBooleanExtra(SYSTRACE_STATUS_KEY, false)
            if (status != null) {
                // Setting isChecked in code does not invoke onPreferenceChange, so the model is
                // updated and saved here directly.
                mLastStartPreference.isChecked = status
                systraceViewModel?.getSystraceModel()!!.value?.enable = status
                systraceViewModel?.saveSystraceModel()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay balanced.
        activity?.unregisterReceiver(systraceReceiver)
    }

    /**
     * Creates the fragment-scoped network, audio and Wi-Fi view models before initViews, which
     * dereferences them in its observers and load calls; viewLifecycleOwner is available here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        networkCallViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            NetworkViewModel::class.java)
        qxdmViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(AudioViewModel::class.java)
        wlanViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(WifiViewModel::class.java)
        initViews()
    }

    /**
     * Every change reaches all four handlers, and each acts only on its own keys. Returning true
     * lets the preference keep the new value.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        applyAudioQxdmChange(preference, newValue)
        applySystraceChange(preference, newValue)
        applyNetworkCallChange(preference, newValue)
        applyWlanChange(preference, newValue)
        return true
    }

    /**
     * Every click reaches all six handlers, and each checks the key before acting. Returning true
     * marks the click as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        openDynamicPage(preference)
        openMtkLogger(preference)
        onTouchLevelClicked(preference)
        openPcmDumpPage(preference)
        showListDialogFor(preference)
        onWlanPreferenceClicked(preference)
        return true
    }

    /**
     * Launches an external logger activity in a new task by naming its component explicitly.
     */
    fun openMtkLogger(preference: Preference?) {
        if (preference?.key == MTK_LOGGER) {
            val intent = Intent()
            intent.action = Intent.ACTION_MAIN
            intent.component = ComponentName("com.debug.loggerui", "com.debug.loggerui.MainActivity")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity?.startActivity(intent)
        }
    }
}
