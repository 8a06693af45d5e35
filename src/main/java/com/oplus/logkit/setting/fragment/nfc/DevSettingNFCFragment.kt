/*
 * Drives one NFC switch from an NfcViewModel that is scoped to the hosting activity. On creation
 * it loads the switch from XML and subscribes to the model's live data, so each emitted NFCModel
 * sets the switch. It then asks the view model to fetch the current state. A user toggle writes
 * the new flag into the current model value and asks the view model to save it.
 */
package com.oplus.logkit.setting.fragment.nfc

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.NFCModel
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.NfcViewModel

class DevSettingNFCFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener {
    private lateinit var mNFCPreference: COUISwitchPreference
    private var nfcViewModel: NfcViewModel? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_nfc)
        mNFCPreference = findPreference<Preference>(KEY_OPEN_NFC)!! as COUISwitchPreference
        mNFCPreference.onPreferenceChangeListener = this
        initViewModel()
    }

    private fun initViewModel() {
        nfcViewModel = activity?.let {
            // Scoping to the activity means fragments of the same activity share one instance.
            // When no activity is attached the view model stays null, and every later call through
            // it is skipped.
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(
                NfcViewModel::class.java
            )
        }
        nfcViewModel?.nfcModel?.observe(this) {
            updateNfcState(this@DevSettingNFCFragment, it)
        }
        nfcViewModel?.fetchNfcModel()
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        preference?.let {
            when (it.key) {
                KEY_OPEN_NFC -> {
                    val enableNFC = newValue as Boolean
                    mNFCPreference.isChecked = enableNFC
                    // If no model value has been loaded yet, the flag is not stored, but the save
                    // is still requested below.
                    nfcViewModel?.nfcModel?.value?.apply {
                        enable = enableNFC
                    }
                }
            }
        }
        nfcViewModel?.saveNfcModel()
        // Returning false stops the framework from applying the value itself, which is why the
        // switch is set by hand above.
        return false
    }

    companion object {
        private const val LOG_TAG = "LogKit.DevSettingNFCFragment"
        private const val KEY_OPEN_NFC = "open_nfc"

        private fun updateNfcState(nfcFragment: DevSettingNFCFragment, nfcModel: NFCModel) {
            nfcFragment.mNFCPreference.isChecked = nfcModel.enable
        }
    }
}
