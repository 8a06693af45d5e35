/*
 * Shows a preference screen of dump trigger settings and keeps it in step with a DumpViewModel.
 * onViewCreated creates the view model, and initDumpSettings then observes modelState, so each
 * loaded DumpModel pushes its flags and log type into the switches and the touch summary through
 * updateFromModel. User edits flow the other way: switch changes and dialog picks write into the
 * current modelState value and then call saveModel. onCreatePreferences must run first, because it
 * binds the preference fields that the observer writes to. onResume can later swap the touch item
 * list or set a preset for the dialog, based on checks on the hosting activity.
 */
package com.oplus.logkit.setting.fragment.regular

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference

import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.DumpModel
import com.oplus.logkit.setting.R
import com.oplus.logkit.setting.activity.regular.DevSettingDumpActivity

import app.dump.DumpViewModel
import app.log.LogKit
import app.logkit.service.PlatformHelper
import app.util.AppUtils
import app.util.DialogUtil
import app.util.PropertyUtil
import app.util.StatusListenerAdapter
import app.util.ToastUtils

/**
 * Acts as its own change and click listener, so onPreferenceChange and onPreferenceClick dispatch
 * on preference keys. The host must be a DevSettingDumpActivity, because several methods cast
 * activity to that type and the cast throws otherwise.
 */
class DevSettingDumpFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    private var touchNoticeCategory: COUIPreferenceCategory? = null
    private var longPressPowerNoticeCategory: COUIPreferenceCategory? = null
    private var modemNoticeCategory: COUIPreferenceCategory? = null
    private var fullDumpCategory: COUIPreferenceCategory? = null

    private var touchKeyPreference: COUIJumpPreference? = null
    private var longPressPowerKey: COUISwitchPreference? = null
    private var longPressVolumeUpKey: COUISwitchPreference? = null
    private var modemKey: COUISwitchPreference? = null
    private var fullDumpKey: COUISwitchPreference? = null

    private var dumpViewModel: DumpViewModel? = null
    private var dialogManager: DialogUtil? = null
    /**
     * Labels shown in the touch dialog; onResume can replace them with the no-full-dump array.
     */
    private var touchItems: Array<String>? = null
    private var allItems: Array<String>? = null
    /**
     * Checked state for allItems, sized in initDumpSettings and filled by readDumpTypes before the
     * multi-choice dialog shows it.
     */
    private var selectedItems: BooleanArray? = null
    /**
     * Index into touchItems of the current choice, handed to the dialog as its selected row.
     */
    private var dumpType = 0
    private var regularMode = 0
    /**
     * Maps each localized touch label to its DUMP_ constant, so lookups in both directions go
     * through the label text.
     */
    private val touchItemTypes = HashMap<String, Int>()
    private var touchDialog: AlertDialog? = null
    /**
     * Passed to the single-choice dialog; stays -1 unless onResume sets DUMP_FULL_DUMP_PRESET.
     */
    private var presetDumpType = -1

    /**
     * Runs at construction with the application context, so the labels follow the locale active at
     * that moment; if two labels had the same text, the later put would overwrite the earlier one.
     */
    init {
        touchItemTypes[AppUtils.getAppContext().getString(R.string.setting_dev_dump_touch_item_close)] =
            DUMP_CLOSE
        touchItemTypes[AppUtils.getAppContext()
            .getString(R.string.setting_dev_dump_touch_item_open_dump)] = DUMP_OPEN_DUMP
        touchItemTypes[AppUtils.getAppContext()
            .getString(R.string.setting_dev_dump_touch_item_open_model)] = DUMP_OPEN_MODEL
        touchItemTypes[AppUtils.getAppContext()
            .getString(R.string.setting_dev_dump_touch_item_open_full_dump_back)] = DUMP_OPEN_FULL_DUMP_BACK
    }

    /**
     * Must run after dumpViewModel is set; observing with viewLifecycleOwner ties updates to the
     * view's lifetime, and loadDumpModel feeds the first updateFromModel.
     */
    private fun initDumpSettings() {
        dialogManager = DialogUtil(requireActivity())
        touchItems = resources.getStringArray(R.array.setting_dev_dump_touch_items)
        allItems = resources.getStringArray(R.array.setting_dev_dump_touch_all)
        selectedItems = BooleanArray(allItems!!.size)

        dumpViewModel?.modelState?.observe(viewLifecycleOwner, ::updateFromModel)
        dumpViewModel?.loadDumpModel()
    }

    private fun updateFromModel(model: DumpModel) {
        fullDumpKey?.isChecked = model.mtkFullDump
        longPressPowerKey?.isChecked = model.qcomPowerTrigger
        longPressVolumeUpKey?.isChecked = model.qcomVolumeUpTrigger
        modemKey?.isChecked = model.qcomPostBackSysDump
        val dumpTypeStr = findTouchItemLabel(model.qcomDumpLogType)
        touchKeyPreference?.setSummary(dumpTypeStr)

        // Example: qcomDumpLogType 2 gives the open-model label, and if that label is at index 2
        // of touchItems, dumpType becomes 2; a type with no label, or a label absent from
        // touchItems, falls back to row 0.
        dumpType = touchItems!!.indexOf(dumpTypeStr).takeIf { it >= 0 } ?: 0
        // Refreshes selectedItems in place so the multi-choice dialog starts from the stored
        // values.
        dumpViewModel?.readDumpTypes(selectedItems!!)
    }

    /**
     * Reverse lookup by scanning the entries; returns null when no label maps to type, and the
     * first match in map order wins.
     */
    fun findTouchItemLabel(type: Int): String? {
        return touchItemTypes.entries.firstOrNull { it.value == type }?.key
    }

    /**
     * Reads a system property with default "0", so only the exact string "1" counts as enabled.
     */
    fun isAgingTestEnabled(): Boolean {
        return PropertyUtil.getPropertyOrDefault(AGING_TEST_PROPERTY, "0") == "1"
    }

    fun showTouchDialog() {
        // Dismissing the previous dialog first keeps at most one touch dialog on screen across
        // repeated clicks.
        touchDialog?.dismiss()

        touchDialog = dialogManager?.showSingleChoiceDialog(
            touchItems!!,
            dumpType,
            resources.getString(R.string.setting_dev_dump_touch),
            object : StatusListenerAdapter() {
                override fun onResult(position: Int?, label: String?, detail: String?) {
                    if (position == null || touchItems == null) return

                    // Any non-empty precheck text from the activity is inserted into a toast for
                    // that choice, and the selection is then dropped without saving.
                    val dumpPath = (activity as DevSettingDumpActivity).getPrecheckSecondPart()
                    if (position == DUMP_OPEN_FULL_DUMP && dumpPath != "") {
                        val str = String.format(
                            getString(R.string.setting_dev_dump_no_enough_storage_space),
                            dumpPath
                        )
                        ToastUtils.showText(str)
                        return
                    }

                    // The activity's precheck is cleared only after the selection has been
                    // applied.
                    applyTouchSelection(position)
                    (activity as DevSettingDumpActivity).clearPreCheck()
                }

                // Turns a row index into a label, then the label into a DUMP_ constant; a label
                // with no entry in touchItemTypes leaves all state unchanged. Example: row 1
                // holding the open-dump label yields type 1, updates the summary, opens the item
                // picker and saves.
                fun applyTouchSelection(selection: Int?) {
                    val item = touchItems!![selection!!]
                    val type = touchItemTypes[item]
                    LogKit.d(TAG, "on dump touch setting select, dumpType = $type")

                    type?.let {
                        dumpType = selection
                        touchKeyPreference?.setSummary(item)

                        // Mutates the LiveData's current model in place instead of posting a new
                        // one, so the saveModel call below is what persists the change.
                        dumpViewModel?.modelState?.value?.qcomDumpLogType = it
                        if (selection == SELECT_OPEN_DUMP_INDEX) {
                            dumpViewModel?.readDumpTypes(selectedItems!!)
                            showAllItemsDialog()
                        }
                        dumpViewModel?.saveModel(dumpViewModel?.modelState?.value)
                    }
                }

            }, false, presetDumpType
        )
    }

    /**
     * Each change in the checked set is handed to applyDumpTypes as a list of checked indices; a
     * null list is ignored.
     */
    private fun showAllItemsDialog() {
        dialogManager?.showMultiChoiceBottomDialog(
            "",
            allItems!!,
            selectedItems,
            object : StatusListenerAdapter() {
                override fun onSelectionChanged(selectedList: ArrayList<Int>?) {
                    selectedList?.let { dumpViewModel?.applyDumpTypes(it) }
                }
            })
    }

    // Shows all notice categories, then hides the power and modem notices in regular mode 13
    private fun updatePreferenceVisibility(isMediaTek: Boolean) {
        touchNoticeCategory?.setVisible(true)
        longPressPowerNoticeCategory?.setVisible(true)
        modemNoticeCategory?.setVisible(true)
        // Reads a setting held statically on DevSettingRegularFragment, so the result depends on
        // the last value stored there.
        regularMode = DevSettingRegularFragment.currentModuleSetting
        if (regularMode == 13) {
            longPressPowerNoticeCategory?.setVisible(false)
            modemNoticeCategory?.setVisible(false)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflates the XML first because every findPreference below depends on it; a key missing
        // from the XML leaves its field null.
        addPreferencesFromResource(R.xml.preference_dev_setting_dump)

        touchNoticeCategory =
            preferenceScreen.findPreference<Preference>(TOUCH_NOTICE_CATEGORY_KEY) as COUIPreferenceCategory?
        longPressPowerNoticeCategory =
            preferenceScreen.findPreference<Preference>(LONG_PRESS_POWER_NOTICE_CATEGORY_KEY) as COUIPreferenceCategory?
        modemNoticeCategory =
            preferenceScreen.findPreference<Preference>(MODEM_NOTICE_CATEGORY_KEY) as COUIPreferenceCategory?
        fullDumpCategory =
            preferenceScreen.findPreference<Preference>(FULL_DUMP_CATEGORY_KEY) as COUIPreferenceCategory?

        touchKeyPreference = preferenceScreen.findPreference<Preference>(TOUCH_KEY) as COUIJumpPreference?
        touchKeyPreference?.onPreferenceClickListener = this
        longPressPowerKey =
            preferenceScreen.findPreference<Preference>(LONG_PRESS_POWER_KEY) as COUISwitchPreference?
        longPressPowerKey?.onPreferenceChangeListener = this
        longPressVolumeUpKey =
            preferenceScreen.findPreference<Preference>(LONG_PRESS_VOLUME_UP_KEY) as COUISwitchPreference?
        longPressVolumeUpKey?.onPreferenceChangeListener = this
        modemKey = preferenceScreen.findPreference<Preference>(MODEM_KEY) as COUISwitchPreference?
        modemKey?.onPreferenceChangeListener = this
        fullDumpKey = preferenceScreen.findPreference<Preference>(FULL_DUMP_KEY) as COUISwitchPreference?
        fullDumpKey?.onPreferenceChangeListener = this

        // The platform check removes either the three notice categories or the full-dump category;
        // each !! throws if that category's key is absent from the XML.
        if (PlatformHelper.getInstance().isMediaTek) {
            preferenceScreen.removePreference(touchNoticeCategory!!)
            preferenceScreen.removePreference(longPressPowerNoticeCategory!!)
            preferenceScreen.removePreference(modemNoticeCategory!!)
        } else {
            preferenceScreen.removePreference(fullDumpCategory!!)
        }

        // With the aging property on, the full-dump category stays on screen but cannot be
        // toggled.
        if (isAgingTestEnabled()) {
            fullDumpCategory?.setEnabled(false)
        }

        updatePreferenceVisibility(PlatformHelper.getInstance().isMediaTek)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the touch dialog when the view goes away, so it is not left open without its
        // fragment view.
        touchDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // The checks run in order and the first match exits; only when neither returns does isRus
        // choose between setting the dialog preset and swapping in the no-full-dump item list.
        if ((activity as DevSettingDumpActivity).isSupported) return
        if ((activity as DevSettingDumpActivity).getPrecheckSecondPart() != "") return
        if ((activity as DevSettingDumpActivity).isRus()) {
            presetDumpType = DUMP_FULL_DUMP_PRESET
        } else {
            touchItems = resources.getStringArray(R.array.setting_dev_dump_touch_items_no_full_dump)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // NewInstanceFactory needs DumpViewModel to have a no-argument constructor; scoping the
        // provider to this fragment reuses one instance across configuration changes.
        val factory = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
        dumpViewModel = factory.get(DumpViewModel::class.java)

        initDumpSettings()
    }

    /**
     * Each switch writes its new Boolean into the matching model field and saves the whole model;
     * returning true lets the switch keep its new state, and unlisted keys change nothing.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference?.key) {
            FULL_DUMP_KEY -> {
                dumpViewModel?.modelState?.value?.mtkFullDump = newValue as Boolean
                dumpViewModel?.saveModel(dumpViewModel?.modelState?.value)
            }

            MODEM_KEY -> {
                dumpViewModel?.modelState?.value?.qcomPostBackSysDump = newValue as Boolean
                dumpViewModel?.saveModel(dumpViewModel?.modelState?.value)
            }

            LONG_PRESS_POWER_KEY -> {
                dumpViewModel?.modelState?.value?.qcomPowerTrigger = newValue as Boolean
                dumpViewModel?.saveModel(dumpViewModel?.modelState?.value)
            }

            LONG_PRESS_VOLUME_UP_KEY -> {
                dumpViewModel?.modelState?.value?.qcomVolumeUpTrigger = newValue as Boolean
                dumpViewModel?.saveModel(dumpViewModel?.modelState?.value)
            }
        }
        return true
    }

    /**
     * Only the touch key opens a dialog, yet true marks every click as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference?.key) {
            TOUCH_KEY -> {
                showTouchDialog()
            }
        }
        return true
    }

    companion object {
        const val TAG = "DevSettingDumpFragment"
        const val TOUCH_NOTICE_CATEGORY_KEY = "setting_dev_dump_touch_notice_category"
        const val LONG_PRESS_POWER_NOTICE_CATEGORY_KEY =
            "setting_dev_dump_long_press_power_notice_category"
        const val MODEM_NOTICE_CATEGORY_KEY = "setting_dev_dump_modem_notice_category"
        const val FULL_DUMP_CATEGORY_KEY = "setting_dev_dump_full_dump_category"
        const val TOUCH_KEY = "setting_dev_dump_touch_key"
        const val LONG_PRESS_POWER_KEY = "setting_dev_dump_long_press_power_key"
        const val LONG_PRESS_VOLUME_UP_KEY = "setting_dev_dump_long_press_volume_up_key"
        const val MODEM_KEY = "setting_dev_dump_modem_key"
        const val FULL_DUMP_KEY = "setting_dev_dump_full_dump_key"

        /**
         * The DUMP_ values are the types stored in qcomDumpLogType; SELECT_OPEN_DUMP_INDEX is a
         * row index into touchItems rather than a type, and DUMP_FULL_DUMP_PRESET reaches the
         * dialog through presetDumpType.
         */
        const val DUMP_CLOSE = 0
        const val DUMP_OPEN_MODEL = 2
        const val DUMP_OPEN_DUMP = 1
        const val DUMP_OPEN_FULL_DUMP = 3
        const val SELECT_OPEN_DUMP_INDEX = 1
        const val DUMP_OPEN_FULL_DUMP_BACK = 4
        const val DUMP_FULL_DUMP_PRESET = 3
        const val AGING_TEST_PROPERTY = "persist.sys.agingtest"
    }
}
