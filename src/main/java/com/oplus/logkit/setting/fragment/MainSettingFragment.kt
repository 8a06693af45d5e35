/*
 * Builds the main settings screen from a preference XML resource, looks up each entry by key, and
 * makes the fragment itself the change and click listener. The user/developer mode marks, the
 * mobile upload switch and several visibility flags are first set from local flags in
 * onCreateView. They are then overwritten when the SettingViewModel callback delivers a
 * LogSetting, which is kept in logSetting, changed in place and sent back through updateSetting.
 * Switching to developer mode goes through checkLogin, which reads mIsTokenAvailable; that flag is
 * filled later by the token check started in onViewCreated or by a successful login. Clicks on
 * jump entries open other screens through the router or start an external activity, and the
 * always-on switch asks for confirmation before it stores the value and reboots.
 */
package com.oplus.logkit.setting.fragment

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference

import app.util.AlwaysOnSettings
import app.util.AppInfoUtil
import app.util.AppUtils
import app.util.FlexibleWindowHelper
import app.util.FoldingUtil
import app.util.LogStatistics

import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIMarkPreference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.dependence.corelog.LogSetting
import com.oplus.logkit.dependence.event.OnServiceBondStateChangedEvent
import com.oplus.logkit.setting.R
import com.oplus.logkit.setting.activity.statement.MainNoticeActivity

import app.securitydialog.AlertDialogBuilder
import app.logkit.service.LogServiceHelper
import app.logkit.service.PlatformHelper
import app.log.LogKit
import app.dump.RedScreenViewModel
import app.router2.LogKitRouter
import logkit.setting.viewmodel.LoginViewModel
import logkit.setting.viewmodel.SettingViewModel

import app.preference.PreferenceManager
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Both listener interfaces dispatch on the preference key. Returning false from onPreferenceChange
 * makes the framework reject the new value, which the mode marks rely on.
 */
class MainSettingFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener,
  Preference.OnPreferenceClickListener {

  /**
   * Runs from onCreate, before onCreateView, so preferenceScreen is already populated when the
   * lookups below run.
   */
  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    addPreferencesFromResource(R.xml.preference_main_setting)
  }

  private lateinit var userModePreference: COUIMarkPreference
  private lateinit var devModePreference: COUIMarkPreference
  private lateinit var allowMobileNetUploadPreference: COUISwitchPreference
  private lateinit var allowMobileNetUploadPreferenceCategory: COUIPreferenceCategory
  private lateinit var feedbackLogkitPreference: COUIJumpPreference
  private lateinit var redScreenPreference: COUIJumpPreference
  private lateinit var mtkLoggerPreference: COUIJumpPreference
  private lateinit var userModeOnlyPreference: Preference
  private lateinit var personalInformationListPreference: Preference
  private lateinit var alwaysOnSwitchCategory: COUIPreferenceCategory
  private lateinit var alwaysOnSwitch: COUISwitchPreference
  /**
   * These three are nullable because their lookups use a nullable cast, so a missing key leaves
   * null instead of throwing.
   */
  private var noticeFilePreference: COUIJumpPreference? = null
  private var changeUserModeOrDevModeCategory: COUIPreferenceCategory? = null
  private var allowMobileCheckStatementCategory: COUIPreferenceCategory? = null

  private var settingViewModel: SettingViewModel? = null
  private var logSetting: LogSetting? = null

  private var redScreenViewModel: RedScreenViewModel? = null

  /**
   * Set after the first red screen clear request, so later LiveData emissions return early.
   */
  private var redScreenChecked = false

  /**
   * Passed to every router navigation; defaults to 2 unless the "setting_position" argument
   * overrides it.
   */
  private var settingPosition = 2

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    arguments?.let {
      settingPosition = it.getInt("setting_position", 2)
    }
    val view = super.onCreateView(inflater, container, savedInstanceState)
    settingViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[SettingViewModel::class.java]
    loginViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[LoginViewModel::class.java]
    // These casts are non-null, so a missing key or a different preference type in the XML throws
    // here.
    userModePreference = preferenceScreen.findPreference<Preference>("user_mode_key") as COUIMarkPreference
    userModeOnlyPreference = preferenceScreen.findPreference<Preference>("user_mode_key_only")!!
    devModePreference = preferenceScreen.findPreference<Preference>("dev_mode_key") as COUIMarkPreference
    allowMobileNetUploadPreference =
      preferenceScreen.findPreference<Preference>("allow_mobile_net_upload_key") as COUISwitchPreference
    // When the launching intent sets the extra, the upload switch title becomes a v2 string
    // colored over its whole length (span 0 to length, exclusive on both ends).
    val hasStatement = requireActivity().intent.getBooleanExtra(IS_SET_MOBILE_UPLOAD_EXTRA, false)
    if (hasStatement) {
      val summaryStr = SpannableString(getString(R.string.setting_allow_mobile_net_upload_v2))
      val githubStr = ForegroundColorSpan(
        AppUtils.getAppContext().getColor(R.color.coui_color_primary_text_blue)
      )
      summaryStr.setSpan(githubStr, 0, summaryStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      allowMobileNetUploadPreference.setTitle(summaryStr)
    }
    allowMobileNetUploadPreferenceCategory =
      preferenceScreen.findPreference<Preference>(ALLOW_MOBILE_NET_UPLOAD_CATEGORY_KEY) as COUIPreferenceCategory
    noticeFilePreference = preferenceScreen.findPreference<Preference>("key_show_notice_file") as COUIJumpPreference?
    changeUserModeOrDevModeCategory =
      preferenceScreen.findPreference<Preference>("change_user_mode_or_dev_mode") as COUIPreferenceCategory?
    allowMobileCheckStatementCategory =
      preferenceScreen.findPreference<Preference>("allow_mobile_check_statement_key") as COUIPreferenceCategory?
    alwaysOnSwitchCategory =
      preferenceScreen.findPreference<Preference>(ALWAYSON_SWITCH_CATEGORY_KEY) as COUIPreferenceCategory
    // Visibility depends on the stored role, which initLoginStatus may clear later, hiding the
    // category again.
    alwaysOnSwitchCategory.setVisible(isAlwaysOnSwitchVisible())
    alwaysOnSwitch = preferenceScreen.findPreference<Preference>(ALWAYSON_SWITCH_KEY) as COUISwitchPreference
    alwaysOnSwitch.setChecked(AlwaysOnSettings.isAlwaysOnEnabled())
    alwaysOnSwitch.setOnPreferenceClickListener(this)
    userModePreference.setOnPreferenceChangeListener(this)
    devModePreference.setOnPreferenceChangeListener(this)
    allowMobileNetUploadPreference.setOnPreferenceChangeListener(this)
    feedbackLogkitPreference =
      preferenceScreen.findPreference<Preference>(FEEDBACK_LOGKIT_KEY) as COUIJumpPreference
    feedbackLogkitPreference.setOnPreferenceClickListener(this)
    EventBus.getDefault().post(OnServiceBondStateChangedEvent(true))
    noticeFilePreference?.setOnPreferenceClickListener {
      val intent = Intent(mContext, MainNoticeActivity::class.java)
      startActivity(intent)
      true
    }
    // Initial marks come from the locally stored dev-mode flag and are always complementary; the
    // LogSetting callback replaces them once data arrives.
    LogKit.info(TAG, "dev_mode = ${AppUtils.isDevModeEnabled(mContext)}")
    userModePreference.setChecked(!AppUtils.isDevModeEnabled(mContext))
    devModePreference.setChecked(AppUtils.isDevModeEnabled(mContext))
    feedbackLogkitPreference.setVisible(!AppUtils.isDevModeEnabled(mContext))
    allowMobileNetUploadPreferenceCategory.setVisible(isNetUploadSupported())
    redScreenViewModel =
      activity?.let { ViewModelProvider(it, ViewModelProvider.NewInstanceFactory())[RedScreenViewModel::class.java] }
    // Observed with the activity as lifecycle owner. Any emission calls requestRedScreenClear,
    // whose own guard lets it act at most once per fragment instance.
    redScreenViewModel?.let {
      it.redScreenModel?.observe((activity as BaseCompatActivity)) { redScreenModel ->
        requestRedScreenClear()
      }
    }
    // isUserModeAllowed returns false, so this passes false: both marks are shown, the user-only
    // entry is hidden, and with persist false the stored flag is not written.
    applyModeVisibility(isUserModeAllowed() && AppUtils.isShowUserModeOnly(mContext), false)
    redScreenViewModel?.queryRedScreenModel()
    // Preference updates are launched on the main dispatcher so they run on the UI thread whatever
    // thread delivers the callback. A null result only clears logSetting, and errors are ignored,
    // leaving the values set above.
    settingViewModel?.addListener(object : LogServiceHelper.ResultCallback<LogSetting> {
      override fun onSuccess(data: LogSetting?) {
        logSetting = data
        data?.let {
          LogKit.debug(TAG, "data.isUserMode = ${it.isUserMode}")
          GlobalScope.launch(Dispatchers.Main) {
            userModePreference.setChecked(it.isUserMode)
            devModePreference.setChecked(!it.isUserMode)
            applyModeVisibility(it.isUserMode && isUserModeAllowed())
            allowMobileNetUploadPreferenceCategory.setVisible(isNetUploadSupported())
            allowMobileNetUploadPreference.setChecked(it.isAllowMobileNetUpload)
            if (it.isAllowMobileNetUpload) {
              PreferenceManager.getInstance().put("mobile_tips", false)
            }
            feedbackLogkitPreference.setVisible(it.isUserMode)
          }
        }
      }

      override fun onError(message: String?) {
      }
    })
    redScreenPreference = preferenceScreen.findPreference<Preference>(RED_SCREEN_KEY) as COUIJumpPreference
    redScreenPreference.setOnPreferenceClickListener(this)
    mtkLoggerPreference = preferenceScreen.findPreference<Preference>(MTK_LOGGER_KEY) as COUIJumpPreference
    mtkLoggerPreference.setOnPreferenceClickListener(this)
    // The external logger entry shows only on the platform PlatformHelper reports; the red screen
    // entry shows only on debug builds, which requestRedScreenClear skips.
    mtkLoggerPreference.setVisible(PlatformHelper.getInstance().isMediaTek())
    redScreenPreference.setVisible(!AppUtils.isNonDebugBuild())
    val appPreference: COUIJumpPreference =
      preferenceScreen.findPreference<Preference>(ABOUT_APP_KEY) as COUIJumpPreference
    appPreference.setOnPreferenceClickListener(this)
    personalInformationListPreference =
      preferenceScreen.findPreference<Preference>(PERSONAL_INFORMATION_LIST_KEY)!!
    personalInformationListPreference.setOnPreferenceClickListener(this)
    personalInformationListPreference.setVisible(true)

    val privacyAgreement =
      preferenceScreen.findPreference<Preference>(PRIVACY_AGREEMENT_KEY) as COUIJumpPreference
    privacyAgreement.setTitle(getString(R.string.setting_privacy_agreement_v2))
    appPreference.setTitle(getString(R.string.about_app))
    privacyAgreement.setOnPreferenceClickListener(this)
    val versionCode =
      preferenceScreen.findPreference<Preference>(VERSION_KEY) as COUIPreference

    if (FlexibleWindowHelper.isFlexibleActivity(resources.configuration)) {
      versionCode.R1(false)
    } else {
      versionCode.R1(true)
    }
    versionCode.setSummary(AppUtils.getVersionNameWithSuffix(mContext))
    // In unsupported regions both categories are removed from the screen, not merely hidden.
    if (!AppUtils.isRegionSupportedForDevMode()) {
      LogKit.info(TAG, "onCreateOptionsMenu not show option item")
      preferenceScreen.removePreference(changeUserModeOrDevModeCategory!!)
      preferenceScreen.removePreference(allowMobileNetUploadPreferenceCategory!!)
    }
    val olcVersionCode =
      preferenceScreen.findPreference<Preference>(OLC_VERSION_KEY)!!
    olcVersionCode.setVisible(true)
    olcVersionCode.setSummary(AppUtils.getServerVersionName(mContext))
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * The reset below uses the locally stored dev-mode flag, not logSetting. While no token is known
   * it runs on every resume, even when the marks are consistent.
   */
  override fun onResume() {
    super.onResume()
    LogKit.debug(TAG, "onResume")
    val userDevStatus: Boolean = userModePreference.isChecked() && devModePreference.isChecked()
    // Both marks checked, or no valid token: restore the marks from the stored dev-mode flag
    if (userDevStatus || !mIsTokenAvailable) {
      LogKit.debug(TAG, "onResume user and dev status error")
      userModePreference.setChecked(!AppUtils.isDevModeEnabled(mContext))
      devModePreference.setChecked(AppUtils.isDevModeEnabled(mContext))
    }
  }

  /**
   * The reified T lets the click handler build an explicit intent for T's class without a Class
   * parameter; returning true marks the click as consumed.
   */
  inline fun <reified T : Any> bindLaunchClick(copyright: COUIJumpPreference) {
    copyright.setOnPreferenceClickListener {
      val intent = Intent(
        requireContext(), T::class.java
      )
      startActivity(intent)
      true
    }
  }

  /**
   * Where isLoginVersion is false (for example on a rooted device), dev mode is applied without a
   * token. Otherwise a token confirmed by initLoginStatus or by a prior login is required, and
   * without one the login dialog opens.
   */
  private fun checkLogin() {
    LogKit.debug(TAG, "checkLogin isLoginVersion:${isLoginVersion()} mIsTokenAvailable111: $mIsTokenAvailable")
    if (!isLoginVersion()) {
      switchToDevMode()
      return
    }
    if (mIsTokenAvailable) {
      switchToDevMode()
    } else {
      showLoginDialog()
    }
  }

  /**
   * Hides the upload and feedback entries. If a LogSetting has already arrived it is switched to
   * dev mode and sent with updateSetting; before the first callback logSetting is null and only
   * the UI changes.
   */
  fun switchToDevMode() {
    LogKit.debug(TAG, "switchToDevMode")
    allowMobileNetUploadPreferenceCategory.setVisible(false)
    feedbackLogkitPreference.setVisible(false)
    logSetting?.apply {
      isUserMode = false
      settingViewModel?.updateSetting(this, true)
    }
  }

  /**
   * The dialog is not cancelable, so the listener receives one answer: true from the reboot
   * button, false from cancel.
   */
  fun showAlwaysOnSwitchDialog(listener: (Boolean) -> Unit) {
    val builder = AlertDialogBuilder(requireActivity())
    builder.setTitle(R.string.title_alwayson_switch_ensure)
    builder.setPositiveButton(R.string.reboot) { dialog: DialogInterface, which: Int ->
      listener.invoke(true)
    }
    builder.setNegativeButton(R.string.cancel) { dialog: DialogInterface, which: Int ->
      listener.invoke(false)
    }
    builder.setCancelable(false)
    builder.create()
    builder.show()
  }

  /**
   * On RESULT_OK from the login screen, the token flag is set, always-on visibility is
   * re-evaluated and dev mode is applied. Any other result puts the marks back to user mode.
   * Cancel restores user mode only if the user mark is unchecked, which it is after the
   * dev_mode_key branch flips the marks.
   */
  fun showLoginDialog() {
    val dialog = AlertDialogBuilder(mContext).apply {
      setTitle(R.string.login_dialog_content)
      setCancelable(false)

      setPositiveButton(R.string.login_dialog_ok) { _, _ ->
        LogKitRouter.create(activity as BaseCompatActivity)
          .navigateForResult("logkit://app..activity.setting.login", REQUEST_LOGIN) { requestCode, resultCode, data ->
            when (requestCode) {
              REQUEST_LOGIN -> {
                when (resultCode) {
                  Activity.RESULT_OK -> {
                    mIsTokenAvailable = true
                    alwaysOnSwitchCategory.setVisible(isAlwaysOnSwitchVisible())
                    switchToDevMode()
                  }

                  else -> {
                    userModePreference.setChecked(true)
                    devModePreference.setChecked(false)
                  }
                }
              }
            }
          }
      }

      setNegativeButton(R.string.login_dialog_cancel) { _, _ ->
        if (!userModePreference.isChecked()) {
          userModePreference.setChecked(true)
          devModePreference.setChecked(false)
        }
      }
    }.also {
      it.show()
    }
  }

  /**
   * Marks are set by hand instead of letting the framework apply newValue. Tapping an
   * already-checked mark returns false, so nothing changes; otherwise the pair is flipped here.
   * For dev mode the marks flip before login, and the login dialog or onResume move them back if
   * no token is obtained.
   */
  override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
    when (preference?.key) {
      "user_mode_key" -> {
        if (userModePreference.isChecked()) {
          return false
        }
        userModePreference.setChecked(true)
        devModePreference.setChecked(false)
        allowMobileNetUploadPreferenceCategory.setVisible(isNetUploadSupported())
        feedbackLogkitPreference.setVisible(true)
        logSetting?.apply {
          isUserMode = true
          settingViewModel?.updateSetting(this, true)
        }
      }
      "dev_mode_key" -> {
        if (devModePreference.isChecked()) {
          return false
        }
        userModePreference.setChecked(false)
        devModePreference.setChecked(true)
        // When the region check has failed, checkLogin is skipped, so the marks show dev mode but
        // no setting is sent.
        if (!AppUtils.isRegionCheckFailed()) {
          checkLogin()
        }
      }
      "allow_mobile_net_upload_key" -> {
        // For a switch, newValue is the new checked state as a Boolean; it is reported, then
        // written into logSetting if one has arrived.
        LogStatistics.reportLogPackupState(requireContext(), newValue as Boolean)
        logSetting?.apply {
          isAllowMobileNetUpload = newValue
          settingViewModel?.updateSetting(this, false)
        }
      }
    }
    return true
  }

  /**
   * Each branch, and any unlisted key, ends with true, so every click counts as handled.
   */
  override fun onPreferenceClick(preference: Preference): Boolean {
    when (preference?.key) {
      // Starts an activity in another package by explicit component name, in a new task.
      MTK_LOGGER_KEY -> {
        val listener = Intent()
        listener.action = Intent.ACTION_MAIN
        listener.component =
          ComponentName("com.debug.loggerui", "com.debug.loggerui.MainActivity")
        listener.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity?.startActivity(listener)
      }
      RED_SCREEN_KEY -> {
        LogKitRouter.create(activity as BaseCompatActivity)
          .navigateToPosition(
            "logkit://app.activity.setting.dev.regular.red_screen",
            settingPosition, false, true, true
          )
      }
      // The framework toggles the switch before the click listener runs, so checked is the new
      // state. Confirm stores it and reboots; cancel restores the old state. Example: the switch
      // is off, a tap makes checked true, and cancel sets it back to false.
      ALWAYSON_SWITCH_KEY -> {
        val listener = preference as COUISwitchPreference
        val checked = listener.isChecked()
        showAlwaysOnSwitchDialog { result ->
          if (result) {
            AlwaysOnSettings.setAlwaysOnEnabled(checked)
            AppUtils.reboot()
          } else {
            listener.setChecked(!checked)
          }
        }
      }
      ABOUT_APP_KEY -> {
        LogKitRouter.create(activity as BaseCompatActivity)
          .navigateToPosition(
            "logkit://app.activity.setting.about_app",
            settingPosition, false, false, true
          )
      }
      PRIVACY_AGREEMENT_KEY -> {
        LogKitRouter.create(getContext() as BaseCompatActivity)
          .navigateToPosition(
            "logkit://app.activity.setting.privacy_list", settingPosition,
            false, false, true
          )
      }
      PERSONAL_INFORMATION_LIST_KEY -> {
        LogKitRouter.create(getContext() as BaseCompatActivity)
          .navigateToPosition(
            "logkit://app.activity.setting.privacy_info", settingPosition,
            false, true, true
          )
      }
      // Passes a page title resource id and a feedback flag as extras before navigating.
      FEEDBACK_LOGKIT_KEY -> {
        LogKitRouter.create(getContext() as BaseCompatActivity)
          .putInt("page_title_id", R.string.setting_feedback_logkit_logs_v2)
          .putBoolean("feedback_logkit", true)
          .navigateToPosition(
            "logkit://app.activity.feedback.opinion",
            settingPosition, false, false, false
          )
      }
    }
    return true
  }

  /**
   * true hides both marks and shows the single user-only entry; false does the reverse. With
   * persist true the choice is stored through setShowUserModeOnlyFlag, which onCreateView reads at
   * startup.
   */
  fun applyModeVisibility(visible: Boolean, persist: Boolean = true) {
    userModePreference.setVisible(!visible)
    devModePreference.setVisible(!visible)
    userModeOnlyPreference.setVisible(visible)
    if (persist) {
      AppUtils.setShowUserModeOnlyFlag(mContext, visible)
    }
  }

  /**
   * Acts only on non-debug builds and only once per fragment instance: it disables the red screen,
   * asks for it to be cleared, then sets redScreenChecked so later emissions return early.
   */
  fun requestRedScreenClear() {
    if (!AppUtils.isNonDebugBuild() || redScreenChecked) {
      return
    }
    redScreenViewModel?.setRedScreenEnabled(false)
    redScreenViewModel?.requestClearRedScreen()
    redScreenChecked = true
  }

  /**
   * Stays false until the token check or a successful login sets it. Until then, on login builds,
   * choosing dev mode opens the login dialog.
   */
  private var mIsTokenAvailable = false
  private lateinit var loginViewModel: LoginViewModel
  /**
   * The token check starts here because viewLifecycleOwner exists at this point. It is skipped
   * when the region check failed, which leaves the token flag false.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (!AppUtils.isRegionCheckFailed()) {
      initLoginStatus()
    }
  }

  /**
   * Without a valid token, the stored role is cleared and the always-on category hidden, since its
   * visibility requires a specific role. On login builds with dev mode enabled locally, a missing
   * token also sends the setting back to user mode and resets the marks. If the setting callback
   * has not run yet, logSetting is null and only the marks change.
   */
  fun initLoginStatus() {
    view?.let {
      val liveData = loginViewModel.checkToken(AppInfoUtil.getAuthToken())
      liveData.observe(viewLifecycleOwner) { isTokenAvailable ->
        mIsTokenAvailable = isTokenAvailable
        LogKit.debug(TAG, "mIsTokenAvailable: ${mIsTokenAvailable}, mLogSetting:$logSetting")
        if (!mIsTokenAvailable) {
          LogKit.debug(TAG, "setRole null")
          AppInfoUtil.setRole("")
          GlobalScope.launch(Dispatchers.Main) {
            alwaysOnSwitchCategory.setVisible(false)
          }
        }
        if (AppUtils.isDevModeEnabled(mContext) && !mIsTokenAvailable && isLoginVersion()) {
          logSetting?.apply {
            isUserMode = true
            settingViewModel?.updateSetting(this, true)
          }
          GlobalScope.launch(Dispatchers.Main) {
            userModePreference.setChecked(true)
            devModePreference.setChecked(false)
          }
        }
      }
    } ?: run { LogKit.error(TAG, "fragment view is null") }
  }

  /**
   * Login is needed only on non-rooted devices that are pre-OTA or a user build; a rooted device
   * gives false whatever the build type.
   */
  private fun isLoginVersion() =
    !AppUtils.isRooted() && (AppUtils.isPreOta() || AppUtils.isUserBuild())

  /**
   * Checks run in order: an unsupported region, dev mode enabled, or a tablet or pad without
   * mobile network each return false; otherwise the result is true.
   */
  private fun isNetUploadSupported(): Boolean {
    if (!AppUtils.isRegionSupportedForDevMode()) {
      LogKit.info(TAG, "isNeedSupportNetUpload is pad but not support call return false")
      return false
    }
    if (AppUtils.isDevModeEnabled(mContext)) {
      LogKit.info(TAG, "isNeedSupportNetUpload is dev mode return false")
      return false
    }

    if ((FoldingUtil.isTablet() || AppUtils.isPad()) && !AppUtils.hasMobileNetwork()) {
      LogKit.info(TAG, "isNeedSupportNetUpload is pad but not support call return false")
      return false
    }

    LogKit.info(TAG, "isNeedSupportNetUpload true")
    return true
  }

  /**
   * False on legacy devices. Otherwise it needs a pre-OTA build outside the China region and a
   * stored role equal to the literal compared here; initLoginStatus clears that role when no token
   * is found.
   */
  fun isAlwaysOnSwitchVisible() = if (AppUtils.isLegacyDevice()) {
    false
  } else {
    AppUtils.isPreOta() && !AppUtils.isChinaRegion() && AppInfoUtil.getRole() == "GOOGLE"
  }

  /**
   * Returns false unconditionally, so every user-only condition that includes it evaluates false.
   */
  private fun isUserModeAllowed(): Boolean {
    return false
  }

  /**
   * Keys must match those in the preference XML; several lookups use non-null casts and throw if a
   * key is absent.
   */
  companion object {
    const val TAG = "LogKit.MainSettingFragment"
    const val ALLOW_MOBILE_NET_UPLOAD_CATEGORY_KEY = "allow_mobile_net_upload_category_key"
    const val RED_SCREEN_KEY = "red_screen"
    const val MTK_LOGGER_KEY = "mtk_logger"
    const val VERSION_KEY = "version"
    const val OLC_VERSION_KEY = "olc_version"
    const val FEEDBACK_LOGKIT_KEY = "feedback_logkit"
    const val ABOUT_APP_KEY = "about_app"
    const val PRIVACY_AGREEMENT_KEY = "privacy_agreement"

    const val MAX_RETRY_COUNT = 5
    const val REFRESH_INTERVAL_MS = 1000

    const val ITEM_OLC_VERSION_KEY = "item_olc_version"
    const val IS_SET_MOBILE_UPLOAD_EXTRA = "is_set_mobile_upload"

    const val PERSONAL_INFORMATION_LIST_KEY = "personal_information_list"

    const val ALWAYSON_SWITCH_CATEGORY_KEY = "alwayson_switch_category"
    const val ALWAYSON_SWITCH_KEY = "alwayson_switch"

    /**
     * Request code for the login navigation, matched again in its result callback.
     */
    const val REQUEST_LOGIN = 1
  }
}
