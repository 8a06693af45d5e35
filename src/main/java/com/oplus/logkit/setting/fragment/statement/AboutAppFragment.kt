/*
 * Shows an about screen whose license entry opens a notice page through LogKitRouter. The position
 * read from the fragment arguments is handed to navigateToPosition along with the route and three
 * flags, and defaults to 2.
 */
package com.oplus.logkit.setting.fragment.statement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.setting.R
import app.router2.LogKitRouter

class AboutAppFragment : BasePreferenceFragment(), Preference.OnPreferenceClickListener {
    companion object {
        const val DEV_CODE_LICENSE_KEY = "dev_code_license"

        /**
         * Lives in the companion object, so one reference is shared by all instances and is
         * replaced each time onCreatePreferences runs.
         */
        private lateinit var devCodeLicensePreference: COUIJumpPreference
    }

    private var settingPosition: Int = 2

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_about_app)

        devCodeLicensePreference = preferenceScreen.findPreference(DEV_CODE_LICENSE_KEY)!!
        devCodeLicensePreference.onPreferenceClickListener = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing bundle or a missing key both leave settingPosition at 2.
        arguments?.let { bundle ->
            settingPosition = bundle.getInt("setting_position", 2)
        }
        val view = super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        if (preference?.key == DEV_CODE_LICENSE_KEY) {
            // The cast requires the host context to be a BaseCompatActivity; otherwise it throws
            // ClassCastException.
            LogKitRouter.create(context as BaseCompatActivity)
                    .navigateToPosition("logkit://app.activity.main.notice", settingPosition, false, true, true)
        }
        return true
    }
}
