/*
 * Shows a single image-dump switch bound to a CameraViewModel that is scoped to the hosting
 * activity. onCreatePreferences inflates the XML, finds the switch by its string-resource key,
 * registers the listener, then observes cameraModel and calls startCamera. Each model update sets
 * the switch from the ViewModel's current value. Toggling writes dump into the model and then
 * calls stopCamera.
 */
package com.oplus.logkit.setting.fragment.camera

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.CameraModel
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.CameraViewModel

class CameraSettingImageFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener {
    private var dumpPreference: COUISwitchPreference? = null

    private var cameraViewModel: CameraViewModel? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_camera_image)
        // The non-null assertion throws if the XML has no switch with this key.
        dumpPreference =
                findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_camera_image_dump))!!
        dumpPreference?.onPreferenceChangeListener = this
        observeCameraModel()
    }

    private fun observeCameraModel() {
        // Scoped to the activity, so other fragments of the same activity share this model; with
        // no activity the ViewModel stays null and nothing is observed.
        cameraViewModel = activity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(
                CameraViewModel::class.java
            )
        }

        // Uses the fragment as lifecycle owner because this runs from onCreatePreferences, before
        // the view exists.
        cameraViewModel?.cameraModel?.observe(this) { cameraModel ->
            bindCameraModel(this, cameraModel)
        }
        cameraViewModel?.startCamera()
    }


    private fun bindCameraModel(
        fragment: CameraSettingImageFragment,
        cameraModel: CameraModel?
    ) {
        // Reads the ViewModel's current value instead of the parameter and throws if that value or
        // its dump is null.
        fragment.dumpPreference?.isChecked = fragment.cameraViewModel?.cameraModel?.value?.dump!!
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (preference.key == getString(R.string.key_preference_dev_camera_image_dump)) {
            cameraViewModel?.cameraModel?.value?.dump = newValue as Boolean
        }
        cameraViewModel?.stopCamera()

        return true
    }

}
