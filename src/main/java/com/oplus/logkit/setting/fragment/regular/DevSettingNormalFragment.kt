/*
 * Builds a developer log settings screen from a preference XML and keeps its switches and
 * summaries in step with three activity-scoped view models: LogModelsViewModel for the default log
 * size and count, SystraceViewModel for the last-start switch, and NfcViewModel for the NFC
 * switch. onCreatePreferences binds the preferences and listeners first. onCreateView then
 * attaches observers, asks each model to load, registers a broadcast receiver that mirrors outside
 * systrace status changes, and sets visibility from moduleSettings. User edits go back through
 * onPreferenceChange, the two-input dialog or router navigation, each writing the model value and
 * then asking its view model to save or send it. The receiver registered in onCreateView is
 * unregistered in onDestroyView.
 */
package com.oplus.logkit.setting.fragment.regular

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory
import androidx.preference.Preference
import app.dump.LogModelsViewModel
import app.logkit.service.PlatformHelper
import app.router2.LogKitRouter
import app.util.DialogUtil
import app.util.ResultCallback
import app.util.ToastUtils
import validation.InputValidator
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.NFCModel
import com.oplus.logkit.dependence.logmodel.RegularModel
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.NfcViewModel
import logkit.setting.viewmodel.SystraceViewModel

class DevSettingNormalFragment :
    BasePreferenceFragment(),
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    /**
     * Obtained with the activity as ViewModel owner, so the instance is shared with other users of
     * the same activity. It stays null if the fragment has no activity when onCreateView runs.
     */
    private var regularViewModel: LogModelsViewModel? = null
    private var systraceViewModel: SystraceViewModel? = null
    private var nfcViewModel: NfcViewModel? = null
    /**
     * Created and registered in initSystraceState, and unregistered in onDestroyView.
     */
    private var systraceReceiver: SystraceStatusReceiver? = null
    private lateinit var defaultLogPreference: COUIJumpPreference
    private lateinit var lastStartPreference: COUISwitchPreference
    private lateinit var dynamicPreference: COUIJumpPreference
    private lateinit var nfcPreference: COUISwitchPreference
    private lateinit var mobileLogPreference: COUIJumpPreference
    private var logSizeDialog: DialogUtil? = null
    /**
     * Hold the last size and count as text. They seed the dialog's input fields and are
     * overwritten whenever the regular model emits.
     */
    private var num: String = DEFAULT_NUM
    private var size: String = DEFAULT_SIZE
    /**
     * Reset on each dialog submission. It becomes true only when size times count passed
     * MAX_TOTAL_SIZE, which forces the summary to show the defaults.
     */
    var isSizeLimitExceeded = false
    private var clickedKey: String? = null

    companion object {
        private const val KEY_DYNAMIC = "dynamic"
        private const val KEY_SYSTRACE_LAST_START = "systrace_last_start"
        private const val KEY_REGULAR_DEFAULT_LOG = "regular_setting_default_log"
        private const val KEY_MOBILE_LOG = "mobile_log"
        private const val DEFAULT_NUM = "70"
        private const val DEFAULT_SIZE = "50"
        /**
         * Upper bound on size multiplied by count, which is 61440. For example, 50 by 70 gives
         * 3500 and passes, while 1000 by 70 gives 70000 and is rejected.
         */
        private const val MAX_TOTAL_SIZE = 60 * 1024
        private const val ACTION_SYSTRACE_STATUS_CHANGED = "intent.action.SYSTRACE_STATUS_CHANGED"
        private const val EXTRA_SYSTRACE_STATUS = "systrace_status"
        /**
         * Read once when the companion object is initialized, so it stays the same for the life of
         * the process.
         */
        private val isDebugBuild = PlatformHelper.getInstance().isMediaTek
        /**
         * Kept in the companion object, so the value read from the most recent fragment's activity
         * intent is what every instance sees and forwards to the dynamic screen.
         */
        var moduleSettings = 0
        const val KEY_OPEN_NFC = "open_nfc"
    }

    /**
     * Called only when moduleSettings is 22. It makes the NFC switch visible, observes the NFC
     * model with the activity as lifecycle owner and asks it to load, so the switch takes the
     * stored state once that state arrives.
     */
    private fun initNfcState() {
        nfcPreference.isVisible = true
        nfcViewModel = activity?.let {
            ViewModelProvider(it, NewInstanceFactory()).get(NfcViewModel::class.java)
        }
        nfcViewModel?.nfcModel?.observe(
            activity as BaseCompatActivity
        ) { model ->
            nfcPreference.isChecked = model.enable
        }
        nfcViewModel?.fetchNfcModel()
    }

    private fun initSystraceState() {
        // Must run before updatePreferenceStates, which reads moduleSettings. A missing activity
        // or extra falls back to 0.
        moduleSettings = activity?.intent?.getIntExtra(
            "module_settings",
            0
        ) ?: 0
        systraceReceiver = SystraceStatusReceiver()

        // Registered with a permission string, so only senders holding that permission can deliver
        // the status broadcast, while RECEIVER_EXPORTED lets it arrive from other apps.
        activity?.registerReceiver(
            systraceReceiver,
            IntentFilter(ACTION_SYSTRACE_STATUS_CHANGED),
            "oplus.permission.OPLUS_COMPONENT_SAFE",
            null,
            Context.RECEIVER_EXPORTED
        )
        systraceViewModel = activity?.let {
            ViewModelProvider(it, NewInstanceFactory()).get(SystraceViewModel::class.java)
        }
        systraceViewModel?.systraceModel?.observe(
            activity as BaseCompatActivity
        ) { model ->
            model?.let {
                lastStartPreference.isChecked = it.enable
            }
        }
        systraceViewModel?.fetchSystraceModel()
        // 模块设置为22时显示并初始化NFC开关
        if (moduleSettings == 22) initNfcState()
    }

    inner class SystraceStatusReceiver : BroadcastReceiver() {
        /**
         * Copies the broadcast status into the switch and saves it through the view model. A null
         * intent does nothing, and an intent without the extra counts as false.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            val isEnabled = intent?.getBooleanExtra(EXTRA_SYSTRACE_STATUS, false)
            isEnabled?.let {
                lastStartPreference.isChecked = it
                systraceViewModel?.systraceModel!!.value?.enable = it
                systraceViewModel?.saveSystraceModel()
            }
        }
    }

    /**
     * 显示默认日志配置的输入对话框
     * 允许用户配置日志大小和数量，并进行相应的校验和更新
     * 包含用户输入校验、总大小限制检查和模型更新等功能
     */
    private fun showDefaultLogDialog() {
        logSizeDialog?.showTwoInputDialog(
            R.string.setting_params,
            getString(R.string.setting_regular_defaultlog_size),
            getString(R.string.setting_regular_defaultlog_num),
            size,
            num,
            object : ResultCallback {
                // Empty input falls back to the default. Non-empty input must pass InputValidator,
                // or the callback returns before the model is updated or sent.
                override fun onResult(result: Int?, param1: String?, param2: String?) {
                    isSizeLimitExceeded = false
                    size = if (param1.isNullOrEmpty()) DEFAULT_SIZE else {
                        if (!InputValidator.isValid(requireContext(), param1)) {
                            return
                        }
                        param1
                    }
                    num = if (param2.isNullOrEmpty()) DEFAULT_NUM else {
                        if (!InputValidator.isValid(requireContext(), param2)) {
                            return
                        }
                        param2
                    }

                    // For example, size "50" and count "70" give 3500, within the limit. When the
                    // product is over the limit, both values revert to the defaults and a toast is
                    // shown, and the defaults are still written to the model and sent.
                    val totalSize = size.toInt() * num.toInt()
                    if (totalSize > MAX_TOTAL_SIZE) {
                        ToastUtils.showWithContext(
                            mContext,
                            getString(R.string.log_max_size_limit)
                        )
                        size = DEFAULT_SIZE
                        num = DEFAULT_NUM
                        isSizeLimitExceeded = true
                    }

                    regularViewModel?.regularModel?.value?.qcomMainInfo
                        ?.size = size.toInt()
                    regularViewModel?.regularModel?.value?.qcomMainInfo
                        ?.num = num.toInt()
                    // Gives the same text as formatting size and num. The raw inputs are shown
                    // unless they are empty or the limit was exceeded, in which case the defaults
                    // are shown.
                    defaultLogPreference.summary = String.format(
                        getString(R.string.setting_dev_network_call_qxdm_format),
                        if (TextUtils.isEmpty(param1) || isSizeLimitExceeded) {
                            DEFAULT_SIZE
                        } else {
                            param1
                        },
                        if (TextUtils.isEmpty(param2) || isSizeLimitExceeded) {
                            DEFAULT_NUM
                        } else {
                            param2
                        }
                    )
                    // Called even when regularModel has no value, in which case the two
                    // assignments above were skipped.
                    regularViewModel?.sendRegularModel()
                }
            }
        )
    }

    /**
     * 根据平台类型更新首选项的可见性
     * isDebugBuild为true时隐藏默认日志首选项，并根据模块设置显示/隐藏移动日志首选项
     */
    private fun updatePreferenceStates() {
        // Default log and mobile log are shown under opposite isDebugBuild values, and mobile log
        // also needs moduleSettings to be 24.
        defaultLogPreference.isVisible = !isDebugBuild
        // 模块设置为24时才显示移动日志
        mobileLogPreference.isVisible = isDebugBuild && moduleSettings == 24
    }

    /**
     * 创建偏好设置项
     * 初始化和配置应用的所有偏好设置选项，包括动态信息、Systrace上次启动、默认日志、NFC和移动日志等设置
     * @param savedInstanceState 保存的实例状态，用于恢复之前的状态
     * @param rootKey 偏好设置的根键，用于定位偏好设置的起始点
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // All the lateinit preferences are assigned here and must exist before onCreateView's
        // observers, receiver and visibility updates touch them. Each lookup uses !!, so a key
        // missing from the XML throws.
        addPreferencesFromResource(R.xml.preference_dev_setting_normal)
        dynamicPreference =
            this.preferenceScreen.findPreference(KEY_DYNAMIC)!!
        dynamicPreference.onPreferenceClickListener =
            this
        lastStartPreference = this.preferenceScreen.findPreference(KEY_SYSTRACE_LAST_START)!!
        lastStartPreference.onPreferenceChangeListener = this
        defaultLogPreference = this.preferenceScreen.findPreference(KEY_REGULAR_DEFAULT_LOG)!!
        defaultLogPreference.onPreferenceClickListener = this
        nfcPreference = findPreference(KEY_OPEN_NFC)!!
        nfcPreference.onPreferenceChangeListener = this
        mobileLogPreference =
            this.preferenceScreen.findPreference(KEY_MOBILE_LOG)!!
        mobileLogPreference.onPreferenceClickListener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        regularViewModel = activity?.let {
            ViewModelProvider(it, NewInstanceFactory()).get(LogModelsViewModel::class.java)
        }
        // Observed with viewLifecycleOwner, so summary updates stop when the view is destroyed.
        // Each emission refreshes the text fields that seed the dialog.
        regularViewModel?.regularModel?.observe(
            viewLifecycleOwner
        ) { model: RegularModel ->
            num = model.qcomMainInfo?.num.toString()
            size = model.qcomMainInfo?.size.toString()
            defaultLogPreference.summary = String.format(
                getString(R.string.setting_dev_network_call_qxdm_format),
                size,
                num
            )
        }
        regularViewModel?.queryAllModels()
        logSizeDialog = DialogUtil(
            requireActivity()
        )
        // The order matters: initSystraceState sets moduleSettings, which updatePreferenceStates
        // then reads.
        initSystraceState()
        updatePreferenceStates()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration done in initSystraceState, which onCreateView calls.
        activity?.unregisterReceiver(systraceReceiver)
    }

    /**
     * 处理偏好设置改变事件
     * 根据不同的偏好键更新相应的模型和视图状态
     * @param preference 被改变的偏好设置
     * @param newValue 偏好设置的新值，类型可能是Boolean等
     * @return Boolean 始终返回true，表示以新值更新偏好设置的状态
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Both branches cast newValue to Boolean, since these keys belong to switch preferences.
        // Returning true lets the framework keep the new value.
        when (preference?.key) {
            KEY_SYSTRACE_LAST_START -> {
                val enabled = newValue as Boolean
                systraceViewModel?.systraceModel!!.value?.enable = enabled
                systraceViewModel?.saveSystraceModel()
            }

            KEY_OPEN_NFC -> {
                val enabled = newValue as Boolean
                nfcPreference.isChecked = enabled
                val nfcModel: NFCModel? = nfcViewModel?.nfcModel?.value
                nfcModel?.enable = enabled
                nfcViewModel?.saveNfcModel()
            }
        }
        return true
    }

    /**
     * 处理偏好设置项的点击事件
     * 根据不同的点击键值执行相应的操作，如显示对话框或路由导航
     *
     * @param preference 被点击的偏好设置项
     * @return Boolean 返回true表示事件已被处理，不再传递
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        // KEY_DYNAMIC forwards moduleSettings to the dynamic screen. Any other key falls through
        // the when with no action, but true is still returned, so the click counts as handled.
        clickedKey = preference?.key
        preference?.let {
            when (it.key) {
                KEY_DYNAMIC -> LogKitRouter.create(
                    activity as BaseCompatActivity
                )
                    .putInt(
                        "module_settings",
                        moduleSettings
                    )
                    .navigate("logkit://app.activity.setting.dev.regular.dynamic")

                KEY_REGULAR_DEFAULT_LOG -> showDefaultLogDialog()
                KEY_MOBILE_LOG -> LogKitRouter.create(
                    activity as BaseCompatActivity
                )
                    .navigate("logkit://app.activity.setting.dev.regular.mobile_log")
            }
        }
        return true
    }
}
