/*
 * Reads the setting afresh on every call through the application context's content resolver;
 * nothing is cached.
 */
package app.util;

import android.provider.Settings;

import app.log.LogKit;

/**
 * The log switches that are on, as the system setting LogKit reads them from (log_switch_type);
 * null when the setting is unset.
 */
public final class LogSwitchConfig {
    private LogSwitchConfig() {
    }

    public static String getSwitchList() {
        return Settings.System.getString(AppUtils.getAppContext().getContentResolver(), LogKit.SWITCH_KEY);
    }
}
