/*
 * Drives a developer settings screen for modem and network logging, built from a preference XML.
 * onCreatePreferences looks up every preference, wires this fragment as its click or change
 * listener and picks the visible categories by platform. onViewCreated then creates the view model
 * and calls initData, which loads the option arrays and observes model LiveData so that switches
 * and summaries follow stored state. User edits go the other way: each handler changes a field on
 * the current LiveData value in place and passes that object to saveModel. Preferences must be
 * looked up before initData runs, because the observers write straight into those fields.
 */
package com.oplus.logkit.setting.fragment.network

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.logmodel.ModemModel
import com.oplus.logkit.dependence.logmodel.NetworkModel
import com.oplus.logkit.dependence.logmodel.QXDMModel
import com.oplus.logkit.setting.R
import app.logkit.service.PlatformHelper
import qxdm.helper.QXDMDataHelper
import app.util.AppUtils
import app.util.DialogUtil
import app.util.ResultCallback
import validation.InputValidator
import logkit.setting.viewmodel.LogStateViewModel
import logkit.setting.viewmodel.NetworkViewModel

/**
 * Acts as the single listener for every preference on the screen and tells them apart by key in
 * onPreferenceChange and onPreferenceClick.
 */
class DevSettingNetworkCallFragment :
    BasePreferenceFragment(),
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {
    /**
     * Shared dialog helper behind every single-choice picker. It is created in initData, so clicks
     * before then open nothing.
     */
    private var optionPicker: DialogUtil? = null

    // 浏览网路Qxdm设置
    private var qxdmCategory: COUIPreferenceCategory? = null

    // modem重启设置
    private var modemResetCategory: COUIPreferenceCategory? = null
    private var logModeCategory: COUIPreferenceCategory? = null
    private var capacityCategory: COUIPreferenceCategory? = null
    private var dumpCategory: COUIPreferenceCategory? = null

    /**
     * The jump and plain preferences below are required: onCreatePreferences fetches each with !!,
     * so each key must exist in the XML.
     */
    private var networkCallPreference: COUIJumpPreference? = null
    private var qxdmPreference: COUIJumpPreference? = null
    private var md1Preference: COUIJumpPreference? = null
    private var logModePreference: COUIPreference? = null
    private var capacityPreference: COUIJumpPreference? = null
    private var mdDumpPreference: COUIJumpPreference? = null

    /**
     * Switches are optional: each is fetched and used through ?., so a key missing from the XML
     * leaves that switch null and its updates are skipped.
     */
    private var modemSwitch: COUISwitchPreference? = null
    private var monitorSwitch: COUISwitchPreference? = null
    private var locationSwitch: COUISwitchPreference? = null
    private var resetModemSwitch: COUISwitchPreference? = null
    private var nrtSwitch: COUISwitchPreference? = null
    private var qmiSwitch: COUISwitchPreference? = null
    private var qmsSwitch: COUISwitchPreference? = null

    /**
     * Option labels loaded from resources in initData. The index fields below are positions in
     * these arrays, and lookups such as md1Items!! throw if they run before initData.
     */
    private var networkCallItems: Array<String>? = null
    private var md1Items: Array<String>? = null
    private var mdDumpItems: Array<String>? = null
    private var logModeItems: Array<String>? = null
    private var logSizeItems: Array<String>? = null

    /**
     * Currently selected position for each list preference. Each picker dialog opens with it
     * preselected, and each starts at 0 until a model emission or a dialog result replaces it.
     */
    private var networkCallIndex = 0
    private var md1Index = 0
    private var mdDumpIndex = 0
    private var logModeIndex = 0
    private var capacityIndex = 0
    /**
     * capacityIndex and qxdmSizeIndex both index logSizeItems, but they are stored in different
     * models (mtkSize and num).
     */
    private var qxdmSizeIndex = 0

    private var postbackSwitch: COUISwitchPreference? = null

    /**
     * Set in onViewCreated before initData. Until then every ?. call on it does nothing, so no
     * observers are registered and nothing is saved.
     */
    private var modemViewModel: NetworkViewModel? = null
    /**
     * Starts as an empty LiveData and is replaced in initData by the helper's own LiveData. Before
     * any value arrives, value is null and the qxdm writes in the handlers have no effect.
     */
    private var qxdmLiveData: MutableLiveData<QXDMModel> = MutableLiveData()
    /**
     * Created only when PlatformHelper reports isMediaTek(). It supplies the log state that
     * enables modemSwitch.
     */
    private var networkViewModel: LogStateViewModel? = null
    private var networkCallCategory: COUIPreferenceCategory? = null
    private var qmsCategory: COUIPreferenceCategory? = null
    private var loggerPreference: COUIJumpPreference? = null

    /**
     * Must run after onCreatePreferences and after modemViewModel is assigned, since the observers
     * use viewLifecycleOwner and update preference fields.
     */
    private fun initData() {
        val helper = QXDMDataHelper()
        // Reassigning the field means the later observe calls and every handler work on the
        // helper's LiveData, not on the placeholder.
        qxdmLiveData = helper.liveData

        // requireActivity throws if the fragment is not attached, so initData is only safe from
        // onViewCreated onward.
        optionPicker = DialogUtil(requireActivity())

        this.networkCallItems =
            activity?.resources?.getStringArray(R.array.setting_dev_network_call_items)
        this.md1Items = activity?.resources?.getStringArray(R.array.setting_dev_network_md1_items)
        this.mdDumpItems =
            activity?.resources?.getStringArray(R.array.setting_dev_network_mddump_items)
        this.logModeItems =
            activity?.resources?.getStringArray(R.array.setting_dev_network_log_mode_items)
        // The size labels depend on dev mode. The same array feeds both size pickers and both size
        // summaries, so indexOfSize and indexOfNum must return positions valid in whichever array
        // was chosen here.
        this.logSizeItems = if (AppUtils.isDevModeEnabled(AppUtils.getAppContext())) {
            activity?.resources?.getStringArray(R.array.setting_dev_mdm_log_size_items)
        } else {
            activity?.resources?.getStringArray(R.array.setting_cloud_mdm_log_size_items)
        }

        // Each modem model emission refreshes the switches and the md1, capacity and dump
        // summaries.
        modemViewModel?.modemModelState?.observe(
            viewLifecycleOwner
        ) {
            this.onModemModelChanged(
                it
            )
        }
        // Two observers sit on the same LiveData. Each emission runs onQxdmModelChanged and then
        // onQxdmPostbackChanged, in registration order.
        qxdmLiveData.observe(viewLifecycleOwner) {
            this.onQxdmModelChanged(
                it
            )
        }
        qxdmLiveData.observe(viewLifecycleOwner) {
            this.onQxdmPostbackChanged(
                it
            )
        }
        // networkModelState also has two observers, one per switch: QMI here and QMS below.
        modemViewModel?.networkModelState?.observe(
            viewLifecycleOwner
        ) {
            this.onQmiChanged(
                it
            )
        }
        modemViewModel?.networkModelState?.observe(
            viewLifecycleOwner
        ) {
            this.onQmsChanged(
                it
            )
        }
        // Asks the view model to load stored state. The observers above fill the UI when the
        // values are posted.
        modemViewModel?.loadModelState()

        // Starts log-state observation, which returns at once unless the platform check passes.
        observeLogState()
    }

    /**
     * Copies the modem model into the UI. Each string flag counts as on only when it equals "ON"
     * exactly, which matches what onPreferenceChange writes.
     */
    private fun onModemModelChanged(model: ModemModel) {
        modemSwitch?.setChecked(model.mtkEnable == "ON")
        monitorSwitch?.setChecked(model.mtkObserveException == "ON")
        locationSwitch?.setChecked(model.mtkSaveLocationInfo == "ON")
        resetModemSwitch?.setChecked(model.mtkResetAutoRun == "ON")

        // The stored log mode is used directly as an array position. A value outside md1Items
        // throws ArrayIndexOutOfBoundsException.
        md1Index = model.mtkMd1LogMode
        md1Preference?.setSummary(md1Items!![md1Index])

        // A negative result means mtkSize is not a known size. The default index is then written
        // back as a string and saved, so the stored value is corrected to a listed size.
        capacityIndex = InputValidator.indexOfSize(model.mtkSize)
        if (capacityIndex < 0) {
            capacityIndex = InputValidator.defaultIndex()
            // This writes to the LiveData's current value, not to the model parameter, and
            // saveModel receives that same value.
            modemViewModel?.modemModelState?.value?.mtkSize =
                InputValidator.sizeToString(capacityIndex)
            modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
        }
        // formatSummary colours the chosen label with the primary blue text colour.
        capacityPreference?.setSummary(
            InputValidator.formatSummary(
                requireContext(),
                logSizeItems!![capacityIndex],
                R.color.coui_color_primary_text_blue,
            ),
        )

        // The postback type is also used directly as a position in mdDumpItems.
        mdDumpIndex = model.mtkPostbackType
        mdDumpPreference?.h2(mdDumpItems!![mdDumpIndex])

        // logModeIndex comes from the qxdm model, so this shows whatever the last qxdm emission
        // set, or position 0 before any.
        logModePreference?.setSummary(logModeItems!![logModeIndex])
    }

    /**
     * Accepts null. With a null model only the network call and log mode summaries refresh, from
     * their previous indexes.
     */
    private fun onQxdmModelChanged(model: QXDMModel?) {
        if (model != null) {
            val currentDeviceType = model.deviceType
            if (currentDeviceType != null) {
                // indexOfDeviceType maps the stored device type to a position in networkCallItems;
                // deviceTypeAt in the click handler maps back. The !! throws if modemViewModel is
                // null.
                networkCallIndex = modemViewModel?.indexOfDeviceType(currentDeviceType)!!
            }
        }
        networkCallPreference?.setSummary(networkCallItems!![networkCallIndex])
        if (model != null) {
            // Same repair as the modem size. If num is not a known count, the default index is
            // stored back as a string in the live value and saved.
            qxdmSizeIndex = InputValidator.indexOfNum(model.num)
            if (qxdmSizeIndex < 0) {
                qxdmSizeIndex = InputValidator.defaultIndex()
                qxdmLiveData.value?.num = InputValidator.numToString(qxdmSizeIndex)
                modemViewModel?.saveModel(qxdmLiveData.value)
            }
            qxdmPreference?.setSummary(
                InputValidator.formatSummary(
                    requireContext(),
                    logSizeItems!![qxdmSizeIndex],
                    R.color.coui_color_primary_text_blue,
                ),
            )
        }

        if (model != null) {
            // The log mode index is taken as is and shown at once below, so it must lie within
            // logModeItems.
            logModeIndex = model.mdmLogMode
            nrtSwitch?.isChecked = model.isNRTMode
        }
        logModePreference?.setSummary(logModeItems!![logModeIndex])
    }

    /**
     * A null or false isEnablePostBack unchecks the switch, because the comparison is against
     * true. A null model leaves the switch unchanged.
     */
    private fun onQxdmPostbackChanged(model: QXDMModel?) {
        if (model != null) {
            val enablePostBack = model.isEnablePostBack
            postbackSwitch?.isChecked = enablePostBack == true
        }
    }

    /**
     * Both network switches copy a plain Boolean flag, with no conversion.
     */
    private fun onQmiChanged(model: NetworkModel) {
        qmiSwitch?.setChecked(model.qmiLog)
    }
    private fun onQmsChanged(model: NetworkModel) {
        qmsSwitch?.setChecked(model.qmsLog)
    }

    /**
     * Off the isMediaTek platform, networkViewModel stays null and modemSwitch keeps the disabled
     * state set in onCreatePreferences.
     */
    private fun observeLogState() {
        if (!PlatformHelper.getInstance().isMediaTek()) {
            return
        }
        // NewInstanceFactory builds the view model with its no-argument constructor, scoped to
        // this fragment.
        val factory = ViewModelProvider.NewInstanceFactory()
        networkViewModel =
            ViewModelProvider(this, factory).get(
                LogStateViewModel::class.java,
            )
        networkViewModel?.getLogState()?.observe(
            viewLifecycleOwner,
            Observer { integer: Int? -> this.onLogStateChanged(integer) },
        )
        // Triggers a fetch. The result arrives through the observer above.
        networkViewModel?.fetchLogState()
    }

    /**
     * Enables modemSwitch only when the state is neither LOGGING's ordinal nor -1. For example,
     * null passes both checks and enables it, while LOGGING keeps it disabled. Nothing here
     * disables it again.
     */
    private fun onLogStateChanged(integer: Int?) {
        if (((integer != LogState.GaiaLogState.LOGGING.ordinal) &&
                integer != -1)
        ) {
            modemSwitch?.isEnabled = true
        }
    }

    /**
     * The two branches are nearly mirror images. On isMediaTek, reset, capacity and dump are shown
     * and the qxdm, log mode, network call, qms and logger items are hidden. Otherwise the qxdm,
     * network call and qms categories are shown. The postback switch and log mode category are
     * hidden on both paths, and the logger preference is left as the XML defines it in the else
     * branch.
     */
    private fun applyModeVisibility(isMtk: Boolean) {
        activity?.intent?.getIntExtra("module_settings", 0)

        if (isMtk) {
            qxdmCategory?.isVisible = false
            modemResetCategory?.isVisible = true
            capacityCategory?.isVisible = true
            dumpCategory?.isVisible = true

            logModeCategory?.isVisible = false
            networkCallCategory?.isVisible = false
            postbackSwitch?.isVisible = false
            qmsCategory?.isVisible = false
            loggerPreference?.isVisible = false
        } else {
            qxdmCategory?.isVisible = true
            modemResetCategory?.isVisible = false
            capacityCategory?.isVisible = false
            dumpCategory?.isVisible = false

            postbackSwitch?.isVisible = false
            logModePreference?.isVisible = false
            logModeCategory?.isVisible = false
            networkCallCategory?.isVisible = true
            qmsCategory?.isVisible = true
        }
    }

    /**
     * Builds the screen. It runs before onViewCreated, so every preference field is set before
     * initData's observers can fire.
     */
    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?,
    ) {
        addPreferencesFromResource(R.xml.preference_dev_setting_network)

        qxdmCategory =
            this.preferenceScreen.findPreference<COUIPreferenceCategory?>(QXDM_CATEGORY_KEY)
        modemResetCategory =
            this.preferenceScreen.findPreference<COUIPreferenceCategory?>(MODEM_RESET_CATEGORY_KEY)
        logModeCategory =
            this.preferenceScreen.findPreference<COUIPreferenceCategory?>(LOG_MODE_CATEGORY_KEY)
        capacityCategory =
            this.preferenceScreen.findPreference<COUIPreferenceCategory?>(CAPACITY_CATEGORY_KEY)
        dumpCategory =
            this.preferenceScreen.findPreference<COUIPreferenceCategory?>(DUMP_CATEGORY_KEY)

        // Each !! lookup throws if the XML lacks the key, so preference keys and the companion
        // constants must stay in sync.
        networkCallPreference =
            this.preferenceScreen.findPreference<COUIJumpPreference?>(NETWORK_CALL_KEY)!!
        networkCallPreference!!.setOnPreferenceClickListener(this)

        qxdmPreference =
            this.preferenceScreen.findPreference<COUIJumpPreference?>(QXDM_KEY)!!
        // The title is a format template filled with a tag. The size dialog title uses the same
        // formatting, so the two read alike.
        qxdmPreference!!.setTitle(
            String.format(
                getString(R.string.setting_dev_mdm_log_size),
                getString(R.string.qxdm_log_size_title_tag),
            ),
        )
        qxdmPreference!!.setOnPreferenceClickListener(this)

        md1Preference =
            this.preferenceScreen.findPreference<COUIJumpPreference?>(MD1_KEY)!!
        md1Preference!!.setOnPreferenceClickListener(this)

        logModePreference =
            this.preferenceScreen.findPreference<COUIPreference?>(LOG_MODE_KEY)!!
        logModePreference!!.setOnPreferenceClickListener(this)

        capacityPreference =
            this.preferenceScreen.findPreference<COUIJumpPreference?>(Companion.LOG_CAPACITY_KEY)!!
        capacityPreference!!.setTitle(
            String.format(
                getString(R.string.setting_dev_mdm_log_size),
                getString(R.string.mdm_log_size_title_tag),
            ),
        )
        capacityPreference!!.setOnPreferenceClickListener(this)

        mdDumpPreference =
            this.preferenceScreen.findPreference<COUIJumpPreference?>(MD_DUMP_KEY)!!
        mdDumpPreference!!.setOnPreferenceClickListener(this)

        modemSwitch =
            this.preferenceScreen.findPreference<COUISwitchPreference?>(MODEM_SWITCH_KEY)
        // Kept disabled until onLogStateChanged sees a suitable state. That only happens on the
        // isMediaTek path.
        modemSwitch?.setEnabled(false)
        modemSwitch?.setOnPreferenceChangeListener(this)

        monitorSwitch =
            this.preferenceScreen.findPreference<COUISwitchPreference?>(MONITOR_KEY)
        monitorSwitch?.setOnPreferenceChangeListener(this)

        locationSwitch =
            this.preferenceScreen.findPreference<COUISwitchPreference?>(LOCATION_KEY)
        locationSwitch?.setOnPreferenceChangeListener(this)

        resetModemSwitch =
            this.preferenceScreen.findPreference<COUISwitchPreference?>(RESET_MODEM_KEY)
        resetModemSwitch?.setOnPreferenceChangeListener(this)

        nrtSwitch =
            this.preferenceScreen.findPreference<COUISwitchPreference?>(NRT_KEY)
        nrtSwitch?.setOnPreferenceChangeListener(this)

        postbackSwitch =
            this.preferenceScreen.findPreference<COUISwitchPreference?>(LOG_POSTBACK_KEY)
        postbackSwitch?.setOnPreferenceChangeListener(this)

        qmiSwitch =
            this.preferenceScreen.findPreference<COUISwitchPreference?>(QMI_KEY)
        networkCallCategory =
            this.preferenceScreen.findPreference<COUIPreferenceCategory?>(NETWORK_CALL_CATEGORY_KEY)
        qmiSwitch?.setOnPreferenceChangeListener(this)

        qmsSwitch =
            this.preferenceScreen.findPreference<COUISwitchPreference?>(QMS_KEY)
        qmsCategory =
            this.preferenceScreen.findPreference<COUIPreferenceCategory?>(QMS_CATEGORY_KEY)
        qmsSwitch?.setOnPreferenceChangeListener(this)

        loggerPreference =
            this.preferenceScreen.findPreference<COUIJumpPreference?>(MTK_LOGGER_KEY)!!
        loggerPreference!!.setOnPreferenceClickListener(this)
        // Runs last, after every category and preference field has been looked up; fields still
        // null here are skipped through ?..
        applyModeVisibility(
            PlatformHelper.getInstance().isMediaTek(),
        )
    }

    /**
     * viewLifecycleOwner is only available from this point, so the observers in initData are
     * registered here rather than in onCreatePreferences.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before initData. Otherwise every modemViewModel?. call inside it would do
        // nothing and no modem or network observers would exist.
        modemViewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get<NetworkViewModel>(
                NetworkViewModel::class.java,
            )
        initData()
    }

    /**
     * Each switch case changes one field on the model currently held in LiveData and saves that
     * whole object. A null current value makes the write do nothing, and saveModel then receives
     * null. Casting newValue to Boolean throws ClassCastException for any other type.
     */
    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any?,
    ): Boolean {
        when (preference?.getKey()) {
            MODEM_SWITCH_KEY -> {
                // Modem flags are stored as the strings "ON" and "OFF", the same values
                // onModemModelChanged compares against.
                modemViewModel?.modemModelState?.value?.mtkEnable =
                    if ((newValue as Boolean)) "ON" else "OFF"
                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
            }

            LOCATION_KEY -> {
                modemViewModel?.modemModelState?.value?.mtkSaveLocationInfo =
                    if ((newValue as Boolean)) "ON" else "OFF"
                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
            }

            RESET_MODEM_KEY -> {
                modemViewModel?.modemModelState?.value?.mtkResetAutoRun =
                    if ((newValue as Boolean)) "ON" else "OFF"
                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
            }

            MONITOR_KEY -> {
                modemViewModel?.modemModelState?.value?.mtkObserveException =
                    if ((newValue as Boolean)) "ON" else "OFF"
                modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
            }

            // Postback and NRT belong to the qxdm model and are stored as plain Booleans.
            LOG_POSTBACK_KEY -> {
                qxdmLiveData.value?.isEnablePostBack = newValue as Boolean
                modemViewModel?.saveModel(qxdmLiveData.value)
            }

            NRT_KEY -> {
                qxdmLiveData.value?.isNRTMode = newValue as Boolean
                modemViewModel?.saveModel(qxdmLiveData.value)
            }

            // QMI and QMS live in the network model, a separate object from both the modem and
            // qxdm models.
            QMI_KEY -> {
                modemViewModel?.networkModelState?.value?.qmiLog =
                    newValue as Boolean
                modemViewModel?.saveModel(modemViewModel?.networkModelState?.value)
            }
            QMS_KEY -> {
                modemViewModel?.networkModelState?.value?.qmsLog =
                    newValue as Boolean
                modemViewModel?.saveModel(modemViewModel?.networkModelState?.value)
            }
        }
        // Returning true lets the preference accept the new checked state whether or not a case
        // matched.
        return true
    }

    /**
     * Every list case follows the same pattern. It opens a single-choice dialog preselected at the
     * current index, then on a non-null result updates the index, the summary and one model field,
     * and saves. A null index changes nothing.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference?.getKey()) {
            NETWORK_CALL_KEY -> optionPicker?.showSingleChoiceDialog(
                networkCallItems!!,
                networkCallIndex,
                getString(R.string.setting_dev_network_call),
                object : ResultCallback {
                    override fun onResult(
                        index: Int?,
                        key: String?,
                        title: String?,
                    ) {
                        if (index != null) {
                            networkCallIndex = index
                            networkCallPreference?.setSummary(networkCallItems!![index])
                            // deviceTypeAt turns the chosen position back into a device type, the
                            // reverse of indexOfDeviceType used when reading the model.
                            qxdmLiveData.value?.deviceType =
                                (modemViewModel?.deviceTypeAt(networkCallIndex))
                            modemViewModel?.saveModel(qxdmLiveData.value)
                        }
                    }
                },
            )

            QXDM_KEY -> optionPicker?.showSingleChoiceDialog(
                logSizeItems!!,
                qxdmSizeIndex,
                String.format(
                    getString(R.string.setting_dev_mdm_log_size),
                    getString(R.string.qxdm_log_size_title_tag),
                ),
                object : ResultCallback {
                    override fun onResult(
                        index: Int?,
                        key: String?,
                        title: String?,
                    ) {
                        if (index != null) {
                            qxdmSizeIndex = index
                            qxdmPreference?.setSummary(
                                InputValidator.formatSummary(
                                    requireContext(),
                                    logSizeItems!![index],
                                    R.color.coui_color_primary_text_blue,
                                ),
                            )
                            // Picking a size always sets size to 100. Only num follows the
                            // selection, through numToString, the inverse direction of indexOfNum.
                            qxdmLiveData.value?.size = 100
                            qxdmLiveData.value?.num = InputValidator.numToString(index)
                            modemViewModel?.saveModel(qxdmLiveData.value)
                        }
                    }
                },
            )

            MD1_KEY -> optionPicker?.showSingleChoiceDialog(
                md1Items!!,
                md1Index,
                getString(R.string.setting_dev_network_call_md1),
                object : ResultCallback {
                    override fun onResult(
                        index: Int?,
                        key: String?,
                        title: String?,
                    ) {
                        if (index != null) {
                            md1Index = index
                            md1Preference?.setSummary(md1Items!![index])
                            // The chosen position is stored directly as the log mode, which is how
                            // onModemModelChanged reads it back.
                            modemViewModel?.modemModelState?.value?.mtkMd1LogMode = index
                            modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
                        }
                    }
                },
            )

            LOG_MODE_KEY -> optionPicker?.showSingleChoiceDialog(
                logModeItems!!,
                logModeIndex,
                getString(R.string.setting_dev_network_call_log_mode),
                object : ResultCallback {
                    override fun onResult(
                        index: Int?,
                        key: String?,
                        title: String?,
                    ) {
                        if (index != null) {
                            logModeIndex = index
                            logModePreference?.setSummary(logModeItems!![index])
                            qxdmLiveData.value?.mdmLogMode = index
                            modemViewModel?.saveModel(qxdmLiveData.value)
                        }
                    }
                },
            )

            Companion.LOG_CAPACITY_KEY -> optionPicker?.showSingleChoiceDialog(
                logSizeItems!!,
                capacityIndex,
                String.format(
                    getString(R.string.setting_dev_mdm_log_size),
                    getString(R.string.mdm_log_size_title_tag),
                ),
                object : ResultCallback {
                    override fun onResult(
                        index: Int?,
                        key: String?,
                        title: String?,
                    ) {
                        if (index != null) {
                            capacityIndex = index
                            capacityPreference?.setSummary(
                                InputValidator.formatSummary(
                                    requireContext(),
                                    logSizeItems!![index],
                                    R.color.coui_color_primary_text_blue,
                                ),
                            )
                            // sizeToString turns the position into the stored mtkSize, which
                            // indexOfSize maps back to the same position on the next emission.
                            modemViewModel?.modemModelState?.value?.mtkSize =
                                InputValidator.sizeToString(index)
                            modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
                        }
                    }
                },
            )

            MD_DUMP_KEY -> optionPicker?.showSingleChoiceDialog(
                mdDumpItems!!,
                mdDumpIndex,
                getString(R.string.setting_dev_network_call_md_dump),
                object : ResultCallback {
                    override fun onResult(
                        index: Int?,
                        key: String?,
                        title: String?,
                    ) {
                        if (index != null) {
                            mdDumpIndex = index
                            mdDumpPreference?.h2(mdDumpItems!![index])
                            // The dump choice is stored as its position, matching how
                            // mtkPostbackType is read in onModemModelChanged.
                            modemViewModel?.modemModelState?.value?.mtkPostbackType = index
                            modemViewModel?.saveModel(modemViewModel?.modemModelState?.value)
                        }
                    }
                },
            )

            // Launches another app's main activity by explicit component. NEW_TASK starts it in
            // its own task. If that package is not installed, startActivity throws
            // ActivityNotFoundException.
            MTK_LOGGER_KEY -> {
                val intent = Intent()
                intent.setAction("android.intent.action.MAIN")
                intent.setComponent(
                    ComponentName("com.debug.loggerui", "com.debug.loggerui.MainActivity"),
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity?.startActivity(intent)
            }
        }

        // Always reports the click as handled, including for keys with no case.
        return true
    }

    /**
     * Preference keys used for lookups in onCreatePreferences and for matching in both listeners.
     * Each must equal a key in preference_dev_setting_network.
     */
    companion object {
        const val QXDM_CATEGORY_KEY = "setting_dev_network_qxdm_category"
        const val MODEM_RESET_CATEGORY_KEY = "setting_dev_modem_reset_modem_category"
        const val LOG_MODE_CATEGORY_KEY = "setting_dev_network_call_log_mode_category"
        const val CAPACITY_CATEGORY_KEY = "setting_dev_capacity_category"
        const val DUMP_CATEGORY_KEY = "setting_dev_dump_category"

        const val NETWORK_CALL_KEY = "setting_dev_network_call_key"
        const val QXDM_KEY = "setting_dev_network_call_qxdm_key"
        const val MD1_KEY = "setting_dev_network_call_md1_key"
        const val LOG_MODE_KEY = "setting_dev_network_call_logmode_key"
        const val LOG_CAPACITY_KEY = "setting_dev_network_call_log_capacity_key"
        const val MD_DUMP_KEY = "setting_dev_network_call_md_dump_key"
        const val MODEM_SWITCH_KEY = "setting_dev_network_call_modem_switch_key"
        const val MONITOR_KEY = "setting_dev_network_call_monitor_key"
        const val LOCATION_KEY = "setting_dev_network_call_location_key"
        const val RESET_MODEM_KEY = "setting_dev_network_call_reset_modem_key"
        const val NRT_KEY = "setting_dev_network_call_nrt_key"
        const val LOG_POSTBACK_KEY = "setting_dev_network_call_log_postback_key"
        const val QMI_KEY = "setting_dev_network_call_qmi_key"
        const val NETWORK_CALL_CATEGORY_KEY = "setting_dev_network_call_category_key"
        const val MTK_LOGGER_KEY = "mtk_logger"
        const val QMS_KEY = "setting_dev_network_call_qms_key"
        const val QMS_CATEGORY_KEY = "setting_dev_network_call_qms_category_key"
        const val WIFI_QMS_SETTING_PROP = "persist.sys.oplus.wifi.qms_setting"
    }
}
