/*
 * Shared constants for the core service: a property name and a permission name, the ON/OFF values
 * sent in log-state broadcasts, an action name, and the two kinds of config path.
 */
package com.oplus.logkit.coreservice.data;

public class LogCoreServiceConstant {
    public final static String MTK_LOG_TYPE = "persist.sys.mtk.logtype";
    public static final String ON = "ON";
    public static final String OFF = "OFF";
    public static final String PERMISSION_SAFE_COMPONENT = "oplus.permission.OPLUS_COMPONENT_SAFE";
    public static final String LOG_EXTERNAL_RELATIVE_PATH = "Log";

    public static final class Action {
        public static final String LOG_ACTION_INIT_STATE_FOR_REBOOT = "init_state_for_reboot";
    }

    /**
     * These values are stored in LogInfoWrapper's path type to say where its config path points.
     */
    public static final class ConfigPathType {
        public static final int ASSERT_FILE_TYPE = 1;
        public static final int EXTERNAL_FILE_TYPE = 2;
    }
}
