/*
 * Shows a screen of thirteen switches that mirror the string flags in the mtkManualPCMType part of
 * an AudioModel and write changes back to it. onCreatePreferences inflates the switches from XML,
 * finds each one by its key and registers this fragment as their shared change listener.
 * onViewCreated gets an AudioViewModel, observes its audioModel LiveData to set every switch from
 * the stored strings, and then asks the view model to load the saved state. When the user flips a
 * switch, onPreferenceChange writes "ON" or "OFF" into the model object held by the LiveData and
 * hands that whole object to saveModel.
 */
package com.oplus.logkit.setting.fragment.audio

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.AudioModel
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.AudioViewModel

/**
 * One listener serves all thirteen switches, and the preference key decides which model field a
 * change updates.
 */
class DevSettingAudioPcmDumpManualFragment : BasePreferenceFragment(),
    Preference.OnPreferenceChangeListener {


    /**
     * These fields stay null if the XML has no preference with the matching key, and every later
     * use goes through ?. so a missing switch is just skipped.
     */
    private var afMixerPcmPreference: COUISwitchPreference? = null;
    private var afTrackPcmPreference: COUISwitchPreference? = null;
    private var afOffloadPreference: COUISwitchPreference? = null;
    private var afResamplerPcmPreference: COUISwitchPreference? = null;
    private var afMixerEndPcmPreference: COUISwitchPreference? = null;
    private var afRecordDumpPreference: COUISwitchPreference? = null;
    private var afEffectPcmPreference: COUISwitchPreference? = null;
    private var afMixerDrcPreference: COUISwitchPreference? = null;
    private var streamInPcmPreference: COUISwitchPreference? = null;
    private var streamInDspPreference: COUISwitchPreference? = null;
    private var streamOutPcmPreference: COUISwitchPreference? = null;
    private var streamOutDspPreference: COUISwitchPreference? = null;
    private var audioHalAurisysPreference: COUISwitchPreference? = null;

    /**
     * This stays null until onViewCreated runs, so any change that comes earlier updates nothing
     * and saves nothing.
     */
    private var viewModel: AudioViewModel? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Each key in the companion object must match a key in this XML resource, or
        // findPreference returns null for that switch.
        addPreferencesFromResource(R.xml.preference_dev_setting_audio_pcm_dump_manual)
        // The lookup and listener setup are repeated once per switch, and a switch without a
        // listener would change on screen but never reach the model.
        afMixerPcmPreference = preferenceScreen.findPreference(afMixerPcmKey)
        afMixerPcmPreference?.onPreferenceChangeListener = this
        afTrackPcmPreference = preferenceScreen.findPreference(afTrackPcmKey)
        afTrackPcmPreference?.onPreferenceChangeListener = this
        afOffloadPreference = preferenceScreen.findPreference(afOffloadKey)
        afOffloadPreference?.onPreferenceChangeListener = this
        afResamplerPcmPreference = preferenceScreen.findPreference(afResamplerPcmKey)
        afResamplerPcmPreference?.onPreferenceChangeListener = this
        afMixerEndPcmPreference = preferenceScreen.findPreference(afMixerEndKey)
        afMixerEndPcmPreference?.onPreferenceChangeListener = this
        afRecordDumpPreference = preferenceScreen.findPreference(afRecordDumpKey)
        afRecordDumpPreference?.onPreferenceChangeListener = this
        afEffectPcmPreference = preferenceScreen.findPreference(afEffectPcmKey)
        afEffectPcmPreference?.onPreferenceChangeListener = this
        afMixerDrcPreference = preferenceScreen.findPreference(afMixerDrcKey)
        afMixerDrcPreference?.onPreferenceChangeListener = this
        streamInPcmPreference = preferenceScreen.findPreference(streamInPcmKey)
        streamInPcmPreference?.onPreferenceChangeListener = this
        streamInDspPreference = preferenceScreen.findPreference(streamInDspKey)
        streamInDspPreference?.onPreferenceChangeListener = this
        streamOutPcmPreference = preferenceScreen.findPreference(streamOutPcmKey)
        streamOutPcmPreference?.onPreferenceChangeListener = this
        streamOutDspPreference = preferenceScreen.findPreference(streamOutDspKey)
        streamOutDspPreference?.onPreferenceChangeListener = this
        audioHalAurisysPreference = preferenceScreen.findPreference(audioHalAurisysKey)
        audioHalAurisysPreference?.onPreferenceChangeListener = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // NewInstanceFactory builds the view model with its no-argument constructor. Because the
        // store belongs to this fragment, a recreated view gets the same instance back.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(AudioViewModel::class.java)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed. Each
        // emission resets all thirteen switches. Only the exact string "ON" checks a switch, so
        // "OFF", "on" or any other value leaves it unchecked. Setting isChecked from code does not
        // call onPreferenceChange, so this does not save the model again.
        viewModel?.audioModel?.observe(viewLifecycleOwner) { model: AudioModel ->
            afMixerPcmPreference?.isChecked = model.mtkManualPCMType.afMixerPCM == "ON"
            afTrackPcmPreference?.isChecked = model.mtkManualPCMType.afTrackPCM == "ON"
            afOffloadPreference?.isChecked = model.mtkManualPCMType.afOffloadWriteRAW == "ON"
            afResamplerPcmPreference?.isChecked = model.mtkManualPCMType.afResamplerPCM == "ON"
            afMixerEndPcmPreference?.isChecked = model.mtkManualPCMType.afMixerEndPCM == "ON"
            afRecordDumpPreference?.isChecked = model.mtkManualPCMType.afRecordDumpPCM == "ON"
            afEffectPcmPreference?.isChecked = model.mtkManualPCMType.afEffectPCM == "ON"
            afMixerDrcPreference?.isChecked = model.mtkManualPCMType.afMixerDrcPCM == "ON"
            streamInPcmPreference?.isChecked = model.mtkManualPCMType.streaminPCM == "ON"
            streamInDspPreference?.isChecked = model.mtkManualPCMType.streaminDsp == "ON"
            streamOutPcmPreference?.isChecked = model.mtkManualPCMType.streamOutPCM == "ON"
            streamOutDspPreference?.isChecked = model.mtkManualPCMType.streamOutDsp == "ON"
            audioHalAurisysPreference?.isChecked = model.mtkManualPCMType.aduioHalAurisys == "ON"
        }
        // The observer is registered before this call, so the state it loads is applied to the
        // switches when the LiveData emits.
        viewModel?.loadModelState()
    }

    /**
     * Always returns true, so the switch keeps the value the user chose. The field is changed in
     * place on the current LiveData value without calling setValue, so observers are not notified.
     * If that value is null, nothing is set and saveModel receives null.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // A key not listed below matches no branch, so nothing is saved, yet the method still
        // returns true.
        when (preference?.key) {
            afMixerPcmKey -> {
                // The switch passes its new state as a Boolean, and the cast throws if newValue is
                // anything else. For example, turning the switch on gives true, which stores "ON".
                viewModel?.audioModel?.value?.mtkManualPCMType?.afMixerPCM =
                    if (newValue as Boolean) "ON" else "OFF"
                // The whole model is saved, not only the field that changed, so any other edits
                // made to it in place are saved too.
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }
            afTrackPcmKey -> {
                viewModel?.audioModel?.value?.mtkManualPCMType?.afTrackPCM =
                    if (newValue as Boolean) "ON" else "OFF"
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }
            afOffloadKey -> {
                // This key writes the field afOffloadWriteRAW, which is named differently from the
                // key.
                viewModel?.audioModel?.value?.mtkManualPCMType?.afOffloadWriteRAW =
                    if (newValue as Boolean) "ON" else "OFF"
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }
            afResamplerPcmKey -> {
                viewModel?.audioModel?.value?.mtkManualPCMType?.afResamplerPCM =
                    if (newValue as Boolean) "ON" else "OFF"
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }
            afMixerEndKey -> {
                // The key is named afMixerEndKey while the switch field is
                // afMixerEndPcmPreference, and both map to afMixerEndPCM.
                viewModel?.audioModel?.value?.mtkManualPCMType?.afMixerEndPCM =
                    if (newValue as Boolean) "ON" else "OFF"
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }
            afRecordDumpKey -> {
                viewModel?.audioModel?.value?.mtkManualPCMType?.afRecordDumpPCM =
                    if (newValue as Boolean) "ON" else "OFF"
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }
            afEffectPcmKey -> {
                viewModel?.audioModel?.value?.mtkManualPCMType?.afEffectPCM =
                    if (newValue as Boolean) "ON" else "OFF"
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }
            afMixerDrcKey -> {
                viewModel?.audioModel?.value?.mtkManualPCMType?.afMixerDrcPCM =
                    if (newValue as Boolean) "ON" else "OFF"
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }
            streamInPcmKey -> {
                // The model spells this field streaminPCM, with a lower-case "in", while the key
                // constant uses streamInPcmKey.
                viewModel?.audioModel?.value?.mtkManualPCMType?.streaminPCM =
                    if (newValue as Boolean) "ON" else "OFF"
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }
            streamInDspKey -> {
                viewModel?.audioModel?.value?.mtkManualPCMType?.streaminDsp =
                    if (newValue as Boolean) "ON" else "OFF"
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }
            streamOutPcmKey -> {
                viewModel?.audioModel?.value?.mtkManualPCMType?.streamOutPCM =
                    if (newValue as Boolean) "ON" else "OFF"
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }
            streamOutDspKey -> {
                viewModel?.audioModel?.value?.mtkManualPCMType?.streamOutDsp =
                    if (newValue as Boolean) "ON" else "OFF"
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }
            audioHalAurisysKey -> {
                // The field name aduioHalAurisys is used as the model declares it.
                viewModel?.audioModel?.value?.mtkManualPCMType?.aduioHalAurisys =
                    if (newValue as Boolean) "ON" else "OFF"
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }
        }
        // Returning false here would make the switch undo the user's toggle on screen.
        return true
    }

    /**
     * These keys are public constants, and each one must match both a key in the XML resource and
     * a branch in onPreferenceChange.
     */
    companion object {
        const val afMixerPcmKey = "setting_dev_audio_pcm_dump_af_mixer_pcm_key"
        const val afTrackPcmKey = "setting_dev_audio_pcm_dump_af_track_pcm_key"
        const val afOffloadKey = "setting_dev_audio_pcm_dump_af_offload_key"
        const val afResamplerPcmKey = "setting_dev_audio_pcm_dump_af_resampler_pcm_key"
        const val afMixerEndKey = "setting_dev_audio_pcm_dump_af_mixer_end_key"
        const val afRecordDumpKey = "setting_dev_audio_pcm_dump_af_record_dump_key"
        const val afEffectPcmKey = "setting_dev_audio_pcm_dump_af_effect_pcm_key"
        const val afMixerDrcKey = "setting_dev_audio_pcm_dump_af_mixer_drc_key"
        const val streamInPcmKey = "setting_dev_audio_pcm_dump_streamin_pcm_key"
        const val streamInDspKey = "setting_dev_audio_pcm_dump_streamin_dsp_key"
        const val streamOutPcmKey = "setting_dev_audio_pcm_dump_streamout_pcm_key"
        const val streamOutDspKey = "setting_dev_audio_pcm_dump_streamout_dsp_key"
        const val audioHalAurisysKey = "setting_dev_audio_pcm_dump_audiohal_aurisys_key"
    }
}
