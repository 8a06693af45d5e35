/*
 * Drives the audio PCM dump settings screen, showing either the general category or the MTK
 * category depending on PlatformHelper's isMediaTek check. onCreatePreferences runs first and
 * looks up every preference by key. onViewCreated then creates the AudioViewModel, and initData
 * observes its audioModel so that each emitted model refreshes the switches and summaries. Each
 * switch change or dialog choice edits the current audioModel value in place and passes it to
 * saveModel. The QCOM pre-PCM type is a single integer shared by a single-choice dialog, which
 * indexes into MODEL_CODES, and a multi-choice dialog, which goes through toBitIndexList and
 * bitsToInt.
 */
package com.oplus.logkit.setting.fragment.audio

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import app.logkit.service.PlatformHelper
import app.router2.LogKitRouter
import app.util.DialogUtil
import app.util.ResultCallback
import app.util.StatusListenerAdapter
import app.util.ToastUtils
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.AudioModel
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.AudioViewModel

class DevSettingAudioPcmDumpFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    /**
     * Created in initData; updateSummaries also stores the multi-choice selection here, so one
     * instance serves both dialogs.
     */
    private var dialog: DialogUtil? = null

    private var opCategory: COUIPreferenceCategory? = null
    private var mtkCategory: COUIPreferenceCategory? = null

    private var defaultJumpPreference: COUIJumpPreference? = null
    private var manualJumpPreference: COUIJumpPreference? = null
    private var manualMTKJumpPreference: COUIJumpPreference? = null
    private var clearDumpJumpPreference: COUIJumpPreference? = null

    private var qcomDumpSwitch: COUISwitchPreference? = null
    private var mtkPrePcmSwitch: COUISwitchPreference? = null
    private var mtkThirdPartySwitch: COUISwitchPreference? = null

    private var defaultItems: Array<String?>? = null
    private var manualItems: Array<String?>? = null
    /**
     * One flag per manual option; fillSelectedFlags rewrites it and the multi-choice dialog reads
     * it as the initial checked state.
     */
    private var manualItemsSelected: BooleanArray? = null
    private var viewModel: AudioViewModel? = null
    /**
     * Position of the current QCOM pre-PCM type in MODEL_CODES, used to preselect the
     * single-choice dialog; it stays -1 until the first model arrives.
     */
    private var defaultIndex = invalidIndex

    private fun initData() {
        val activity = requireActivity()
        dialog = DialogUtil(activity)
        defaultItems = resources.getStringArray(R.array.setting_dev_audio_pcm_dump_default_op_items)
        manualItems = resources.getStringArray(R.array.setting_dev_audio_pcm_dump_manual_op_items)
        manualItemsSelected = BooleanArray(manualItems!!.size)
        // Observing with viewLifecycleOwner needs the view to exist, which is why initData is
        // called from onViewCreated and not from onCreatePreferences.
        viewModel?.audioModel?.observe(viewLifecycleOwner) { osData: AudioModel ->
            qcomDumpSwitch?.isChecked = osData.getQCOMDump()
            // MTK settings are stored as the strings "ON" and "OFF"; any other value shows the
            // switch as off.
            mtkPrePcmSwitch?.isChecked = osData.getMTKPrePCMType() == "ON"
            mtkThirdPartySwitch?.isChecked = osData.getMTKPCM3rdParty() == "ON"
            updateSummaries(osData.getQCOMPrePCMType())
        }
        // The state is loaded only after the observer is registered, so its first emission reaches
        // the UI.
        viewModel?.loadModelState()
    }

    /**
     * Derives defaultIndex from the raw type, then updates both summaries and syncs the
     * multi-choice state from the same value.
     */
    private fun updateSummaries(defaultPcmType: Int) {
        defaultIndex = AudioViewModel.MODEL_CODES.indexOf(defaultPcmType)
        // An unknown code falls back to the last MODEL_CODES slot; with four codes and an
        // unmatched type, defaultIndex becomes 3 and the summary shows defaultItems[3], so
        // defaultItems must have at least as many entries as MODEL_CODES.
        if (defaultIndex == invalidIndex) {
            defaultIndex = AudioViewModel.MODEL_CODES.size - 1
        }
        defaultJumpPreference?.summary =
            String.format(getString(R.string.setting_dev_audio_pcm_dump_default_summary), defaultItems!![defaultIndex])
        manualJumpPreference?.summary =
            String.format(getString(R.string.setting_dev_audio_pcm_dump_manual_summary), defaultPcmType.toString())
        // The order matters: the dialog's indices are set first and then read back, so
        // manualItemsSelected matches the bits of defaultPcmType before the multi-choice dialog
        // opens.
        dialog?.setSelectedIndices(viewModel?.toBitIndexList(defaultPcmType))
        viewModel?.fillSelectedFlags(dialog?.getSelectedIndices()!!, manualItemsSelected!!)
        // The switch summary shows the raw integer, the same text as the manual entry.
        qcomDumpSwitch?.summary =
            String.format(getString(R.string.setting_dev_audio_pcm_dump_manual_summary), defaultPcmType.toString())
    }

    /**
     * Exactly one of the two categories is visible at a time.
     */
    private fun updateCategoryVisibility(isMtk: Boolean) {
        opCategory?.isVisible = !isMtk
        mtkCategory?.isVisible = isMtk
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_audio_pcm_dump)
        opCategory = preferenceScreen.findPreference(opCategoryKey)
        mtkCategory = preferenceScreen.findPreference(mtkCategoryKey)

        defaultJumpPreference = preferenceScreen.findPreference(defaultKey)
        defaultJumpPreference?.onPreferenceClickListener = this

        manualJumpPreference = preferenceScreen.findPreference(manualKey)
        manualJumpPreference?.onPreferenceClickListener = this

        manualMTKJumpPreference = preferenceScreen.findPreference(mtkManualKey)
        manualMTKJumpPreference?.onPreferenceClickListener = this

        clearDumpJumpPreference = preferenceScreen.findPreference(fileClearKey)
        clearDumpJumpPreference?.onPreferenceClickListener = this

        qcomDumpSwitch = preferenceScreen.findPreference(switchKey)
        qcomDumpSwitch?.onPreferenceChangeListener = this

        mtkPrePcmSwitch = preferenceScreen.findPreference(mtkDefaultKey)
        mtkPrePcmSwitch?.onPreferenceChangeListener = this

        mtkThirdPartySwitch = preferenceScreen.findPreference(partyKey)
        mtkThirdPartySwitch?.onPreferenceChangeListener = this

        // The platform is checked once, when the preferences are created.
        updateCategoryVisibility(PlatformHelper.getInstance().isMediaTek())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The NewInstanceFactory view model is scoped to this fragment, so it is kept only while
        // the fragment exists.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[AudioViewModel::class.java]
        initData()
    }

    /**
     * Each branch changes audioModel.value in place and saves it; if value is null the setter is
     * skipped, but saveModel is still called with null.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference?.key) {
            switchKey -> {
                viewModel?.audioModel?.value?.setQCOMDump(newValue as Boolean)
                viewModel?.saveModel(viewModel?.audioModel?.value)
                // While the QCOM dump switch is on, the default and manual type entries are
                // disabled.
                defaultJumpPreference?.isEnabled = !(newValue as Boolean)
                manualJumpPreference?.isEnabled = !(newValue as Boolean)
            }

            mtkDefaultKey -> {
                viewModel?.audioModel?.value?.setMTKPrePCMType(if (newValue as Boolean) "ON" else "OFF")
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }

            partyKey -> {
                viewModel?.audioModel?.value?.setMTKPCM3rdParty(if (newValue as Boolean) "ON" else "OFF")
                viewModel?.saveModel(viewModel?.audioModel?.value)
            }
        }
        // Returning true accepts the new value, so the switch keeps the state the user toggled.
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference?.key) {
            defaultKey -> {
                dialog!!.showSingleChoiceDialog(defaultItems!!, defaultIndex,
                    getString(R.string.setting_dev_audio_pcm_dump_default),
                    object : ResultCallback {
                        override fun onResult(index: Int?, content: String?, tag: String?) {
                            // A null index means nothing was chosen, and nothing is saved.
                            if (index != null) {
                                // Out-of-range selections fall back to the first PCM type
                                if (index >= AudioViewModel.MODEL_CODES.size) {
                                    updateSummaries(AudioViewModel.MODEL_CODES.get(0))
                                    viewModel?.audioModel?.value?.setQCOMPrePCMType(AudioViewModel.MODEL_CODES.get(0))
                                } else {
                                    // The summary and dialog state are refreshed before the model
                                    // is changed, both from the same MODEL_CODES entry.
                                    updateSummaries(AudioViewModel.MODEL_CODES.get(index))
                                    viewModel?.audioModel?.value?.setQCOMPrePCMType(AudioViewModel.MODEL_CODES.get(index))
                                }
                                viewModel?.saveModel(viewModel?.audioModel?.value)
                            }
                        }
                    })
            }

            manualKey -> {
                dialog!!.showMultiChoiceBottomDialog(
                    getString(R.string.setting_dev_audio_pcm_dump_manual),
                    manualItems!!, manualItemsSelected,
                    object : StatusListenerAdapter() {
                        override fun onSelectionChanged(indices: ArrayList<Int>?) {
                            // The checked indices become one integer; when there is no view model
                            // the result is 0.
                            val newIntValue = viewModel?.bitsToInt(indices) ?: 0
                            updateSummaries(newIntValue)
                            viewModel?.audioModel?.value?.setQCOMPrePCMType(newIntValue)
                            viewModel?.saveModel(viewModel?.audioModel?.value)
                        }
                    })
            }

            mtkManualKey -> {
                val activity = activity
                // The cast needs the host activity to be a BaseCompatActivity, or it throws
                // ClassCastException.
                val router: LogKitRouter = LogKitRouter.create(activity as BaseCompatActivity)
                // MTK manual selection is done on a separate screen reached through this router
                // URI, not through a dialog here.
                router.navigate("logkit://app.activity.setting.dev.audio.pcm.dump.manual")
            }

            fileClearKey -> {
                // Clearing is requested by setting a flag on the model and saving it; the toast is
                // shown right after saveModel returns.
                viewModel?.audioModel?.value?.setClearDump(true)
                viewModel?.saveModel(viewModel?.audioModel?.value)
                ToastUtils.showWithContext(requireActivity(),
                    getString(R.string.setting_dev_audio_pcm_dump_file_clear_notice),
                    Toast.LENGTH_SHORT)
            }
        }
        return true
    }

    companion object {
        const val opCategoryKey: String = "setting_dev_audio_pcm_dump_op_category"
        const val mtkCategoryKey: String = "setting_dev_audio_pcm_dump_mtk_category"
        const val defaultKey: String = "setting_dev_audio_pcm_dump_default_key"
        const val manualKey: String = "setting_dev_audio_pcm_dump_manual_key"
        const val mtkManualKey: String = "setting_dev_audio_mtk_pcm_dump_manual_key"
        const val fileClearKey: String = "setting_dev_audio_pcm_dump_file_clear_key"
        const val defaultOpItemKey: String = "setting_dev_audio_pcm_dump_default_op_item_key"
        const val switchKey: String = "setting_dev_audio_pcm_dump_switch_key"
        const val mtkDefaultKey: String = "setting_dev_audio_mtk_pcm_dump_default_key"
        const val partyKey: String = "setting_dev_audio_pcm_dump_party_key"
        /**
         * Matches the -1 that indexOf returns when a code is not found.
         */
        const val invalidIndex: Int = -1
    }
}
