/*
 * Lists a privacy policy entry and a withdraw-consent entry. The first routes to a privacy page,
 * and the second opens a bottom sheet whose panel is a WithdrawConsentFragment. Withdrawing calls
 * PrivacyInfoHelper.delPrivacy; on a 200 result it clears two app flags, checks the log service
 * state and finishes all collected activities. A configuration change relaunches
 * StatementListActivity, passing a flag when the sheet was visible so the new screen reopens it in
 * onCreateView. The sheet object is held in viewModel and is created lazily by initStatementSheet.
 */
package com.oplus.logkit.setting.fragment.statement

import android.content.Intent
import android.content.res.Configuration
import android.app.ActivityOptions
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import com.oplus.flexiblewindow.FlexibleWindowManager
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.corelog.LogState
import com.oplus.logkit.dependence.model.CommonResult
import com.oplus.logkit.setting.R
import com.oplus.logkit.setting.activity.statement.StatementListActivity
import dialog.StatementBottomSheet
import app.log.LogKit
import app.router2.LogKitRouter
import app.logkit.service.ActivityCollector
import app.logkit.service.LogServiceHelper
import app.util.AppUtils
import app.util.FlexibleWindowHelper
import app.util.PrivacyInfoHelper
import app.util.ToastUtils

class StatementListFragment : BasePreferenceFragment(), Preference.OnPreferenceClickListener {
    companion object {
        const val LOG_TAG = "StatementListFragment"
        const val PRIVACY_POLICY_KEY = "personal_information_protection_policy"
        const val WITHDRAW_CONSENT_KEY = "withdraw_consent"
        const val BOTTOM_SHEET_TAG = "bottom sheet"
        const val SUCCESS_CODE = 200
        const val UI_MODE_CHANGE_EXTRA = "ui_mode_change"

        /**
         * Held in the companion object, so these references are shared across instances and
         * overwritten by each onCreatePreferences.
         */
        private lateinit var privacyPolicyPreference: Preference
        private lateinit var withdrawConsentPreference: Preference
    }

    private var viewModel: StatementBottomSheet? = null
    private var statementSheet: WithdrawConsentFragment? = null
    /**
     * Read from the fragment arguments, with 2 as the default. It is passed to every router call
     * and to the relaunched activity.
     */
    private var settingPosition: Int = 2

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogKit.debug(LOG_TAG, "onConfigurationChanged")
        // NEW_TASK with CLEAR_TOP relaunches StatementListActivity at the top of its task, so the
        // screen is rebuilt for the new configuration.
        val intent = Intent(activity, StatementListActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // viewModel is non-null here only after onCreateView has run, which always creates it.
        if (viewModel!!.isVisible) {
            intent.putExtra(UI_MODE_CHANGE_EXTRA, true)
        }
        // When flexible windows are supported, the launch carries an options bundle with the
        // flexible flags and the position. The position is also put into the intent under
        // setting_position.
        if (FlexibleWindowHelper.isSupported()) {
            val bundle = Bundle()
            val optionsCompat = ActivityOptions.makeBasic()
            bundle.putBoolean("androidx.activity.StartFlexibleActivity", true)
            bundle.putBoolean("androidx.activity.FlexibleDescendant", false)
            bundle.putInt("androidx.activity.FlexiblePosition", settingPosition)
            intent.putExtra("setting_position", settingPosition)
            startActivity(intent, FlexibleWindowManager.getInstance().setExtraBundle(optionsCompat, bundle))
        } else {
            startActivity(intent)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_statement_list)

        privacyPolicyPreference = preferenceScreen.findPreference(PRIVACY_POLICY_KEY)!!
        privacyPolicyPreference.onPreferenceClickListener = this
        withdrawConsentPreference = preferenceScreen.findPreference(PRIVACY_POLICY_KEY)!!
        withdrawConsentPreference.onPreferenceClickListener = this
        withdrawConsentPreference = preferenceScreen.findPreference(WITHDRAW_CONSENT_KEY)!!
        withdrawConsentPreference.onPreferenceClickListener = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let { bundle ->
            settingPosition = bundle.getInt("setting_position", 2)
        }
        // activity!! requires an attached activity. The extra is set by onConfigurationChanged
        // when the sheet was visible.
        val changeMode = activity!!.intent.getBooleanExtra(UI_MODE_CHANGE_EXTRA, false)
        if (viewModel == null) {
            initStatementSheet()
        }
        // Reopens the sheet after a configuration relaunch by running the same path as a tap on
        // the withdraw entry.
        if (changeMode) {
            onPreferenceClick(withdrawConsentPreference)
        }
        val view = super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    /**
     * Dropping both references makes a later onCreateView or click rebuild them through
     * initStatementSheet.
     */
    override fun onDestroy() {
        super.onDestroy()
        statementSheet = null
        viewModel = null
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference?.key) {
            PRIVACY_POLICY_KEY -> {
                // One of two routes is chosen by a device check in AppUtils. Both routes use the
                // same position and flags.
                if (AppUtils.isOnePlus()) {
                    LogKitRouter.create(context as BaseCompatActivity)
                            .navigateToPosition("logkit://app.activity.setting.privacy_oneplus", settingPosition, false, true, true)
                } else {
                    LogKitRouter.create(context as BaseCompatActivity)
                            .navigateToPosition("logkit://app.activity.setting.privacy", settingPosition, false, true, true)
                }
            }
            WITHDRAW_CONSENT_KEY -> {
                if (viewModel == null) {
                    initStatementSheet()
                }
                // The cast requires the host to be a StatementListActivity. The sheet is shown on
                // its fragment manager under BOTTOM_SHEET_TAG.
                viewModel!!.show((activity as StatementListActivity).getSupportFragmentManager(), BOTTOM_SHEET_TAG)
            }
        }
        return true
    }

    /**
     * Each call builds a new sheet but reuses an existing WithdrawConsentFragment. It attaches a
     * fresh listener and makes that fragment the sheet's main panel; the sheet cannot be dragged
     * but can be cancelled.
     */
    private fun initStatementSheet() {
        viewModel = StatementBottomSheet()
        if (statementSheet == null) {
            statementSheet = WithdrawConsentFragment()
        }
        statementSheet!!.setClickListener(object : WithdrawConsentFragment.ConsentListener {
            private var canWithdraw = true

            override fun onKeepConsent() {
                viewModel!!.dismiss()
            }

            override fun onWithdrawConsent() {
                if (canWithdraw) {
                    canWithdraw = false
                    PrivacyInfoHelper.delPrivacy { result: CommonResult? ->
                        activity?.runOnUiThread {
                            LogKit.debug(LOG_TAG, "it = ${result?.toString()} , it.mCode = ${result?.mCode}")
                            // Only a non-null result with code 200 counts as success; any other
                            // result, including null, shows the toast text below.
                            if (result != null && result.mCode == SUCCESS_CODE) {
                                AppUtils.setShowSecurityDialog(mContext, false)
                                AppUtils.setFingerprintFaceEnabled(mContext, false)
                                // The log state is checked only after both local flags have been
                                // cleared.
                                checkLogState()
                            } else {
                                ToastUtils.showText("\u64a4\u56de\u5931\u8d25")
                            }
                        }
                    }
                    canWithdraw = true
                }
            }
        })
        viewModel!!.setMainPanelFragment(statementSheet)
        viewModel!!.setDraggable(false)
        viewModel!!.setCancelable(true)
    }

    private fun checkLogState() {
        // bindAndGetLogState reports through this callback. onError shows the same toast text as a
        // failed withdraw and logs the message.
        LogServiceHelper.getInstance().bindAndGetLogState(object : LogServiceHelper.ResultCallback<LogState> {
            override fun onError(errorMessage: String?) {
                activity?.runOnUiThread { ToastUtils.showText("\u64a4\u56de\u5931\u8d25") }
                LogKit.error(LOG_TAG, "getLogState errorMessage=$errorMessage")
            }

            override fun onSuccess(logState: LogState?) {
                if (logState != null && logState.logRequester != null && logState.logRequester == AppUtils.getAppContext().packageName) {
                    // 如果是log是自己发出的，需要停止掉对应的log处理
                    LogServiceHelper.getInstance().cancelCatchLogOnly()
                }
                // finishAll runs on the UI thread whether or not a capture was cancelled, and only
                // while an activity is still attached.
                activity?.runOnUiThread { ActivityCollector.finishAll() }
            }
        })
    }
}
