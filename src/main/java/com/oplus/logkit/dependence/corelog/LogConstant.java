/*
 * Shared constants for log capture: broadcast actions and extra keys, system property names, item
 * and scene ids, times codes, and nested groups of action names, action parameter keys, result
 * codes, abnormal reasons and log type names. None of these carry behavior. Each value matters
 * only where it is compared or used as a key, so changing a string changes what every sender and
 * receiver must agree on.
 */
package com.oplus.logkit.dependence.corelog;

/**
 * 对外提供一些常量
 */
public class LogConstant {
    /**
     * Broadcast action for a change in log capture state; the state travels under
     * EXTRA_KEY_LOG_STATE.
     */
    public static final String ACTION_LOG_STATE_CHANGED = "intent.action.LOG_STATE_CHANGE";
    public static final String EXTRA_KEY_LOG_STATE = "extra_log_state";
    public static final String EXTRA_KEY_PAGE_TITLE_ID = "page_title_id";

    /**
     * Two gibibytes in bytes. Evaluation runs left to right, so 2 * 1024 * 1024 stays an int of
     * 2,097,152 and the final 1024L widens it to long, giving 2,147,483,648. That is one more than
     * Integer.MAX_VALUE, so without the L the whole product would overflow as int.
     */
    public static final long MIN_AVAILABLE_SDCARD_SIZE = 2 * 1024 * 1024 * 1024L;
    public static final String ACTION_SCREEN_RECORD_STATE_CHANGE = "intent.action.SCREEN_RECORD_STATE_CHANGE";
    public static final String EXTRA_KEY_SCREEN_RECORD_STATE = "extra_screen_record_state";
    /**
     * 出现log停止的异常时发送该广播,停止log
     */
    public static final String ACTION_STOP_LOG_FOR_ABNORMAL = "oplus.intent.action.STOP_LOG_ABNORMAL";

    public static final String PREFERENCE_LAO_TYPE = "preference_lao_type";

    public static final String SCENES_AGING = "100";

    /**
     * Ids are kept as strings, so leading zeros such as the first 0 in 030105 are part of the
     * value and must match exactly.
     */
    public static final String TP_LAGS_ID = "030105";
    public static final String CHARGE_NO_LINE_ID = "080402";

    /**
     * Same text as the feature JSON key in LogInfo; LOG_TYPE below likewise matches its type key.
     */
    public static final String LOG_FEATURE = "feature";
    /**
     * Android system property names. The persist. prefix makes a property keep its value across
     * reboots, and the scenes and feature keys extend this base name with a suffix.
     */
    public static final String SYS_SCENES_CONFIG = "persist.sys.debuglog.config";

    public static final String MEDIA_MURMUR_BLUETOOTH_ID = "070101";
    public static final String MEDIA_MURMUR_NOT_BLUETOOTH_ID = "070102";
    public static final String VIDEO_DUMP_FEATURE = "odmfvideodump";

    public static final String AUDIO_DUMP_FEATURE = "odmfaudiodump";

    public static final String SYS_SCENES_CONFIG_SCENES = "persist.sys.debuglog.config.scenes";
    public static final String SYS_SCENES_CONFIG_FEATURE = "persist.sys.debuglog.config.feature";

    /**
     * HIGH_TIMES is 1 and LOW_TIMES is 2, single bits, and EVERY_TIMES is 0. The OLD_ values use
     * another numbering: OLD_HIGH_TIMES is 2 and OLD_LOW_TIMES is 1, so high and low swap codes.
     * OLD_EVERY_TIMES is 3, and OLD_ONE_TIMES is 0, the same number as EVERY_TIMES, so a 0 means
     * different things in the two schemes. These are boxed Integer objects, so compare them with
     * equals or after unboxing.
     */
    public static final Integer HIGH_TIMES = 1 << 0;
    public static final Integer LOW_TIMES = 1 << 1;
    public static final Integer EVERY_TIMES = 0;
    public static final Integer OLD_HIGH_TIMES = LOW_TIMES;
    public static final Integer OLD_LOW_TIMES = HIGH_TIMES;
    public static final Integer OLD_EVERY_TIMES = 3;
    public static final Integer OLD_ONE_TIMES = EVERY_TIMES;
    public static final String LOG_STATUS_NOTIFICATION = "0103";
    public static final String INTERCONNECTION_PAD_ID = "1103";
    public static final String INTERCONNECTION_PC_ID = "1102";
    public static final String LOG_TYPE = "type";
    public static final String LOGKIT_PACKAGE_NAME = "com.oplus.logkit";
    public static final String LOG_ITEM_AUXILIARY_FOLDING_FUNCTION = "1312";
    public static final String INPUT_ALL_MODE = "Input_all";
    public static final String LOG_ITEM_CARMA_EFFECT = "1008";
    public static final String LOG_FOLD_SCREEN = "12";
    public static final String THIRD_PART_STABILITY = "020201";
    public static final String THIRD_PART_JUNK = "020202";
    public static final String THIRD_PART_DISPLAY = "020203";

    /**
     * Action names are compared as text, so two constants holding one string name a single action.
     */
    public static final class Action {

        public static final String LOG_ACTION_START_CATCH_LOG = "start_catch_log";

        public static final String LOG_ACTION_STOP_CATCH_LOG = "stop_catch_log";

        public static final String LOG_ACTION_TRANSFER_ONLY = "transfer_only";

        public static final String LOG_ACTION_TRANSTER_LOG = "transfer_log";

        public static final String LOG_ACTION_GIVE_UP_CATCH_LOG = "give_up_catch_log";

        public static final String LOG_ACTION_CHECK_AUTO_PACK = "check_auto_pack";

        /**
         * Holds get_log_state, the same string as LOG_ACTION_GET_LOG_STATE, so the two names
         * cannot be told apart once sent.
         */
        public static final String LOG_ACTION_GET_LOG_TASK_LIST = "get_log_state";

        public static final String LOG_ACTION_GET_CONFIG = "get_config";

        public static final String LOG_ACTION_UPDATE_CONFIG = "update_config";

        public static final String LOG_ACTION_GET_SYMBOL_LOG_SIZE = "get_symbol_log_size";

        public static final String LOG_ACTION_GET_CLEAR_SIZE = "get_clear_size";
        /*获取支持的log项信息*/
        public static final String LOG_ACTION_GET_SUPPORT_LOG_INFOS = "get_support_log_info";

        public static final String LOG_ACTION_GET_LOG_STATE = "get_log_state";

        public static final String LOG_ACTION_RESET_LOG_STATE = "reset_log_state";

        public static final String LOG_ACTION_CLEAR_ABNORMAL_STATE = "clear_abnormal_state";

        public static final String LOG_ACTION_WRITE_DEV_INFO = "write_dev_info";

        /*打包当前选择的文件*/
        public static final String LOG_ACTION_PACK_SELECTED_FILES = "pack_selected_files";

        public static final String LOG_ACTION_CLEAR_DATA = "clear_data";

        /*获取可选择的文件列表*/
        public static final String LOG_ACTION_PICK_SELECTABLE_FILES = "pick_selectable_files";

        public static final String LOG_ACTION_LOAD_LOG_TYPE = "load_log_type";
    }

    /**
     * Key names for parameters passed along with an action.
     */
    public static final class ActionParams {
        /*action params*/
        public static final String CUSTOM_LOG_TYPE = "custom_log_type";

        public static final String PACKAGE_NAME = "packageName";

        public static final String ACCEPT_DELAY = "acceptDelay";

        public static final String IS_USER_MODE = "isUserMode";

        public static final String TASK_UUID = "taskUUID";

        public static final String PATH = "path";

        public static final String SIZE = "size";
    }

    /**
     * Result codes start at 1, so 0 is none of these results.
     */
    public static final class ResultCode {
        public static final int RESULT_SUCCESS = 1;

        public static final int RESULT_FAIL = 2;
        public static final int RESULT_CANCEL = 3;
    }

    public static final class AbnormalType {
        public static final String NOT_ENOUGH_SPACE = "not_enough_space";
        public static final String LOG_TOO_LARGE = "log_too_large";
    }

    /**
     * Log category names, matched on the exact lowercase string. LOG_CAMERA_DUMP lacks the
     * LOG_TYPE_ prefix but belongs to the same set, and LOG_TYPE_NETWORKS holds the singular
     * network.
     */
    public static final class LogType {
        public final static String LOG_CAMERA_DUMP = "camera_dump";

        public final static String LOG_TYPE_CAMERA = "camera";

        public final static String LOG_TYPE_CALL = "call";

        public final static String LOG_TYPE_HEAT = "heat";

        public final static String LOG_TYPE_VIDEO = "video";

        public final static String LOG_TYPE_BLUETOOTH = "bluetooth";

        public final static String LOG_TYPE_SIGNAL = "signal";

        public final static String LOG_TYPE_FINGERPRINT = "fingerprint";

        public final static String LOG_TYPE_POWER = "power";

        public final static String LOG_TYPE_FOLD_SCREEN = "fold_screen";

        public final static String LOG_TYPE_GPS = "gps";

        public final static String LOG_TYPE_NFC = "nfc";

        public final static String LOG_TYPE_SENSOR = "sensor";

        public final static String LOG_TYPE_WIFI = "wifi";

        public final static String LOG_TYPE_LAUNCHER = "launcher";

        public final static String LOG_TYPE_INPUTMETHOD = "inputmethod";

        public final static String LOG_TYPE_MEDIA = "media";

        public final static String LOG_TYPE_SYSTEM_EXPERIENCE = "system_experience";

        public final static String LOG_TYPE_NETWORKS = "network";

        public final static String LOG_TYPE_THIRDPART = "thirdpart";

        public final static String LOG_TYPE_DISPALY = "display";

        public final static String LOG_TYPE_BRIGHTNESS = "brightness";

        public final static String LOG_TYPE_STORAGE = "storage";
        public final static String LOG_TYPE_STABILITY = "stability";
        public final static String LOG_TYPE_JUNK = "junk";
        public final static String LOG_TYPE_OTHER = "other";
        public final static String LOG_TYPE_INVALID = "invalid";
        public static final String LOG_TYPE_TOUCH = "touch";
        public static final String LOG_TYPE_GALLERY = "gallery";
        public static final String LOG_TYPE_INTERCONNECTION = "interconnection";
        public static final String LOG_TYPE_CHARGE = "charge";
    }
}
