/*
 * Shows a preference screen of camera log settings and lets the user edit each value through a
 * text input dialog. onCreatePreferences loads the XML, binds ten required and ten optional
 * preferences to this fragment as click listener, then initViewModel gets an activity-scoped
 * CameraViewModel, observes its cameraModel and calls startCamera. A click stores the preference
 * key in selectedKey and opens the dialog; its positive button runs saveInputValue, which writes
 * the text into the matching CameraModel field, assigns the model back to the LiveData and calls
 * stopCamera. Each LiveData update runs updateLogPreferences, which sets every summary to either
 * the close string or the current value.
 */
package com.oplus.logkit.setting.fragment.camera

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import app.logkit.service.PlatformHelper
import app.securitydialog.AlertDialogBuilder
import app.util.ToastUtils
import com.garberex.appcompat.preference.COUIPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.CameraModel
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.CameraViewModel

class CameraSettingLogFragment :
    BasePreferenceFragment(), Preference.OnPreferenceClickListener {

    /**
     * Both helper functions take the fragment as a parameter instead of using this, and reach its
     * private preference fields, viewModel and selectedKey through it.
     */
    companion object {
        const val LOG_LEVEL_OFF = 0
        /**
         * String defaults matched by exact text in updateLogPreferences; a string field equal to
         * its default, or null or empty, is shown with the close summary.
         */
        const val DEFAULT_CHI_LOG = "31"
        const val DEFAULT_CAMX_LOGV = "0x0"
        const val DEFAULT_CAMX_LOGI = "0x1C080"
        const val DEFAULT_CAMX_LOGW = "0x0"
        const val DEFAULT_APS_LOGW = "0xffffffffffffffff"
        const val DEFAULT_APS_LOGI = "0xffffffffffffffff"
        const val DEFAULT_APS_LOGV = "0x0"
        const val DEFAULT_APS_MASK_PREVIEW = "0x0"
        const val DEFAULT_APS_MASK_SNAPSHOT = "0x0"
        const val DEFAULT_DUMP_SNAPSHOT = "0x0"

        // Per-preference values at which the log is shown as closed
        private val DEFAULT_LOG_LEVELS = intArrayOf(0, 1, 1, 1, 3, 3, 3, 1, 0, 0)


        /**
         * Redraws every summary from one CameraModel snapshot. The ten Int fields are always
         * updated; the ten String fields are updated only on the non-MediaTek branch, and only for
         * those preferences that were found in the XML.
         */
        fun updateLogPreferences(fragment:CameraSettingLogFragment,log: CameraModel) {
            // The observer is bound to the activity lifecycle, not the fragment, so it can fire
            // while this fragment is not attached; getString needs a context then, so the whole
            // update is skipped.
            if (!fragment.isAdded) {
                return
            }
            // On MediaTek every Int field counts as closed only at 0, whatever DEFAULT_LOG_LEVELS
            // holds, and the String preferences keep whatever summary they had. Example: halLog 3
            // shows "3" here.
            if (PlatformHelper.getInstance().isMediaTek()) {
                if (log.dumpYuv == 0) {
                    fragment.mDumpYuvPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mDumpYuvPreference.summary = log.dumpYuv.toString()
                }

                if (log.aecLog == 0) {
                    fragment.mAecLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mAecLogPreference.summary = log.aecLog.toString()
                }

                if (log.awbLog == 0) {
                    fragment.mAwbLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mAwbLogPreference.summary = log.awbLog.toString()
                }

                if (log.afLog == 0) {
                    fragment.mAfLogLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mAfLogLogPreference.summary = log.afLog.toString()
                }

                if (log.halLog == 0) {
                    fragment.mHalLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mHalLogPreference.summary = log.halLog.toString()
                }

                if (log.mciLog == 0) {
                    fragment.mMciLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mMciLogPreference.summary = log.mciLog.toString()
                }

                if (log.jepgLog == 0) {
                    fragment.mJpegLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mJpegLogPreference.summary = log.jepgLog.toString()
                }

                if (log.iFaceLog == 0) {
                    fragment.mIfaceLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mIfaceLogPreference.summary = log.iFaceLog.toString()
                }

                if (log.cppLog == 0) {
                    fragment.mCppLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mCppLogPreference.summary = log.cppLog.toString()
                }

                if (log.multiFrameLog == 0) {
                    fragment.mMulitFramePreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mMulitFramePreference.summary = log.multiFrameLog.toString()
                }

            } else {
                // Index i of DEFAULT_LOG_LEVELS belongs to the i-th Int field in this order:
                // dumpYuv, aecLog, awbLog, afLog, halLog, mciLog, jepgLog, iFaceLog, cppLog,
                // multiFrameLog.
                if (log.dumpYuv == DEFAULT_LOG_LEVELS[0]) {
                    fragment.mDumpYuvPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mDumpYuvPreference.summary = log.dumpYuv.toString()
                }

                if (log.aecLog == DEFAULT_LOG_LEVELS[1]) {
                    fragment.mAecLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mAecLogPreference.summary = log.aecLog.toString()
                }

                if (log.awbLog == DEFAULT_LOG_LEVELS[2]) {
                    fragment.mAwbLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mAwbLogPreference.summary = log.awbLog.toString()
                }

                if (log.afLog == DEFAULT_LOG_LEVELS[3]) {
                    fragment.mAfLogLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mAfLogLogPreference.summary = log.afLog.toString()
                }

                // Index 4 holds 3, so halLog 3 shows the close string while halLog 0 shows "0",
                // the reverse of what a reader might expect from an off level.
                if (log.halLog == DEFAULT_LOG_LEVELS[4]) {
                    fragment.mHalLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mHalLogPreference.summary = log.halLog.toString()
                }

                if (log.mciLog == DEFAULT_LOG_LEVELS[5]) {
                    fragment.mMciLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mMciLogPreference.summary = log.mciLog.toString()
                }

                if (log.jepgLog == DEFAULT_LOG_LEVELS[6]) {
                    fragment.mJpegLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mJpegLogPreference.summary = log.jepgLog.toString()
                }

                if (log.iFaceLog == DEFAULT_LOG_LEVELS[7]) {
                    fragment.mIfaceLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mIfaceLogPreference.summary = log.iFaceLog.toString()
                }

                if (log.cppLog == DEFAULT_LOG_LEVELS[8]) {
                    fragment.mCppLogPreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mCppLogPreference.summary = log.cppLog.toString()
                }

                if (log.multiFrameLog == DEFAULT_LOG_LEVELS[9]) {
                    fragment.mMulitFramePreference.summary = fragment.getString(R.string.setting_dev_close)
                } else {
                    fragment.mMulitFramePreference.summary =
                        log.multiFrameLog.toString()
                }
                // The String fields use the nullable-preference form: if the key was missing from
                // the XML the assignment is skipped. Null, empty or default text gives the close
                // string, any other text is shown unchanged.
                fragment.chiLogPreference?.summary = if (log?.chiLog.isNullOrEmpty() ||
                    log.chiLog == DEFAULT_CHI_LOG) {
                    fragment.getString(R.string.setting_dev_close)
                } else {
                    log.chiLog
                }
                fragment.camxLogvPreference?.summary = if (log?.camxLogv.isNullOrEmpty() ||
                        log.camxLogv == DEFAULT_CAMX_LOGV) {
                    fragment.getString(R.string.setting_dev_close)
                } else {
                    log.camxLogv
                }

                // The match is case-sensitive: "0x1C080" shows closed, but "0x1c080" is displayed
                // as it stands.
                fragment.camxLogiPreference?.summary = if (log?.camxLogi.isNullOrEmpty() ||
                    log.camxLogi == DEFAULT_CAMX_LOGI) {
                    fragment.getString(R.string.setting_dev_close)
                } else {
                    log.camxLogi
                }

                fragment.camxLogwPreference?.summary = if (log?.camxLogw.isNullOrEmpty() ||
                    log.camxLogw == DEFAULT_CAMX_LOGW) {
                    fragment.getString(R.string.setting_dev_close)
                } else {
                    log.camxLogw
                }

                fragment.apsLogwPreference?.summary = if (log?.apsLogw.isNullOrEmpty() ||
                    log.apsLogw == DEFAULT_APS_LOGW) {
                    fragment.getString(R.string.setting_dev_close)
                } else {
                    log.apsLogw
                }

                fragment.apsLogiPreference?.summary = if (log?.apsLogi.isNullOrEmpty() ||
                    log.apsLogi == DEFAULT_APS_LOGI) {
                    fragment.getString(R.string.setting_dev_close)
                } else {
                    log.apsLogi
                }

                fragment.apsLogvPreference?.summary = if (log?.apsLogv.isNullOrEmpty() ||
                    log.apsLogv == DEFAULT_APS_LOGV) {
                    fragment.getString(R.string.setting_dev_close)
                } else {
                    log.apsLogv
                }

                fragment.apsMaskPreviewPreference?.summary = if (log?.apsMaskPreview.isNullOrEmpty() ||
                    log.apsMaskPreview == DEFAULT_APS_MASK_PREVIEW) {
                    fragment.getString(R.string.setting_dev_close)
                } else {
                    log.apsMaskPreview
                }

                fragment.apsMaskSnapshotPreference?.summary = if (log?.apsMaskSnapshot.isNullOrEmpty() ||
                    log.apsMaskSnapshot == DEFAULT_APS_MASK_SNAPSHOT) {
                    fragment.getString(R.string.setting_dev_close)
                } else {
                    log.apsMaskSnapshot
                }


                fragment.dumpSnapshotPreference?.summary = if (log?.dumpSnapshot.isNullOrEmpty() ||
                    log.dumpSnapshot == DEFAULT_DUMP_SNAPSHOT) {
                    fragment.getString(R.string.setting_dev_close)
                } else {
                    log.dumpSnapshot
                }
            }
        }

        /**
         * Runs from the dialog's positive button. Reads the typed text, picks the CameraModel
         * field from selectedKey, writes it, then pushes the model back through the LiveData and
         * stops the camera. The dialog and which parameters are not read.
         */
        fun saveInputValue(view: View,fragment:CameraSettingLogFragment, dialog: DialogInterface, which: Int) {
            // view is the same layout inflated in showInputDialog, so this reads the box the user
            // typed into; the not-null assertion throws if the layout has no et_input_box.
            val str:String = (view.findViewById<EditText>(R.id.et_input_box))!!.text.toString()
            // Empty text only shows a toast; the model, the LiveData and the camera are left
            // untouched.
            if (str.isEmpty()) {
                ToastUtils.showWithContext(fragment.requireContext(), fragment.getString(R.string.setting_dev_camera_not_empty_tip))
            } else {
                // This is the object the LiveData currently holds, so the field writes below
                // change it in place. If the view model or its value is null, every write and the
                // push-back are skipped.
                val cameraModel = fragment.viewModel?.cameraModel?.value
                // Set by onPreferenceClick before the dialog opens; the assertion throws if the
                // dialog was reached any other way.
                val key = fragment.selectedKey!!

                // Each branch compares against a resource key string, so these keys must match the
                // XML keys used in onCreatePreferences. A key with no branch changes no field, but
                // the model is still pushed back and stopCamera still runs.
                when (key) {
                    fragment.getString(R.string.key_preference_dev_camera_log_dump_yuv) -> {
                        // Integer fields go through toIntOrNull(). Text that is not a decimal Int,
                        // for example a value above 2147483647, is dropped and nothing changes.
                        cameraModel?.dumpYuv = str.toIntOrNull() ?: return
                    }

                    fragment.getString(R.string.key_preference_dev_camera_log_aec_log) -> {
                        cameraModel?.aecLog = str.toIntOrNull() ?: return
                    }

                    fragment.getString(R.string.key_preference_dev_camera_log_awb_log) -> {
                        cameraModel?.awbLog = str.toIntOrNull() ?: return
                    }

                    fragment.getString(R.string.key_preference_dev_camera_log_af_log) -> {
                        cameraModel?.afLog = str.toIntOrNull() ?: return
                    }

                    fragment.getString(R.string.key_preference_dev_camera_log_hal_log) -> {
                        cameraModel?.halLog = str.toIntOrNull() ?: return
                    }

                    fragment.getString(R.string.key_preference_dev_camera_log_mci_log) -> {
                        cameraModel?.mciLog = str.toIntOrNull() ?: return
                    }

                    fragment.getString(R.string.key_preference_dev_camera_log_jpeg_log) -> {
                        cameraModel?.jepgLog = str.toIntOrNull() ?: return
                    }

                    fragment.getString(R.string.key_preference_dev_camera_log_iface_log) -> {
                        cameraModel?.iFaceLog = str.toIntOrNull() ?: return
                    }

                    fragment.getString(R.string.key_preference_dev_camera_log_cpp_log) -> {
                        cameraModel?.cppLog = str.toIntOrNull() ?: return
                    }

                    fragment.getString(R.string.key_preference_dev_camera_log_mlit_frame) -> {
                        cameraModel?.multiFrameLog = str.toIntOrNull() ?: return
                    }
                    // String fields take the text exactly as typed, with no parsing. Typing "31"
                    // here stores a value equal to DEFAULT_CHI_LOG, so the summary then reads as
                    // closed.
                    fragment.getString(R.string.key_preference_dev_camera_chi_log) -> {
                        cameraModel?.chiLog = str
                    }
                    fragment.getString(R.string.key_preference_dev_camera_camx_logv) -> {
                        cameraModel?.camxLogv = str
                    }
                    fragment.getString(R.string.key_preference_dev_camera_camx_logi) -> {
                        cameraModel?.camxLogi = str
                    }
                    fragment.getString(R.string.key_preference_dev_camera_camx_logw) -> {
                        cameraModel?.camxLogw = str
                    }
                    fragment.getString(R.string.key_preference_dev_camera_aps_logw) -> {
                        cameraModel?.apsLogw = str
                    }
                    fragment.getString(R.string.key_preference_dev_camera_aps_logi) -> {
                        cameraModel?.apsLogi = str
                    }
                    fragment.getString(R.string.key_preference_dev_camera_aps_logv) -> {
                        cameraModel?.apsLogv = str
                    }
                    fragment.getString(R.string.key_preference_dev_camera_aps_dumpmask_preview) -> {
                        cameraModel?.apsMaskPreview = str
                    }
                    fragment.getString(R.string.key_preference_dev_camera_aps_dumpmask_snapshot) -> {
                        cameraModel?.apsMaskSnapshot = str
                    }
                    fragment.getString(R.string.key_preference_dev_camera_dump_snapshot) -> {
                        cameraModel?.dumpSnapshot = str
                    }
                }
                // Assigning value back notifies the observer from initViewModel, which redraws the
                // summaries with the new field; stopCamera follows after every stored value.
                cameraModel?.let {
                    fragment.viewModel?.cameraModel?.value = it
                    fragment.viewModel?.stopCamera()
                }
            }
        }

        /**
         * Returns the same array the summaries are compared with, in the field order used by
         * updateLogPreferences, not a copy.
         */
        public fun getDefaultLogLevels(): IntArray {
            return DEFAULT_LOG_LEVELS
        }
    }
    /**
     * Required preferences; assigned with not-null assertions in onCreatePreferences and read
     * without checks by updateLogPreferences, so they must be set before the observer first runs.
     */
    private lateinit var mDumpYuvPreference:COUIPreference
    private lateinit var mAecLogPreference:COUIPreference
    private lateinit var mAwbLogPreference:COUIPreference
    private lateinit var mAfLogLogPreference:COUIPreference
    private lateinit var mHalLogPreference:COUIPreference
    private lateinit var mMciLogPreference:COUIPreference
    private lateinit var mJpegLogPreference:COUIPreference
    private lateinit var mIfaceLogPreference:COUIPreference
    private lateinit var mCppLogPreference:COUIPreference
    private lateinit var mMulitFramePreference:COUIPreference
    /**
     * Optional preferences; they stay null when their key is absent from the XML, and every use
     * goes through a safe call.
     */
    private var chiLogPreference:COUIPreference? = null
    private var camxLogvPreference:COUIPreference? = null
    private var camxLogiPreference:COUIPreference? = null
    private var camxLogwPreference:COUIPreference? = null
    private var apsLogwPreference:COUIPreference? = null
    private var apsLogiPreference:COUIPreference? = null
    private var apsLogvPreference:COUIPreference? = null
    private var apsMaskPreviewPreference:COUIPreference? = null
    private var apsMaskSnapshotPreference:COUIPreference? = null
    private var dumpSnapshotPreference:COUIPreference? = null

    /**
     * Scoped to the activity, so it stays null if the fragment has no activity when initViewModel
     * runs.
     */
    private var viewModel:CameraViewModel? = null
    /**
     * Key of the last clicked preference; saveInputValue reads it to choose which model field to
     * write.
     */
    private var selectedKey:String? = null


    /**
     * Uses the activity as ViewModel owner, so other users of CameraViewModel in the same activity
     * share this instance. NewInstanceFactory builds it through a no-argument constructor.
     */
    private fun initViewModel() {
        viewModel = activity?.let { it1 -> ViewModelProvider(it1, ViewModelProvider.NewInstanceFactory()).get(
            CameraViewModel::class.java) }
        // The cast throws unless the host activity is a BaseCompatActivity, and the log assertion
        // throws if the LiveData ever holds null.
        viewModel?.cameraModel?.observe(this.activity as BaseCompatActivity, Observer<CameraModel?> { log ->
            updateLogPreferences(this,log!!)
        })
        // startCamera runs after the observer is registered, so any value the view model publishes
        // in response is delivered to updateLogPreferences.
        viewModel?.startCamera()
    }
    /**
     * Builds the value editor for the preference chosen in onPreferenceClick.
     */
    private fun showInputDialog() {
        val view: View = View.inflate(context, R.layout.item_input, null)
        val builder: AlertDialogBuilder = AlertDialogBuilder(requireContext())
        val inputBox: EditText = view.findViewById<EditText>(R.id.et_input_box)!!
        // The number input type gives a digit keyboard, so the text read in saveInputValue is
        // normally decimal digits, for String fields as well.
        inputBox.inputType = InputType.TYPE_CLASS_NUMBER
        builder.setTitle(R.string.setting_params)
        builder.setView(view)
        // The inflated view is captured and passed on so saveInputValue can read this dialog's
        // box.
        builder.setPositiveButton(R.string.sure) { dialog, which -> saveInputValue(view,this,dialog, which) }
        builder.setNegativeButton(R.string.cancel, null as DialogInterface.OnClickListener?)
        // Not cancelable, so back or outside touches do not close it; only the two buttons end it,
        // and only the positive one saves.
        builder.setCancelable(false)
        builder.create()
        builder.show()
    }

    /**
     * Loads the layout, binds every preference to this fragment as click listener, then starts the
     * view model.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_camera_log)
        // Each of these ten lookups asserts non-null, so a key missing from
        // preference_dev_setting_camera_log throws while the screen is created.
        mDumpYuvPreference = findPreference(getString(R.string.key_preference_dev_camera_log_dump_yuv))!!
        mDumpYuvPreference!!.onPreferenceClickListener = this
        mAecLogPreference = findPreference(getString(R.string.key_preference_dev_camera_log_aec_log))!!
        mAecLogPreference!!.onPreferenceClickListener = this
        mAwbLogPreference = findPreference(getString(R.string.key_preference_dev_camera_log_awb_log))!!
        mAwbLogPreference!!.onPreferenceClickListener = this
        mAfLogLogPreference = findPreference(getString(R.string.key_preference_dev_camera_log_af_log))!!
        mAfLogLogPreference!!.onPreferenceClickListener = this
        mHalLogPreference = findPreference(getString(R.string.key_preference_dev_camera_log_hal_log))!!
        mHalLogPreference!!.onPreferenceClickListener = this
        mMciLogPreference = findPreference(getString(R.string.key_preference_dev_camera_log_mci_log))!!
        mMciLogPreference!!.onPreferenceClickListener = this
        mJpegLogPreference = findPreference(getString(R.string.key_preference_dev_camera_log_jpeg_log))!!
        mJpegLogPreference!!.onPreferenceClickListener = this
        mIfaceLogPreference = findPreference(getString(R.string.key_preference_dev_camera_log_iface_log))!!
        mIfaceLogPreference!!.onPreferenceClickListener = this
        mCppLogPreference = findPreference(getString(R.string.key_preference_dev_camera_log_cpp_log))!!
        mCppLogPreference!!.onPreferenceClickListener = this
        mMulitFramePreference = findPreference(getString(R.string.key_preference_dev_camera_log_mlit_frame))!!
        mMulitFramePreference!!.onPreferenceClickListener = this

        // From here on the lookups may return null; these entries may be absent from the XML and
        // are then skipped everywhere.
        chiLogPreference = findPreference(getString(R.string.key_preference_dev_camera_chi_log))
        chiLogPreference?.onPreferenceClickListener = this

        camxLogvPreference = findPreference(getString(R.string.key_preference_dev_camera_camx_logv))
        camxLogvPreference?.onPreferenceClickListener = this

        camxLogiPreference = findPreference(getString(R.string.key_preference_dev_camera_camx_logi))
        camxLogiPreference?.onPreferenceClickListener = this

        camxLogwPreference = findPreference(getString(R.string.key_preference_dev_camera_camx_logw))
        camxLogwPreference?.onPreferenceClickListener = this

        apsLogwPreference = findPreference(getString(R.string.key_preference_dev_camera_aps_logw))
        apsLogwPreference?.onPreferenceClickListener =this

        apsLogiPreference = findPreference(getString(R.string.key_preference_dev_camera_aps_logi))
        apsLogiPreference?.onPreferenceClickListener = this

        apsLogvPreference = findPreference(getString(R.string.key_preference_dev_camera_aps_logv))
        apsLogvPreference?.onPreferenceClickListener = this

        apsMaskPreviewPreference = findPreference(getString(R.string.key_preference_dev_camera_aps_dumpmask_preview))
        apsMaskPreviewPreference?.onPreferenceClickListener = this

        apsMaskSnapshotPreference = findPreference(getString(R.string.key_preference_dev_camera_aps_dumpmask_snapshot))
        apsMaskSnapshotPreference?.onPreferenceClickListener = this

        dumpSnapshotPreference = findPreference(getString(R.string.key_preference_dev_camera_dump_snapshot))
        dumpSnapshotPreference?.onPreferenceClickListener = this

        // Runs last because the observer it registers reads the lateinit preference fields, which
        // are all assigned above.
        initViewModel()
    }

    /**
     * Saving the key before opening the dialog is what lets saveInputValue know which field to
     * write; returning true marks the click as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        selectedKey = preference.key
        showInputDialog()
        return true
    }
}
