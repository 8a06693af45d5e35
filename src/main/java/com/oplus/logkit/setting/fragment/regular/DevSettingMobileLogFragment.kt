/*
 * Shows a mobile log settings screen with an on/off switch and a log size entry, both kept in step
 * with a RegularModel held by a view model. onCreatePreferences inflates the XML and registers
 * this fragment as listener on both preferences. onCreateView then gets the view model, observes
 * its model to refresh the switch and size summary, and asks for a query. User edits change the
 * model's current value in place and then call sendRegularModel. The observer writes to both
 * preferences, so they must already be bound when onCreateView runs.
 */
package com.oplus.logkit.setting.fragment.regular

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.RegularModel
import com.oplus.logkit.setting.R
import app.dump.RegularLogViewModel
import validation.InputValidator
import app.log.LogKit
import app.util.DialogUtil
import app.util.ResultCallback

/**
 * 移动日志设置页
 */
class DevSettingMobileLogFragment : BasePreferenceFragment(),
    Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * 日志设置开关
     */
    private lateinit var mMainSwitchPreference: COUISwitchPreference

    /**
     * 日志大小
     */
    private lateinit var mLogSizePreference: Preference


    /**
     * Stays null when the fragment has no activity, and then every safe call on it is skipped.
     */
    private var viewModel: RegularLogViewModel? = null

    companion object {
        const val TAG = "LogKit.DevSettingMobileLogFragment"
        const val KEY_MAIN_SWITCH = "main_switch"
        const val KEY_LOG_SIZE = "log_size"
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_regular_mobile_log)

        //日志设置总开关
        mMainSwitchPreference = preferenceScreen.findPreference(KEY_MAIN_SWITCH)!!
        mMainSwitchPreference.onPreferenceChangeListener = this

        //日志大小
        mLogSizePreference = preferenceScreen.findPreference(KEY_LOG_SIZE)!!
        mLogSizePreference.onPreferenceClickListener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keyed to the host activity, so fragments under the same activity share one instance.
        viewModel = activity?.let { ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(
            RegularLogViewModel::class.java) }
        // Bound to the activity's lifecycle, not to this fragment's view.
        viewModel?.getRegularModel()?.observe(getActivity() as BaseCompatActivity) { model: RegularModel ->
            mMainSwitchPreference.isChecked = model.mtkMobileLog
            // A size of zero or less keeps the summary from the XML.
            if (model.mtkSize > 0) {
                mLogSizePreference.summary = "${model.mtkSize}"
            }
        }
        // Only starts the load; the switch and summary update when the observer receives the
        // model.
        viewModel?.queryRegularModel()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Returning true lets the switch keep its new state. sendRegularModel runs for any key, even
     * if the current value is null and nothing was changed.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        LogKit.info(TAG, "newValue = $newValue")
        when (preference?.key) {
            KEY_MAIN_SWITCH -> {
                viewModel?.getRegularModel()!!.value?.apply {
                    this.mtkMobileLog = newValue as Boolean
                }
            }
        }
        //发送至后台
        viewModel?.sendRegularModel()
        //修改状态
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference?.key) {
            KEY_LOG_SIZE -> {
                DialogUtil(mContext).showTwoInputDialog(
                    R.string.setting_params,
                    object : ResultCallback {
                        override fun onResult(status: Int?, inputOne: String?, inputTwo: String?) {
                            // An empty or null entry does nothing; otherwise the summary shows the
                            // entry before it is validated.
                            if (!inputOne.isNullOrEmpty()) {
                                mLogSizePreference.summary = inputOne
                                try {
                                    if (InputValidator.isValid(
                                            requireContext(),
                                            inputOne
                                        )
                                    ) {
                                        viewModel?.getRegularModel()!!.value?.apply {
                                            // If toInt throws, the catch below logs it and nothing
                                            // is sent.
                                            this.mtkSize = inputOne.toInt()
                                        }
                                        //发送至后台
                                        viewModel?.sendRegularModel()
                                    }
                                } catch (e: Exception) {
                                    LogKit.error(TAG, e)
                                }

                            }
                        }
                    })
            }
        }
        // Returning true marks the click as handled.
        return true
    }
}
