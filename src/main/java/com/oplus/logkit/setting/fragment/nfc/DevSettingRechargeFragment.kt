/*
 * Maps one switch onto the deviceType field of a QXDMModel held by a RechargeViewModel scoped to
 * the hosting activity. The fragment observes the model state, and each emitted value turns the
 * switch on only when deviceType equals "power". After attaching the observer it requests the
 * state with loadModelState. A toggle writes "power" or "none" into the current value and passes
 * that same value to saveModel.
 */
package com.oplus.logkit.setting.fragment.nfc

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.QXDMModel
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.RechargeViewModel

class DevSettingRechargeFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener {
    private lateinit var mRechargePreference: COUISwitchPreference

    var rechargeViewModel: RechargeViewModel? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_recharge)
        mRechargePreference = findPreference<Preference?>(KEY_OPEN_RECHARGE)!! as COUISwitchPreference
        mRechargePreference.onPreferenceChangeListener = this
        initViewModel()
    }

    private fun initViewModel() {
        rechargeViewModel = activity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(
                RechargeViewModel::class.java
            )
        }
        rechargeViewModel?.qxdmModelState?.observe(this) {
            updateRechargeState(this@DevSettingRechargeFragment, it)
        }
        rechargeViewModel?.loadModelState()
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        preference?.let {
            when (it.key) {
                KEY_OPEN_RECHARGE -> {
                    rechargeViewModel?.qxdmModelState?.value?.apply {
                        // On maps to "power" and off to "none". Any other stored deviceType shows
                        // as off; for example, a loaded "usb" unchecks the switch.
                        deviceType = if (newValue as Boolean) {
                            "power"
                        } else {
                            "none"
                        }
                    }
                    // When no value has been loaded, apply is skipped and saveModel receives null.
                    rechargeViewModel?.saveModel(rechargeViewModel?.qxdmModelState?.value)
                }
            }
        }
        // Returning true lets the framework apply the new checked state.
        return true
    }

    companion object {
        private const val LOG_TAG = "LogKit.DevSettingRechargeFragment"
        private const val KEY_OPEN_RECHARGE = "open_recharge_key"
        private fun updateRechargeState(
            rechargeFragment: DevSettingRechargeFragment,
            rechargeModel: QXDMModel?
        ) {
            // A null model compares unequal to "power", so the switch shows as off.
            rechargeFragment.mRechargePreference.isChecked =
                rechargeModel?.deviceType == "power"
        }
    }
}
