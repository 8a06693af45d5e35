/*
 * onCreatePreferences loads the screen, binds the switch to this listener, gets an activity-scoped
 * view model, observes its model and then queries the service. Every model that arrives sets the
 * switch. A user toggle writes the new value into the held model and calls sendSystemStatModel.
 */
package com.oplus.logkit.setting.fragment.regular

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import app.dump.SystemStatViewModel
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.setting.R

/**
 * System state screen: one switch for sampling the system state while logs are taken, kept in
 * the log service's SystemStatModel.
 */
class DevSettingSystemStateFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener {
    private var systemStatePreference: COUISwitchPreference? = null
    private var viewModel: SystemStatViewModel? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_system_state)
        systemStatePreference = findPreference(KEY_SYSTEM_STATE)
        systemStatePreference?.onPreferenceChangeListener = this
        viewModel = ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(SystemStatViewModel::class.java)
        // Registered before querySystemStatModel runs, so the first queried model sets the switch;
        // the observer lives only as long as this fragment.
        viewModel?.getSystemStatModel()?.observe(this) { systemStatePreference?.isChecked = it.enable }
        viewModel?.querySystemStatModel()
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (preference.key == KEY_SYSTEM_STATE) {
            // Nothing is written before the model has loaded; the switch then keeps its state.
            val model = viewModel?.getSystemStatModel()?.value ?: return false
            // sendSystemStatModel takes no argument, so the new value is written into the held
            // model before that call.
            model.enable = newValue as Boolean
            viewModel?.sendSystemStatModel()
            return true
        }
        return false
    }

    companion object {
        private const val KEY_SYSTEM_STATE = "system_state_enable"
    }
}
