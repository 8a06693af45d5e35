/*
 * Shows a switch and a clickable entry for a red-screen setting, and forwards user actions to a
 * RedScreenViewModel held at activity scope. onCreatePreferences inflates the screen and sets the
 * listeners. onCreateView then gets the model, observes redScreenModel to keep the switch in step,
 * and asks for a fresh query. Switch changes go to setRedScreenEnabled, and clicks on the clear
 * entry go to requestClearRedScreen.
 */
package com.oplus.logkit.setting.fragment.regular

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.setting.R
import app.dump.RedScreenViewModel

class DevSettingRedScreenFragment : BasePreferenceFragment(), Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener {
    companion object {
        const val TAG = "LogKit.DevSettingRedScreenFragment"

        const val OPEN_RED_SCREEN_KEY = "open_red_screen"
        const val CLEAR_RED_SCREEN_KEY = "clear_red_screen"
    }

    private lateinit var openRedScreenPreference: COUISwitchPreference
    private lateinit var clearRedScreenPreference: Preference
    private var viewModel: RedScreenViewModel? = null

    /**
     * Both lookups use !!, so the XML resource must define the open_red_screen and
     * clear_red_screen keys or this throws.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) =
            addPreferencesFromResource(R.xml.preference_dev_setting_regular_red_screen).also {
                preferenceScreen.let {
                    openRedScreenPreference = it.findPreference(OPEN_RED_SCREEN_KEY)!!
                    openRedScreenPreference.onPreferenceChangeListener = this

                    clearRedScreenPreference = it.findPreference(CLEAR_RED_SCREEN_KEY)!!
                    clearRedScreenPreference.onPreferenceClickListener = this
                }
            }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Scoping the model to the activity lets fragments of the same activity share one
        // instance. With no activity attached, the model stays null and every viewModel call in
        // this class is skipped.
        viewModel = activity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(RedScreenViewModel::class.java)
        }
        // A null model shows the switch as off.
        viewModel?.redScreenModel?.observe(viewLifecycleOwner) { model ->
            openRedScreenPreference.isChecked = model?.enable ?: false
        }
        // Asks for a fresh value, which the observer above then pushes into the switch.
        viewModel?.queryRedScreenModel()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Returning true lets the switch keep its new value. newValue is cast to Boolean because a
     * switch preference reports its checked state that way.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (preference?.key == OPEN_RED_SCREEN_KEY) {
            viewModel?.setRedScreenEnabled(newValue as Boolean)
        }
        return true
    }

    /**
     * Returns true to mark the click handled, whether or not the key matched.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        if (preference?.key == CLEAR_RED_SCREEN_KEY) {
            viewModel?.requestClearRedScreen()
        }
        return true
    }
}
