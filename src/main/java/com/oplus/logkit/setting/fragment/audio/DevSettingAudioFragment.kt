/*
 * Shows the audio developer settings: a QXDM switch and a PCM dump entry, with categories chosen
 * by platform. onCreatePreferences inflates the XML, caches the categories and preferences, and
 * sets their visibility from isMediaTek(). onViewCreated then gets an AudioViewModel and calls
 * setupViewModel. That method observes the live data from QXDMDataHelper, ticks or clears the
 * switch through onQxdmModelChanged, and asks the view model to load state. When the user toggles
 * the switch, onPreferenceChange writes "audio" or "none" into the current model's deviceType and
 * passes the model to the view model to save.
 */
package com.oplus.logkit.setting.fragment.audio

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import app.logkit.service.PlatformHelper
import app.router2.LogKitRouter
import app.util.DialogUtil
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.QXDMModel
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.AudioViewModel
import qxdm.helper.QXDMDataHelper

class DevSettingAudioFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    companion object {
        internal const val QXDM_CATEGORY_KEY = "setting_dev_audio_qxdm_category"
        internal const val DUMP_CATEGORY_KEY = "setting_dev_audio_dump_category"
        internal const val VOLUME_CATEGORY_KEY = "setting_dev_audio_volume_category"
        internal const val PCM_DUMP_KEY = "setting_dev_audio_pcm_dump_key"
        internal const val MTK_PCM_DUMP_KEY = "setting_dev_mtk_audio_pcm_dump_key"
        internal const val QXDM_KEY = "setting_dev_audio_qxdm_key"
        internal const val OP_VOLUME_SWITCH_KEY = "setting_dev_audio_op_volume_switch_key"
        internal const val INVALID_VALUE = -1

        /**
         * The fragment is passed in explicitly because this function lives in the companion
         * object. The switch is ticked only when deviceType equals "audio"; for example, "none"
         * clears it. A null model or a null deviceType leaves the switch as it is.
         */
        fun onQxdmModelChanged(fragment: DevSettingAudioFragment, model: QXDMModel?) {
            if (model != null) {
                val deviceType = model.deviceType
                if (deviceType != null) {
                    fragment.qxdmSwitchPreference?.setChecked("audio" == deviceType)
                }
            }
        }
    }

    private var qxdmHelper: DialogUtil? = null

    private var qxdmCategory: COUIPreferenceCategory? = null
    private var dumpCategory: COUIPreferenceCategory? = null
    private var volumeCategory: COUIPreferenceCategory? = null

    private var pcmDumpPreference: COUIJumpPreference? = null
    private var mtkPcmDumpPreference: COUIJumpPreference? = null
    private var qxdmSwitchPreference: COUISwitchPreference? = null

    private var audioViewModel: AudioViewModel? = null
    /**
     * This starts as an empty holder whose value is null, and setupViewModel replaces it. Until
     * that happens, onPreferenceChange has no model to update.
     */
    private var qxdmModelLiveData = MutableLiveData<QXDMModel>()

    private fun setupViewModel() {
        // Each call creates a new QXDMDataHelper and takes over its liveData. Observers attached
        // to the previous holder stay on that holder.
        qxdmModelLiveData = QXDMDataHelper().liveData

        qxdmHelper = requireActivity().let { DialogUtil(it) }

        // The observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        // This is why setupViewModel is called only from onViewCreated, because viewLifecycleOwner
        // throws before a view exists.
        qxdmModelLiveData.observe(viewLifecycleOwner) { qxdmModel: QXDMModel? ->
            onQxdmModelChanged(this, qxdmModel)
        }

        // The safe call does nothing if audioViewModel is still null, so onViewCreated assigns it
        // before calling this method.
        audioViewModel?.loadModelState()
    }

    /**
     * The argument is the isMediaTek() result. When it is true, only the volume category is shown;
     * when it is false, the QXDM and dump categories are shown and the volume category is hidden.
     */
    private fun updateCategoryVisibility(isVisible: Boolean) {
        if (isVisible) {
            qxdmCategory?.isVisible = false
            dumpCategory?.isVisible = false
            volumeCategory?.isVisible = true
        } else {
            qxdmCategory?.isVisible = true
            dumpCategory?.isVisible = true
            volumeCategory?.isVisible = false
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_audio)

        // Each result is cast with `as` to a nullable type, so a missing key stays null, but a
        // preference of another class throws ClassCastException.
        qxdmCategory =
            preferenceScreen.findPreference<Preference>(QXDM_CATEGORY_KEY) as COUIPreferenceCategory?
        dumpCategory =
            preferenceScreen.findPreference<Preference>(DUMP_CATEGORY_KEY) as COUIPreferenceCategory?
        volumeCategory =
            preferenceScreen.findPreference<Preference>(VOLUME_CATEGORY_KEY) as COUIPreferenceCategory?

        pcmDumpPreference =
            preferenceScreen.findPreference<Preference>(PCM_DUMP_KEY) as COUIJumpPreference?
        pcmDumpPreference?.onPreferenceClickListener = this@DevSettingAudioFragment

        mtkPcmDumpPreference =
            preferenceScreen.findPreference<Preference>(MTK_PCM_DUMP_KEY) as COUIJumpPreference?
        mtkPcmDumpPreference?.onPreferenceClickListener = this@DevSettingAudioFragment

        qxdmSwitchPreference =
            preferenceScreen.findPreference<Preference>(QXDM_KEY) as COUISwitchPreference?
        qxdmSwitchPreference?.onPreferenceChangeListener = this@DevSettingAudioFragment

        // Visibility is set once, while preferences are being created, and is never recomputed.
        updateCategoryVisibility(PlatformHelper.getInstance().isMediaTek())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // NewInstanceFactory builds AudioViewModel through its no-argument constructor. Scoping
        // the view model to this fragment means the same instance is returned while the fragment
        // lives.
        audioViewModel = ViewModelProvider(
            this@DevSettingAudioFragment,
            ViewModelProvider.NewInstanceFactory()
        )[AudioViewModel::class.java]

        setupViewModel()
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (preference?.key == QXDM_KEY) {
            // `as Boolean` throws if the new value is not a Boolean; for example, true becomes
            // "audio" and false becomes "none". If the live data has no value, the assignment is
            // skipped and saveModel receives null.
            qxdmModelLiveData.value?.deviceType = if (newValue as Boolean) "audio" else "none"
            audioViewModel?.saveModel(qxdmModelLiveData.value)
        }

        // Returning true lets the switch keep the new checked state.
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference?.key) {
            PCM_DUMP_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.audio.pcm.dump")
            }

            // Both dump keys open the same PCM dump route, so the user reaches the same screen
            // from either entry.
            MTK_PCM_DUMP_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.audio.pcm.dump")
            }
        }
        return true
    }

}
