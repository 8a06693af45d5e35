/*
 * Shows four switch settings, each mirroring one field of a ConnectivityViewModel shared through
 * the hosting activity. On creation the switches are looked up, given this fragment as their
 * change listener and shown only when isLogSupported is true. Observers then copy each model into
 * its switch, and fetchModels starts loading. A user toggle writes the new state into the matching
 * model and calls that model's save method. Whenever the view model's enabled flag is true, all
 * four switches are disabled together.
 */
package com.oplus.logkit.setting.fragment.power

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.setting.R
import app.logkit.service.PlatformHelper
import logkit.setting.viewmodel.ConnectivityViewModel

class DevSettingPowerFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener {

    private lateinit var mobilePreference: COUISwitchPreference
    private lateinit var modemPreference: COUISwitchPreference
    private lateinit var networkPreference: COUISwitchPreference
    private lateinit var gpsPreference: COUISwitchPreference
    /**
     * Obtained from the hosting activity's ViewModelProvider, so fragments of the same activity
     * share one instance; it stays null if the fragment has no activity at that point.
     */
    private var viewModel: ConnectivityViewModel? = null

    /**
     * Read once when the fragment is constructed, and decides the visibility of every switch on
     * this screen.
     */
    private val isLogSupported: Boolean = PlatformHelper.getInstance().isMediaTek

    companion object {
        const val TAG = "LogKit.DevSettingPowerFragment"
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_power)
        viewModel = activity?.run {
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ConnectivityViewModel::class.java)
        }
        mobilePreference =
            findPreference<Preference>(getString(R.string.key_preference_dev_setting_power_mobile)) as COUISwitchPreference
        mobilePreference.onPreferenceChangeListener = this
        mobilePreference.isVisible = isLogSupported
        modemPreference =
            findPreference<Preference>(getString(R.string.key_preference_dev_setting_power_modem)) as COUISwitchPreference
        modemPreference.onPreferenceChangeListener = this
        modemPreference.isVisible = isLogSupported
        networkPreference =
            findPreference<Preference>(getString(R.string.key_preference_dev_setting_power_netwotk)) as COUISwitchPreference
        networkPreference.isVisible = isLogSupported
        networkPreference.onPreferenceChangeListener = this
        gpsPreference =
            findPreference<Preference>(getString(R.string.key_preference_dev_setting_power_gps)) as COUISwitchPreference
        gpsPreference.onPreferenceChangeListener = this
        gpsPreference.isVisible = isLogSupported
        // Applies the current enabled state right away, before any observer fires. The enabled
        // LiveData must already hold a value here, or the !! throws.
        setPreferencesEnabled(viewModel!!.enabled.value!!)
        observeViewModel()
    }

    /**
     * Observers use the fragment itself as lifecycle owner and are registered before fetchModels
     * is called. The modem model stores its state as text, so its switch is checked only when
     * mtkEnable equals exactly "ON".
     */
    private fun observeViewModel() {
        viewModel?.enabled?.observe(this) { enabled -> setPreferencesEnabled(enabled) }
        viewModel?.regularModel?.observe(this) { model ->
            mobilePreference.isChecked = model.mtkMobileLog
        }
        viewModel?.modemModel?.observe(this) { model ->
            modemPreference.isChecked = model.mtkEnable == "ON"
        }
        viewModel?.wlanModel?.observe(this) { model ->
            networkPreference.isChecked = model.mtkEnable
        }
        viewModel?.gpsModel?.observe(this) { model ->
            gpsPreference.isChecked = model.mtkEnable
        }
        viewModel?.fetchModels()
    }

    /**
     * The flag is inverted: enabled true disables all four switches, and false enables them.
     */
    fun setPreferencesEnabled(enabled: Boolean) {
        mobilePreference.isEnabled = !enabled
        modemPreference.isEnabled = !enabled
        networkPreference.isEnabled = !enabled
        gpsPreference.isEnabled = !enabled
    }

    // Called before the switch toggles, so the new state is the inverse of isChecked.
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Each branch writes into the model currently held by its LiveData, then saves it. If that
        // value is null, the write is skipped but save is still called. Example: toggling a
        // checked modem switch stores "OFF", and toggling an unchecked one stores "ON".
        when (preference?.key) {
            getString(R.string.key_preference_dev_setting_power_mobile) -> {
                viewModel?.regularModel?.value?.mtkMobileLog = !mobilePreference.isChecked
                viewModel?.saveRegularModel()
            }
            getString(R.string.key_preference_dev_setting_power_modem) -> {
                viewModel?.modemModel?.value?.mtkEnable = (if (modemPreference.isChecked) "OFF" else "ON")
                viewModel?.saveModemModel()
            }
            getString(R.string.key_preference_dev_setting_power_netwotk) -> {
                viewModel?.wlanModel?.value?.mtkEnable = !networkPreference.isChecked
                viewModel?.saveWlanModel()
            }
            getString(R.string.key_preference_dev_setting_power_gps) -> {
                viewModel?.gpsModel?.value?.mtkEnable = !gpsPreference.isChecked
                viewModel?.saveGpsModel()
            }
        }
        // Returning true lets the switch take its new state, including for keys that match no
        // branch.
        return true
    }
}
