/*
 * Drives a camera developer-settings screen whose switches and numeric entries read from and write
 * into a CameraModel held by an activity-scoped CameraViewModel. onCreatePreferences inflates the
 * XML, obtains the view model, binds each preference to this fragment as listener, then registers
 * observers; that order matters because the observers touch lateinit fields that only
 * initPreferences assigns. The companion flag isDebugBuild splits the screen: when false, the two
 * jump entries and the switches other than the always-hidden offline one are visible, and when
 * true, the eleven integer-valued entries are. Switch changes and confirmed dialog input mutate
 * the current model in place and then call stopCamera, while observer callbacks push model values
 * back into checked states and summaries.
 */
package com.oplus.logkit.setting.fragment.camera

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.CameraModel
import com.oplus.logkit.setting.R
import app.securitydialog.AlertDialogBuilder
import app.logkit.service.PlatformHelper
import app.router2.LogKitRouter
import app.util.FoldingUtil
import app.util.ToastUtils
import validation.InputValidator
import logkit.setting.viewmodel.CameraViewModel

/**
 * Serves as change listener for the switches and click listener for the jump and numeric entries,
 * dispatching in both cases on preference.key compared with string resources.
 */
class CameraSettingFragment : BasePreferenceFragment(),
    Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Null when the fragment has no activity at creation; every use goes through ?. except
     * updateMonkeyPreference, which asserts it.
     */
    private var viewModel: CameraViewModel? = null
    /**
     * Key of the last clicked preference; the dialog's OK handler reads it to pick which model
     * field to write, so it must be set before showParamInputDialog runs.
     */
    private var pendingPreferenceKey: String? = null

    /**
     * The lateinit preference fields are assigned only in initPreferences; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mMonkeyPreference: COUISwitchPreference
    private lateinit var mAePreference: COUISwitchPreference
    private lateinit var mAwbPreference: COUISwitchPreference
    private lateinit var mAfPreference: COUISwitchPreference
    private lateinit var mOfflinePreference: COUISwitchPreference
    private lateinit var mMtkcmPreference: COUIPreference
    private lateinit var mMakcamBasePreference: COUIPreference
    private lateinit var mMtkcamHal3av3Preference: COUIPreference
    private lateinit var mArMgrLogPreference: COUIPreference
    private lateinit var mAeAlgoLogPreference: COUIPreference
    private lateinit var mAfMgrLogPreference: COUIPreference
    private lateinit var mAfAlgoLogPreference: COUIPreference
    private lateinit var mAwbMgrLogPreference: COUIPreference
    private lateinit var mAwbAlgoLogPreference: COUIPreference
    private lateinit var mMtkcamDbginfoLogPreference: COUIPreference
    private lateinit var mtMkcamHal3av3P2resultPreference: COUIPreference
    /**
     * Looked up without !!, so if the XML lacks this key it stays null and every use of it is
     * skipped.
     */
    private var debugExifPreference: COUISwitchPreference? = null

    override fun onCreatePreferences(bundle: Bundle?, str: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_camera)
        // Scoping to the activity gives fragments of the same activity the same CameraViewModel
        // instance; NewInstanceFactory builds it through its no-argument constructor.
        viewModel = activity?.let { activity ->
            ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(CameraViewModel::class.java)
        }
        // Must precede observeViewModel so that every lateinit field exists before an observer
        // callback can reach bindCameraModel or updateMonkeyPreference.
        initPreferences()
        observeViewModel()
    }

    private fun initPreferences() {
        // The !! makes a key missing from the XML fail at once with a NullPointerException instead
        // of later.
        findPreference<COUIJumpPreference>(getString(R.string.key_preference_dev_camera_catch_log))!!.apply {
            setOnPreferenceClickListener(this@CameraSettingFragment)
            setVisible(!isDebugBuild)
        }
        findPreference<COUIJumpPreference>(getString(R.string.key_preference_dev_camera_catch_original_image))!!.apply {
            setOnPreferenceClickListener(this@CameraSettingFragment)
            setVisible(!isDebugBuild)
        }

        mMonkeyPreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_camera_monkey))!!.apply {
            setOnPreferenceChangeListener(this@CameraSettingFragment)
            setVisible(!isDebugBuild)
            // On tablets the XML summary is replaced by a tablet-specific string; elsewhere it is
            // left as defined.
            if (FoldingUtil.isTablet()) setSummary(getString(R.string.pad_setting_dev_camera_monkey_summary))
        }
        mAePreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_camera_ae))!!.apply {
            setOnPreferenceChangeListener(this@CameraSettingFragment)
            setVisible(!isDebugBuild)
        }
        mAwbPreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_camera_awb))!!.apply {
            setOnPreferenceChangeListener(this@CameraSettingFragment)
            setVisible(!isDebugBuild)
        }
        mAfPreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_camera_af))!!.apply {
            setOnPreferenceChangeListener(this@CameraSettingFragment)
            setVisible(!isDebugBuild)
        }
        mOfflinePreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_camera_offline))!!.apply {
            setOnPreferenceChangeListener(this@CameraSettingFragment)
            // Hidden whatever isDebugBuild is, yet still listened to and still bound by
            // bindCameraModel.
            setVisible(false)
        }
        debugExifPreference = findPreference<COUISwitchPreference>(getString(R.string.key_preference_dev_camera_debugexif))
        debugExifPreference?.apply {
            setVisible(!isDebugBuild)
            setOnPreferenceChangeListener(this@CameraSettingFragment)
        }

        // The entries from here on open the numeric input dialog through onPreferenceClick's else
        // branch and are visible only when isDebugBuild is true, the opposite of the switches
        // above.
        mMtkcmPreference = findPreference<COUIPreference>(getString(R.string.key_preference_dev_camera_mtkcam_hal))!!.apply {
            setOnPreferenceClickListener(this@CameraSettingFragment)
            setVisible(isDebugBuild)
        }
        mMakcamBasePreference = findPreference<COUIPreference>(getString(R.string.key_preference_dev_camera_makcam_base))!!.apply {
            setOnPreferenceClickListener(this@CameraSettingFragment)
            setVisible(isDebugBuild)
        }
        mMtkcamHal3av3Preference = findPreference<COUIPreference>(getString(R.string.key_preference_dev_camera_mtkcam_hal3av3))!!.apply {
            setOnPreferenceClickListener(this@CameraSettingFragment)
            setVisible(isDebugBuild)
        }
        mArMgrLogPreference = findPreference<COUIPreference>(getString(R.string.key_preference_dev_camera_ae_mgr_log))!!.apply {
            setOnPreferenceClickListener(this@CameraSettingFragment)
            setVisible(isDebugBuild)
        }
        mAeAlgoLogPreference = findPreference<COUIPreference>(getString(R.string.key_preference_dev_camera_ae_algo_log))!!.apply {
            setOnPreferenceClickListener(this@CameraSettingFragment)
            setVisible(isDebugBuild)
        }
        mAfMgrLogPreference = findPreference<COUIPreference>(getString(R.string.key_preference_dev_camera_af_mgr_log))!!.apply {
            setOnPreferenceClickListener(this@CameraSettingFragment)
            setVisible(isDebugBuild)
        }
        mAfAlgoLogPreference = findPreference<COUIPreference>(getString(R.string.key_preference_dev_camera_af_algo_log))!!.apply {
            setOnPreferenceClickListener(this@CameraSettingFragment)
            setVisible(isDebugBuild)
        }
        mAwbMgrLogPreference = findPreference<COUIPreference>(getString(R.string.key_preference_dev_camera_awb_mgr_log))!!.apply {
            setOnPreferenceClickListener(this@CameraSettingFragment)
            setVisible(isDebugBuild)
        }
        mAwbAlgoLogPreference = findPreference<COUIPreference>(getString(R.string.key_preference_dev_camera_awb_algo_log))!!.apply {
            setOnPreferenceClickListener(this@CameraSettingFragment)
            setVisible(isDebugBuild)
        }
        mMtkcamDbginfoLogPreference = findPreference<COUIPreference>(getString(R.string.key_preference_dev_camera_mtkcam_dbginfo_log))!!.apply {
            setOnPreferenceClickListener(this@CameraSettingFragment)
            setVisible(isDebugBuild)
        }
        mtMkcamHal3av3P2resultPreference = findPreference<COUIPreference>(getString(R.string.key_preference_dev_camera_mtkcam_hal3av3_p2result_log))!!.apply {
            setOnPreferenceClickListener(this@CameraSettingFragment)
            setVisible(isDebugBuild)
        }
    }

    private fun observeViewModel() {
        // resetLogs runs before the observers are attached and startCamera after them.
        viewModel?.resetLogs()

        // The fragment is the lifecycle owner here, so the observers are removed when it is
        // destroyed.
        viewModel?.getLoggingEnabled()?.observe(this@CameraSettingFragment) {
            // Any emission, whatever its value, re-evaluates the monkey switch's enabled state.
            updateMonkeyPreference()
        }

        viewModel?.getCameraModel()?.observe(this@CameraSettingFragment) { model ->
            bindCameraModel(model)
        }

        viewModel?.startCamera()
    }

    private fun updateMonkeyPreference() {
        // Reads the LiveData's current value rather than the observed argument; a value of true
        // disables the monkey switch and false enables it. Both !! assertions throw if the view
        // model or its value is null.
        mMonkeyPreference.setEnabled(!viewModel!!.getLoggingEnabled().value!!)
    }

    private fun bindCameraModel(model: CameraModel?) {
        // A null model leaves every preference as it was.
        model ?: return

        // Boolean fields map one-to-one onto switches; the debugexif value is skipped when that
        // preference is absent.
        mMonkeyPreference.setChecked(model.QCOMCameraMonkeyTest)
        mAePreference.setChecked(model.QCOMAE)
        mAwbPreference.setChecked(model.QCOMAWB)
        mAfPreference.setChecked(model.QCOMAF)
        mOfflinePreference.setChecked(model.QCOMOfflineLog)
        debugExifPreference?.setChecked(model.debugexif)

        // Integer fields appear as their string form, so a mtkCamHAL of 3 shows the summary "3".
        mMtkcmPreference.setSummary("${model.mtkCamHAL}")
        mMakcamBasePreference.setSummary("${model.MTKCamBaseLog}")
        mMtkcamHal3av3Preference.setSummary("${model.mtkCamHal3av3}")
        mArMgrLogPreference.setSummary("${model.MTKAEMgr}")
        mAeAlgoLogPreference.setSummary("${model.MTKAEAlgo}")
        mAfMgrLogPreference.setSummary("${model.MTKAFMgr}")
        mAfAlgoLogPreference.setSummary("${model.MTKAFAlgo}")
        mAwbMgrLogPreference.setSummary("${model.MTKAWBMgr}")
        mAwbAlgoLogPreference.setSummary("${model.MTKAWBAlgo}")
        mMtkcamDbginfoLogPreference.setSummary("${model.MTKDbInfo}")
        mtMkcamHal3av3P2resultPreference.setSummary("${model.MTKHal3av3P2Result}")
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Takes the model object currently held by the LiveData and mutates it in place; no new
        // value is set on the LiveData here.
        val model = viewModel?.getCameraModel()?.value
        // when compares the key with each string resource in turn; the cast throws
        // ClassCastException if newValue is not a Boolean, which switch preferences supply. With a
        // null model the new value is dropped.
        when (preference.key) {
            getString(R.string.key_preference_dev_camera_monkey) ->
                model?.QCOMCameraMonkeyTest = newValue as Boolean
            getString(R.string.key_preference_dev_camera_ae) ->
                model?.QCOMAE = newValue as Boolean
            getString(R.string.key_preference_dev_camera_awb) ->
                model?.QCOMAWB = newValue as Boolean
            getString(R.string.key_preference_dev_camera_af) ->
                model?.QCOMAF = newValue as Boolean
            getString(R.string.key_preference_dev_camera_offline) ->
                model?.QCOMOfflineLog = newValue as Boolean
            getString(R.string.key_preference_dev_camera_debugexif) ->
                model?.debugexif = newValue as Boolean
        }
        // stopCamera runs after every change, even for an unmatched key or a null model; returning
        // true lets the switch keep its new checked state.
        viewModel?.stopCamera()
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Stored on every click, the navigation entries included, so the dialog always sees the
        // key of the entry that opened it.
        pendingPreferenceKey = preference.key
        // The two jump entries navigate to their routes; any other clicked key, which here means
        // the eleven numeric entries, opens the input dialog.
        when (preference.key) {
            getString(R.string.key_preference_dev_camera_catch_log) ->
                LogKitRouter.create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.camera.log")
            getString(R.string.key_preference_dev_camera_catch_original_image) ->
                LogKitRouter.create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.camera.image")
            else -> showParamInputDialog()
        }
        return true
    }

    fun showParamInputDialog() {
        // Inflated with no parent; the EditText inside it is read only when OK is pressed.
        val view = View.inflate(context, R.layout.item_input, null)
        // With setCancelable(false), back presses and outside taps do not dismiss it; only the
        // buttons do, and Cancel writes nothing.
        AlertDialogBuilder(requireContext())
            .setTitle(R.string.setting_params)
            .setView(view)
            .setPositiveButton(R.string.sure) { _, _ ->
                val input = view.findViewById<EditText>(R.id.et_input_box)!!.text.toString()
                // Empty text shows a toast, text rejected by InputValidator.isValid is dropped
                // with no further action in this code, and only accepted text reaches the model.
                when {
                    input.isEmpty() -> ToastUtils.showWithContext(
                        requireContext(),
                        getString(R.string.setting_dev_camera_not_empty_tip)
                    )
                    !InputValidator.isValid(requireContext(), input) -> Unit
                    else -> {
                        val model = viewModel?.getCameraModel()?.value
                        // Asserted non-null because onPreferenceClick sets it before this dialog
                        // is shown.
                        val key = pendingPreferenceKey!!
                        // Each branch sets the summary itself, since the model is changed in place
                        // rather than re-posted. toInt throws NumberFormatException for text such
                        // as "1.5" or "3000000000" (past Int.MAX_VALUE, 2147483647) unless
                        // InputValidator has rejected it.
                        when (key) {
                            getString(R.string.key_preference_dev_camera_mtkcam_hal) -> {
                                mMtkcmPreference.setSummary(input)
                                model?.mtkCamHAL = input.toInt()
                            }
                            getString(R.string.key_preference_dev_camera_makcam_base) -> {
                                mMakcamBasePreference.setSummary(input)
                                model?.MTKCamBaseLog = input.toInt()
                            }
                            getString(R.string.key_preference_dev_camera_mtkcam_hal3av3) -> {
                                mMtkcamHal3av3Preference.setSummary(input)
                                model?.mtkCamHal3av3 = input.toInt()
                            }
                            getString(R.string.key_preference_dev_camera_ae_mgr_log) -> {
                                mArMgrLogPreference.setSummary(input)
                                model?.MTKAEMgr = input.toInt()
                            }
                            getString(R.string.key_preference_dev_camera_ae_algo_log) -> {
                                mAeAlgoLogPreference.setSummary(input)
                                model?.MTKAEAlgo = input.toInt()
                            }
                            getString(R.string.key_preference_dev_camera_af_mgr_log) -> {
                                mAfMgrLogPreference.setSummary(input)
                                model?.MTKAFMgr = input.toInt()
                            }
                            getString(R.string.key_preference_dev_camera_af_algo_log) -> {
                                mAfAlgoLogPreference.setSummary(input)
                                model?.MTKAFAlgo = input.toInt()
                            }
                            getString(R.string.key_preference_dev_camera_awb_mgr_log) -> {
                                mAwbMgrLogPreference.setSummary(input)
                                model?.MTKAWBMgr = input.toInt()
                            }
                            getString(R.string.key_preference_dev_camera_awb_algo_log) -> {
                                mAwbAlgoLogPreference.setSummary(input)
                                model?.MTKAWBAlgo = input.toInt()
                            }
                            getString(R.string.key_preference_dev_camera_mtkcam_dbginfo_log) -> {
                                mMtkcamDbginfoLogPreference.setSummary(input)
                                model?.MTKDbInfo = input.toInt()
                            }
                            getString(R.string.key_preference_dev_camera_mtkcam_hal3av3_p2result_log) -> {
                                mtMkcamHal3av3P2resultPreference.setSummary(input)
                                model?.MTKHal3av3P2Result = input.toInt()
                            }
                        }
                        // Called once per accepted input, even when the key matched no branch or
                        // the model is null.
                        viewModel?.stopCamera()
                    }
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(false)
            .create()
            .show()
    }

    companion object {
        /**
         * Evaluated once when the companion is initialized and shared by every instance; it holds
         * PlatformHelper's isMediaTek value.
         */
        private val isDebugBuild: Boolean = PlatformHelper.getInstance().isMediaTek
    }

}
