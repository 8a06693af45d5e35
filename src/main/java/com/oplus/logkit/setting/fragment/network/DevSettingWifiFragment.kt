/*
 * Backs a developer settings screen for Wi-Fi logging: it inflates a preference XML, caches its
 * categories, switches and jump entries, and shows one set of categories or another depending on
 * PlatformHelper's isMediaTek() result. Once the view exists it obtains a WifiViewModel, observes
 * that view model's WLanModel LiveData and a QXDMModel LiveData, then asks the view model to load
 * state, so incoming models set the switch states and summaries. User edits flow the other way:
 * switch changes and dialog results write into the current model object and hand it to saveModel.
 * The fragment is the change or click listener for each preference it looks up, and it dispatches
 * by preference key.
 */
package com.oplus.logkit.setting.fragment.network

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.QXDMModel
import com.oplus.logkit.dependence.logmodel.WLanModel
import com.oplus.logkit.setting.R
import app.logkit.service.PlatformHelper
import qxdm.helper.QXDMDataHelper
import app.util.DialogUtil
import app.util.ResultCallback
import app.util.ToastUtils
import validation.InputValidator
import logkit.setting.viewmodel.WifiViewModel

/**
 * Serves as its own OnPreferenceChangeListener for the switches and OnPreferenceClickListener for
 * the jump entries, so both callbacks below route by preference key.
 */
class DevSettingWifiFragment : BasePreferenceFragment(),
    Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Each key string must match a key in R.xml.preference_dev_setting_wifi, because
     * findPreference looks entries up by these exact values and the when branches below compare
     * against them.
     */
    companion object {
        const val WIFI_QXDM_KEY = "setting_dev_wifi_qxdm_key"
        const val LOG_ALL_SWITCH_KEY = "setting_dev_log_all_switch_key"
        const val START_CHECK_KEY = "setting_dev_start_check_key"
        const val START_CAPACITY_LIMIT_KEY = "setting_dev_start_capacity_limit_key"
        const val BTC_AGREEMENT_LOG_CATEGORY = "setting_dev_btc_agreement_log_category"
        const val BTC_AGREEMENT_LOG_KEY = "setting_dev_btc_agreement_log_key"
        const val WIFI_DETAIL_LOG_CATEGORY = "setting_dev_wifi_detail_log_category"
        const val CAPTURE_WIFI_LOG_CATEGORY = "setting_dev_capture_wifi_log_category"
        const val WIFI_QXDM_CATEGORY = "setting_dev_Wifi_qxdm_category"
        const val WIFI_SNIFFER_CATEGORY = "setting_dev_wifi_sniffer_category"
        const val LOG_ALL_SWITCH_CATEGORY = "setting_dev_log_all_switch_category"
        const val LOG_CAPACITY_CATEGORY = "setting_dev_log_capacity_category"
        const val CAPTURE_WIFI_LOG_KEY = "setting_dev_capture_wifi_log_key"
        const val SET_BUFFER_SIZE_KEY = "setting_dev_set_buffer_size_key"
        const val WIFI_SNIFFER_KEY = "setting_dev_wifi_sniffer_key"
        const val SET_PACKAGE_SIZE_KEY = "setting_dev_set_package_size_key"
        const val LOG_CAPACITY_KEY = "setting_dev_log_capacity_key"
        const val WIFI_DETAIL_LOG_KEY = "setting_dev_wifi_detail_log_key"
    }
    /**
     * Created in observeViewModel from the host activity and null before that, so the dialog
     * branches in onPreferenceClick do nothing if reached earlier.
     */
    private var dialogHelper: DialogUtil? = null

    /**
     * Parallel arrays: the label at index i is shown in the buffer dialog and the int at the same
     * index is the value saved; both are loaded in observeViewModel before any model is applied.
     */
    private var bufferItemNames: Array<String>? = null
    private var bufferItemValues: IntArray? = null
    /**
     * Position of the current buffer size in bufferItemValues; indexOf sets it to -1 when the
     * model's size is not among those values.
     */
    private var bufferIndex = 0
    /**
     * Last accepted package-size text, used to prefill the input dialog; set from the model and
     * from accepted dialog input.
     */
    private var packageSizeValue: String? = null
    /**
     * Placeholder until observeViewModel replaces it with QXDMDataHelper's LiveData, which is the
     * instance that is observed and read when the QXDM switch changes.
     */
    private var qxdmLiveData = MutableLiveData<QXDMModel>()
    /**
     * Last accepted log-capacity text, used the same way as packageSizeValue for its own dialog.
     */
    private var logCapacityValue: String? = null

    // 有关Wifi类目
    private var wifiDetailLogCategory: COUIPreferenceCategory? = null
    private var captureWifiLogCategory: COUIPreferenceCategory? = null
    private var qxdmCategory: COUIPreferenceCategory? = null
    private var wifiSnifferCategory: COUIPreferenceCategory? = null
    private var logAllSwitchCategory: COUIPreferenceCategory? = null
    private var logCapacityCategory: COUIPreferenceCategory? = null
    private var btcAgreementLogCategory: COUIPreferenceCategory? = null

    // 有关Wifi的二级设置页面
    private var bufferSizePreference: COUIJumpPreference? = null
    private var wifiSnifferPreference: COUIJumpPreference? = null
    private var packageSizePreference: COUIJumpPreference? = null
    private var logCapacityPreference: COUIJumpPreference? = null

    // 有关wifi Switch设置
    private var wifiDetailLogSwitch: COUISwitchPreference? = null
    private var captureWifiLogSwitch: COUISwitchPreference? = null
    private var qxdmSwitch: COUISwitchPreference? = null
    private var logAllSwitch: COUISwitchPreference? = null
    private var startCheckSwitch: COUISwitchPreference? = null
    private var startCapacityLimitSwitch: COUISwitchPreference? = null
    private var btcSwitch: COUISwitchPreference? = null

    /**
     * Obtained in onViewCreated, which runs after onCreatePreferences, so the preference lookups
     * there do not use it.
     */
    private var viewModel: WifiViewModel? = null

    /**
     * Inflates the screen, caches each entry by key and attaches this fragment as listener; the
     * platform visibility call comes last because it acts on the category fields cached just
     * before it.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // 增加Setting的界面部署
        addPreferencesFromResource(R.xml.preference_dev_setting_wifi)

        wifiDetailLogCategory = preferenceScreen.findPreference(WIFI_DETAIL_LOG_CATEGORY)
        captureWifiLogCategory = preferenceScreen.findPreference(CAPTURE_WIFI_LOG_CATEGORY)
        qxdmCategory = preferenceScreen.findPreference(WIFI_QXDM_CATEGORY)
        wifiSnifferCategory = preferenceScreen.findPreference(WIFI_SNIFFER_CATEGORY)
        logAllSwitchCategory = preferenceScreen.findPreference(LOG_ALL_SWITCH_CATEGORY)
        logCapacityCategory = preferenceScreen.findPreference(LOG_CAPACITY_CATEGORY)
        btcAgreementLogCategory = preferenceScreen.findPreference(BTC_AGREEMENT_LOG_CATEGORY)

        // 高通WIFI设置
        captureWifiLogSwitch =
            preferenceScreen.findPreference<COUISwitchPreference>(CAPTURE_WIFI_LOG_KEY)
        captureWifiLogSwitch?.onPreferenceChangeListener = this
        bufferSizePreference =
            preferenceScreen.findPreference<COUIJumpPreference>(SET_BUFFER_SIZE_KEY)!!
        bufferSizePreference?.onPreferenceClickListener = this
        wifiSnifferPreference =
            preferenceScreen.findPreference<COUIJumpPreference>(WIFI_SNIFFER_KEY)!!
        wifiSnifferPreference?.onPreferenceClickListener = this

        // MTK WIFI设置
        packageSizePreference =
            preferenceScreen.findPreference<COUIJumpPreference>(SET_PACKAGE_SIZE_KEY)!!
        packageSizePreference?.onPreferenceClickListener = this
        logCapacityPreference =
            preferenceScreen.findPreference<COUIJumpPreference>(LOG_CAPACITY_KEY)!!
        logCapacityPreference?.onPreferenceClickListener = this
        wifiDetailLogSwitch =
            preferenceScreen.findPreference<COUISwitchPreference>(WIFI_DETAIL_LOG_KEY)
        wifiDetailLogSwitch?.onPreferenceChangeListener = this
        qxdmSwitch = preferenceScreen.findPreference<COUISwitchPreference>(WIFI_QXDM_KEY)
        qxdmSwitch?.onPreferenceChangeListener = this
        logAllSwitch = preferenceScreen.findPreference<COUISwitchPreference>(LOG_ALL_SWITCH_KEY)
        logAllSwitch?.onPreferenceChangeListener = this
        startCheckSwitch = preferenceScreen.findPreference<COUISwitchPreference>(START_CHECK_KEY)
        startCheckSwitch?.onPreferenceChangeListener = this
        startCapacityLimitSwitch =
            preferenceScreen.findPreference<COUISwitchPreference>(START_CAPACITY_LIMIT_KEY)
        startCapacityLimitSwitch?.onPreferenceChangeListener = this
        btcSwitch = preferenceScreen.findPreference<COUISwitchPreference>(BTC_AGREEMENT_LOG_KEY)
        btcSwitch?.onPreferenceChangeListener = this

        updateCategoryVisibility(PlatformHelper.getInstance().isMediaTek())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // NewInstanceFactory builds WifiViewModel through its no-argument constructor, and scoping
        // it to this fragment keeps the same instance across configuration changes.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(WifiViewModel::class.java)
        observeViewModel()
    }

    /**
     * Order matters: the dialog helper and buffer arrays must exist before the observers fire,
     * because applyWlanModel indexes bufferItemValues with !!, and both observers are registered
     * before loadModelState so the loaded state reaches them.
     */
    private fun observeViewModel() {
        qxdmLiveData = QXDMDataHelper().liveData
        dialogHelper = DialogUtil(requireActivity())
        bufferItemNames = resources.getStringArray(R.array.setting_dev_wifi_buffer_item)
        bufferItemValues = resources.getIntArray(R.array.setting_dev_wifi_buffer_item_value)
        // The sniffer entry is shown only when the view model reports the sniffer as installed; a
        // null viewModel counts as not installed.
        wifiSnifferPreference?.isVisible = viewModel?.isSnifferInstalled(requireActivity()) ?: false
        viewModel?.wlanModelState?.observe(viewLifecycleOwner) { model ->
            applyWlanModel(model)
        }
        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates once the
        // view is destroyed.
        qxdmLiveData.observe(viewLifecycleOwner) { model ->
            applyQxdmModel(model)
        }
        viewModel?.loadModelState()
    }

    /**
     * Pushes one WLanModel onto the UI: QCOM-prefixed fields set the detail-log, capture and
     * buffer entries, MTK-prefixed fields set the log-all, ping, package-limit and capacity
     * entries, and btcOpen sets the btc switch.
     */
    private fun applyWlanModel(model: WLanModel) {
        wifiDetailLogSwitch?.isChecked = model.QCOMVerboseLog
        captureWifiLogSwitch?.isChecked = model.QCOMPacketLog
        // The buffer entry is enabled exactly when QCOMPacketLog is true, the same rule the
        // CAPTURE_WIFI_LOG_KEY branch applies on change.
        bufferSizePreference?.isEnabled = model.QCOMPacketLog
        // A size equal to bufferItemValues[2] gives bufferIndex 2, which preselects that row in
        // the buffer dialog; the summary shows the raw number, not the label.
        bufferIndex = bufferItemValues!!.indexOf(model.QCOMPacketBufferSize)
        bufferSizePreference?.summary = model.QCOMPacketBufferSize.toString()
        logAllSwitch?.isChecked = model.MTKEnable
        startCheckSwitch?.isChecked = model.MTKNetworkPing
        startCapacityLimitSwitch?.isChecked = model.MTKLimitPkg
        // The package-size entry is shown only while MTKLimitPkg is true, matching what the
        // START_CAPACITY_LIMIT_KEY branch does when the switch changes.
        packageSizePreference?.isVisible = model.MTKLimitPkg
        packageSizeValue = model.MTKLimitPkgSize.toString()
        packageSizePreference?.summary = packageSizeValue
        logCapacityValue = model.MTKWIFILogSize.toString()
        logCapacityPreference?.summary = logCapacityValue
        btcSwitch?.isChecked = model.btcOpen
    }

    /**
     * Only a non-null deviceType changes the switch: "wifi" checks it and any other value unchecks
     * it; a null model or deviceType leaves the switch as it was.
     */
    private fun applyQxdmModel(model: QXDMModel?) {
        model?.deviceType?.let { deviceType ->
            qxdmSwitch?.isChecked = deviceType == "wifi"
        }
    }

    // 根据MTK/Qualcomm展示对应的Category
    private fun updateCategoryVisibility(isMTK: Boolean) {
        // In both branches the detail-log category stays hidden and the btc category stays shown;
        // the branches swap the capture, QXDM and sniffer categories against the log-all and
        // capacity categories.
        if (isMTK) {
            wifiDetailLogCategory?.isVisible = false
            captureWifiLogCategory?.isVisible = false
            qxdmCategory?.isVisible = false
            wifiSnifferCategory?.isVisible = false
            logAllSwitchCategory?.isVisible = true
            logCapacityCategory?.isVisible = true
            btcAgreementLogCategory?.isVisible = true
        } else {
            wifiDetailLogCategory?.isVisible = false
            captureWifiLogCategory?.isVisible = true
            qxdmCategory?.isVisible = true
            wifiSnifferCategory?.isVisible = true
            logAllSwitchCategory?.isVisible = false
            logCapacityCategory?.isVisible = false
            btcAgreementLogCategory?.isVisible = true
        }
    }

    /**
     * Each branch writes the new Boolean into the current model object in place and passes that
     * same object to saveModel; when the LiveData holds no value the field write is skipped and
     * null is passed. Returning true for every key lets the switch take the new checked state.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference?.key) {
            // True maps to deviceType "wifi" and false to "none"; "wifi" is the value
            // applyQxdmModel checks for when restoring the switch.
            WIFI_QXDM_KEY -> {
                val model = qxdmLiveData.value
                model?.deviceType = if (newValue as Boolean) "wifi" else "none"
                viewModel?.saveModel(qxdmLiveData.value)
            }
            LOG_ALL_SWITCH_KEY -> {
                val model = viewModel?.wlanModelState?.value
                model?.MTKEnable = newValue as Boolean
                viewModel?.saveModel(viewModel?.wlanModelState?.value)
            }
            START_CHECK_KEY -> {
                val model = viewModel?.wlanModelState?.value
                model?.MTKNetworkPing = newValue as Boolean
                viewModel?.saveModel(viewModel?.wlanModelState?.value)
            }
            START_CAPACITY_LIMIT_KEY -> {
                // Visibility follows the switch immediately, before the save, so the package-size
                // entry appears or disappears without waiting for a reload.
                packageSizePreference?.isVisible = newValue as Boolean
                val model = viewModel?.wlanModelState?.value
                model?.MTKLimitPkg = newValue as Boolean
                viewModel?.saveModel(viewModel?.wlanModelState?.value)
            }
            BTC_AGREEMENT_LOG_KEY -> {
                val model = viewModel?.wlanModelState?.value
                model?.btcOpen = newValue as Boolean
                viewModel?.saveModel(viewModel?.wlanModelState?.value)
            }
            WIFI_DETAIL_LOG_KEY -> {
                val model = viewModel?.wlanModelState?.value
                model?.QCOMVerboseLog = newValue as Boolean
                viewModel?.saveModel(viewModel?.wlanModelState?.value)
            }
            CAPTURE_WIFI_LOG_KEY -> {
                val enable = newValue as Boolean
                // The buffer entry is enabled or disabled as soon as capture is toggled, so it is
                // usable only while capture is on.
                bufferSizePreference?.isEnabled = enable
                val model = viewModel?.wlanModelState?.value
                model?.QCOMPacketLog = enable
                viewModel?.saveModel(viewModel?.wlanModelState?.value)
            }
            else -> {
                // do nothing
            }
        }
        return true
    }

    /**
     * Jump entries either launch the sniffer or open a dialog; the dialog entries save only inside
     * their ResultCallback, so nothing is written unless the dialog reports a result.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference?.key) {
            WIFI_SNIFFER_KEY -> {
                viewModel?.launchSniffer(requireActivity())
            }
            SET_BUFFER_SIZE_KEY -> {
                dialogHelper?.showSingleChoiceDialog(
                    bufferItemNames!!,
                    bufferIndex,
                    getString(R.string.setting_dev_set_buffer_size),
                    object : ResultCallback {
                        // A null position leaves everything unchanged. Otherwise, for position 1,
                        // bufferIndex becomes 1 so the next dialog preselects it, and
                        // bufferItemValues[1] becomes both the summary and the saved
                        // QCOMPacketBufferSize.
                        override fun onResult(position: Int?, text: String?, extra: String?) {
                            position?.let {
                                bufferIndex = position
                                bufferSizePreference?.summary = bufferItemValues!![position].toString()
                                val model = viewModel?.wlanModelState?.value
                                model?.QCOMPacketBufferSize = bufferItemValues!![position]
                                viewModel?.saveModel(viewModel?.wlanModelState?.value)
                            }
                        }
                    }
                )
            }
            LOG_CAPACITY_KEY -> {
                dialogHelper?.showSingleInputDialog(
                    R.string.setting_params,
                    getString(R.string.setting_dev_log_capacity_hint),
                    logCapacityValue ?: "",
                    object : ResultCallback {
                        override fun onResult(position: Int?, text: String?, extra: String?) {
                            // Bounds are read from integer resources on each result. Input is
                            // dropped silently when empty or when InputValidator.isValid fails,
                            // and with a toast when the number lies outside min..max inclusive; if
                            // the bounds were 1 and 100, "150" would toast and save nothing, while
                            // "50" would become the summary, the prefill text and MTKWIFILogSize.
                            val minValue = resources.getInteger(R.integer.setting_dev_network_call_log_capacity_min)
                            val maxValue = resources.getInteger(R.integer.setting_dev_network_call_log_capacity_max)
                            text?.let {
                                if (it.isEmpty() || !InputValidator.isValid(requireContext(), it, maxValue)) {
                                    // Because let is inline, this return exits onResult itself.
                                    return
                                }
                                if (it.toInt() < minValue || it.toInt() > maxValue) {
                                    ToastUtils.showWithContext(
                                        mContext,
                                        getString(R.string.setting_dev_network_call_params_notice)
                                    )
                                    return
                                }
                                // Cache, summary and model change only after both checks pass, so
                                // a rejected entry keeps the previous value as the dialog's
                                // prefill.
                                logCapacityValue = it
                                logCapacityPreference?.summary = text
                                val model = viewModel?.wlanModelState?.value
                                model?.MTKWIFILogSize = it.toInt()
                                viewModel?.saveModel(viewModel?.wlanModelState?.value)
                            }
                        }
                    }
                )
            }
            SET_PACKAGE_SIZE_KEY -> {
                dialogHelper?.showSingleInputDialog(
                    R.string.setting_params,
                    getString(R.string.setting_dev_set_package_size_hint),
                    packageSizeValue ?: "",
                    object : ResultCallback {
                        override fun onResult(position: Int?, text: String?, extra: String?) {
                            // Follows the same validation flow as the capacity dialog, but with
                            // the log-capacity bounds and its own notice; an accepted value sets
                            // packageSizeValue, the summary and MTKLimitPkgSize.
                            val minValue = resources.getInteger(R.integer.setting_dev_log_capacity_min)
                            val maxValue = resources.getInteger(R.integer.setting_dev_log_capacity_max)
                            text?.let {
                                if (it.isEmpty() || !InputValidator.isValid(requireContext(), it, maxValue)) {
                                    return
                                }
                                if (it.toInt() < minValue || it.toInt() > maxValue) {
                                    ToastUtils.showWithContext(mContext, getString(R.string.setting_dev_set_package_size_notice))
                                    return
                                }
                                packageSizeValue = it
                                packageSizePreference?.summary = text
                                val model = viewModel?.wlanModelState?.value
                                model?.MTKLimitPkgSize = it.toInt()
                                viewModel?.saveModel(viewModel?.wlanModelState?.value)
                            }
                        }
                    }
                )
            }
            else -> {
                // do nothing
            }
        }
        // Returning true marks every click as handled, including keys that fall to the else
        // branch.
        return true
    }
}
