/*
 * Hosts a hidden switch that records whether the QXDM model uses the sensor device type, backed by
 * an activity-scoped SensorViewModel. onCreatePreferences inflates the screen, gets the model and
 * applies its current enabled value. It then registers observers and calls fetchModels. Switch
 * changes write "sensor" or "none" into deviceType and call saveQxdmModel.
 */
package com.oplus.logkit.setting.fragment.sensor

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.SensorViewModel

class DevSettingSensorFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener {

    private lateinit var qxdmPreference: COUISwitchPreference
    private var viewModel: SensorViewModel? = null

    private fun observeModels() {
        viewModel?.enabled?.observe(this) { enabled ->
            setQxdmEnabled(enabled)
        }
        // The switch is on only when deviceType equals "sensor"; any other value, such as "none",
        // shows it off.
        viewModel?.qxdmModel?.observe(this) { model ->
            qxdmPreference.isChecked = model.deviceType == "sensor"
        }
        viewModel?.fetchModels()
    }

    private fun setQxdmEnabled(enabled: Boolean) {
        qxdmPreference.isEnabled = !enabled
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_sensor)

        viewModel = activity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(SensorViewModel::class.java)
        }
        qxdmPreference = findPreference(getString(R.string.key_preference_dev_setting_sensor_qxdm))!!
        qxdmPreference.onPreferenceChangeListener = this
        qxdmPreference.setVisible(false)
        // Both !! operators require an attached activity, and they require enabled to already hold
        // a value before the observers are set up. Otherwise this throws.
        setQxdmEnabled(viewModel!!.enabled.value!!)
        observeModels()
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (preference.key == getString(R.string.key_preference_dev_setting_sensor_qxdm)) {
            // The write goes into the model's current object in place. If qxdmModel has no value,
            // the assignment is skipped but saveQxdmModel still runs.
            viewModel?.qxdmModel?.value?.deviceType = if ((newValue as Boolean)) {
                "sensor"
            } else {
                "none"
            }
            viewModel?.saveQxdmModel()
        }
        return true
    }

}
