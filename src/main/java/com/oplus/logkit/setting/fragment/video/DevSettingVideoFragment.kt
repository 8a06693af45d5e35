/*
 * Builds a developer settings screen from one preference XML that edits Wi-Fi, modem, QXDM and
 * systrace logging options, and shows different categories on MediaTek and other platforms.
 * onCreatePreferences looks up and wires the preferences, onCreateView sets up the systrace
 * receiver and view model, and onViewCreated creates the Wi-Fi and network view models before
 * initData attaches observers and starts the loads. Observers copy model state into switches and
 * summaries. Each user change goes through onPreferenceChange or onPreferenceClick, which changes
 * the current LiveData model in place and passes it to a saveModel call.
 */
package com.oplus.logkit.setting.fragment.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import app.logkit.service.PlatformHelper
import app.util.AppUtils
import app.util.DialogUtil
import app.util.ResultCallback
import app.util.ToastUtils
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.logmodel.ModemModel
import com.oplus.logkit.dependence.logmodel.NetworkModel
import com.oplus.logkit.dependence.logmodel.QXDMModel
import com.oplus.logkit.dependence.logmodel.SystraceModel
import com.oplus.logkit.dependence.logmodel.WLanModel
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.LogStateViewModel
import logkit.setting.viewmodel.NetworkViewModel
import logkit.setting.viewmodel.SystraceViewModel
import logkit.setting.viewmodel.WifiViewModel
import validation.InputValidator
import qxdm.helper.QXDMDataHelper

/**
 * Implements both preference listener interfaces itself, so every bind method registers `this` and
 * the two overrides at the end send each event on to the per-area handlers.
 */
class DevSettingVideoFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    companion object {
        const val TAG = "LogKit.DevSettingSystraceFragment"

        // Systrace keys
        const val KEY_SYSTRACE_LAST_START = "systrace_last_start"
        /**
         * Jump preference. It is hidden at bind time and is disabled whenever the last-start
         * switch is checked.
         */
        const val KEY_SYSTRACE_DURATION = "systrace_duration"
        const val KEY_SYSTRACE_TRIGGER = "system_trace_trigger"
        /**
         * Boolean extra read from ACTION_SYSTRACE_STATUS_CHANGED broadcasts by
         * SystraceStatusReceiver.
         */
        const val KEY_SYSTRACE_STATUS = "systrace_status"

        /**
         * Only broadcasts with this action reach SystraceStatusReceiver, and only when the sender
         * holds the permission given at registration.
         */
        const val ACTION_SYSTRACE_STATUS_CHANGED = "intent.action.SYSTRACE_STATUS_CHANGED"

        // Wifi keys
        const val KEY_WIFI_DETAIL_CATEGORY = "setting_dev_wifi_detail_log_category"
        /**
         * Each KEY_* string must match a key in preference_dev_setting_video. Lookups that end in
         * !! throw if the key is missing from the XML, while the nullable lookups just leave the
         * field null.
         */
        const val KEY_WIFI_DETAIL = "setting_dev_wifi_detail_log_key"
        const val KEY_BTC = "setting_dev_btc_agreement_log_key"
        const val KEY_CAPTURE_CATEGORY = "setting_dev_capture_wifi_log_category"
        const val KEY_CAPTURE = "setting_dev_capture_wifi_log_key"
        const val KEY_BUFFER_SIZE = "setting_dev_set_buffer_size_key"
        const val KEY_WIFI_QXDM_CATEGORY = "setting_dev_Wifi_qxdm_category"
        const val KEY_WIFI_QXDM = "setting_dev_wifi_qxdm_key"
        const val KEY_SNIFFER_CATEGORY = "setting_dev_wifi_sniffer_category"
        const val KEY_SNIFFER = "setting_dev_wifi_sniffer_key"
        const val KEY_LOG_ALL_CATEGORY = "setting_dev_log_all_switch_category"
        const val KEY_LOG_ALL = "setting_dev_log_all_switch_key"
        const val KEY_START_CHECK = "setting_dev_start_check_key"
        const val KEY_START_CAPACITY_LIMIT = "setting_dev_start_capacity_limit_key"
        const val KEY_PACKAGE_SIZE = "setting_dev_set_package_size_key"
        const val KEY_LOG_CAPACITY_CATEGORY = "setting_dev_log_capacity_category"
        const val KEY_LOG_CAPACITY = "setting_dev_log_capacity_key"

        // network keys
        const val KEY_NETWORK_QXDM_CATEGORY = "setting_dev_network_qxdm_category"
        const val KEY_NETWORK_CALL = "setting_dev_network_call_key"
        const val KEY_NETWORK_QXDM = "setting_dev_network_call_qxdm_key"
        const val KEY_LOG_MODE_CATEGORY = "setting_dev_network_call_log_mode_category"
        const val KEY_LOGMODE = "setting_dev_network_call_logmode_key"
        const val KEY_POSTBACK = "setting_dev_network_call_log_postback_key"
        const val KEY_QMI = "setting_dev_network_call_qmi_key"
        const val KEY_MODEM_SWITCH = "setting_dev_network_call_modem_switch_key"
        const val KEY_MODEM_RESET_CATEGORY = "setting_dev_modem_reset_modem_category"
        const val KEY_MD1 = "setting_dev_network_call_md1_key"
        const val KEY_MONITOR = "setting_dev_network_call_monitor_key"
        const val KEY_LOCATION = "setting_dev_network_call_location_key"
        const val KEY_RESET_MODEM = "setting_dev_network_call_reset_modem_key"
        const val KEY_DUMP_CATEGORY = "setting_dev_dump_category"
        const val KEY_MD_DUMP = "setting_dev_network_call_md_dump_key"
        const val KEY_NRT = "setting_dev_network_call_nrt_key"
    }

    /**
     * Starts as a throwaway instance. initData replaces it with the helper's LiveData before any
     * observer is attached, so all observers and saves share one QXDMModel holder.
     */
    private var qxdmLiveData = MutableLiveData<QXDMModel>()

    private var dialogHelper: DialogUtil? = null
    /**
     * Parallel arrays: bufferSizeItems labels the dialog rows and bufferSizeValues holds the
     * integer stored in the model for the same position.
     */
    private var bufferSizeItems: Array<String>? = null
    private var bufferSizeValues: IntArray? = null

    /**
     * 获取wlanViewModel
     */
    private var wlanViewModel: WifiViewModel? = null
    /**
     * Created in onViewCreated. Until then every use goes through ?. and does nothing, which
     * includes any preference event that arrives earlier.
     */
    private var modemViewModel: NetworkViewModel? = null

    private var systraceViewModel: SystraceViewModel? = null
    private var systraceReceiver: SystraceStatusReceiver? = null
    private var wifiDetailCategory: COUIPreferenceCategory? = null
    private var wifiDetailSwitch: COUISwitchPreference? = null
    private var btcSwitch: COUISwitchPreference? = null
    private var captureCategory: COUIPreferenceCategory? = null
    private var captureSwitch: COUISwitchPreference? = null
    private var bufferSizePreference: COUIJumpPreference? = null
    private var wifiQxdmCategory: COUIPreferenceCategory? = null
    private var wifiQxdmSwitch: COUISwitchPreference? = null
    private var snifferCategory: COUIPreferenceCategory? = null
    private var snifferPreference: COUIJumpPreference? = null
    private var logAllCategory: COUIPreferenceCategory? = null
    private var logAllSwitch: COUISwitchPreference? = null
    private var startCheckSwitch: COUISwitchPreference? = null
    private var capacityLimitSwitch: COUISwitchPreference? = null
    private var packageSizePreference: COUIJumpPreference? = null
    private var logCapacityCategory: COUIPreferenceCategory? = null
    private var logCapacityPreference: COUIJumpPreference? = null
    /**
     * Position in bufferSizeValues of the stored packet buffer size. It preselects the buffer
     * dialog row and is -1 when the stored size is not in the array.
     */
    private var bufferSizeIndex: Int = 0
    /**
     * Last accepted text for the package-size and log-capacity inputs. Each is reused as the
     * dialog's initial text, and null falls back to an empty field.
     */
    private var packageSizeText: String? = null
    private var logCapacityText: String? = null

    private var networkQxdmCategory: COUIPreferenceCategory? = null
    private var networkCallPreference: COUIJumpPreference? = null
    private var qxdmSizePreference: COUIJumpPreference? = null
    private var logModeCategory: COUIPreferenceCategory? = null
    private var logModePreference: COUIPreference? = null
    private var postbackSwitch: COUISwitchPreference? = null
    private var qmiSwitch: COUISwitchPreference? = null
    private var modemResetCategory: COUIPreferenceCategory? = null
    private var modemSwitch: COUISwitchPreference? = null
    private var md1Preference: COUIJumpPreference? = null
    private var monitorSwitch: COUISwitchPreference? = null
    private var locationSwitch: COUISwitchPreference? = null
    private var resetModemSwitch: COUISwitchPreference? = null
    private var dumpCategory: COUIPreferenceCategory? = null
    private var mdDumpPreference: COUIJumpPreference? = null
    private var nrtSwitch: COUISwitchPreference? = null
    /**
     * String arrays loaded from resources in the init methods. The *Index fields below are
     * positions into them, and the code dereferences them with !! once loaded.
     */
    private var networkCallItems: Array<String>? = null
    private var mdmLogSizeItems: Array<String>? = null
    private var md1Items: Array<String>? = null
    private var mdDumpItems: Array<String>? = null
    private var logModeItems: Array<String>? = null
    /**
     * Holds LogStateViewModel, not WifiViewModel. It is created only on MediaTek, where it drives
     * whether the modem switch is enabled.
     */
    private var wifiViewModel: LogStateViewModel? = null

    /**
     * Index into networkCallItems for the QXDM device type, kept in step with the model by
     * applyQxdmDeviceType and the network-call dialog.
     */
    private var networkCallIndex: Int = 0
    private var qxdmSizeIndex: Int = 0
    private var mdmLogModeIndex: Int = 0
    private var md1LogModeIndex: Int = 0
    private var postbackTypeIndex: Int = 0
    /**
     * Filled from the modem model's mtkSize in applyModemModel.
     */
    private var mdmSizeText: String = ""

    /**
     * Must run after onViewCreated has created wlanViewModel and modemViewModel, because both init
     * methods observe and load through them and skip silently when they are null.
     */
    private fun initData() {
        // Replacing the LiveData first matters: an observer attached before this line would watch
        // the discarded instance and never see the helper's data.
        qxdmLiveData = QXDMDataHelper().liveData

        // Wi-Fi setup runs first, so its qxdmLiveData observer is registered before the two
        // network observers. All three receive every QXDMModel value.
        initWifiData()
        initNetworkCallData()

        observeLogState()
    }

    /**
     * Only runs on MediaTek. On other platforms the log-state view model is never created and
     * modemSwitch keeps the disabled state set in bindNetworkPreferences.
     */
    private fun observeLogState() {
        if (!PlatformHelper.getInstance().isMediaTek) {
            return
        }
        wifiViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(LogStateViewModel::class.java)

        // The observer is tied to the view lifecycle, so updates stop after onDestroyView.
        // fetchLogState then triggers the first value.
        wifiViewModel?.logState?.observe(viewLifecycleOwner) {
            updateLoggingPreference(it)
        }
        wifiViewModel?.fetchLogState()
    }

    /**
     * Enables the modem switch once the reported state is neither the LOGGING ordinal nor -1. For
     * those two values, or null, it returns early and the switch stays as it was. Nothing here
     * disables it again.
     */
    private fun updateLoggingPreference(state: Int?) {
        if (
            (state == LogState.GaiaLogState.LOGGING.ordinal) || (state == -1)
        ) {
            return
        }

        modemSwitch?.isEnabled = true
    }

    /**
     * Loads the network dialog arrays, then attaches observers for the modem, QXDM and network
     * models before asking the view model to load them. This order lets the first loaded values
     * reach the observers.
     */
    private fun initNetworkCallData() {
        // Replaces the DialogUtil already created by initWifiData; both point at the same
        // activity.
        dialogHelper = DialogUtil(requireActivity())

        networkCallItems =
            activity?.resources?.getStringArray(R.array.setting_dev_network_call_items)
        md1Items =
            activity?.resources?.getStringArray(R.array.setting_dev_network_md1_items)
        mdDumpItems =
            activity?.resources?.getStringArray(R.array.setting_dev_network_mddump_items)
        logModeItems =
            activity?.resources?.getStringArray(R.array.setting_dev_network_log_mode_items)

        modemViewModel?.modemModelState?.observe(viewLifecycleOwner) { modemModel ->
            applyModemModel(modemModel)
        }

        // Two separate observers on the same LiveData: one maps the device type, size and log
        // mode, the other the postback and NRT switches. Each one runs for every new QXDMModel.
        qxdmLiveData.observe(viewLifecycleOwner) { qxdmModel ->
            applyQxdmDeviceType(qxdmModel)
        }

        qxdmLiveData.observe(viewLifecycleOwner) { qxdmModel ->
            applyQxdmModel(qxdmModel)
        }

        modemViewModel?.networkModelState?.observe(viewLifecycleOwner) { networkModel ->
            applyNetworkModel(networkModel)
        }

        // Loads the modem and network models. Their observers then fill the switches and summaries
        // through applyModemModel and applyNetworkModel.
        modemViewModel?.loadModelState()
    }

    /**
     * A null model, for example before the helper has produced data, leaves both switches as they
     * are.
     */
    private fun applyQxdmModel(qxdmModel: QXDMModel?) {
        if (qxdmModel == null) {
            return
        }
        val enablePostBack = qxdmModel.isEnablePostBack
        postbackSwitch?.isChecked = enablePostBack
        nrtSwitch?.isChecked = qxdmModel.isNRTMode
    }

    private fun applyNetworkModel(networkModel: NetworkModel) {
        qmiSwitch?.isChecked = networkModel.qmiLog
    }

    /**
     * The modem model stores flags as strings. Only the exact value "ON" checks a switch, so
     * "OFF", "on" or any other text shows as unchecked.
     */
    private fun applyModemModel(modemModel: ModemModel) {
        modemSwitch?.isChecked = (modemModel.mtkEnable == "ON")

        monitorSwitch?.isChecked = (modemModel.mtkObserveException == "ON")
        locationSwitch?.isChecked = (modemModel.mtkSaveLocationInfo == "ON")
        resetModemSwitch?.isChecked = (modemModel.mtkResetAutoRun == "ON")

        // mtkMd1LogMode is used directly as a position in md1Items. For example, mode 1 shows the
        // second entry of setting_dev_network_md1_items.
        md1LogModeIndex = modemModel.mtkMd1LogMode
        md1Preference?.summary = md1Items!![md1LogModeIndex]

        mdmSizeText = modemModel.mtkSize.toString()

        // Also kept as the preselected row for the MD dump dialog in
        // handleNetworkCallPreferenceClick.
        postbackTypeIndex = modemModel.mtkPostbackType
        mdDumpPreference?.h2(mdDumpItems!![postbackTypeIndex])

        // Uses mdmLogModeIndex, which comes from the QXDM model or the log-mode dialog rather than
        // from modemModel. Before either has set it, the index is 0.
        logModePreference?.summary = logModeItems!![mdmLogModeIndex]
    }

    /**
     * Updates three things from one QXDM model: the network-call summary from the device type, the
     * log-size summary from num, and the log-mode summary. A null model keeps the previous
     * indices, and the network-call and log-mode summaries are redrawn from them.
     */
    private fun applyQxdmDeviceType(qxdmModel: QXDMModel?) {

        if (qxdmModel != null) {
            val deviceType = qxdmModel.deviceType
            if (deviceType != null) {
                // Converts the stored device-type string into a row of networkCallItems.
                // deviceTypeAt in the network-call dialog does the reverse.
                networkCallIndex = modemViewModel?.indexOfDeviceType(deviceType)!!
            }
        }
        networkCallPreference?.summary = networkCallItems!![networkCallIndex]

        if (qxdmModel != null) {
            // A negative result means the stored num is not one of the listed sizes. The code then
            // picks the default row, writes that row's num back into the model and saves it, so
            // the stored value and the summary agree.
            qxdmSizeIndex = InputValidator.indexOfNum(qxdmModel.num)
            if (qxdmSizeIndex < 0) {
                qxdmSizeIndex = InputValidator.defaultIndex()
                qxdmLiveData.value?.num = InputValidator.numToString(qxdmSizeIndex)
                modemViewModel?.saveModel(qxdmLiveData.value)
            }
            // The chosen size label is formatted with the primary blue text color. The same call
            // is used after a pick in the size dialog.
            qxdmSizePreference?.summary = InputValidator.formatSummary(
                requireContext(),
                mdmLogSizeItems!![qxdmSizeIndex],
                R.color.coui_color_primary_text_blue
            )
        }
        if (qxdmModel != null) {
            // Converts the stored log mode to an Int so it can index logModeItems. For example,
            // mode 2 shows the third entry.
            mdmLogModeIndex = qxdmModel.mdmLogMode.toInt()
        }
        logModePreference?.summary = logModeItems!![mdmLogModeIndex]
    }

    /**
     * Copies the Wi-Fi model into the UI. The Qualcomm fields drive the detail, capture and buffer
     * preferences, and the MTK fields drive the log-all, ping-check, package-limit and capacity
     * preferences.
     */
    private fun applyWlanModel(wlanModel: WLanModel) {
        wifiDetailSwitch?.isChecked = wlanModel.qcomVerboseLog
        captureSwitch?.isChecked = wlanModel.qcomPacketLog
        // The buffer-size entry is usable only while packet capture is on, matching the
        // KEY_CAPTURE change handler.
        bufferSizePreference?.isEnabled = wlanModel.qcomPacketLog
        // indexOf returns -1 when the stored size is absent. The summary below still shows the raw
        // number, so a size of 512 reads "512" whether or not 512 is listed.
        bufferSizeIndex = bufferSizeValues!!.indexOf(wlanModel.qcomPacketBufferSize)
        bufferSizePreference?.summary = wlanModel.qcomPacketBufferSize.toString()

        logAllSwitch?.isChecked = wlanModel.mtkEnable
        startCheckSwitch?.isChecked = wlanModel.mtkNetworkPing
        capacityLimitSwitch?.isChecked = wlanModel.mtkLimitPkg
        // The package-size entry is shown only while the capacity limit is on, the same rule
        // KEY_START_CAPACITY_LIMIT applies on change.
        packageSizePreference?.isVisible = wlanModel.mtkLimitPkg
        packageSizeText = wlanModel.mtkLimitPkgSize.toString()
        packageSizePreference?.summary = packageSizeText

        logCapacityText = wlanModel.mtkwifiLogSize.toString()
        logCapacityPreference?.summary = logCapacityText

        btcSwitch?.isChecked = wlanModel.btcOpen
    }

    /**
     * The Wi-Fi QXDM switch is checked only when the shared QXDM device type is exactly "wifi". A
     * null model or null device type leaves the switch untouched.
     */
    private fun applyWifiQxdmModel(qxdmModel: QXDMModel?) {
        if (qxdmModel != null) {
            val deviceType = qxdmModel.deviceType
            if (deviceType != null) {
                wifiQxdmSwitch?.isChecked = (deviceType == "wifi")
            }
        }
    }

    /**
     * Looks up every network and modem preference and attaches `this` as listener. Jump entries
     * get click listeners and switches get change listeners. Lookups ending in !! require the key
     * to exist in the XML.
     */
    private fun bindNetworkPreferences() {
        networkQxdmCategory =
            preferenceScreen.findPreference(KEY_NETWORK_QXDM_CATEGORY)

        networkCallPreference = preferenceScreen.findPreference(KEY_NETWORK_CALL)!!
        networkCallPreference?.onPreferenceClickListener = this

        qxdmSizePreference = preferenceScreen.findPreference(KEY_NETWORK_QXDM)!!
        qxdmSizePreference?.title = String.format(
            getString(R.string.setting_dev_mdm_log_size),
            getString(R.string.qxdm_log_size_title_tag)
        )
        qxdmSizePreference?.onPreferenceClickListener = this

        logModeCategory =
            preferenceScreen.findPreference(KEY_LOG_MODE_CATEGORY)

        logModePreference = preferenceScreen.findPreference(KEY_LOGMODE)!!
        logModePreference?.onPreferenceClickListener = this

        postbackSwitch = preferenceScreen.findPreference(KEY_POSTBACK)
        postbackSwitch?.onPreferenceChangeListener = this

        qmiSwitch = preferenceScreen.findPreference(KEY_QMI)
        qmiSwitch?.onPreferenceChangeListener = this

        modemResetCategory =
            preferenceScreen.findPreference(KEY_MODEM_RESET_CATEGORY)

        modemSwitch = preferenceScreen.findPreference(KEY_MODEM_SWITCH)
        // Starts disabled. Only updateLoggingPreference enables it, and only on MediaTek once a
        // suitable log state arrives.
        modemSwitch?.isEnabled = false
        modemSwitch?.onPreferenceChangeListener = this

        md1Preference = preferenceScreen.findPreference(KEY_MD1)!!
        md1Preference?.onPreferenceClickListener = this

        monitorSwitch = preferenceScreen.findPreference(KEY_MONITOR)
        monitorSwitch?.onPreferenceChangeListener = this

        locationSwitch = preferenceScreen.findPreference(KEY_LOCATION)
        locationSwitch?.onPreferenceChangeListener = this

        resetModemSwitch = preferenceScreen.findPreference(KEY_RESET_MODEM)
        resetModemSwitch?.onPreferenceChangeListener = this

        dumpCategory = preferenceScreen.findPreference(KEY_DUMP_CATEGORY)

        mdDumpPreference = preferenceScreen.findPreference(KEY_MD_DUMP)!!
        mdDumpPreference?.onPreferenceClickListener = this

        nrtSwitch = preferenceScreen.findPreference(KEY_NRT)
        nrtSwitch?.onPreferenceChangeListener = this
    }

    /**
     * Fills the three lateinit systrace fields. applySystraceModel and SystraceStatusReceiver use
     * them without checks, so those must not run before onCreatePreferences.
     */
    private fun bindSystracePreferences() {
        mLastStartPreference =
            preferenceScreen.findPreference(KEY_SYSTRACE_LAST_START)!!
        mLastStartPreference.onPreferenceChangeListener = this

        mDurationPreference = preferenceScreen.findPreference(KEY_SYSTRACE_DURATION)!!
        mDurationPreference.onPreferenceClickListener = this
        mDurationPreference.isVisible = false

        mTriggerPreference = preferenceScreen.findPreference(KEY_SYSTRACE_TRIGGER)!!
        mTriggerPreference.onPreferenceClickListener = this
        mTriggerPreference.isVisible = false
    }

    /**
     * Mirrors the saved systrace model: the last-start switch reflects enable, and the duration
     * entry is editable only while systrace is off.
     */
    private fun applySystraceModel(systraceModel: SystraceModel?) {
        if (systraceModel != null) {
            mLastStartPreference.isChecked = (systraceModel.enable)
            mDurationPreference.isEnabled = !systraceModel.enable
            mDurationPreference.P1(systraceModel.duration.toString())
        }
    }

    /**
     * Ignores keys it does not own, because onPreferenceChange passes every change to all three
     * handlers. Each branch edits the current model in place and saves it; when the model has not
     * loaded, the assignment is skipped but the save call still runs with a null value.
     */
    private fun handleNetworkCallPreferenceChange(preference: Preference?, newValue: Any?) {
        val key: String? = preference?.key
        when (key) {
            KEY_NRT -> {
                qxdmLiveData.value?.isNRTMode = newValue as Boolean
                modemViewModel?.saveModel(qxdmLiveData.value)
            }

            KEY_POSTBACK -> {
                qxdmLiveData.value?.isEnablePostBack = newValue as Boolean
                modemViewModel?.saveModel(qxdmLiveData.value)
            }

            KEY_QMI -> {
                modemViewModel?.networkModelState?.value?.qmiLog = newValue as Boolean
                modemViewModel?.saveModel(modemViewModel?.networkModelState?.value)
            }

            KEY_MODEM_SWITCH -> {
                // The modem model stores flags as "ON"/"OFF" strings, the reverse of the check in
                // applyModemModel.
                modemViewModel?.modemModelState?.value?.mtkEnable = if (newValue as Boolean) "ON" else "OFF"
                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
            }

            KEY_MONITOR -> {
                modemViewModel?.modemModelState?.value?.mtkObserveException = if (newValue as Boolean) "ON" else "OFF"
                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
            }

            KEY_LOCATION -> {
                modemViewModel?.modemModelState?.value?.mtkSaveLocationInfo = if (newValue as Boolean) "ON" else "OFF"
                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
            }

            KEY_RESET_MODEM -> {
                modemViewModel?.modemModelState?.value?.mtkResetAutoRun = if (newValue as Boolean) "ON" else "OFF"
                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
            }
        }
    }

    /**
     * Applies the last-start switch: it disables the duration entry while tracing is on, then
     * stores the flag and saves. The !! throws if the systrace view model was never created.
     */
    private fun handleSystracePreferenceChange(preference: Preference?, newValue: Any?) {
        if (preference?.key == KEY_SYSTRACE_LAST_START) {
            mDurationPreference.isEnabled = !(newValue as Boolean)
            systraceViewModel?.systraceModel!!.value?.enable = newValue
            systraceViewModel?.saveSystraceModel()
        }
    }

    /**
     * Preference 选项变化监听
     */
    fun handleWifiPreferenceChange(preference: Preference?, newValue: Any?) {
        // Handles switch changes for the Wi-Fi area. newValue is cast to Boolean, which holds for
        // the switch preferences bound to these keys.
        when (preference?.key) {
            KEY_BTC -> {
                wlanViewModel?.wlanModelState?.value?.btcOpen = (newValue as Boolean)
                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
            }

            KEY_CAPTURE -> {
                // Enables or disables the buffer-size entry at the same moment capture is toggled,
                // so it matches what applyWlanModel would show after a reload.
                bufferSizePreference?.isEnabled = (newValue as Boolean)
                wlanViewModel?.wlanModelState?.value?.qcomPacketLog = (newValue as Boolean)
                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
            }

            KEY_WIFI_DETAIL -> {
                wlanViewModel?.wlanModelState?.value?.qcomVerboseLog = (newValue as Boolean)
                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
            }

            KEY_START_CHECK -> {
                wlanViewModel?.wlanModelState?.value?.mtkNetworkPing = (newValue as Boolean)
                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
            }

            KEY_LOG_ALL -> {
                wlanViewModel?.wlanModelState?.value?.mtkEnable = (newValue as Boolean)
                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
            }

            KEY_START_CAPACITY_LIMIT -> {
                // Shows the package-size entry only while the capacity limit is on.
                packageSizePreference?.isVisible = (newValue as Boolean)
                wlanViewModel?.wlanModelState?.value?.mtkLimitPkg = (newValue as Boolean)
                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
            }

            KEY_WIFI_QXDM -> {
                // Turning the switch off writes "none" rather than restoring an earlier device
                // type, so the network-call summary then shows whatever row indexOfDeviceType
                // gives for "none".
                qxdmLiveData.value?.deviceType =
                    if ((newValue as Boolean)) "wifi" else "none"
                wlanViewModel?.saveModel(qxdmLiveData.value)
            }
        }
    }

    /**
     * Opens a single-choice dialog for each list entry, preselecting the cached index. Each
     * callback ignores a null index (no choice), then updates the cached index, the summary and
     * the model before saving.
     */
    private fun handleNetworkCallPreferenceClick(preference: Preference?) {
        val key: String? = preference?.key
        when (key) {
            KEY_MD_DUMP -> {
                dialogHelper?.showSingleChoiceDialog(
                    mdDumpItems!!,
                    postbackTypeIndex,
                    getString(R.string.setting_dev_network_call_md_dump),
                    object : ResultCallback {
                        override fun onResult(index: Int?, text: String?, extra: String?) {
                            if (index == null) return
                            postbackTypeIndex = index
                            mdDumpPreference?.h2(mdDumpItems!![index])
                            // The chosen row position itself is stored as the postback type, the
                            // same value applyModemModel later reads back as an index into
                            // mdDumpItems.
                            modemViewModel?.modemModelState?.value?.mtkPostbackType = index
                            modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
                        }
                    }
                )
            }

            KEY_LOGMODE -> {
                dialogHelper?.showSingleChoiceDialog(
                    logModeItems!!,
                    mdmLogModeIndex,
                    getString(R.string.setting_dev_network_call_log_mode),
                    object : ResultCallback {
                        override fun onResult(index: Int?, text: String?, extra: String?) {
                            if (index == null) return
                            mdmLogModeIndex = index
                            logModePreference?.summary = logModeItems!![index]
                            // The log mode lives in the shared QXDM model, so the change is saved
                            // through the network view model.
                            qxdmLiveData.value?.mdmLogMode = index
                            modemViewModel?.saveModel(qxdmLiveData.value)
                        }
                    }
                )
            }

            KEY_MD1 -> {
                dialogHelper?.showSingleChoiceDialog(
                    md1Items!!,
                    md1LogModeIndex,
                    getString(R.string.setting_dev_network_call_md1),
                    object : ResultCallback {
                        override fun onResult(index: Int?, text: String?, extra: String?) {
                            if (index == null) return
                            md1LogModeIndex = index
                            md1Preference?.summary = md1Items!![index]
                            modemViewModel?.modemModelState?.value?.mtkMd1LogMode = (index)
                            modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
                        }
                    }
                )
            }

            KEY_NETWORK_QXDM -> {
                dialogHelper?.showSingleChoiceDialog(
                    mdmLogSizeItems!!,
                    qxdmSizeIndex,
                    String.format(
                        getString(R.string.setting_dev_mdm_log_size),
                        getString(R.string.qxdm_log_size_title_tag)
                    ),
                    object : ResultCallback {
                        // Picking a size writes a fixed size of 100 and the row's num into the
                        // QXDM model. On reload, applyQxdmDeviceType maps num back to this row
                        // through indexOfNum.
                        override fun onResult(index: Int?, text: String?, extra: String?) {
                            if (index == null) return
                            qxdmSizeIndex = index
                            qxdmSizePreference?.summary = InputValidator.formatSummary(
                                requireContext(),
                                mdmLogSizeItems!![index],
                                R.color.coui_color_primary_text_blue
                            )
                            qxdmLiveData.value?.size = 100
                            qxdmLiveData.value?.num = InputValidator.numToString(index)
                            modemViewModel?.saveModel(qxdmLiveData.value)
                        }
                    }
                )
            }

            KEY_NETWORK_CALL -> {
                dialogHelper?.showSingleChoiceDialog(
                    networkCallItems!!,
                    networkCallIndex,
                    getString(R.string.setting_dev_network_call),
                    object : ResultCallback {
                        override fun onResult(index: Int?, text: String?, extra: String?) {
                            if (index == null) return
                            networkCallIndex = index
                            networkCallPreference?.summary = networkCallItems!![index]
                            // Stores the device type for the chosen row. For example, picking row
                            // 0 stores deviceTypeAt(0), and indexOfDeviceType later maps it back
                            // to 0.
                            qxdmLiveData.let { liveData ->
                                liveData.value?.deviceType = modemViewModel?.deviceTypeAt(networkCallIndex)
                            }
                            modemViewModel?.saveModel(qxdmLiveData.value)
                        }
                    }
                )
            }
        }
    }

    /**
     * On MediaTek it shows the modem-reset and dump categories and hides the QXDM and log-mode
     * categories, along with the postback, modem, monitor, log-all and start-check entries.
     * Elsewhere it does the opposite for the categories. Preferences the else branch leaves alone
     * keep their previous visibility.
     */
    private fun updateNetworkCategoryVisibility(isMtk: Boolean) {
        if (isMtk) {
            networkQxdmCategory?.isVisible = false
            modemResetCategory?.isVisible = true
            dumpCategory?.isVisible = true
            logModeCategory?.isVisible = false
            postbackSwitch?.isVisible = false
            modemSwitch?.isVisible = false
            monitorSwitch?.isVisible = false
            logAllSwitch?.isVisible = false
            startCheckSwitch?.isVisible = false
        } else {
            networkQxdmCategory?.isVisible = true
            modemResetCategory?.isVisible = false
            dumpCategory?.isVisible = false
            logModeCategory?.isVisible = true
            postbackSwitch?.isVisible = false
        }
    }

    /**
     * 根据是否为MTK平台显示或隐藏 wifi / 网络选项
     *
     */
    private fun updateCategoryVisibility(isMtk: Boolean) {
        // Wi-Fi visibility is applied before network visibility. On MediaTek the network pass then
        // also hides the log-all and start-check switches inside the Wi-Fi categories.
        updateWifiCategoryVisibility(isMtk)
        updateNetworkCategoryVisibility(isMtk)
    }

    /**
     * 初始化wifi选项及默认数据
     */
    fun initWifiData() {
        // Loads the buffer-size arrays, which must stay the same length and order, and picks the
        // development or cloud size list depending on whether developer mode is enabled.
        dialogHelper = DialogUtil(requireActivity())
        bufferSizeItems = resources.getStringArray(R.array.setting_dev_wifi_buffer_item)
        bufferSizeValues = resources.getIntArray(R.array.setting_dev_wifi_buffer_item_value)
        val devMode = AppUtils.isDevModeEnabled(AppUtils.getAppContext())
        mdmLogSizeItems = if (devMode) {
            activity?.resources?.getStringArray(R.array.setting_dev_mdm_log_size_items)
        } else {
            activity?.resources?.getStringArray(R.array.setting_cloud_mdm_log_size_items)
        }

        // Runs after updateWifiCategoryVisibility, so this result wins. The sniffer entry and
        // category are shown only when the view model reports the sniffer as installed, and a null
        // view model hides them.
        snifferPreference?.isVisible = wlanViewModel?.isSnifferInstalled(requireActivity()) ?: false

        snifferCategory?.isVisible = wlanViewModel?.isSnifferInstalled(requireActivity()) ?: false

        // The observer copies each loaded Wi-Fi model into the switches. loadModelState below
        // triggers the first load.
        wlanViewModel?.wlanModelState?.observe(viewLifecycleOwner) { wlanModel ->
            applyWlanModel(wlanModel)
        }

        qxdmLiveData.observe(viewLifecycleOwner) { qxdmModel ->
            applyWifiQxdmModel(qxdmModel)
        }

        wlanViewModel?.loadModelState()
    }

    /**
     * Looks up the Wi-Fi preferences and attaches `this` as change or click listener. The
     * buffer-size, sniffer, package-size and capacity entries are required, and the rest may be
     * missing.
     */
    fun bindWifiPreferences() {
        wifiDetailCategory = preferenceScreen.findPreference(KEY_WIFI_DETAIL_CATEGORY)
        wifiDetailSwitch = preferenceScreen.findPreference(KEY_WIFI_DETAIL)
        wifiDetailSwitch?.onPreferenceChangeListener = this

        btcSwitch = preferenceScreen.findPreference(KEY_BTC)
        btcSwitch?.onPreferenceChangeListener = this

        captureCategory = preferenceScreen.findPreference(KEY_CAPTURE_CATEGORY)
        captureSwitch = preferenceScreen.findPreference(KEY_CAPTURE)
        captureSwitch?.onPreferenceChangeListener = this

        bufferSizePreference = preferenceScreen.findPreference(KEY_BUFFER_SIZE)!!
        bufferSizePreference?.onPreferenceClickListener = this

        wifiQxdmCategory = preferenceScreen.findPreference(KEY_WIFI_QXDM_CATEGORY)
        wifiQxdmSwitch = preferenceScreen.findPreference(KEY_WIFI_QXDM)
        wifiQxdmSwitch?.onPreferenceChangeListener = this

        snifferCategory = preferenceScreen.findPreference(KEY_SNIFFER_CATEGORY)
        snifferPreference = preferenceScreen.findPreference(KEY_SNIFFER)!!
        snifferPreference?.onPreferenceClickListener = this

        logAllCategory = preferenceScreen.findPreference(KEY_LOG_ALL_CATEGORY)
        logAllSwitch = preferenceScreen.findPreference(KEY_LOG_ALL)
        logAllSwitch?.onPreferenceChangeListener = this

        startCheckSwitch = preferenceScreen.findPreference(KEY_START_CHECK)
        startCheckSwitch?.onPreferenceChangeListener = this

        capacityLimitSwitch = preferenceScreen.findPreference(KEY_START_CAPACITY_LIMIT)
        capacityLimitSwitch?.onPreferenceChangeListener = this

        packageSizePreference = preferenceScreen.findPreference(KEY_PACKAGE_SIZE)!!
        packageSizePreference?.onPreferenceClickListener = this

        logCapacityCategory = preferenceScreen.findPreference(KEY_LOG_CAPACITY_CATEGORY)

        logCapacityPreference = preferenceScreen.findPreference(KEY_LOG_CAPACITY)!!
        logCapacityPreference?.onPreferenceClickListener = this
    }

    /**
     * Preference 点击监听
     */
    fun handleWifiPreferenceClick(preference: Preference?) {
        // Handles the Wi-Fi entries. Keys owned by other areas fall through, because
        // onPreferenceClick also passes them to the network handler.
        val key: String? = preference?.key
        when (key) {
            KEY_SNIFFER -> {
                wlanViewModel?.launchSniffer(requireActivity())
            }

            // Asks for a number, prefilled with the last accepted value. An empty result changes
            // nothing, input rejected by InputValidator returns early, and an out-of-range value
            // shows a toast instead of saving.
            KEY_LOG_CAPACITY -> {
                dialogHelper?.showSingleInputDialog(
                    R.string.setting_params, getString(R.string.setting_dev_log_capacity_hint),
                    logCapacityText ?: "",
                    object : ResultCallback {
                        override fun onResult(index: Int?, text: String?, extra: String?) {
                            val min = resources.getInteger(R.integer.setting_dev_network_call_log_capacity_min)
                            val max = resources.getInteger(R.integer.setting_dev_network_call_log_capacity_max)
                            if (!text.isNullOrEmpty()) {
                                if (!InputValidator.isValid(requireContext(), text, max)) return
                                // Both bounds are inclusive. For example, with min 1 and max 500,
                                // input 500 is saved and 501 shows the notice.
                                if (text.toInt() < min || text.toInt() > max) {
                                    ToastUtils.showWithContext(
                                        mContext,
                                        getString(R.string.setting_dev_network_call_params_notice)
                                    )
                                    return
                                }
                                logCapacityText = text
                                logCapacityPreference?.summary = text
                                wlanViewModel?.wlanModelState?.value?.mtkwifiLogSize = text.toInt()
                                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
                            }
                        }
                    })
            }

            // Same flow as the capacity dialog, but with its own min and max resources and notice
            // text, and the result goes into mtkLimitPkgSize.
            KEY_PACKAGE_SIZE -> {
                dialogHelper?.showSingleInputDialog(
                    R.string.setting_params,
                    getString(R.string.setting_dev_set_package_size_hint),
                    packageSizeText ?: "",
                    object : ResultCallback {
                        override fun onResult(index: Int?, text: String?, extra: String?) {
                            val min = resources.getInteger(R.integer.setting_dev_log_capacity_min)
                            val max = resources.getInteger(R.integer.setting_dev_log_capacity_max)
                            if (!text.isNullOrEmpty()) {
                                if (!InputValidator.isValid(requireContext(), text, max)) return
                                if (text.toInt() < min || text.toInt() > max) {
                                    ToastUtils.showWithContext(
                                        mContext,
                                        getString(R.string.setting_dev_set_package_size_notice)
                                    )
                                    return
                                }
                                packageSizeText = text
                                packageSizePreference?.summary = text
                                wlanViewModel?.wlanModelState?.value?.mtkLimitPkgSize = text.toInt()
                                wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
                            }
                        }
                    })
            }

            KEY_BUFFER_SIZE -> {
                dialogHelper?.showSingleChoiceDialog(
                    bufferSizeItems!!,
                    bufferSizeIndex,
                    getString(R.string.setting_dev_set_buffer_size),
                    object : ResultCallback {
                        override fun onResult(index: Int?, text: String?, extra: String?) {
                            if (index == null) return
                            bufferSizeIndex = index
                            // The summary shows the numeric value from bufferSizeValues, not the
                            // label from bufferSizeItems, the same as applyWlanModel shows it.
                            bufferSizePreference?.summary = bufferSizeValues!![index].toString()
                            wlanViewModel?.wlanModelState?.value?.qcomPacketBufferSize = bufferSizeValues!![index]
                            wlanViewModel?.saveModel(wlanViewModel?.wlanModelState?.value)
                        }
                    })
            }
        }
    }

    fun updateWifiCategoryVisibility(isMtk: Boolean) {
        // Wi-Fi detail and capture are set the same way on both platforms. MediaTek shows the
        // log-all and capacity categories, and other platforms show the QXDM and sniffer
        // categories instead.
        if (isMtk) {
            // MTK平台
            wifiDetailCategory?.isVisible = false
            captureCategory?.isVisible = true
            wifiQxdmCategory?.isVisible = false
            snifferCategory?.isVisible = false
            logAllCategory?.isVisible = true
            logCapacityCategory?.isVisible = true
        } else {
            // 非MTK平台
            wifiDetailCategory?.isVisible = false
            captureCategory?.isVisible = true
            wifiQxdmCategory?.isVisible = true
            snifferCategory?.isVisible = true
            logAllCategory?.isVisible = false
            logCapacityCategory?.isVisible = false
        }
    }

    /**
     * The preference fragment calls this before the view exists, so all preference fields are
     * bound before onCreateView and onViewCreated set up the view models and observers.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.preference_dev_setting_video)

        bindNetworkPreferences()
        bindWifiPreferences()
        bindSystracePreferences()

        // Visibility is fixed once from the platform check. The sniffer entries are adjusted again
        // later in initWifiData.
        updateCategoryVisibility(PlatformHelper.getInstance().isMediaTek)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered with the component permission and RECEIVER_EXPORTED, so other apps can
        // deliver the broadcast only if they hold that permission. onDestroyView unregisters it.
        systraceReceiver = SystraceStatusReceiver()
        activity?.registerReceiver(
            systraceReceiver,
            IntentFilter(ACTION_SYSTRACE_STATUS_CHANGED),
            "oplus.permission.OPLUS_COMPONENT_SAFE",
            null, Context.RECEIVER_EXPORTED
        )

        // Scoped to the activity, unlike the Wi-Fi and network view models that onViewCreated
        // scopes to this fragment. It is null when there is no activity.
        systraceViewModel = activity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(
                SystraceViewModel::class.java
            )
        }
        systraceViewModel?.systraceModel?.observe(viewLifecycleOwner) { systraceModel ->
            applySystraceModel(systraceModel)
        }

        systraceViewModel?.fetchSystraceModel()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView. Each view creation registers a new
        // receiver, and each one is removed here.
        activity?.unregisterReceiver(systraceReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are created here, before initData, because the init methods observe and
        // load through them.
        wlanViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(WifiViewModel::class.java)
        modemViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(NetworkViewModel::class.java)
        initData()
    }

    /**
     * Each handler checks the key and ignores changes that are not its own. Returning true lets
     * the preference keep the new value.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        handleSystracePreferenceChange(preference, newValue)
        handleWifiPreferenceChange(preference, newValue)
        handleNetworkCallPreferenceChange(preference, newValue)
        return true
    }

    /**
     * Returns true so every click counts as handled, even for keys neither handler recognizes.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        handleWifiPreferenceClick(preference)
        handleNetworkCallPreferenceClick(preference)
        return true
    }

    /**
     * Keeps the last-start switch and saved model in step with systrace status broadcasts. Relies
     * on the lateinit preferences having been bound.
     */
    private inner class SystraceStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast without the extra reads as false. The result is null only when the
            // intent itself is null, and then nothing changes.
            val status = intent?.getBooleanExtra(KEY_SYSTRACE_STATUS, false)
            if (status != null) {
                mLastStartPreference.isChecked = status
                mDurationPreference.isEnabled = !status

                // Saves the broadcast status so the next fetchSystraceModel returns it. The !!
                // throws if the view model was never created.
                systraceViewModel?.systraceModel!!.value?.enable = status
                systraceViewModel?.saveSystraceModel()
            }
        }
    }

    /**
     * Assigned only in bindSystracePreferences. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLastStartPreference: COUISwitchPreference
    private lateinit var mDurationPreference: COUIJumpPreference
    private lateinit var mTriggerPreference: COUIJumpPreference
}
