/*
 * Settings screen for system tracing that keeps a "last start" switch and a duration entry in step
 * with a SystraceModel. The model is held by a SystraceViewModel scoped to the hosting activity.
 * Preferences are bound in onCreatePreferences before onCreateView registers a status broadcast
 * receiver and observes the model, so the fields exist before any update arrives. The state can
 * change from three sources: the switch, the duration dialog and incoming broadcasts. Each of them
 * writes into the current model value and then asks the view model to save. The receiver
 * registered in onCreateView is unregistered in onDestroyView.
 */
package com.oplus.logkit.setting.fragment.performance

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import app.log.LogKit
import app.util.DialogUtil
import app.util.ResultCallback
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.logmodel.SystraceModel
import com.oplus.logkit.setting.R
import logkit.setting.viewmodel.SystraceViewModel
import validation.InputValidator

class DevSettingSystraceFragment : BasePreferenceFragment(), Preference.OnPreferenceClickListener,
    Preference.OnPreferenceChangeListener {
    private lateinit var mDurationPreference: COUIJumpPreference
    private lateinit var mLastStartPreference: COUISwitchPreference
    private lateinit var mTriggerPreference: COUIJumpPreference
    private var systraceViewModel: SystraceViewModel? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting_performance_systrace)
        mLastStartPreference = preferenceScreen.findPreference<COUISwitchPreference>(KEY_LAST_START)!!.apply {
            onPreferenceChangeListener = this@DevSettingSystraceFragment
        }
        mDurationPreference = preferenceScreen.findPreference<COUIJumpPreference>(KEY_DURATION)!!.apply {
            onPreferenceClickListener = this@DevSettingSystraceFragment
            // The duration and trigger entries start hidden, and no code in this class makes them
            // visible.
            isVisible = false
        }
        mTriggerPreference = preferenceScreen.findPreference<COUIJumpPreference>(KEY_TRIGGER)!!.apply {
            onPreferenceClickListener = this@DevSettingSystraceFragment
            isVisible = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        statusReceiver = SystraceStatusReceiver()
        // Only senders holding the named permission can deliver this action, and RECEIVER_EXPORTED
        // lets broadcasts from other apps reach the receiver.
        activity?.registerReceiver(statusReceiver, IntentFilter(ACTION_SYSTRACE_STATUS_CHANGED),
            "oplus.permission.OPLUS_COMPONENT_SAFE",null,
            Context.RECEIVER_EXPORTED
        )
        systraceViewModel = activity?.let {
            ViewModelProvider(it, ViewModelProvider.NewInstanceFactory()).get(
                SystraceViewModel::class.java
            )
        }
        // Observing with viewLifecycleOwner ties the subscription to the view, so it ends with the
        // view, as the receiver does.
        systraceViewModel?.systraceModel?.observe(viewLifecycleOwner) {
            updateSystraceState(this@DevSettingSystraceFragment, it)
        }
        systraceViewModel?.fetchSystraceModel()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView; each recreated view registers a fresh
        // receiver.
        activity?.unregisterReceiver(statusReceiver)
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        preference?.let {
            when (it.key) {
                KEY_LAST_START -> {
                    val enable = newValue as Boolean
                    // While the switch is on the duration cannot be edited, and turning the switch
                    // off enables it again.
                    mDurationPreference.isEnabled = !enable
                    systraceViewModel?.systraceModel!!.value?.apply {
                        this.enable = enable
                    }
                }
            }
        }
        systraceViewModel?.saveSystraceModel()
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        preference?.let {
            when (it.key) {
                KEY_DURATION -> {
                    // 设置持续时间
                    DialogUtil(getMContext()).showTwoInputDialog(
                        R.string.setting_params,
                        object : ResultCallback {
                            override fun onResult(
                                which: Int?,
                                input: String?,
                                secondInput: String?
                            ) {
                                // Null or empty input leaves the stored duration untouched; which
                                // and secondInput are never read.
                                if (input.isNullOrEmpty()) {
                                    return
                                }
                                input?.apply {
                                    // Input that InputValidator rejects is dropped without notice.
                                    // Accepted text goes to the entry and is parsed with toInt, so
                                    // "30" becomes a duration of 30.
                                    if (!InputValidator.isValid(requireContext(), input)) {
                                        return
                                    }
                                    mDurationPreference.P1(input)
                                    systraceViewModel?.systraceModel!!.value?.apply {
                                        duration = input.toInt()
                                    }
                                    systraceViewModel?.saveSystraceModel()
                                }
                            }
                        }
                    )
                }
                KEY_TRIGGER -> {
                    activity?.apply {
                        // Hands the activity to the view model to open tracing from; skipped when
                        // no activity is attached.
                        systraceViewModel?.openSystemTrace(this)
                    }
                }
                else -> {}
            }
        }
        return true
    }

    inner class SystraceStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing extra reads as false, which turns the switch off and unlocks the duration.
            // Status is null only when the intent is null, and then nothing changes.
            val status = intent?.getBooleanExtra(KEY_SYSTRACE_STATUS, false)
            LogKit.debug(LOG_TAG,"systrace_status=$status")
            status?.let {
                mLastStartPreference.isChecked = it
                mDurationPreference.isEnabled = !it
                systraceViewModel?.systraceModel!!.value?.apply {
                    enable = it
                }
                // A broadcast status is saved the same way as a user toggle, so the stored model
                // follows the reported tracing state.
                systraceViewModel?.saveSystraceModel()
            }
        }
    }

    /**
     * Created for each view in onCreateView and kept so that onDestroyView unregisters the same
     * instance.
     */
    private var statusReceiver: SystraceStatusReceiver? = null
    companion object {
        private const val LOG_TAG = "LogKit.DevSettingSystraceFragment"
        private const val KEY_LAST_START = "systrace_last_start"
        private const val KEY_DURATION = "systrace_duration"
        private const val ACTION_SYSTRACE_STATUS_CHANGED =
            "intent.action.SYSTRACE_STATUS_CHANGED"
        private const val KEY_SYSTRACE_STATUS = "systrace_status"
        private const val KEY_TRIGGER = "system_trace_trigger"

        private fun updateSystraceState(
            systraceFragment: DevSettingSystraceFragment,
            systemModel: SystraceModel?
        ) {
            // A null model leaves the screen unchanged. Otherwise the switch and the duration lock
            // follow enable, and the duration is passed on as text, so 10 becomes "10".
            systemModel?.let {
                systraceFragment.mLastStartPreference.isChecked = systemModel.enable
                systraceFragment.mDurationPreference.isEnabled = !systemModel.enable
                systraceFragment.mDurationPreference.P1(systemModel.duration.toString())
            }
        }
    }
}
