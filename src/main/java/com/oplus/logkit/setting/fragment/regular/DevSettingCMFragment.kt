/*
 * Provides a switch that turns the CM test log on or off and a clickable entry that clears it,
 * both backed by a CmTestViewModel shared through the hosting activity. The preferences are found
 * in onCreatePreferences. The view model is fetched, observed and queried in onCreateView, so the
 * switch follows the stored model once it arrives.
 */
package com.oplus.logkit.setting.fragment.regular

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.setting.R
import app.dump.CmTestViewModel

class DevSettingCMFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    companion object {
        const val TAG = "LogKit.DevSettingCMFragment"
        /**
         * Both keys must match preferences in preference_dev_setting_regular_cm, because the
         * lookups below use !! and throw if either is missing.
         */
        const val OPEN_CM_KEY = "open_cm"
        const val CLEAR_LOG_KEY = "clear_cm_log"
    }

    private lateinit var openTestPreference: COUISwitchPreference
    private lateinit var clearLogPreference: Preference
    private var viewModel: CmTestViewModel? = null

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_regular_cm)
        openTestPreference = preferenceScreen.findPreference(OPEN_CM_KEY)!!
        openTestPreference.onPreferenceChangeListener = this
        clearLogPreference =
            preferenceScreen.findPreference(CLEAR_LOG_KEY)!!
        clearLogPreference.onPreferenceClickListener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed, and
        // a recreated view registers a fresh one.
        viewModel = activity?.run {
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CmTestViewModel::class.java)
        }
        viewModel?.modelLiveData?.observe(viewLifecycleOwner) { model ->
            openTestPreference.isChecked = model.enable
        }
        // Starts loading the stored model; the observer above then copies its enable flag into the
        // switch.
        viewModel?.queryCmTestModel()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference?.key) {
            OPEN_CM_KEY -> {
                // Unlike the power screen, this uses newValue directly instead of inverting
                // isChecked. If the LiveData holds no model yet, the write is skipped, but the
                // keep request is still sent.
                viewModel?.modelLiveData!!.value?.enable = newValue as Boolean
                viewModel?.requestKeepCmTestLog()
            }
        }
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference?.key) {
            CLEAR_LOG_KEY -> {
                // Only sends the clear request; the switch state is not changed here.
                viewModel?.requestClearCmTestLog()
            }
        }
        // Returning true marks the click as handled.
        return true
    }
}
