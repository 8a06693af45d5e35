/*
 * Builds a developer settings screen that groups audio, Bluetooth, network/modem and systrace
 * logging options, shows or hides those groups by platform, and writes each user change back
 * through view models. onCreatePreferences inflates the preference XML, binds every entry by key
 * and applies platform visibility. onCreateView registers a systrace status receiver and observes
 * the activity-scoped SystraceViewModel. onViewCreated creates the fragment-scoped audio,
 * Bluetooth and network view models, then runs setupData, whose LiveData observers push stored
 * state into switches and summaries. User edits reach section handlers through onPreferenceChange
 * and onPreferenceClick, and the shared qxdmLiveData model is read and written by the audio,
 * Bluetooth and network sections alike.
 */
package com.oplus.logkit.setting.fragment.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import app.logkit.service.PlatformHelper
import app.router2.LogKitRouter
import app.util.AppUtils
import app.util.DialogUtil
import app.util.ResultCallback
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.logmodel.BluetoothModel
import com.oplus.logkit.dependence.logmodel.ModemModel
import com.oplus.logkit.dependence.logmodel.QXDMModel
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.AudioViewModel
import logkit.setting.viewmodel.BluetoothViewModel
import logkit.setting.viewmodel.LogStateViewModel
import logkit.setting.viewmodel.NetworkViewModel
import logkit.setting.viewmodel.SystraceViewModel
import validation.InputValidator
import qxdm.helper.QXDMDataHelper

/**
 * The fragment is the change and click listener for every bound entry, so the two override methods
 * near the end receive all events and must forward them to each section handler.
 */
class DevSettingMediaFragment : BasePreferenceFragment(),
    Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Keys here must match the keys in preference_dev_setting_media. findPreference returns null
     * for a mismatch: the nullable fields then stay null, but the lookups that use !! throw while
     * the screen is being built.
     */
    companion object {
        const val TAG = "LogKit.DevSettingSystraceFragment"

        // audio
        const val AUDIO_QXDM_CATEGORY_KEY = "setting_dev_audio_qxdm_category"
        const val AUDIO_DUMP_CATEGORY_KEY = "setting_dev_audio_dump_category"
        const val AUDIO_VOLUME_CATEGORY_KEY = "setting_dev_audio_volume_category"
        const val AUDIO_PCM_DUMP_KEY = "setting_dev_audio_pcm_dump_key"
        const val MTK_AUDIO_PCM_DUMP_KEY = "setting_dev_mtk_audio_pcm_dump_key"
        const val AUDIO_QXDM_KEY = "setting_dev_audio_qxdm_key"
        const val AUDIO_OP_VOLUME_SWITCH_KEY = "setting_dev_audio_op_volume_switch_key"

        // systrace
        const val SYSTRACE_LAST_START_KEY = "systrace_last_start"
        const val SYSTRACE_DURATION_KEY = "systrace_duration"
        const val SYSTRACE_TRIGGER_KEY = "system_trace_trigger"

        const val SYSTRACE_STATUS_EXTRA = "systrace_status"
        /**
         * Broadcast action that SystraceStatusReceiver filters on; its boolean extra
         * SYSTRACE_STATUS_EXTRA carries the new systrace state.
         */
        const val SYSTRACE_STATUS_ACTION = "intent.action.SYSTRACE_STATUS_CHANGED"

        // bluetooth
        const val BLUETOOTH_AGREEMENT_LOG_CATEGORY_KEY =
            "setting_dev_bluetooth_agreement_log_category"
        const val BTC_AGREEMENT_LOG_CATEGORY_KEY =
            "setting_dev_btc_agreement_log_category"
        const val BLUETOOTH_QXDM_LOG_CATEGORY_KEY =
            "setting_dev_bluetooth_agreement_qxdm_log_category"
        const val BT_ADVANCE_LOG_CATEGORY_KEY = "setting_dev_bluetooth_bt_advance_log_category"
        const val BLUETOOTH_AGREEMENT_LOG_KEY =
            "setting_dev_bluetooth_agreement_log_key"
        const val BLUETOOTH_QXDM_LOG_KEY = "setting_dev_bluetooth_agreement_qxdm_log_key"
        const val BT_ADVANCE_LOG_KEY = "setting_dev_bluetooth_bt_advance_log_key"
        const val BTC_AGREEMENT_LOG_KEY = "setting_dev_btc_agreement_log_key"

        // network
        const val NETWORK_QXDM_CATEGORY_KEY = "setting_dev_network_qxdm_category"
        const val NETWORK_CALL_KEY = "setting_dev_network_call_key"
        const val NETWORK_CALL_QXDM_KEY = "setting_dev_network_call_qxdm_key"
        const val NETWORK_CALL_LOG_MODE_CATEGORY_KEY =
            "setting_dev_network_call_log_mode_category"
        const val NETWORK_CALL_LOG_MODE_KEY = "setting_dev_network_call_logmode_key"
        const val NETWORK_CALL_LOG_POSTBACK_KEY =
            "setting_dev_network_call_log_postback_key"
        const val NETWORK_CALL_LOG_POSTBACK_CATEGORY_KEY =
            "setting_dev_network_call_log_postback_category_key"
        const val MODEM_RESET_CATEGORY_KEY =
            "setting_dev_modem_reset_modem_category"
        const val NETWORK_CALL_MODEM_SWITCH_KEY = "setting_dev_network_call_modem_switch_key"
        const val NETWORK_CALL_MD1_KEY = "setting_dev_network_call_md1_key"
        const val NETWORK_CALL_MONITOR_KEY = "setting_dev_network_call_monitor_key"
        const val NETWORK_CALL_LOCATION_KEY = "setting_dev_network_call_location_key"
        const val NETWORK_CALL_RESET_MODEM_KEY = "setting_dev_network_call_reset_modem_key"
        const val CAPACITY_CATEGORY_KEY =
            "setting_dev_capacity_category"
        const val NETWORK_CALL_LOG_CAPACITY_KEY =
            "setting_dev_network_call_log_capacity_key"
        const val DUMP_CATEGORY_KEY = "setting_dev_dump_category"
        const val NETWORK_CALL_MD_DUMP_KEY = "setting_dev_network_call_md_dump_key"
        const val NETWORK_CALL_NRT_KEY = "setting_dev_network_call_nrt_key"
    }
    // data
    private var networkCallItems: Array<String>? = null
    /**
     * These string arrays are filled in loadArrays from resources and indexed by the matching
     * index fields below. They stay null until then, so every !! access on them assumes loadArrays
     * has already run.
     */
    private var md1Items: Array<String>? = null
    private var mdDumpItems: Array<String>? = null
    private var logModeItems: Array<String>? = null

    private var dialogHelper: DialogUtil? = null
    /**
     * Each index field caches the selected position in its items array. It is the preselected row
     * when the matching dialog opens, and both the model observers and the dialog callbacks
     * overwrite it.
     */
    private var networkCallIndex = 0
    private var md1LogModeIndex = 0
    private var postbackTypeIndex = 0
    private var modemViewModel: NetworkViewModel? = null
    /**
     * Set from QXDMModel.mdmLogMode in onQxdmChanged but also read by mtkEnableUpdate, so the log
     * mode summary is refreshed by whichever of the two observers fires last.
     */
    private var logModeIndex = 0
    private var mdmLogSizeIndex = 0
    private var qxdmLogSizeIndex = 0
    private var audioQxdmCategory: COUIPreferenceCategory? = null
    private var commonViewModel: LogStateViewModel? = null
    private var audioDumpCategory: COUIPreferenceCategory? = null
    private var audioVolumeCategory: COUIPreferenceCategory? = null
    private var pcmDumpPref: COUIJumpPreference? = null
    private var mtkPcmDumpPref: COUIJumpPreference? = null
    private var audioQxdmSwitch: COUISwitchPreference? = null
    // audio
    private var audioQxdmViewModel: AudioViewModel? = null
    // systrace
    private var mdmLogSizeItems: Array<String>? = null
    /**
     * These lateinit entries are assigned in bindSystracePreferences from onCreatePreferences,
     * which the preference fragment runs during onCreate, before onCreateView. The observer and
     * receiver set up in onCreateView can therefore touch them.
     */
    private lateinit var mLastStartPreference: COUISwitchPreference
    private lateinit var mDurationPreference: COUIJumpPreference
    private lateinit var mTriggerPreference: COUIJumpPreference
    private var systraceViewModel: SystraceViewModel? = null
    /**
     * Created and registered in onCreateView and unregistered in onDestroyView, so one
     * registration exists per created view.
     */
    private var statusReceiver: SystraceStatusReceiver? = null
    // bluetooth
    private var bluetoothAgreementCategory: COUIPreferenceCategory? = null
    private var btcAgreementCategory: COUIPreferenceCategory? = null
    private var bluetoothQxdmCategory: COUIPreferenceCategory? = null
    private var btAdvanceCategory: COUIPreferenceCategory? = null
    private var bluetoothAgreementSwitch: COUISwitchPreference? = null
    private var bluetoothQxdmSwitch: COUISwitchPreference? = null
    private var btAdvanceSwitch: COUISwitchPreference? = null
    private var bluetoothViewModel: BluetoothViewModel? = null
    private var btcAgreementSwitch: COUISwitchPreference? = null
    // network
    private var networkQxdmCategory: COUIPreferenceCategory? = null
    private var networkCallPref: COUIJumpPreference? = null
    private var networkQxdmPref: COUIJumpPreference? = null
    private var networkCallLogModeCategory: COUIPreferenceCategory? = null
    private var networkCallLogModePref: COUIPreference? = null
    private var postbackSwitch: COUISwitchPreference? = null
    private var modemResetCategory: COUIPreferenceCategory? = null
    private var modemSwitch: COUISwitchPreference? = null
    private var md1Pref: COUIJumpPreference? = null
    private var monitorSwitch: COUISwitchPreference? = null
    private var locationSwitch: COUISwitchPreference? = null
    private var resetModemSwitch: COUISwitchPreference? = null
    private var capacityCategory: COUIPreferenceCategory? = null
    private var capacityPref: COUIJumpPreference? = null
    private var mdDumpCategory: COUIPreferenceCategory? = null
    private var mdDumpPref: COUIJumpPreference? = null
    private var postbackCategory: COUIPreferenceCategory? = null
    private var nrtSwitch: COUISwitchPreference? = null
    /**
     * Starts as an empty placeholder and is replaced by QXDMDataHelper's LiveData in setupData. An
     * observer attached before that swap would watch the placeholder instead of the real data.
     */
    private var qxdmLiveData: MutableLiveData<QXDMModel> = MutableLiveData()

    /**
     * 依次执行数据设置
     */
    fun setupData() {
        // Must come before the calls below, because each of them attaches observers to whatever
        // qxdmLiveData holds at that moment.
        qxdmLiveData = QXDMDataHelper().liveData
        observeAudioModels()
        observeBluetoothModels()
        loadArrays()
        observeCommonViewModel()
    }

    /**
     * Acts only on the isMediaTek platform. It watches the log state and re-enables modemSwitch,
     * which bindNetworkPreferences disables, once a real state other than LOGGING arrives.
     * Example: a value of -1 or LogState.GaiaLogState.LOGGING.ordinal leaves the switch disabled,
     * and any other ordinal enables it; nothing here disables it again.
     */
    fun observeCommonViewModel() {
        if (!PlatformHelper.getInstance().isMediaTek) {
            return
        }
        // Scoped to this fragment, so this instance is separate from any LogStateViewModel kept in
        // the activity's store.
        commonViewModel = ViewModelProvider(
            this, ViewModelProvider.NewInstanceFactory()
        )
            .get(LogStateViewModel::class.java)
        commonViewModel?.logState?.observe(viewLifecycleOwner) { integer ->
            if (integer != LogState.GaiaLogState.LOGGING.ordinal && integer != -1) {
                modemSwitch?.isEnabled = true;
            }

        }
        // Starts the load whose result arrives through the observer attached just above.
        commonViewModel?.fetchLogState();

    }

    /**
     * Besides loading the dialog arrays, this attaches the modem observer and two qxdmLiveData
     * observers. The arrays are assigned first because those observers index into them with !!.
     */
    fun loadArrays() {
        // One DialogUtil bound to the host activity serves every single-choice dialog opened in
        // handleCapacityClick.
        dialogHelper = DialogUtil(requireActivity())
        networkCallItems =
            activity?.resources?.getStringArray(R.array.setting_dev_network_call_items)
        md1Items = activity?.resources?.getStringArray(R.array.setting_dev_network_md1_items)
        mdDumpItems =
            activity?.resources?.getStringArray(R.array.setting_dev_network_mddump_items)
        logModeItems =
            activity?.resources?.getStringArray(R.array.setting_dev_network_log_mode_items)
        // Dev mode selects the dev size list, and otherwise the cloud list is used. The same array
        // backs both the modem capacity choice and the qxdm log size choice, so the indexes
        // returned by InputValidator must fit whichever list was loaded.
        mdmLogSizeItems = if (AppUtils.isDevModeEnabled(AppUtils.getAppContext())) {
            activity?.resources?.getStringArray(R.array.setting_dev_mdm_log_size_items)
        } else {
            activity?.resources?.getStringArray(R.array.setting_cloud_mdm_log_size_items)
        }
        // Null emissions are skipped, so mtkEnableUpdate always receives a model.
        modemViewModel?.modemModelState?.observe(viewLifecycleOwner) {
            if (it != null) {
                mtkEnableUpdate(it)
            }
        }
        // Two separate observers watch the same LiveData. onQxdmChanged refreshes the network call
        // target, log size, log mode and NRT switch, while onQxdmPostbackChanged only mirrors the
        // postback flag.
        qxdmLiveData.observe(viewLifecycleOwner, Observer {
            onQxdmChanged(it)
        })
        qxdmLiveData.observe(viewLifecycleOwner, Observer {
            onQxdmPostbackChanged(it)
        })
        // The load runs after the observers are attached, so the first state reaches them without
        // a manual refresh.
        modemViewModel?.loadModelState()
    }

    /**
     * Copies a ModemModel into the network widgets. A string flag counts as on only when it is
     * exactly "ON"; any other text shows unchecked. mtkMd1LogMode and mtkPostbackType are used
     * directly as array positions, so they must lie within md1Items and mdDumpItems.
     */
    private fun mtkEnableUpdate(it: ModemModel) {
        modemSwitch?.isChecked = it.mtkEnable == "ON"
        monitorSwitch?.isChecked = it.mtkObserveException == "ON"
        locationSwitch?.isChecked = it.mtkSaveLocationInfo == "ON"
        resetModemSwitch?.isChecked = it.mtkResetAutoRun == "ON"
        md1LogModeIndex = it.mtkMd1LogMode
        md1Pref?.summary = md1Items!![md1LogModeIndex]
        // An unknown stored size falls back to a default. Example: if indexOfSize returns -1,
        // sizeIdx becomes defaultIndex(), the model held by modemModelState gets mtkSize =
        // sizeToString of that index, and the model is saved. The stored value is thus normalised
        // the first time it is shown.
        val sizeIdx0 = InputValidator.indexOfSize(it.mtkSize)
        val sizeIdx =
            if (sizeIdx0 >= 0) sizeIdx0 else InputValidator.defaultIndex().also { idx ->
                modemViewModel?.modemModelState?.value?.mtkSize =
                    InputValidator.sizeToString(idx)
                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
            }
        mdmLogSizeIndex = sizeIdx
        // formatSummary receives the chosen size text together with the primary blue text colour
        // resource.
        capacityPref?.summary = InputValidator.formatSummary(
            requireContext(),
            mdmLogSizeItems!![sizeIdx],
            R.color.coui_color_primary_text_blue
        )
        postbackTypeIndex = it.mtkPostbackType
        mdDumpPref?.h2(mdDumpItems!![postbackTypeIndex])
        // This summary uses logModeIndex as last set by onQxdmChanged or the log mode dialog, not
        // any field of the ModemModel.
        networkCallLogModePref?.summary = logModeItems!![logModeIndex]
    }

    /**
     * Refreshes the network call target, qxdm log size, log mode and NRT switch from the shared
     * model. A null model still rewrites the network call and log mode summaries from the cached
     * indexes, so they keep showing the last known choice.
     */
    private fun onQxdmChanged(model: QXDMModel?) {
        // The network call dialog writes deviceTypeAt(index), and this line reads the value back
        // through indexOfDeviceType, so the two mappings must agree for the summary to match the
        // selection. A null deviceType leaves networkCallIndex unchanged.
        model?.deviceType?.let { networkCallIndex =
            modemViewModel?.indexOfDeviceType(it)!!
        }
        networkCallPref?.summary = networkCallItems!![networkCallIndex]
        if (model != null) {
            // This uses the same fallback as the modem size: a num that indexOfNum cannot find is
            // replaced by numToString(defaultIndex()) and saved through modemViewModel.
            val sizeIdx0 = InputValidator.indexOfNum(model.num)
            val sizeIdx =
                if (sizeIdx0 >= 0) sizeIdx0 else InputValidator.defaultIndex().also { idx ->
                    qxdmLiveData.value?.num =
                        InputValidator.numToString(idx)
                    modemViewModel?.saveModel(qxdmLiveData.value)
                }
            qxdmLogSizeIndex = sizeIdx
            networkQxdmPref?.summary = InputValidator.formatSummary(
                requireContext(),
                mdmLogSizeItems!![sizeIdx],
                R.color.coui_color_primary_text_blue
            )
        }
        if (model != null) {
            logModeIndex = model.mdmLogMode
            nrtSwitch?.isChecked = model.isNRTMode
        }
        networkCallLogModePref?.summary = logModeItems!![logModeIndex]
    }

    /**
     * The elvis return leaves the switch as it is when the model, or its postback flag, is null.
     */
    private fun onQxdmPostbackChanged(model: QXDMModel?) {
        val isPostbackEnabled = model?.isEnablePostBack ?: return
        postbackSwitch?.isChecked = isPostbackEnabled
    }

    /**
     * Only the agreement and advance switches come from BluetoothModel. The Bluetooth qxdm switch
     * follows deviceType, and the btc switch follows wlanModel.
     */
    private fun onBluetoothChanged(it: BluetoothModel) {
        bluetoothAgreementSwitch?.isChecked = it.qcombtProtocolLog
        btAdvanceSwitch?.isChecked = it.mtkbtAdvanceLog
    }

    /**
     * The switch is checked only while deviceType is exactly "bluetooth". When the audio switch or
     * the network call dialog sets another target, the next emission unchecks it. A null model or
     * deviceType leaves the switch unchanged.
     */
    private fun onBluetoothQxdmChanged(model: QXDMModel?) {
        val deviceType = model?.deviceType ?: return
        val isBluetooth = "bluetooth" == deviceType
        bluetoothQxdmSwitch?.isChecked = isBluetooth
    }

    /**
     * Same rule as the Bluetooth qxdm switch, with "audio" as the value that checks it. Only one
     * of the two switches can show checked at a time, because both compare the same deviceType
     * field.
     */
    private fun onAudioQxdmChanged(model: QXDMModel?) {
        val deviceType = model?.deviceType ?: return
        val isAudioOn = "audio" == deviceType
        audioQxdmSwitch?.isChecked = isAudioOn
    }

    /**
     * 初始化audio相关LiveData回调
     */
    fun observeAudioModels() {
        // The observer is attached before loadModelState, so the state produced by that load is
        // delivered to it.
        qxdmLiveData.observe(viewLifecycleOwner, Observer {
            onAudioQxdmChanged(it)
        })
        audioQxdmViewModel?.loadModelState()
    }

    /**
     * 初始化bluetooth相关LiveData回调
     */
    fun observeBluetoothModels() {
        // Emissions of null are skipped, so onBluetoothChanged always receives a model.
        bluetoothViewModel?.bluetoothModel?.observe(viewLifecycleOwner) {
            if (it != null) {
                onBluetoothChanged(it)
            }
        }
        qxdmLiveData.observe(viewLifecycleOwner) {
            onBluetoothQxdmChanged(it)
        }
        // The btc switch follows wlanModel rather than bluetoothModel. handleBluetoothChange also
        // saves that wlanModel back when the switch changes.
        bluetoothViewModel?.wlanModel?.observe(viewLifecycleOwner) {
            btcAgreementSwitch?.isChecked = it.btcOpen
        }
        bluetoothViewModel?.loadModelState()
    }

    /**
     * Both PCM dump entries get this fragment as click listener, and the qxdm switch gets it as
     * change listener, so their events reach handlePcmDumpClick and handleAudioChange. The
     * categories are kept only for updateAudioVisibility.
     */
    fun bindAudioPreferences() {
        audioQxdmCategory = preferenceScreen.findPreference(AUDIO_QXDM_CATEGORY_KEY)
        audioDumpCategory = preferenceScreen.findPreference(AUDIO_DUMP_CATEGORY_KEY)
        audioVolumeCategory = preferenceScreen.findPreference(AUDIO_VOLUME_CATEGORY_KEY)

        pcmDumpPref = preferenceScreen.findPreference(AUDIO_PCM_DUMP_KEY)
        pcmDumpPref?.onPreferenceClickListener = this
        mtkPcmDumpPref = preferenceScreen.findPreference(MTK_AUDIO_PCM_DUMP_KEY)
        mtkPcmDumpPref?.onPreferenceClickListener = this

        audioQxdmSwitch = preferenceScreen.findPreference(AUDIO_QXDM_KEY)
        audioQxdmSwitch?.onPreferenceChangeListener = this
    }

    /**
     * Only the four switches get the change listener. The four categories are kept so
     * updateBluetoothVisibility can show or hide them.
     */
    fun bindBluetoothPreferences() {
        bluetoothAgreementCategory =
            preferenceScreen.findPreference(BLUETOOTH_AGREEMENT_LOG_CATEGORY_KEY)
        btcAgreementCategory = preferenceScreen.findPreference(BTC_AGREEMENT_LOG_CATEGORY_KEY)
        bluetoothQxdmCategory = preferenceScreen.findPreference(BLUETOOTH_QXDM_LOG_CATEGORY_KEY)
        btAdvanceCategory =
            preferenceScreen.findPreference(BT_ADVANCE_LOG_CATEGORY_KEY)
        bluetoothAgreementSwitch = preferenceScreen.findPreference(BLUETOOTH_AGREEMENT_LOG_KEY)
        bluetoothAgreementSwitch?.onPreferenceChangeListener = this
        btcAgreementSwitch = preferenceScreen.findPreference(BTC_AGREEMENT_LOG_KEY)
        btcAgreementSwitch?.onPreferenceChangeListener = this
        bluetoothQxdmSwitch = preferenceScreen.findPreference(BLUETOOTH_QXDM_LOG_KEY)
        bluetoothQxdmSwitch?.onPreferenceChangeListener = this
        btAdvanceSwitch = preferenceScreen.findPreference(BT_ADVANCE_LOG_KEY)
        btAdvanceSwitch?.onPreferenceChangeListener = this
    }

    /**
     * The jump and log mode entries are looked up with !! and must exist in the XML, or building
     * the screen fails. The categories and switches are looked up nullably.
     */
    fun bindNetworkPreferences() {
        networkQxdmCategory = preferenceScreen.findPreference(NETWORK_QXDM_CATEGORY_KEY)
        networkCallPref = preferenceScreen.findPreference<COUIJumpPreference>(NETWORK_CALL_KEY)!!
        networkCallPref?.onPreferenceClickListener = this
        networkQxdmPref = preferenceScreen.findPreference<COUIJumpPreference>(NETWORK_CALL_QXDM_KEY)!!
        // Both size entries share the setting_dev_mdm_log_size format string and differ only in
        // the tag substituted into it. handleCapacityClick rebuilds the same title for the
        // matching dialog.
        val sizeQxdmTitle = String.format(
            getString(R.string.setting_dev_mdm_log_size),
            getString(R.string.qxdm_log_size_title_tag)
        )
        networkQxdmPref?.title = sizeQxdmTitle
        networkQxdmPref?.onPreferenceClickListener = this
        networkCallLogModeCategory =
            preferenceScreen.findPreference(NETWORK_CALL_LOG_MODE_CATEGORY_KEY)
        networkCallLogModePref = preferenceScreen.findPreference<COUIPreference>(NETWORK_CALL_LOG_MODE_KEY)!!
        networkCallLogModePref?.onPreferenceClickListener = this
        postbackSwitch = preferenceScreen.findPreference(NETWORK_CALL_LOG_POSTBACK_KEY)
        postbackCategory =
            preferenceScreen.findPreference(NETWORK_CALL_LOG_POSTBACK_CATEGORY_KEY)
        postbackSwitch?.onPreferenceChangeListener = this
        modemResetCategory = preferenceScreen.findPreference(MODEM_RESET_CATEGORY_KEY)
        modemSwitch = preferenceScreen.findPreference(NETWORK_CALL_MODEM_SWITCH_KEY)
        // The switch starts disabled. Only observeCommonViewModel can enable it, and only on the
        // isMediaTek platform after a non-logging state arrives.
        modemSwitch?.isEnabled = false
        modemSwitch?.onPreferenceChangeListener = this
        md1Pref = preferenceScreen.findPreference<COUIJumpPreference>(NETWORK_CALL_MD1_KEY)!!
        md1Pref?.onPreferenceClickListener = this
        monitorSwitch = preferenceScreen.findPreference(NETWORK_CALL_MONITOR_KEY)
        monitorSwitch?.onPreferenceChangeListener = this
        locationSwitch = preferenceScreen.findPreference(NETWORK_CALL_LOCATION_KEY)
        locationSwitch?.onPreferenceChangeListener = this
        resetModemSwitch = preferenceScreen.findPreference(NETWORK_CALL_RESET_MODEM_KEY)
        resetModemSwitch?.onPreferenceChangeListener = this
        capacityCategory = preferenceScreen.findPreference(CAPACITY_CATEGORY_KEY)
        capacityPref = preferenceScreen.findPreference<COUIJumpPreference>(NETWORK_CALL_LOG_CAPACITY_KEY)!!
        val sizeTitle = String.format(
            getString(R.string.setting_dev_mdm_log_size),
            getString(R.string.mdm_log_size_title_tag)
        )
        capacityPref?.title = sizeTitle
        capacityPref?.onPreferenceClickListener = this
        mdDumpCategory = preferenceScreen.findPreference(DUMP_CATEGORY_KEY)
        mdDumpPref = preferenceScreen.findPreference<COUIJumpPreference>(NETWORK_CALL_MD_DUMP_KEY)!!
        mdDumpPref?.onPreferenceClickListener = this
        nrtSwitch = preferenceScreen.findPreference(NETWORK_CALL_NRT_KEY)
        nrtSwitch?.onPreferenceChangeListener = this
    }

    /**
     * The duration and trigger entries are bound and given listeners but hidden, so only the
     * last-start switch is visible.
     */
    fun bindSystracePreferences() {
        mLastStartPreference = preferenceScreen.findPreference<COUISwitchPreference>(SYSTRACE_LAST_START_KEY)!!
        mLastStartPreference.onPreferenceChangeListener = this
        mDurationPreference = preferenceScreen.findPreference<COUIJumpPreference>(SYSTRACE_DURATION_KEY)!!
        mDurationPreference.onPreferenceClickListener = this
        mDurationPreference.isVisible = false
        mTriggerPreference = preferenceScreen.findPreference<COUIJumpPreference>(SYSTRACE_TRIGGER_KEY)!!
        mTriggerPreference.onPreferenceClickListener = this
        mTriggerPreference.isVisible = false
    }

    /**
     * Turning the switch on sets the shared deviceType to "audio", which replaces any Bluetooth or
     * network call target stored there. Turning it off writes "none". The changed shared model is
     * then saved through the audio view model; newValue is a Boolean because this preference is a
     * switch.
     */
    fun handleAudioChange(preference: Preference?, newValue: Any?) {
        when (preference?.key) {
            AUDIO_QXDM_KEY -> {
                qxdmLiveData.value?.deviceType = if (newValue as Boolean) {
                    "audio"
                } else {
                    "none"
                }
                audioQxdmViewModel?.saveModel(qxdmLiveData.value)
            }
        }
    }

    /**
     * Each branch edits the model in place through its LiveData value, then saves that same
     * object. If the LiveData has no value yet, the edit is skipped and saveModel receives null.
     */
    fun handleBluetoothChange(preference: Preference?, newValue: Any?) {
        when (preference?.key) {
            BLUETOOTH_AGREEMENT_LOG_KEY -> {
                bluetoothViewModel?.bluetoothModel?.value?.qcombtProtocolLog = newValue as Boolean
                bluetoothViewModel?.saveModel(bluetoothViewModel?.bluetoothModel?.value)
            }
            // Uses the same deviceType rule as the audio switch, with "bluetooth" as the on value.
            // The shared model is saved through the Bluetooth view model.
            BLUETOOTH_QXDM_LOG_KEY -> {
                qxdmLiveData.value?.deviceType = if (newValue as Boolean) {
                    "bluetooth"
                } else {
                    "none"
                }
                bluetoothViewModel?.saveModel(qxdmLiveData.value)
            }
            BTC_AGREEMENT_LOG_KEY -> {
                bluetoothViewModel?.wlanModel?.value?.btcOpen = newValue as Boolean
                bluetoothViewModel?.saveModel(bluetoothViewModel?.wlanModel?.value)
            }
            BT_ADVANCE_LOG_KEY -> {
                bluetoothViewModel?.bluetoothModel?.value?.mtkbtAdvanceLog = newValue as Boolean
                bluetoothViewModel?.saveModel(bluetoothViewModel?.bluetoothModel?.value)
            }
        }
    }

    /**
     * Modem flags are written as the strings "ON" and "OFF", which mtkEnableUpdate compares
     * against. Postback and NRT are plain booleans on the shared qxdm model, but they are also
     * saved through modemViewModel.
     */
    fun handleNetworkChange(preference: Preference?, newValue: Any?) {
        when (preference?.key) {
            NETWORK_CALL_MODEM_SWITCH_KEY -> {
                modemViewModel?.modemModelState?.value?.mtkEnable =
                    if (newValue as Boolean) "ON" else "OFF"
                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
            }
            NETWORK_CALL_LOG_POSTBACK_KEY -> {
                qxdmLiveData.value?.isEnablePostBack = newValue as Boolean
                modemViewModel?.saveModel(qxdmLiveData.value)
            }
            NETWORK_CALL_NRT_KEY -> {
                qxdmLiveData.value?.isNRTMode = newValue as Boolean
                modemViewModel?.saveModel(qxdmLiveData.value)
            }
            NETWORK_CALL_LOCATION_KEY -> {
                modemViewModel?.modemModelState?.value?.mtkSaveLocationInfo =
                    if (newValue as Boolean) "ON" else "OFF"
                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
            }
            NETWORK_CALL_RESET_MODEM_KEY -> {
                modemViewModel?.modemModelState?.value?.mtkResetAutoRun =
                    if (newValue as Boolean) "ON" else "OFF"
                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
            }
            NETWORK_CALL_MONITOR_KEY -> {
                modemViewModel?.modemModelState?.value?.mtkObserveException =
                    if (newValue as Boolean) "ON" else "OFF"
                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
            }
        }
    }

    /**
     * Checking the last-start switch disables the duration entry, so duration can change only
     * while the switch is off. The enable flag is written into the activity-scoped systrace model,
     * which is then saved.
     */
    fun handleSystraceChange(preference: Preference?, newValue: Any?) {
        when (preference?.key) {
            SYSTRACE_LAST_START_KEY -> {
                val isChecked = newValue as Boolean
                mDurationPreference.isEnabled = !isChecked
                systraceViewModel?.systraceModel!!.value?.enable = isChecked
                systraceViewModel?.saveSystraceModel()
            }
        }
    }

    /**
     * Both keys open the same route. The host activity must be a BaseCompatActivity, or the cast
     * throws.
     */
    fun handlePcmDumpClick(preference: Preference?) {
        when (preference?.key) {
            AUDIO_PCM_DUMP_KEY -> {
                LogKitRouter.create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.audio.pcm.dump")
            }
            MTK_AUDIO_PCM_DUMP_KEY -> {
                LogKitRouter.create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.audio.pcm.dump")
            }
        }
    }

    /**
     * Opens a single-choice dialog for the clicked entry, with its cached index preselected. Each
     * callback ignores a null position. Otherwise it stores the index, updates the summary from
     * the same array, writes the mapped value into the model and saves it.
     */
    fun handleCapacityClick(preference: Preference?) {
        when (preference?.key) {
            // The chosen position is stored as the raw mtkMd1LogMode, which mtkEnableUpdate later
            // uses directly as an index into md1Items.
            NETWORK_CALL_MD1_KEY -> {
                dialogHelper?.showSingleChoiceDialog(
                    md1Items!!,
                    md1LogModeIndex,
                    getString(R.string.setting_dev_network_call_md1),
                    object : ResultCallback {
                        override fun onResult(int: Int?, string: String?, string2: String?) {
                            int?.let {
                                md1LogModeIndex = it
                                md1Pref?.summary = md1Items!![it]
                                modemViewModel?.modemModelState?.value?.mtkMd1LogMode =
                                    md1LogModeIndex
                                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
                            }
                        }
                    }
                )
            }
            // Example: picking row 2 sets mdmLogSizeIndex to 2, shows mdmLogSizeItems[2] and
            // stores sizeToString(2) as mtkSize. On the next load, mtkEnableUpdate looks that
            // string up again with indexOfSize.
            NETWORK_CALL_LOG_CAPACITY_KEY -> {
                dialogHelper?.showSingleChoiceDialog(
                    mdmLogSizeItems!!,
                    mdmLogSizeIndex,
                    String.format(
                        getString(R.string.setting_dev_mdm_log_size),
                        getString(R.string.mdm_log_size_title_tag)
                    ),
                    object : ResultCallback {
                        override fun onResult(int: Int?, string: String?, string2: String?) {
                            int?.let {
                                mdmLogSizeIndex = it
                                capacityPref?.summary = InputValidator.formatSummary(
                                    requireContext(),
                                    mdmLogSizeItems!![it],
                                    R.color.coui_color_primary_text_blue
                                )
                                modemViewModel?.modemModelState?.value?.mtkSize =
                                    InputValidator.sizeToString(it)
                                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
                            }
                        }
                    }
                )
            }
            // The chosen mdDumpItems position is saved as mtkPostbackType, the same field
            // mtkEnableUpdate reads back into postbackTypeIndex.
            NETWORK_CALL_MD_DUMP_KEY -> {
                dialogHelper?.showSingleChoiceDialog(
                    mdDumpItems!!,
                    postbackTypeIndex,
                    getString(R.string.setting_dev_network_call_md_dump),
                    object : ResultCallback {
                        override fun onResult(int: Int?, string: String?, string2: String?) {
                            int?.let {
                                postbackTypeIndex = it
                                mdDumpPref?.h2(mdDumpItems!![postbackTypeIndex])
                                modemViewModel?.modemModelState?.value?.mtkPostbackType =
                                    postbackTypeIndex
                                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
                            }
                        }
                    }
                )
            }
            // deviceTypeAt turns the chosen position into a deviceType string. Saving it replaces
            // any audio or bluetooth target set from the other sections, and their switches
            // uncheck on the next emission.
            NETWORK_CALL_KEY -> {
                dialogHelper?.showSingleChoiceDialog(
                    networkCallItems!!, networkCallIndex,
                    getString(R.string.setting_dev_network_call),
                    object : ResultCallback {
                        override fun onResult(int: Int?, string: String?, any: String?) {
                            int?.let { it ->
                                networkCallIndex = it
                                networkCallPref?.summary = networkCallItems!![it]
                                qxdmLiveData.value?.deviceType =
                                    modemViewModel?.deviceTypeAt(networkCallIndex)
                                modemViewModel?.saveModel(qxdmLiveData.value)
                            }
                        }
                    }
                )
            }
            // size is set to 100 together with num every time. Only num is read back by
            // onQxdmChanged to pick the summary row.
            NETWORK_CALL_QXDM_KEY -> {
                dialogHelper?.showSingleChoiceDialog(
                    mdmLogSizeItems!!,
                    qxdmLogSizeIndex,
                    String.format(
                        getString(R.string.setting_dev_mdm_log_size),
                        getString(R.string.qxdm_log_size_title_tag)
                    ),
                    object : ResultCallback {
                        override fun onResult(int: Int?, string: String?, string2: String?) {
                            int?.let {
                                qxdmLogSizeIndex = it
                                networkQxdmPref?.summary = InputValidator.formatSummary(
                                    requireContext(),
                                    mdmLogSizeItems!![it],
                                    R.color.coui_color_primary_text_blue
                                )
                                qxdmLiveData.value?.size = 100
                                qxdmLiveData.value?.num =
                                    InputValidator.numToString(it)
                                modemViewModel?.saveModel(qxdmLiveData.value)
                            }
                        }
                    }
                )
            }
            // The log mode is stored as the raw index in mdmLogMode, which onQxdmChanged copies
            // straight back into logModeIndex.
            NETWORK_CALL_LOG_MODE_KEY -> {
                dialogHelper?.showSingleChoiceDialog(logModeItems!!,
                    logModeIndex,
                    getString(R.string.setting_dev_network_call_log_mode),
                    object : ResultCallback {
                        override fun onResult(int: Int?, string: String?, string2: String?) {
                            int?.let {
                                logModeIndex = it
                                networkCallLogModePref?.summary = logModeItems!![logModeIndex]
                                qxdmLiveData.value?.mdmLogMode = logModeIndex
                                modemViewModel?.saveModel(qxdmLiveData.value)
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Entries are bound here, during onCreate, before any view model exists. Platform visibility
     * is applied once from the current platform flag and is not evaluated again later.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.preference_dev_setting_media)
        bindAudioPreferences()
        bindNetworkPreferences()
        bindBluetoothPreferences()
        bindSystracePreferences()
        updateVisibility(PlatformHelper.getInstance().isMediaTek)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only senders holding the named permission can deliver the action to this receiver. It is
        // registered as exported, so broadcasts from other apps that hold the permission are
        // accepted.
        statusReceiver = SystraceStatusReceiver()
        activity?.registerReceiver(
            statusReceiver,
            android.content.IntentFilter(SYSTRACE_STATUS_ACTION),
            "oplus.permission.OPLUS_COMPONENT_SAFE",
            null,
            Context.RECEIVER_EXPORTED
        )
        // Scoped to the activity, unlike the other view models, so its systrace model lives in the
        // activity's store.
        systraceViewModel = activity?.let {
            ViewModelProvider(
                it, ViewModelProvider.NewInstanceFactory()
            ).get(SystraceViewModel::class.java)
        }
        // Keeps the last-start switch, the duration enablement and the duration entry in step with
        // the stored model. Null emissions are ignored.
        systraceViewModel?.systraceModel?.observe(viewLifecycleOwner) {
            if (it != null) {
                mLastStartPreference.isChecked = it.enable
                mDurationPreference.isEnabled = !it.enable
                mDurationPreference.P1("${it.duration}")
            }
        }
        systraceViewModel?.fetchSystraceModel()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.unregisterReceiver(statusReceiver)
    }

    /**
     * The three view models are created before setupData. Its observers and loads go through
     * nullable references and would be skipped silently if these were still null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // audio vm
        audioQxdmViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(AudioViewModel::class.java)
        // bluetooth vm
        bluetoothViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(BluetoothViewModel::class.java)
        // network vm
        modemViewModel = ViewModelProvider(
            this, ViewModelProvider.NewInstanceFactory()
        ).get(NetworkViewModel::class.java)
        setupData()
    }

    /**
     * Every handler runs for every change, and each acts only on its own keys; a key that no
     * handler matches is simply accepted. Returning true lets the preference store the new value
     * and update its checked state.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        handleAudioChange(preference, newValue)
        handleSystraceChange(preference, newValue)
        handleBluetoothChange(preference, newValue)
        handleNetworkChange(preference, newValue)
        return true
    }

    /**
     * Both handlers run, and each matches only its own keys. Returning true marks the click as
     * handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        handlePcmDumpClick(preference)
        handleCapacityClick(preference)
        return true
    }

    /**
     * Called once from onCreatePreferences with the platform flag.
     */
    private fun updateVisibility(isMediaTek: Boolean) {
        updateAudioVisibility(isMediaTek)
        updateBluetoothVisibility(isMediaTek)
        updateNetworkVisibility(isMediaTek)
    }

    /**
     * The isMediaTek platform shows the volume category instead of the qxdm and dump categories,
     * and other platforms show the reverse.
     */
    fun updateAudioVisibility(isMediaTek: Boolean) {
        if (isMediaTek) {
            audioQxdmCategory?.isVisible = false
            audioDumpCategory?.isVisible = false
            audioVolumeCategory?.isVisible = true
        } else {
            audioQxdmCategory?.isVisible = true
            audioDumpCategory?.isVisible = true
            audioVolumeCategory?.isVisible = false
        }
    }

    /**
     * The btc category is shown on both platforms, and the agreement and advance categories on
     * neither. The only platform difference is the qxdm category, which is shown when isMediaTek
     * is false.
     */
    fun updateBluetoothVisibility(isMediaTek: Boolean) {
        // module 23 hides every bluetooth category
        val isSecondBluetooth =
            (activity?.intent?.getIntExtra("module_settings", 11) ?: 11) == 23
        // A missing extra, activity or intent yields the default 11, so the platform rules below
        // apply.
        if (isSecondBluetooth) {
            bluetoothAgreementCategory?.isVisible = false
            btcAgreementCategory?.isVisible = false
            bluetoothQxdmCategory?.isVisible = false
            btAdvanceCategory?.isVisible = false
            return
        }
        if (isMediaTek) {
            bluetoothAgreementCategory?.isVisible = false
            btcAgreementCategory?.isVisible = true
            bluetoothQxdmCategory?.isVisible = false
            btAdvanceCategory?.isVisible = false
        } else {
            bluetoothAgreementCategory?.isVisible = false
            btcAgreementCategory?.isVisible = true
            bluetoothQxdmCategory?.isVisible = true
            btAdvanceCategory?.isVisible = false
        }
    }

    /**
     * The postback switch and its category are hidden on both branches, so onQxdmPostbackChanged
     * only updates a switch the user cannot see.
     */
    fun updateNetworkVisibility(isMediaTek: Boolean) {
        if (isMediaTek) {
            networkQxdmCategory?.isVisible = false
            modemResetCategory?.isVisible = true
            capacityCategory?.isVisible = true
            mdDumpCategory?.isVisible = true
            networkCallLogModeCategory?.isVisible = false
            postbackSwitch?.isVisible = false
            postbackCategory?.isVisible = false
        } else {
            networkQxdmCategory?.isVisible = true
            modemResetCategory?.isVisible = false
            capacityCategory?.isVisible = false
            mdDumpCategory?.isVisible = false
            networkCallLogModeCategory?.isVisible = true
            postbackSwitch?.isVisible = false
            postbackCategory?.isVisible = false
        }
    }

    /**
     * Mirrors systrace status broadcasts into the UI and the saved model. A missing extra reads as
     * false, which unchecks the switch and re-enables the duration entry. Only a null intent skips
     * the update.
     */
    inner class SystraceStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: android.content.Context?, intent: Intent?) {
            intent?.getBooleanExtra(SYSTRACE_STATUS_EXTRA, false)?.let {
                mLastStartPreference.isChecked = it
                mDurationPreference.isEnabled = !it
                // Saving persists the broadcast state, so the next fetchSystraceModel returns it
                // to the observer in onCreateView.
                systraceViewModel?.systraceModel!!.value?.enable = it
                systraceViewModel?.saveSystraceModel()
            }
        }
    }
}
