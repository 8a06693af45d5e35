/*
 * Builds the developer settings list from the preference_dev_setting XML and sends each entry's
 * click to a screen for that log area. onCreatePreferences runs first: it looks up each entry,
 * makes this fragment its click listener, and shows or hides some entries based on
 * PlatformHelper's isMediaTek() check. onPreferenceClick then maps the clicked key to a router
 * URI, opened against the host BaseCompatActivity. The one exception is the logger key, which
 * starts another app's activity through an explicit Intent. onViewCreated writes the app version
 * name into the version entry's summary.
 */
package com.oplus.logkit.setting.fragment

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import app.logkit.service.PlatformHelper
import app.router2.LogKitRouter
import app.util.AppUtils
import com.garberex.appcompat.preference.COUIJumpPreference
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.base.BasePreferenceFragment
import com.oplus.logkit.setting.R

class DevSettingFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    /**
     * Each key must equal a key in preference_dev_setting. Every lookup below except RECHARGE_KEY
     * uses `!!`, so a missing key throws a NullPointerException while the screen is being created.
     */
    companion object {
        internal const val REGULAR_KEY = "regular"
        internal const val NFC_KEY = "nfc"
        internal const val VERSION_KEY = "version"
        internal const val POWER_KEY = "power"
        internal const val PERFORMANCE_KEY = "performance"
        internal const val RECHARGE_KEY = "recharge_key"

        internal const val MTK_LOGGER_KEY = "mtk_logger"
        internal const val SENSOR_KEY = "sensor_key"
        internal const val COMPATIBILITY_KEY = "compatibility_key"
        internal const val SCREEN_TOUCH_KEY = "screen_touch_key"
        internal const val CAMERA_KEY = "camera_key"
        internal const val DEV_NETWORK_CALL_LOG_KEY = "dev_network_call_log_key"
        internal const val DEV_WIFI_LOG_KEY = "dev_wifi_log_key"
        internal const val DEV_GPS_LOG_KEY = "dev_gps_log_key"
        internal const val DEV_AUDIO_LOG_KEY = "dev_audio_log_key"
        internal const val DEV_BLUETOOTH_LOG_KEY = "dev_bluetooth_log_key"

        internal const val TAG = "LogKit.DevSettingFragment"
    }

    /**
     * Inflates the XML and then wires listeners. The lookups depend on addPreferencesFromResource
     * having run first, because preferenceScreen holds nothing until the XML is inflated.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_dev_setting)

        preferenceScreen.findPreference<COUIJumpPreference>(REGULAR_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
        }

        preferenceScreen.findPreference<COUIJumpPreference>(NFC_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
            // NFC and POWER use opposite visibility rules. When isMediaTek() is true, NFC is
            // hidden and POWER is shown; when it is false, NFC is shown and POWER is hidden.
            this.isVisible = !PlatformHelper.getInstance().isMediaTek()
        }

        preferenceScreen.findPreference<COUIJumpPreference>(POWER_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
            this.isVisible = PlatformHelper.getInstance().isMediaTek()
        }

        preferenceScreen.findPreference<COUIJumpPreference>(PERFORMANCE_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
        }

        preferenceScreen.findPreference<COUIJumpPreference>(DEV_NETWORK_CALL_LOG_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
        }

        preferenceScreen.findPreference<COUIJumpPreference>(DEV_WIFI_LOG_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
        }

        preferenceScreen.findPreference<COUIJumpPreference>(MTK_LOGGER_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
            // The logger entry follows the same rule as POWER and is visible only when
            // isMediaTek() returns true. Its click starts an external activity rather than a
            // router route.
            this.isVisible = PlatformHelper.getInstance().isMediaTek()
        }

        preferenceScreen.findPreference<COUIJumpPreference>(DEV_GPS_LOG_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
        }

        preferenceScreen.findPreference<COUIJumpPreference>(DEV_AUDIO_LOG_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
        }

        preferenceScreen.findPreference<COUIJumpPreference>(DEV_BLUETOOTH_LOG_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
        }

        preferenceScreen.findPreference<COUIJumpPreference>(SENSOR_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
        }

        preferenceScreen.findPreference<COUIJumpPreference>(SCREEN_TOUCH_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
        }

        preferenceScreen.findPreference<COUIJumpPreference>(CAMERA_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
        }

        preferenceScreen.findPreference<COUIJumpPreference>(CAMERA_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
        }

        // This lookup uses a safe call, so the recharge entry may be absent from the XML without a
        // crash. When it is present, it is shown only when isMediaTek() is false.
        preferenceScreen.findPreference<COUIJumpPreference>(RECHARGE_KEY)?.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
            this.isVisible = !PlatformHelper.getInstance().isMediaTek()
        }

        // The compatibility entry is hidden on every platform here. Its click branch can only run
        // if something else makes the entry visible.
        preferenceScreen.findPreference<COUIJumpPreference>(COMPATIBILITY_KEY)!!.apply {
            this.onPreferenceClickListener = this@DevSettingFragment
            this.isVisible = false
        }
    }

    /**
     * The version summary is set here, after the view is created, rather than in
     * onCreatePreferences. The context comes from getMContext(), and the `!!` requires VERSION_KEY
     * to exist in the XML.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferenceScreen.findPreference<Preference>(VERSION_KEY)!!.summary =
            AppUtils.getVersionName(getMContext())
    }

    /**
     * No key is matched, so the method returns false for every preference. Under the androidx
     * Preference contract, false means the new value is not stored.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference?.key) {
        }
        return false
    }

    /**
     * Every router branch casts activity to BaseCompatActivity. The cast throws if the fragment
     * has no host activity or if the host is of another type. The method returns true for any key,
     * including keys that match no branch.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference?.key) {
            REGULAR_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.regular")
            }

            NFC_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.nfc")
            }

            PERFORMANCE_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.performance.systrace")
            }

            DEV_NETWORK_CALL_LOG_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.network_call")
            }

            DEV_WIFI_LOG_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.wifi_log")
            }
            POWER_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.power")
            }

            MTK_LOGGER_KEY -> {
                // This branch skips the router and builds an explicit launcher-style Intent for a
                // fixed package and activity. FLAG_ACTIVITY_NEW_TASK makes the activity start in
                // its own task. Unlike the router branches, `activity?.` skips the launch silently
                // when the fragment is detached. startActivity throws ActivityNotFoundException if
                // that package is not installed.
                Intent().apply {
                    this.action = Intent.ACTION_MAIN
                    this.component =
                        ComponentName("com.debug.loggerui", "com.debug.loggerui.MainActivity")
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }.run {
                    activity?.startActivity(this)
                }
            }

            RECHARGE_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.recharge")
            }

            DEV_GPS_LOG_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.gps_log")
            }

            DEV_AUDIO_LOG_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.audio_log")
            }

            DEV_BLUETOOTH_LOG_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.bluetoolth")
            }

            SENSOR_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.sensor")
            }

            SCREEN_TOUCH_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.screen.touch")
            }

            CAMERA_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.camera")
            }

            COMPATIBILITY_KEY -> {
                LogKitRouter
                    .create(activity as BaseCompatActivity)
                    .navigate("logkit://app.activity.setting.dev.compatibility")
            }
        }
        // Returning true tells the preference framework that the click was handled.
        return true
    }
}
