package com.oplus.logkit.setting.fragment.compatibility

import android.os.Bundle
import androidx.preference.Preference
import app.router2.LogKitRouter
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.setting.R

/**
 * @ClassName CompatibilitySettingFragment
 * @Description 软件兼容
 */
class CompatibilitySettingFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_compatibility)
        // Each lookup uses !! and a cast, so the XML must hold these keys with exactly these
        // preference types, or creating the screen throws.
        findPreference<Preference>(getString(R.string.key_preference_dev_compatibility_auto_match))!!.let {
            (it as (COUISwitchPreference)).onPreferenceChangeListener = this
        }
        findPreference<Preference>(getString(R.string.key_preference_dev_compatibility_close_change))!!.let {
            (it as (COUISwitchPreference)).onPreferenceChangeListener = this
        }
        findPreference<Preference>(getString(R.string.key_preference_dev_compatibility_list_set))!!.let {
            (it as (COUIJumpPreference)).onPreferenceClickListener = this
        }
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference?.key) {
            getString(R.string.key_preference_dev_compatibility_auto_match) -> {

            }

            getString(R.string.key_preference_dev_compatibility_close_change) -> {

            }
        }
        // Returning true lets the framework apply and persist the new switch value.
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference.key) {
            getString(R.string.key_preference_dev_compatibility_list_set) -> {
                // The cast requires the hosting activity to be a BaseCompatActivity and throws
                // otherwise.
                LogKitRouter.create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.compatibility.set")
            }
        }
        return true
    }
}
