/*
 * Shows a screen of Bluetooth log switches and keeps each switch in step with model data held by a
 * BluetoothViewModel and by a QXDM LiveData. onCreatePreferences inflates the XML, looks up three
 * categories and four switches, registers this fragment as their change listener, and enables the
 * categories by platform. onViewCreated then gets the ViewModel and starts the observers, which
 * copy model values into the switch states once loadModelState runs. Toggling a switch makes
 * onPreferenceChange write the new value into the current model object and pass that object to
 * saveModel. The preference fields must be set before the observers fire, and they are, because
 * onCreatePreferences runs before onViewCreated.
 */
package com.oplus.logkit.setting.fragment.bluetooth

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import app.logkit.service.PlatformHelper
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.BluetoothModel
import com.oplus.logkit.dependence.logmodel.QXDMModel
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.BluetoothViewModel
import qxdm.helper.QXDMDataHelper

class DevSettingBlueToothFragment :  BasePreferenceFragment(),
        Preference.OnPreferenceChangeListener {
    private var agreementLogCategory: COUIPreferenceCategory? = null

    private var agreementQxdmLogCategory: COUIPreferenceCategory? = null

    private var btAdvanceLogCategory: COUIPreferenceCategory? = null

    companion object {
        const val AGREEMENT_LOG_CATEGORY  = "setting_dev_bluetooth_agreement_log_category"

        const val AGREEMENT_QXDM_LOG_CATEGORY  = "setting_dev_bluetooth_agreement_qxdm_log_category"

        const val BT_ADVANCE_LOG_CATEGORY  = "setting_dev_bluetooth_bt_advance_log_category"

        const val AGREEMENT_LOG_KEY = "setting_dev_bluetooth_agreement_log_key"
        const val AGREEMENT_QXDM_LOG_KEY = "setting_dev_bluetooth_agreement_qxdm_log_key"

        const val BTC_AGREEMENT_LOG_KEY = "setting_dev_btc_agreement_log_key"

        const val BT_ADVANCE_LOG_KEY = "setting_dev_bluetooth_bt_advance_log_key"

    }

    private var agreementLogPreference: COUISwitchPreference? = null

    private var agreementQxdmLogPreference: COUISwitchPreference? = null

    private var btcAgreementLogPreference: COUISwitchPreference? = null

    private var btAdvanceLogPreference: COUISwitchPreference? = null

    private var bluetoothViewModel: BluetoothViewModel? = null

    /**
     * Starts as an empty holder and is replaced in observeViewModels by the helper's LiveData;
     * onPreferenceChange reads whichever instance is current.
     */
    private var qxdmLiveData = MutableLiveData<QXDMModel>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_bluetooth)

        agreementLogCategory =
            preferenceScreen.findPreference(AGREEMENT_LOG_CATEGORY)
        agreementQxdmLogCategory = preferenceScreen.findPreference(AGREEMENT_QXDM_LOG_CATEGORY)

        btAdvanceLogCategory = preferenceScreen.findPreference(BT_ADVANCE_LOG_CATEGORY)

        agreementLogPreference =
            preferenceScreen.findPreference(AGREEMENT_LOG_KEY)
        agreementLogPreference?.onPreferenceChangeListener = this

        btcAgreementLogPreference =
            preferenceScreen.findPreference(BTC_AGREEMENT_LOG_KEY)
        btcAgreementLogPreference?.onPreferenceChangeListener = this

        agreementQxdmLogPreference =
            preferenceScreen.findPreference(AGREEMENT_QXDM_LOG_KEY)
        agreementQxdmLogPreference?.onPreferenceChangeListener = this

        btAdvanceLogPreference =
            preferenceScreen.findPreference(BT_ADVANCE_LOG_KEY)
        btAdvanceLogPreference?.onPreferenceChangeListener = this


        // This result decides which categories the user can use; the switches inside them stay
        // registered either way.
        val isMTK = PlatformHelper.getInstance().isMediaTek()
        setCategoriesEnabled(isMTK)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays null until the view exists, so any switch change before this point reaches no
        // model, because every use goes through safe calls.
        bluetoothViewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                BluetoothViewModel::class.java
            )

        observeViewModels()
    }

    /**
     * Exactly one group is usable at a time: true enables only the advance-log category, while
     * false enables the agreement and QXDM categories and disables the advance one.
     */
    private fun setCategoriesEnabled(isMTK: Boolean) {
        if (isMTK) {
            agreementLogCategory?.isEnabled = false
            agreementQxdmLogCategory?.isEnabled = false
            btAdvanceLogCategory?.isEnabled = true
        } else {
            agreementLogCategory?.isEnabled = true
            agreementQxdmLogCategory?.isEnabled = true
            btAdvanceLogCategory?.isEnabled = false
        }
    }

    private fun observeViewModels() {

        // Reassigned before observe is called so that the observer and later writes in
        // onPreferenceChange use the same instance.
        this.qxdmLiveData = QXDMDataHelper().liveData


        bluetoothViewModel?.bluetoothModel?.observe(
            viewLifecycleOwner
        ) { bluetoothModel ->
            bindBluetoothModel(this, bluetoothModel)
        }

        qxdmLiveData.observe(
            viewLifecycleOwner
        ) { qxdm ->
            bindQxdmModel(this, qxdm)
        }

        // The BTC switch mirrors wlanModel.btcOpen rather than a field of the Bluetooth model.
        bluetoothViewModel?.wlanModel?.observe(viewLifecycleOwner) { wlanModel ->
            btcAgreementLogPreference?.isChecked = wlanModel.btcOpen
        }

        // Called after every observer is attached, so the first loaded values reach the switches.
        bluetoothViewModel?.loadModelState()
    }

    /**
     * Each case updates the current model object in place and then saves it; returning true lets
     * the switch keep its new state, including for keys that match no case.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference?.key) {

            AGREEMENT_LOG_KEY -> {
                bluetoothViewModel?.bluetoothModel?.value?.qcombtProtocolLog = newValue as Boolean
                bluetoothViewModel?.saveModel(bluetoothViewModel?.bluetoothModel?.value)

            }
            AGREEMENT_QXDM_LOG_KEY -> {
                // Maps the switch to a device type, so true gives "bluetooth" and false gives
                // "none"; the write is skipped if the LiveData has no value yet.
                qxdmLiveData.value?.deviceType =  if (newValue as Boolean) "bluetooth" else "none"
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

        return true
    }

    private fun bindBluetoothModel(
        fragment: DevSettingBlueToothFragment,
        bluetoothModel: BluetoothModel
    ) {
        fragment.agreementLogPreference?.isChecked = bluetoothModel.qcombtProtocolLog
        fragment.btAdvanceLogPreference?.isChecked = bluetoothModel.mtkbtAdvanceLog
    }

    /**
     * The reverse of the mapping in onPreferenceChange: the switch is checked only when deviceType
     * equals "bluetooth", so "none" or any other type unchecks it, and a null deviceType leaves it
     * unchanged.
     */
    private fun bindQxdmModel(
        fragment: DevSettingBlueToothFragment,
        qxdmModel: QXDMModel?
    ) {
        qxdmModel?.deviceType?.let  {
            fragment.agreementQxdmLogPreference?.isChecked = "bluetooth" == it

        }
    }

}
