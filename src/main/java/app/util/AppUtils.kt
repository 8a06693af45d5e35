/*
 * Groups build-type, region, preference, resource-lookup and activity-tracking helpers into one
 * process-wide singleton, most of which read system properties through PropertyUtil or an app
 * SharedPreferences file. init must run before most helpers: it stores the Application behind
 * getAppContext, and it registers a lifecycle tracker that fills the activities and
 * flexibleActivities vectors. Build checks (isEngineeringBuild, isUserBuild, isNonReleaseBuild)
 * and region checks (getRegion, hasRegionInfo, isRegionSupported) drive updateServerLogMode, which
 * sends a LogSetting to the log service. Preferences come from two stores: PreferenceManager's
 * default preferences, and getAppPreferences, which opens a file named packageName +
 * "_preferences" in multi-process mode.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.LocaleList
import android.os.PowerManager
import android.os.SystemProperties
import android.os.UserHandle
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import androidx.core.os.ConfigurationCompat
import androidx.preference.PreferenceManager
import app.log.LogKit
import app.logkit.service.LogServiceHelper
import app.network.NetworkUtils
import app.network.UploadPolicyTypes
import com.oplus.logkit.dependence.corelog.LogSetting
import com.oplus.logkit.dependence.model.FileInfo
import com.oplus.logkit.dependence.model.TaskForm
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Vector

/**
 * A Kotlin object, so every field below is shared by all callers in the process; the two Vectors
 * synchronize each single call, while the plain vars have no locking.
 */
object AppUtils{
    const val TAG = "AppUtils"

    const val PREF_DATA_NAME = "pref_data"
    const val USER_MODE_KEY = "user_mode_key"
    const val USER_MODE_ONLY_KEY = "user_mode_key_only"
    const val DEV_MODE_KEY = "dev_mode_key"
    const val ALLOW_MOBILE_NET_UPLOAD_KEY = "allow_mobile_net_upload_key"
    const val ALLOW_AUTO_RECORDING_KEY = "allow_auto_recording_key"
    const val ALLOW_SHOW_RECORDING_TIPS_KEY = "allow_show_recording_tips"
    const val FEEDBACK_LOGKIT_KEY = "feedback_logkit"
    const val SHOW_NOTICE_FILE_KEY = "key_show_notice_file"
    const val SHOW_APPLICATION_STATEMENT_KEY = "key_show_application_statement"
    const val CHANGE_MODE_KEY = "change_user_mode_or_dev_mode"
    const val ALLOW_MOBILE_CHECK_STATEMENT_KEY = "allow_mobile_check_statement_key"
    const val ALLOW_FINGERPRINT_FACE_KEY = "allow_fingerprint_face_key"
    const val SHOW_USER_MODE_ONLY_KEY = "show_user_mode_only"
    const val SAVED_KEY = "saved"
    const val REMOVABLE_APP_PROVIDER: String = "com.color.provider.removableapp"
    const val REMOVABLE_APP_PATH: String = "removableapp"
    const val PACKAGE_NAME_COLUMN: String = "package_name"
    /**
     * A var, so the key that setShowSecurityDialog and isShowSecurityDialog use can be swapped at
     * runtime; both read it again on each call.
     */
    var securityDialogKey = "show_security_dialog_v4"
    const val EXTERNAL_INSTALL = "externalInstall"

    const val ENGINEERING_PRE_PROP = "ro.sys.engineering.pre"
    /**
     * isRooted compares the secure property with this value.
     */
    const val ZERO_VALUE = "0"
    const val ZERO_LONG = 0L
    const val DEFAULT_VALUE = 2
    const val ALPHA_VERSION_PROP_ALT = "ro.oplusupgrade.alpha.version"
    const val ALPHA_VERSION_PROP = "ro.oplusupgrade.alpha.version"
    const val REGION_MARK_PROP = "ro.vendor.oplus.regionmark"
    const val RELEASE_TYPE_PROP = "ro.build.release_type"
    const val OTA_VERSION_PROP = "ro.build.version.ota"
    const val COMMON_VALUE = "common"
    const val EXP_VALUE = "exp"
    const val EU_VALUE = "eu"
    const val RELEASE_SUFFIX = " Release"
    const val BETA_SUFFIX = " Beta"
    const val DEBUG_SUFFIX = " Debug"
    const val CONFIDENTIAL_PROP = "persist.version.confidential"
    const val ALWAYS_ON_PROP = "persist.sys.alwayson.switch"
    const val PROJECT_NAME_PROP = "ro.boot.prjname"
    const val USER_TYPE_PROP = "ro.oplusupgrade.user.type"
    const val OPLUS_USER_TYPE_PROP = "persist.sys.oplusupgrade.user.type"
    /**
     * isEngineeringBuild counts the build as engineering when either user-type property equals
     * this value.
     */
    const val USER_TYPE_VALUE = "5"
    const val ASSERT_PANIC_PROP = "persist.sys.assert.panic"
    const val SECURE_PROP = "ro.secure"
    const val CARRIER_PROP = "ro.carrier"
    const val WIFI_ONLY_VALUE = "wifi-only"
    const val CHARACTERISTICS_PROP = "ro.build.characteristics"
    const val TABLET_VALUE = "tablet"
    const val ONEPLUS_BRAND = "oneplus"
    const val BRAND_PROP = "ro.oplus.image.system_ext.brand"
    const val REGION_CN = "CN"
    const val REGION_JP = "JP"
    const val REGION_US = "US"
    /**
     * Filled in onActivityCreated and emptied in onActivityDestroyed, so it holds a strong
     * reference to each activity created since init until that activity is destroyed.
     */
    val activities: Vector<Activity> = Vector<Activity>()
    /**
     * Holds the subset of tracked activities whose configuration FlexibleWindowHelper reported as
     * flexible when they were created; finishFlexibleActivities and removeLastFlexibleActivity
     * work on it.
     */
    private val flexibleActivities: Vector<Activity> = Vector<Activity>()

    /** 显示级别 */
    private var displayLevel: Int = 0
    /** 调试模式 */
    private var isDebugMode: Boolean = false
    /**
     * These flags live only in memory and change only through their setters, so they return to
     * false when the process restarts.
     */
    private var isFlexibleMode: Boolean = false
    private var isKeepAlive: Boolean = false
    private var logEnabled: Boolean = false
    /** 国家code */
    private var regionCache: String? = null
    private var tabletFlag = false
    /**
     * isRemovableAppRemoved queries the content URI built from these two values for its list of
     * removed package names.
     */
    val REMOVABLE_APP_AUTHORITY_URI: Uri = Uri.parse("content://$REMOVABLE_APP_PROVIDER")
    val REMOVABLE_APP_CONTENT_URI: Uri = Uri.withAppendedPath(REMOVABLE_APP_AUTHORITY_URI, REMOVABLE_APP_PATH)
    /**
     * Null until init runs; getAppContext and dpToPx dereference it with !!, so calling them
     * earlier throws NullPointerException.
     */
    private var mContext: Application? = null

    /**
     * Each call registers another tracker, so a second call would make every later activity get
     * added to activities twice.
     */
    fun init(mApplication: Application){
        mContext = mApplication
        mApplication.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
    }

    /**
     * 获取工程预差包标识
     *
     * @return 是否是工程预差包
     */
    fun isEngineeringPre(): Boolean {
        return PropertyUtil.getBooleanProperty(ENGINEERING_PRE_PROP, false)
    }

    /**
     * A null form gives 0; otherwise the result is the log file size, if there is one, plus every
     * attachment size. For example, a log of 100 bytes and attachments of 20 and 30 give 150.
     */
    fun getTotalFileSize(form: TaskForm?): Long {
        var totalSize = 0L
        if (form != null) {
            form.mLogFile
            val logFileInfo: FileInfo? = form.mLogFile
            if (logFileInfo != null) {
                // This is a plain assignment, which works only because totalSize is still 0 at
                // this point; the attachments are added after it.
                totalSize = logFileInfo.mFileSize
            }
            for (fileInfo in form.mAttachment) {
                totalSize += fileInfo.mFileSize
            }
        }
        return totalSize
    }

    /**
     * The input is treated as milliseconds: 3,725,000 gives hour 1, minute 2, second 5, so
     * "01:02:05". Hours do not wrap at 24, so 100 hours gives "100:00:00", and leftover
     * milliseconds are dropped.
     */
    fun formatDuration(mSeconds: Long): String {
        val hour = (mSeconds / (1000 * 60 * 60)).toInt()
        val minute = (mSeconds / (1000 * 60) % 60).toInt()
        val second = (mSeconds / 1000 % 60).toInt()
        var text = ""
        // Hours are padded only below 10; minutes and seconds are always two digits.
        text += (if (hour < 10) "0" else "") + hour + ":"
        text += if (minute < 10) "0$minute" else minute.toString()
        text += (if (second < 10) ":0" else ":") + second
        return text
    }

    /**
     * dp 转 px
     */
    fun dpToPx(dp: Int): Int {
        val scale = mContext!!.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (dp.toFloat() * scale + 0.5f).toInt()
    }

    /**
     * 获取当前app的版本名
     *
     * @return 版本名
     */
    @JvmStatic
    fun getCurrentAppName(): String {
        // Returns "" when init has not run, instead of failing like getAppContext would.
        var versionName = ""
        if (mContext != null) {
            versionName = getVersionName(mContext!!)
        }
        return versionName
    }

    @JvmStatic
    fun isNonDebugBuild(): Boolean =  isEngineeringBuild() || isUserBuild()

    @JvmStatic
    fun isEngineeringBuild(): Boolean {
        // Any one condition is enough: the always-on switch, the engineering-pre flag, a pre-OTA
        // version, either user-type property equal to USER_TYPE_VALUE, or the alpha flag.
        return PropertyUtil.getBooleanProperty(ALWAYS_ON_PROP, false) ||
            PropertyUtil.getBooleanProperty(ENGINEERING_PRE_PROP, false) || isPreOta() ||
            PropertyUtil.getPropertyOrDefault(USER_TYPE_PROP, "") == USER_TYPE_VALUE ||
            PropertyUtil.getPropertyOrDefault(OPLUS_USER_TYPE_PROP, "") == USER_TYPE_VALUE || isAlphaBuild()
    }

    @JvmStatic
    fun isUserBuild(): Boolean {
        // An unset secure property reads as "", which fails the "1" check below, so such a device
        // is never a user build.
        val buildState: String = PropertyUtil.getPropertyOrDefault(SECURE_PROP, "")
        val isAlwaysOn = isAlwaysOnEnabled()
        // All four conditions must hold: secure is "1", the release type is not "false", always-on
        // is off, and the confidential flag is off.
        return "1".equals(buildState) && !isNonReleaseBuild() && !isAlwaysOn && !PropertyUtil.getBooleanProperty(
            CONFIDENTIAL_PROP, false
        )
    }

    @JvmStatic
    fun isAlwaysOnEnabled(): Boolean {
        return PropertyUtil.getBooleanProperty(ALWAYS_ON_PROP, false)
    }

    @JvmStatic
    fun isNonReleaseBuild(): Boolean {
        // A missing release-type property defaults to "true", so only an explicit "false" marks
        // the build as non-release.
        val buildState = PropertyUtil.getPropertyOrDefault(RELEASE_TYPE_PROP, true.toString())
        return false.toString() == buildState
    }

    @JvmStatic
    fun shouldShowStatement(context: Context): Boolean {
        // The statement is hidden on tablets and on fold devices that are currently folded; an
        // unfolded fold device still shows it.
        val isFoldedFoldDevice = FoldingUtil.isFoldDevice() && FoldingUtil.isFolded(context)
        val isTablet = FoldingUtil.isTablet()
        return !isFoldedFoldDevice && !isTablet
    }

    @JvmStatic
    fun doNothing() {/* do nothing */
    }

    @JvmStatic
    fun isRemovableAppRemoved(packageName: String): Boolean {

        // Reads every row of the removed-apps provider and compares each package name in turn. A
        // null cursor, or no matching row, returns false.
        val cursor = getAppContext().contentResolver.query(
            REMOVABLE_APP_CONTENT_URI,
            null, null, null
        )
        // use closes the cursor even on the early return inside the loop. If the package_name
        // column is missing, getColumnIndexOrThrow throws and the exception reaches the caller.
        if (cursor != null) cursor.use {
            while (cursor.moveToNext()) {
                val removedPackageName = cursor.getString(
                    cursor.getColumnIndexOrThrow(PACKAGE_NAME_COLUMN)
                )
                if (removedPackageName == packageName) {
                    LogKit.debug(TAG,"$packageName is removed")
                    return true
                }
            }
        }
        LogKit.debug(TAG,"$packageName is still in the phone")
        return false
    }

    @JvmStatic
    fun setFingerprintFaceEnabled(context: Context, enabled: Boolean) {
        // Writes to PreferenceManager's default preferences, not to the getAppPreferences store.
        val sharePreference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sharePreference.edit().putBoolean(ALLOW_FINGERPRINT_FACE_KEY, enabled).apply()
    }

    @JvmStatic
    fun isShowUserModeOnly(context: Context): Boolean {
        return getAppPreferences(context).getBoolean(SHOW_USER_MODE_ONLY_KEY, false)
    }

    @JvmStatic
    fun isFingerprintFaceEnabled(context: Context) =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ALLOW_FINGERPRINT_FACE_KEY, false)

    fun setShowRecordingTips(context: Context, enabled: Boolean) {
        val sharePreference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sharePreference.edit().putBoolean(ALLOW_SHOW_RECORDING_TIPS_KEY, enabled).apply()
    }

    fun isShowRecordingTips(context: Context): Boolean {
        // Defaults to true, so the tips show until setShowRecordingTips stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ALLOW_SHOW_RECORDING_TIPS_KEY, true)
    }

    @JvmStatic
    fun setUserMode(context: Context, enabled: Boolean) {
        val preferences: SharedPreferences = getAppPreferences(context)
        val editor: SharedPreferences.Editor = preferences.edit()
        // The two keys are always written as opposites: enabled = true stores USER_MODE_KEY false
        // and DEV_MODE_KEY true, and isDevModeEnabled reads DEV_MODE_KEY.
        editor.putBoolean(USER_MODE_KEY, !enabled)
        editor.putBoolean(DEV_MODE_KEY, enabled)
        editor.apply()
    }

    @JvmStatic
    fun setAutoRecordingEnabled(context: Context, enabled: Boolean) {
        val sharePreference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sharePreference.edit().putBoolean(ALLOW_AUTO_RECORDING_KEY, enabled).apply()
    }

    @JvmStatic
    fun setMobileNetUploadAllowed(context: Context, enabled: Boolean) {
        val editor: SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean(ALLOW_MOBILE_NET_UPLOAD_KEY, enabled)
        editor.apply()
    }

    @JvmStatic
    fun getServerVersionCode(context: Context): Long {
        // Returns 0 when the fixed package is not installed; only NameNotFoundException is caught.
        var versionCode: Long = 0
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo("com.oplus.olc", 0)
            versionCode = packageInfo.longVersionCode
        } catch (e: PackageManager.NameNotFoundException) {
            LogKit.error(TAG, "getServerVersionCode error : $e")
        }
        return versionCode
    }

    @JvmStatic
    fun setDebugMode(enabled: Boolean = false) {
        isDebugMode = enabled
    }

    @JvmStatic
    fun isDebugMode(): Boolean {
        return isDebugMode
    }

    @JvmStatic
    fun getServerVersionName(context: Context): String? {
        // Any exception, or a null versionName, gives "", so callers never get null despite the
        // nullable return type.
        try {
            val packageInfo = context.packageManager.getPackageInfo("com.oplus.olc", 0)
            val versionName = packageInfo.versionName
            if(versionName != null) return versionName
        } catch (e: java.lang.Exception) {
            LogKit.error(TAG, "getServerVersionName error : $e")
        }
        return ""
    }

    @JvmStatic
    fun getSharedPreferencesByName(spName: String): SharedPreferences? {
        // Returns null before init instead of throwing.
        return mContext?.getSharedPreferences(spName, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun setDisplayLevel(level: Int) {
        displayLevel = level
    }

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    @JvmStatic
    fun getStringByName(name: String): String {
        val context: Context = getAppContext()
        // When no string has this name, getIdentifier returns 0 and getString(0) throws
        // NotFoundException, so the name itself is returned: a missing "title_x" gives back
        // "title_x".
        var str = name
        try {
            val resourceId = getStringResourceId(name)
            str = context.getString(resourceId)
        } catch (e: Resources.NotFoundException) {
            LogKit.error(TAG, "getResourceString throws exception:", e)
        }
        return str
    }

    @JvmStatic
    fun getStringFromResources(name: String, resources: Resources): String {
        val context: Context = getAppContext()
        var str = name
        try {
            // The id is looked up by name in the app package, but the text is read from the given
            // Resources, which getLocalizedStringForLocale builds for another locale.
            val stringId = resources.getIdentifier(name, "string", context.packageName)
            str = resources.getString(stringId)
        } catch (e: Resources.NotFoundException) {
            LogKit.error(TAG, "getResourceString throws exception:", e)
        }
        return str
    }

    @JvmStatic
    fun isMobileNetUploadAllowed(context: Context): Boolean {
        val sharePreference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharePreference.getBoolean(ALLOW_MOBILE_NET_UPLOAD_KEY, false)
    }

    @JvmStatic
    fun removeLastFlexibleActivity() {
        // Removes the most recently added flexible activity. An empty list makes the index -1 and
        // throws, so callers should check getFlexibleActivityCount first.
        flexibleActivities.remove(flexibleActivities[flexibleActivities.size - 1])
    }

    @JvmStatic
    fun isAlphaVersion(): Boolean {
        return PropertyUtil.getBooleanProperty(ALPHA_VERSION_PROP, false)
    }

    @JvmStatic
    fun isAlphaBuild(): Boolean {
        return PropertyUtil.getBooleanProperty(ALPHA_VERSION_PROP, false)
    }

    @JvmStatic
    fun updateServerLogMode() {
        // Does nothing on debug builds. Otherwise it requests user mode when region info exists
        // and the region check passes, and dev mode when it does not.
        if (isNonDebugBuild()) {
            if (hasRegionInfo() && !isRegionCheckFailed()) {
                setServerLogMode(true)
            } else {
                setServerLogMode(false)
            }
        }
    }

    @JvmStatic
    fun getStringResourceId(name: String): Int {
        val context: Context = getAppContext()
        // Returns 0 when no string resource has this name; getStringByName depends on that to fall
        // back.
        return context.resources.getIdentifier(name, "string", context.packageName)
    }

    @JvmStatic
    fun getDrawableResourceId(name: String): Int {
        val context: Context = getAppContext()
        return context.resources.getIdentifier(name, "drawable", context.packageName)
    }

    @JvmStatic
    fun getLocalizedString(name: String, locale: Locale?): String {
        // A null locale uses the app's current configuration.
        return if (locale == null) {
            getStringByName(name)
        } else getLocalizedStringForLocale(name, locale)
    }

    @JvmStatic
    fun isRegionEqual(region: String): Boolean {
        // An empty argument never matches. Otherwise the exact string is compared with the cached
        // value from getRegion.
        return if(TextUtils.isEmpty(region)) false else region == getRegion()
    }

    @JvmStatic
    fun isChinaRegion(): Boolean {
        // Reads the region-mark property directly each time, bypassing regionCache and its
        // fallback property.
        return REGION_CN == PropertyUtil.getProperty(REGION_MARK_PROP)
    }

    fun isJapanRegion(): Boolean {
        return REGION_JP == PropertyUtil.getProperty(REGION_MARK_PROP)
    }

    @JvmStatic
    fun finishFlexibleActivities() {
        // Finishes each activity that is not already finishing, then empties the list in one step,
        // without waiting for onActivityDestroyed.
        for (flexibleActivity in flexibleActivities) {
            if (flexibleActivity != null && !flexibleActivity.isFinishing) {
                flexibleActivity.finish()
            }
        }
        flexibleActivities.clear()
    }

    @JvmStatic
    fun isPad(): Boolean {
        // A substring match, so a value such as "tablet,nosdcard" also counts; an unset property
        // gives "" and therefore false.
        val characteristics = SystemProperties.get(CHARACTERISTICS_PROP, "")
        val isPad = characteristics.isNotEmpty() && characteristics.contains(TABLET_VALUE)
        LogKit.info(TAG, "isPad $isPad")
        return isPad
    }

    @JvmStatic
    fun getBrand(): String {
        // Returns "NULL" when the property is unset, which never equals the brand constant that
        // isOnePlus compares against.
        return PropertyUtil.getPropertyOrDefault(BRAND_PROP, "NULL")
    }

    @JvmStatic
    fun isOnePlus(): Boolean {
        // An exact, case-sensitive comparison with the lowercase constant.
        return ONEPLUS_BRAND == getBrand()
    }

    /** The sub-brand is OnePlus: its own privacy page. */
    @JvmStatic
    fun isSubBrand(): Boolean = isOnePlus()

    /** The app is installed as an ordinary (non-system) package. */
    @JvmStatic
    fun isExternalInstall(): Boolean = (getAppContext().applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0

    @JvmStatic
    fun isRooted(): Boolean {
        val secureValue = PropertyUtil.getProperty(SECURE_PROP)
        // Only a secure property of exactly "0" counts; an unset property or any other value
        // returns false.
        return if (ZERO_VALUE == secureValue) {
            LogKit.debug(TAG,"This Version is Root")
            true
        } else false
    }

    @JvmStatic
    fun isLegacyDevice(): Boolean {
        return false
    }

    @JvmStatic
    fun isFlexibleMode(): Boolean {
        return isFlexibleMode
    }

    @JvmStatic
    fun setFlexibleMode(flag: Boolean = false) {
        isFlexibleMode = flag
    }

    @JvmStatic
    fun isLogEnabled(): Boolean {
        return logEnabled
    }

    @JvmStatic
    fun setShowSecurityDialog(context: Context, enabled: Boolean) {
        val sharePreference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Uses whatever securityDialogKey holds at the moment of the call.
        sharePreference.edit().putBoolean(securityDialogKey, enabled).apply()
    }

    @JvmStatic
    fun isShowSecurityDialog(context: Context) =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(securityDialogKey, false)

    @JvmStatic
    fun getFlexibleActivityCount() = flexibleActivities.size

    @JvmStatic
    fun hasRegionInfo(): Boolean {
        // Both the region code and the region variant must be non-empty; either one missing gives
        // false.
        return !(RegionUtils.getRegionCode(getAppContext()).isNullOrEmpty() || RegionUtils.getRegionVariant(getAppContext()).isNullOrEmpty())
    }

    @JvmStatic
    fun setServerLogMode(requestLogMode: Boolean) {
        // Built fresh on each call, so the mobile-upload flag is copied from the default
        // preferences at this moment; a later change to it needs another call.
        val logSetting = LogSetting().apply {
            setDuration(-1)
            setIsMonitorSize(true)
            setIsMonitorLeftSpace(true)
            // requestLogMode 为true: user 模式; false: dev 模式
            setIsUserMode(requestLogMode)
            setIsAllowMobileNetUpload(isMobileNetUploadAllowed(getAppContext()))
        }

        // The result arrives asynchronously through the callback and is only logged; a failure is
        // not retried.
        LogServiceHelper.getInstance().updateConfig(logSetting,
            object : LogServiceHelper.ResultCallback<String> {
                override fun onSuccess(data: String?) {
                    LogKit.debug("LogCategoryRepository", "setServerLogMode success, data = $data")
                }

                override fun onError(errorMessage: String?) {
                    LogKit.debug("LogCategoryRepository", "setServerLogMode error, errorMessage = $errorMessage")
                }
            })
    }

    @JvmStatic
    fun isDevMode(): Boolean {
        return isDevModeEnabled(getAppContext())
    }

    @JvmStatic
    fun isAutoRecordingEnabled(): Boolean {
        val context: Context = getAppContext()
        val sharePreference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharePreference.getBoolean(ALLOW_AUTO_RECORDING_KEY, false)
    }

    @JvmStatic
    fun getLocalizedStringForLocale(name: String, locale: Locale): String {
        val context: Context = getAppContext()
        val config = context.resources.configuration
        // Only languages are compared, so a device in en-US asked for en-GB reads the current
        // resources, while a request for fr builds a separate French configuration.
        val currentLocale = config.locales[0]
        return if (currentLocale.language == locale.language) {
            getStringByName(name)
        } else {
            // This Configuration carries only the locale list, and createConfigurationContext
            // returns resources for that locale without changing the app's own configuration.
            val configuration = Configuration()
            val locales = LocaleList(locale)
            configuration.setLocales(locales)
            val resources = context.createConfigurationContext(configuration).resources
            getStringFromResources(name, resources)
        }
    }

    @JvmStatic
    fun getLocaleLanguage(context: Context): String? {
        val locales = ConfigurationCompat.getLocales(context.resources.configuration)
        // Falls back to Locale.getDefault() when the list is empty or its first entry is null.
        val firstLocale: Locale? = if (locales.isEmpty) { Locale.getDefault() } else {
            locales[0] ?: Locale.getDefault()
        }

        // Locale.toString() 可能带有 "_#" 开头的脚本后缀（如 zh_CN_#Hans），截掉该部分
        val localeProjName = firstLocale.toString()
        // A locale without a script suffix, such as "en_US", is returned unchanged.
        val localeUnderlined = localeProjName.indexOf("_#")
        var localeName = if (localeUnderlined >= 0) {
            localeProjName.substring(0, localeUnderlined)
        } else {
            localeProjName
        }

        return localeName
    }

    @JvmStatic
    fun isDevModeEnabled(context: Context): Boolean {
        // When the region is not supported for dev mode, dev mode is reported as on whatever the
        // stored preference says.
        if (!isRegionSupportedForDevMode()) {
            LogKit.debug(TAG,"region check dev mode")
            return true
        }
        val prefs: SharedPreferences = getAppPreferences(context)
        return prefs.getBoolean(DEV_MODE_KEY, false)
    }

    @JvmStatic
    fun setKeepAlive(flag: Boolean = false) {
        isKeepAlive = flag
    }

    @JvmStatic
    fun isKeepAlive() = isKeepAlive

    /** Set by the log service when the current capture only takes effect after a restart. */
    @JvmStatic
    fun isRebootRequired(context: Context): Boolean =
        getAppPreferences(context).getBoolean("reboot_required", false)

    /** Whether the device has a fingerprint sensor. */
    @JvmStatic
    fun isFingerprintSupported(): Boolean =
        getAppContext().packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT)

    /**
     * Defaults to true, so the tip counts as first until setFirstScreenRecordTip stores false.
     */
    @JvmStatic
    fun isFirstScreenRecordTip(context: Context): Boolean =
        getAppPreferences(context).getBoolean("first_screen_record_tip", true)

    @JvmStatic
    fun setFirstScreenRecordTip(context: Context, first: Boolean) {
        getAppPreferences(context).edit().putBoolean("first_screen_record_tip", first).apply()
    }

    @JvmStatic
    fun setAllowScreenRecord(context: Context, allowed: Boolean) {
        getAppPreferences(context).edit().putBoolean("allow_screen_record", allowed).apply()
    }

    /** Whether a saved log also raises the "log saved" notification. */
    @JvmStatic
    fun setPackingNotification(enabled: Boolean) {
        getAppPreferences(getAppContext()).edit().putBoolean("packing_notification", enabled).apply()
    }

    /** The settings screens' preferences (the app's default preferences file). */
    @JvmStatic
    fun getSettingsPreferences(context: Context): SharedPreferences = getAppPreferences(context)

    /** Stores the developer-mode flag under "dev_mode_key". */
    @JvmStatic
    fun setDevModeEnabled(context: Context, enabled: Boolean) {
        getSettingsPreferences(context).edit().putBoolean("dev_mode_key", enabled).apply()
    }

    /** Whether the main page's search was open, so going back to it restores the search. */
    @JvmStatic
    fun isEnableSearchState(): Boolean =
        getAppPreferences(getAppContext()).getBoolean(LogKitConstants.SEARCH_STATE_KEY, false)

    @JvmStatic
    fun getAppPreferences(context: Context): SharedPreferences {
        // This opens the same file name that PreferenceManager uses for its default preferences,
        // but with MODE_MULTI_PROCESS, so values written by the log service process can be re-read
        // here.
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_MULTI_PROCESS)
    }

    fun reboot() {
        // Runs on the IO dispatcher in GlobalScope, so the caller returns at once and the work is
        // not tied to any lifecycle; a null PowerManager makes the reboot call a no-op.
        GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            LogKit.debug(TAG,"reboot")
            val pm: PowerManager? = getAppContext().getSystemService(Context.POWER_SERVICE) as PowerManager?
            Thread.sleep(50)
            pm?.reboot("opluslogkit")
        }
    }

    @JvmStatic
    fun getProjectName(): String {
        return PropertyUtil.getPropertyOrDefault(PROJECT_NAME_PROP, "")
    }

    @JvmStatic
    fun isChinaTestBuild(): Boolean {
        // Requires the China region mark plus either a pre-OTA version or the alpha flag.
        return isChinaRegion() && (isPreOta() || isAlphaBuild())
    }

    @JvmStatic
    fun isUsRegion(): Boolean {
        return isRegionEqual(REGION_US)
    }

    /**
     * Reads this app's own package; any exception gives 0.
     */
    fun getVersionCode(): Long {
        var versionCode: Long = 0
        try {
            val packageManager = getAppContext().packageManager
            val packageInfo =
                packageManager.getPackageInfo(getAppContext().packageName, 0)
            versionCode = packageInfo.longVersionCode
        } catch (e: java.lang.Exception) {
            LogKit.error(TAG, "getVersionCode error ", e)
        }
        return versionCode
    }

    @JvmStatic
    fun getVersionNameWithSuffix(context: Context): String {
        var versionName: String
        try {
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            LogKit.error(TAG, "getVersionNameWithSuffix error : $e")
            versionName = ""
        }
        val suffix = if (isEngineeringBuild()) BETA_SUFFIX else if (isUserBuild()) RELEASE_SUFFIX else DEBUG_SUFFIX
        val fullVersionName = versionName + suffix
        val buildDate = getApkBuildDate()
        // The date part is left out only when getApkBuildDate returns "".
        return if (buildDate != "") "$fullVersionName($buildDate)" else fullVersionName
    }

    @JvmStatic
    fun getDisplayLevelValue(): Int {
        return displayLevel
    }

    @JvmStatic
    fun isAssertPanic(): Boolean {
        // Reads the property directly through SystemProperties, not through PropertyUtil.
        return SystemProperties.getBoolean(ASSERT_PANIC_PROP, false)
    }

    @JvmStatic
    fun setShowUserModeOnlyFlag(context: Context, enabled: Boolean) {
        val preferences: SharedPreferences = getAppPreferences(context)
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putBoolean(SHOW_USER_MODE_ONLY_KEY, enabled)
        editor.apply()
    }

    @JvmStatic
    fun isRegionSupportedForDevMode(): Boolean {
        // A failed region check denies dev mode only on release builds that are not pre-OTA; in
        // every other case the answer is whether both the region code and the region variant
        // exist.
        return if (isRegionCheckFailed() && !isPreOta() && !isNonReleaseBuild()) {
            false
        } else !(RegionUtils.getRegionCode(
            getAppContext()
        ).isNullOrEmpty() || RegionUtils.getRegionVariant(getAppContext()).isNullOrEmpty())
    }

    /** Feedback upload (user mode) is offered where the region is supported. */
    @JvmStatic
    fun isUserModeSupportArea(): Boolean = isRegionSupported()

    @JvmStatic
    fun isRegionSupported(): Boolean {
        // When the region check fails, only non-release builds count as supported; otherwise the
        // answer is hasRegionInfo.
        if (isRegionCheckFailed()) {
            return isNonReleaseBuild()
        }
        return hasRegionInfo()
    }

    @JvmStatic
    fun isPreOta(): Boolean {
        // The default "ota_version" contains no "PRE", so an unset property gives false; the match
        // is case-sensitive.
        val otaVersion: String =
            PropertyUtil.getPropertyOrDefault(OTA_VERSION_PROP, "ota_version")
        return otaVersion.contains("PRE")
    }

    @JvmStatic
    fun isEuRegion(): Boolean {
        // True for the region "EUEX", or for a region variant containing "-eu", such as "xx-eu".
        val isEuex = isRegionEqual("EUEX")
        val prjname = RegionUtils.getRegionVariant(
            getAppContext()
        )
        // Logs regionCache as it stands, which is filled only if getRegion has already run through
        // isRegionEqual.
        LogKit.debug(TAG ,"current region is:$regionCache")
        return isEuex || prjname != null && prjname.contains("-" + EU_VALUE)
    }

    @JvmStatic
    fun getAppContext(): Context {
        // Throws NullPointerException when init has not run.
        return mContext!!.applicationContext
    }

    @JvmStatic
    fun getContext(): Context = getAppContext()

    /** Outside China, judged by the region mark. */
    @JvmStatic
    fun isOverseas(context: Context): Boolean = !isChinaRegion()

    /** A fold device with its large inner display in use besides the outer one. */
    @JvmStatic
    fun isTwoScreenFold(context: Context): Boolean = FoldingUtil.isFoldDisplayEnabled()

    /** Records in the app preferences that the user saved (e.g. a save dialog succeeded). */
    @JvmStatic
    fun setSaved(context: Context, saved: Boolean) {
        getAppPreferences(context).edit().putBoolean(SAVED_KEY, saved).apply()
    }

    @JvmStatic
    fun getApkBuildDate(): String {
        var versionName = ""
        try {
            // Formats a timestamp fixed in the code as yyyyMMdd, using the device's default locale
            // and time zone, so the text can differ between time zones.
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val resultdate = Date(1761808854676L)
            versionName = sdf.format(resultdate)
        } catch (e: java.lang.Exception) {
            LogKit.error(TAG, "getApkBuildTime error : $e")
        }
        return versionName
    }

    @JvmStatic
    fun getRegion(): String? {
        // A non-empty cached value is returned at once. Otherwise the region-mark property is
        // read, then the pipeline region property, and the result is stored even when it is still
        // empty.
        if (!TextUtils.isEmpty(regionCache)) {
            return regionCache
        }
        regionCache = PropertyUtil.getPropertyOrDefault(REGION_MARK_PROP, "")
        if (TextUtils.isEmpty(regionCache)) {
            regionCache = PropertyUtil.getPropertyOrDefault("ro.oplus.pipeline.region", "")
        }
        return regionCache
    }

    /**
     * 是否不符合国家的要求
     *
     * @return 是否不符合国家要求
     */
    @JvmStatic
    fun isRegionCheckFailed(): Boolean {
        if (!isUsRegion()) {
            isEuRegion()
        }
        return false
    }

    /**
     * Returns "" when the lookup throws or when the package has no versionName.
     */
    fun getVersionName(context: Context): String {
        try {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName
            if (versionName != null) {
                return versionName
            }
        } catch (e: Exception) {
            LogKit.error(TAG, "getVersionName error : $e")
        }
        return ""
    }

    /**
     * "com.example.app" passes. ".a.b", a name with no dot such as "app", "a..b" and "a.b." all
     * fail, because Kotlin's Regex.split keeps empty segments, including a trailing one.
     */
    @JvmStatic
    fun isValidPackageName(packageName: String): Boolean {
        LogKit.debug(TAG,"PackageName: $packageName")
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        if (packageName.startsWith(".")) {
            return false
        }
        // indexOf returns -1 when there is no dot; the 0 case is already rejected by the
        // startsWith check above.
        if (packageName.indexOf(".") <= 0) {
            return false
        }
        val packageNameSemgment =
            Regex("\\.").split(packageName, 0).toTypedArray()
        for (s in packageNameSemgment) {
            if (!isValidPackageSegment(s)) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun isValidPackageSegment(packageSegment: String): Boolean {
        // The first character must be able to start a Java identifier and the rest must be valid
        // identifier parts, so "a1" and "_x" pass while "1a" and "a-b" fail.
        if (TextUtils.isEmpty(packageSegment) || !Character.isJavaIdentifierStart(packageSegment[0])) return false
        if (packageSegment.length == 1) return true
        val prefix = packageSegment.substring(1)
        for (index in prefix.indices) {
            if (!Character.isJavaIdentifierPart(prefix[index])) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun hasMobileNetwork(): Boolean {
        val carrier: String = SystemProperties.get(CARRIER_PROP, "")
        // A carrier property containing "wifi-only" means the device has no mobile network; an
        // unset property counts as having one.
        val isWifiOnly = carrier.isNotEmpty() && carrier.contains(WIFI_ONLY_VALUE)
        LogKit.info(TAG, "isWifiOnly $isWifiOnly")
        return !isWifiOnly
    }

    @JvmStatic
    fun getAppName(context : Context, packageName: String): String {
        try {
            // Rejects a malformed name before any PackageManager call and returns "" for it.
            if (!isValidPackageName(packageName)) {
                LogKit.warn(TAG,"getAppName: ${packageName}is invalid package name.")
                return ""
            }
            val packageManagerExt = com.oplus.wrapper.content.pm.PackageManager(
                context.packageManager
            )
            val pm: PackageManager = context.packageManager
            val flags = PackageManager.ApplicationInfoFlags.of(0L)
            // Looks the package up for the calling user's id through the wrapper PackageManager;
            // the label is then loaded with the plain PackageManager.
            val info = packageManagerExt.getApplicationInfoAsUser(
                packageName,
                flags,
                UserHandle.myUserId()
            )
            val applicationName = info.loadLabel(pm)

            return applicationName.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            // Only NameNotFoundException is caught here; any other exception reaches the caller.
            LogKit.error(TAG,"The appName is null!", e)
        }
        return ""
    }

    @JvmStatic
    fun isSystemApp(context: Context): Boolean {
        return try {
            val pack: PackageManager = context.packageManager
            val ai =
                pack.getApplicationInfo(context.packageName, 0)
            val hasMask = ApplicationInfo.FLAG_SYSTEM
            // Infix and binds tighter than !=, so this tests whether the FLAG_SYSTEM bit is set in
            // flags.
            ai.flags and hasMask != 0
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    @JvmStatic
    fun shouldUploadData(context: Context): Boolean {
        val isNetworkReady = NetworkUtils.INSTANCE.isNetworkReady(context)
        val isMobileNetUpload = isMobileNetUploadAllowed(context)
        val networkType: UploadPolicyTypes.UploadPolicyType =
            NetworkUtils.INSTANCE.getNetworkType(context)
        // True only when the network is ready, mobile-net upload is not allowed, and the current
        // network type is DATA; any other combination gives false.
        return isNetworkReady && !isMobileNetUpload && networkType === UploadPolicyTypes.UploadPolicyType.DATA
    }

    fun goToHome(context: Context) {
        val intent = Intent(Intent.ACTION_MAIN)
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.component = null
        context.startActivity(intent)
    }

    /**
     * Registered by init; it keeps the activities and flexibleActivities lists matched to activity
     * creation and destruction.
     */
    private class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(activity: Activity) {
            LogKit.debug(TAG,"activity has been destroyed, its name is ${activity.componentName}")
            // Vector.remove does nothing when the activity is not in the list, so destroying an
            // untracked activity is harmless.
            activities.remove(activity)
            if (flexibleActivities.contains(activity)) {
                flexibleActivities.remove(activity)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            LogKit.debug(TAG,"activity has been resumed, its name is ${activity.componentName}")
        }

        override fun onActivityPaused(activity: Activity) {
            //do nothing
        }

        override fun onActivityStarted(activity: Activity) {
            //do nothing
        }

        override fun onActivityCreated(activity: Activity, savedState: Bundle?) {
            LogKit.debug(TAG,"activity has been created, its name is ${activity.componentName}")
            activities.add(activity)
            val resources: Resources? = activity.resources
            // Whether an activity counts as flexible is decided once, from its configuration at
            // creation; a null Resources passes a null configuration to FlexibleWindowHelper.
            if (FlexibleWindowHelper.isFlexibleActivity(resources?.configuration)) {
                flexibleActivities.add(activity)
                LogKit.debug( TAG,"flexible activity has been created, its name is ${activity.componentName}")
            }
        }
        override fun onActivitySaveInstanceState(
            activity: Activity, outState: Bundle
        ) {
            //do nothing
        }

        override fun onActivityStopped(activity: Activity) {
            LogKit.debug(TAG,"activity has been stopped, its name is ${activity.componentName}")
        }
    }
}
