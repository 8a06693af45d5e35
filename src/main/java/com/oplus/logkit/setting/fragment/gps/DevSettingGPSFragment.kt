/*
 * onCreatePreferences loads the screen from XML, finds the switch, registers this class as its
 * listener, gets an activity-scoped view model, observes its GPS model, then asks for the current
 * state. Each model that arrives sets the switch. A user toggle changes the held model and hands
 * it to saveModel.
 */
package com.oplus.logkit.setting.fragment.gps

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import app.logkit.service.PlatformHelper
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.GPSModel
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.GpsViewModel

/**
 * GPS log screen: one switch for the GPS log of the platform (the MTK flag on MediaTek, the QCOM
 * flag elsewhere), read from and written back to the log service's GPSModel.
 */
class DevSettingGPSFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener {
    private var gpsLogPreference: COUISwitchPreference? = null
    private var viewModel: GpsViewModel? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_gps)
        gpsLogPreference = findPreference(KEY_GPS_LOG)
        gpsLogPreference?.onPreferenceChangeListener = this
        // Scoped to the activity, so the view model and its loaded GPSModel outlive a recreated
        // fragment and are shared with the rest of the activity.
        viewModel = ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(GpsViewModel::class.java)
        // The observer is registered before getModelState is called, so the first model to arrive
        // reaches updateFromModel.
        viewModel?.gpsModels?.observe(this) { updateFromModel(it) }
        viewModel?.getModelState()
    }

    private fun updateFromModel(model: GPSModel) {
        // Only the current platform's flag is shown; the other flag is neither displayed nor
        // changed here.
        gpsLogPreference?.isChecked =
            if (PlatformHelper.getInstance().isMediaTek) model.mtkEnable else model.qcomEnable
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (preference.key == KEY_GPS_LOG) {
            val enable = newValue as Boolean
            // Nothing is written before the model has loaded; the switch then keeps its state.
            val model = viewModel?.gpsModels?.value ?: return false
            if (PlatformHelper.getInstance().isMediaTek) {
                // The model held by the LiveData is changed in place and then saved, so its other
                // fields are sent back as they were loaded.
                model.mtkEnable = enable
            } else {
                model.qcomEnable = enable
            }
            viewModel?.saveModel(model)
            return true
        }
        return false
    }

    companion object {
        private const val KEY_GPS_LOG = "gps_log"
    }
}
