/*
 * Moves four log settings from an older preferences store into the current log service
 * configuration, then empties that store. start only delegates to migrateLegacyPreferences. The
 * user-mode key acts as the marker that the old data exists, so once the store is cleared, later
 * calls do nothing.
 */
package app.logkit.service;

import android.content.SharedPreferences;

import com.oplus.logkit.dependence.corelog.LogSetting;

import org.jetbrains.annotations.NotNull;

import app.util.AppUtils;

public final class LogSettingMigrator {
    @NotNull
    public static final String DURATION_KEY = "log_setting_duration";
    @NotNull
    public static final LogSettingMigrator INSTANCE = new LogSettingMigrator();
    @NotNull
    public static final String MONITOR_LEFT_SPACE_KEY = "log_setting_monitor_left_space";
    @NotNull
    public static final String MONITOR_SIZE_KEY = "log_setting_monitor_size";
    @NotNull
    public static final String USER_MODE_KEY = "log_setting_user_mode";

    public final void start() {
        migrateLegacyPreferences();
    }

    public final void migrateLegacyPreferences() {
        SharedPreferences sharedPreferencesByName = AppUtils.getSharedPreferencesByName("pref_data.coreservice.LogCoreService");
        // A null store or one without the user-mode key means there is nothing to migrate. The
        // other three keys are not checked here.
        if (sharedPreferencesByName != null && sharedPreferencesByName.contains(USER_MODE_KEY)) {
            LogSetting logSetting = new LogSetting();
            // Missing values fall back to a duration of -1, both monitor flags on, and user mode
            // off.
            logSetting.setDuration(sharedPreferencesByName.getInt(DURATION_KEY, -1));
            logSetting.setIsMonitorSize(sharedPreferencesByName.getBoolean(MONITOR_SIZE_KEY, true));
            logSetting.setIsMonitorLeftSpace(sharedPreferencesByName.getBoolean(MONITOR_LEFT_SPACE_KEY, true));
            logSetting.setIsUserMode(sharedPreferencesByName.getBoolean(USER_MODE_KEY, false));
            LogServiceHelper.Companion.getInstance().updateConfig(logSetting, null);
            // Every key in this store is cleared, not just the four that were read, and apply
            // writes asynchronously. The clear runs after updateConfig has been handed the
            // settings.
            sharedPreferencesByName.edit().clear().apply();
        }
    }
}
