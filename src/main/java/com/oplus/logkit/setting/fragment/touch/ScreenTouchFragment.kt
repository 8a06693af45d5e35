/*
 * Runs the touch-panel debug settings screen: a log-level row that opens a single-choice dialog,
 * and nine switches. All of them read from and write to the TouchScreenModel held in LiveData by
 * an activity-scoped TouchScreenViewModel. On start the fragment binds every preference by key,
 * observes the model so each emission refreshes the UI, then asks the view model to fetch. Each
 * user change edits the current model value in place and then calls saveTouchScreenModel. Switches
 * must be bound before observing begins, because the observer touches all of them.
 */
package com.oplus.logkit.setting.fragment.touch

import android.app.AlertDialog
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.TouchScreenModel
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.TouchScreenViewModel

class ScreenTouchFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    companion object {
        private const val TAG = "ScreenTouchFragment"
        /**
         * Used both as the first index into the touch_log_lever array and as the starting dialog
         * selection.
         */
        private const val DEFAULT_LOG_LEVEL = 0
    }

    private var viewModel: TouchScreenViewModel? = null
    private var tpLevelPreference: COUIPreference? = null
    private var levelDialog: AlertDialog? = null
    /**
     * Index of the row pre-checked in the level dialog; set from the model's tpLogLevel and from
     * each dialog pick.
     */
    private var logLevel = DEFAULT_LOG_LEVEL

    /**
     * These are assigned in onCreatePreferences; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var screenTpInfoPreference: COUISwitchPreference
    private lateinit var statusBarTpPreference: COUISwitchPreference
    private lateinit var mainRegisterPreference: COUISwitchPreference
    private lateinit var selfDeltaPreference: COUISwitchPreference
    private lateinit var deltaPreference: COUISwitchPreference
    private lateinit var selfRawPreference: COUISwitchPreference
    private lateinit var baselinePreference: COUISwitchPreference
    private lateinit var dataLimitPreference: COUISwitchPreference
    private lateinit var touchReservePreference: COUISwitchPreference

    override fun onCreatePreferences(bundle: Bundle?, s: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_touch)

        // The !! fails fast if the key is missing from preference_dev_setting_touch.
        tpLevelPreference = findPreference(getString(R.string.key_preference_dev_touch_tp_lever))
        val value = resources.getStringArray(R.array.touch_log_lever)
        tpLevelPreference!!.P1(value[DEFAULT_LOG_LEVEL].toString())
        tpLevelPreference!!.setOnPreferenceClickListener(this)

        // Each switch is looked up by its key (the !! throws if it is absent), and this fragment
        // handles its changes.
        screenTpInfoPreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_touch_screen_tp_info))!!
        screenTpInfoPreference.setOnPreferenceChangeListener(this)
        statusBarTpPreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_touch_status_bar_tp))!!
        statusBarTpPreference.setOnPreferenceChangeListener(this)
        mainRegisterPreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_touch_main_register))!!
        mainRegisterPreference.setOnPreferenceChangeListener(this)
        selfDeltaPreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_touch_self_delta))!!
        selfDeltaPreference.setOnPreferenceChangeListener(this)
        deltaPreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_touch_delta))!!
        deltaPreference.setOnPreferenceChangeListener(this)
        selfRawPreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_touch_self_raw))!!
        selfRawPreference.setOnPreferenceChangeListener(this)
        baselinePreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_touch_baseline))!!
        baselinePreference.setOnPreferenceChangeListener(this)
        dataLimitPreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_touch_data_limit))!!
        dataLimitPreference.setOnPreferenceChangeListener(this)
        touchReservePreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_touch_reserve))!!
        touchReservePreference.setOnPreferenceChangeListener(this)

        // This runs last because LiveData hands an existing value to a new observer once the owner
        // is active, and updateFromModel needs every switch bound.
        observeModel()
    }

    private fun observeModel() {
        // The provider is keyed to the activity, so fragments of the same activity share one view
        // model; with no activity, viewModel stays null and every later call is skipped.
        viewModel = getActivity()?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(TouchScreenViewModel::class.java)
        }
        // The activity is the lifecycle owner, so the observer lasts as long as the activity, not
        // the fragment.
        viewModel?.getTouchScreenModel()?.observe(getActivity() as BaseCompatActivity) {
            updateFromModel(it)
        }
        // Loaded data comes back through the observer above, not as a return value.
        viewModel?.fetchTouchScreenModel()
    }

    /**
     * A null emission changes nothing; otherwise the level row and the dialog index both follow
     * tpLogLevel and each switch mirrors its model flag.
     */
    private fun updateFromModel(model: TouchScreenModel?) {
        model?.let {
            tpLevelPreference!!.P1(model.tpLogLevel.toString())
            logLevel = it.tpLogLevel
            screenTpInfoPreference.setChecked(it.catTpInfoByScreenshot)
            statusBarTpPreference.setChecked(it.displayTpInfo)
            mainRegisterPreference.setChecked(it.mainRegister)
            selfDeltaPreference.setChecked(it.selfDelta)
            deltaPreference.setChecked(it.delta)
            selfRawPreference.setChecked(it.selfRaw)
            baselinePreference.setChecked(it.baseline)
            dataLimitPreference.setChecked(it.dataLimit)
            touchReservePreference.setChecked(it.reserve)
        }
    }

    /**
     * A new dialog is built on every open, pre-checking logLevel; one tap updates the row, writes
     * the level, saves and dismisses.
     */
    private fun showLogLevelDialog() {
        val alertItem = resources.getStringArray(R.array.touch_log_lever)
        levelDialog = AlertDialog.Builder(context)
            .setSingleChoiceItems(alertItem, logLevel) { _, which ->
                logLevel = which
                tpLevelPreference!!.P1(alertItem[which])
                // The model is edited in place, so LiveData emits nothing; the save call is what
                // persists the change.
                val model: TouchScreenModel? = viewModel?.getTouchScreenModel()?.value
                model?.apply {
                    // The chosen label text is parsed as the stored level, e.g. an entry "3"
                    // stores 3; a non-numeric entry would throw NumberFormatException.
                    tpLogLevel = alertItem[which].toInt()
                }
                viewModel?.saveTouchScreenModel()
                // levelDialog is already assigned here, because a choice can only be made after
                // create() and show().
                levelDialog!!.dismiss()
            }
            .create()
        levelDialog!!.show()
    }

    /**
     * Each key maps to one Boolean flag on the current model (each of these is a switch, so
     * newValue is a Boolean); an unknown key, a null view model or a null model makes no edit.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val key = preference?.key
        when (key) {
            getString(R.string.key_preference_dev_touch_screen_tp_info) -> {
                val model: TouchScreenModel? = viewModel?.getTouchScreenModel()?.value
                model?.apply {
                    catTpInfoByScreenshot = newValue as Boolean
                }
            }
            getString(R.string.key_preference_dev_touch_status_bar_tp) -> {
                val model: TouchScreenModel? = viewModel?.getTouchScreenModel()?.value
                model?.apply {
                    displayTpInfo = newValue as Boolean
                }
            }
            getString(R.string.key_preference_dev_touch_main_register) -> {
                val model: TouchScreenModel? = viewModel?.getTouchScreenModel()?.value
                model?.apply {
                    mainRegister = newValue as Boolean
                }
            }
            getString(R.string.key_preference_dev_touch_self_delta) -> {
                val model: TouchScreenModel? = viewModel?.getTouchScreenModel()?.value
                model?.apply {
                    selfDelta = newValue as Boolean
                }
            }
            getString(R.string.key_preference_dev_touch_delta) -> {
                val model: TouchScreenModel? = viewModel?.getTouchScreenModel()?.value
                model?.apply {
                    delta = newValue as Boolean
                }
            }
            getString(R.string.key_preference_dev_touch_self_raw) -> {
                val model: TouchScreenModel? = viewModel?.getTouchScreenModel()?.value
                model?.apply {
                    selfRaw = newValue as Boolean
                }
            }
            getString(R.string.key_preference_dev_touch_baseline) -> {
                val model: TouchScreenModel? = viewModel?.getTouchScreenModel()?.value
                model?.apply {
                    baseline = newValue as Boolean
                }
            }
            getString(R.string.key_preference_dev_touch_data_limit) -> {
                val model: TouchScreenModel? = viewModel?.getTouchScreenModel()?.value
                model?.apply {
                    dataLimit = newValue as Boolean
                }
            }
            getString(R.string.key_preference_dev_touch_reserve) -> {
                val model: TouchScreenModel? = viewModel?.getTouchScreenModel()?.value
                model?.apply {
                    reserve = newValue as Boolean
                }
            }
        }
        // The save runs once per change, after whichever branch matched, even when no flag was
        // written.
        viewModel?.saveTouchScreenModel()
        // Returning true lets the switch take its new checked state.
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val key = preference.key
        when (key) {
            // Only the level row is handled here; other clicks go straight to the base handling
            // below.
            getString(R.string.key_preference_dev_touch_tp_lever) -> {
                showLogLevelDialog()
            }
        }
        return super.onPreferenceTreeClick(preference)
    }
}
