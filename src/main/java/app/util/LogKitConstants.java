/*
 * Declares shared constants twice: once as interface fields, which Java makes implicitly public,
 * static and final, and again as explicit static finals inside the nested ConstantsHolder, reached
 * through CONSTANTS or the class name. Every holder field repeats an interface field of the same
 * name and value, so code may read either copy. The values are string keys, paths, class and
 * property names, and small numbers, none of them computed. Because they are compile-time
 * constants, javac copies them into the classes that read them, so changing one means rebuilding
 * those readers.
 */
package app.util;

/**
 * Any class implementing this interface can use these fields by their simple names without
 * qualification.
 */
public interface LogKitConstants {

    /**
     * A lookup by these keys depends only on the literal text, so changing a value means data
     * stored under the old text is no longer found through it.
     */
    String MOBILE_TIPS_KEY = "mobile_tips";
    int INT_2000 = 2000;
    long LONG_200 = 200L;
    String MANUALLY_KEY = "manually_key";
    String UI_MODE_KEY = "uiMode";
    String FORCE_KEY = "force_key";
    String LAST_LOG_SIZE_PROGRESS_KEY = "last_log_size_progress";
    String CACHE_HISTORY_KEY = "cache_history";
    String CACHE_TASK_DETAILS_KEY = "cache_task_details";
    int MAX_RETRY_COUNT = 3;
    String SHOW_COUNT_KEY = "shared_preference_show_count";

    /**
     * LONG_CODE_19 is a long unrelated in value to the int CODE_19 below, which equals 19; one
     * cannot stand in for the other.
     */
    long LONG_CODE_19 = 160000011L;

    /**
     * The OPEN_TYPE_VALUE_ and TYPE_VALUE_ ints share numbers with each other and with the CODE_
     * series, so one switch cannot use two of them with the same value as separate case labels.
     */
    int OPEN_TYPE_VALUE_0 = 0;
    int OPEN_TYPE_VALUE_1 = 1;
    int OPEN_TYPE_VALUE_2 = 2;
    int TYPE_VALUE_MINUS_1 = -1;
    int TYPE_VALUE_0 = 0;
    int TYPE_VALUE_1 = 1;

    /**
     * Each CODE_ constant equals the number in its name, from -1 through 25 and then 36, with no
     * CODE_26 to CODE_35; INT_4, INT_8 and INT_299 follow the same naming.
     */
    int CODE_MINUS_1 = -1;
    int CODE_0 = 0;
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    int CODE_4 = 4;
    int CODE_5 = 5;
    int CODE_6 = 6;
    int CODE_7 = 7;
    int CODE_8 = 8;
    int CODE_9 = 9;
    int CODE_10 = 10;
    int CODE_11 = 11;
    int CODE_12 = 12;
    int CODE_13 = 13;
    int CODE_14 = 14;
    int CODE_15 = 15;
    int CODE_16 = 16;
    int CODE_17 = 17;
    int CODE_18 = 18;
    int CODE_19 = 19;
    int CODE_20 = 20;
    int CODE_21 = 21;
    int CODE_22 = 22;
    int CODE_23 = 23;
    int CODE_24 = 24;
    int CODE_25 = 25;
    int CODE_36 = 36;
    int INT_4 = 4;
    int INT_8 = 8;
    int INT_299 = 299;

    /**
     * The event ids are strings, so comparing them with numbers needs parsing, and equals against
     * an Integer is false.
     */
    String BI_EVENT_ID_1102 = "1102";
    String BI_EVENT_ID_1103 = "1103";

    String SEARCH_STATE_KEY = "search_state";
    /**
     * PUBLIC_KEY is one unbroken text literal; the holder copy must match it character for
     * character for both to give the same value.
     */
    String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgDSKdbFOJr3g+NgbStgsElK+uou2cbmuOqM3ZrUsPOBNwv0RDSVgO86QCFzOAdQGENaF2mjpr7SCIvT6GFWy2Nvk68p/NscwD4HCm0g2jUGhM4274S0f7LdkKiI9qrQQx/xwwspUpo/hQgtLGdqGwfGD/OYtFVM2DK6s8zBaecQIDAQAB";

    float HALF_RATIO = 0.5F;
    float FLOAT_16 = 16f;

    /**
     * String.equals is case sensitive, so "on" matches neither SWITCH_ON nor SWITCH_OFF.
     */
    String SWITCH_ON = "ON";
    String SWITCH_OFF = "OFF";

    /**
     * The paths mix the /storage/emulated/0 and /sdcard forms, and only STORAGE_ROOT_PATH ends
     * with a slash, so joining a name onto any other path needs a separator.
     */
    String STORAGE_ROOT_PATH = "/storage/emulated/0/";
    String OLC_LOG_PATH = "/sdcard/Android/data/com.oplus.olc/files/Documents/OlcLog";
    String LOGKIT_OLC_LOG_PATH = "/sdcard/Android/data/com.oplus.logkit/files/Documents/OlcLog";
    String LOGKIT_LOG_PATH = "/sdcard/Android/data/com.oplus.logkit/files/Documents/LogKitLog";
    String GAIA_LOG_PATH = "/data/log/gaia";
    String GAIA_SD_LOG_PATH = "/sdcard/Android/data/com.oplus.logkit/files/Documents/gaiaLog";
    String LOGKIT_PACKAGE = "com.oplus.logkit";
    String ORDUMP_LOG_PATH = "/data/persist_log/ordump";
    String OLC_PACKAGE = "com.oplus.olc";
    String RECORD_NULL_FILE_PATH = "/sdcard/Android/data/com.oplus.logkit/files/Documents/record_null.txt";
    /**
     * The _CLASS constants hold fully qualified class names as text, so renaming those classes is
     * not caught by the compiler here.
     */
    String LOG_CORE_SERVICE_CLASS = "com.oplus.olc.coreservice.LogCoreService";
    String DOCUMENTS_PATH = "/storage/emulated/0/Android/data/com.oplus.logkit/files/Documents";
    String MAIN_ACTIVITY_CLASS = "com.oplus.logkit.activity.MainActivity";
    /**
     * LOGKIT_LOG_DIR is relative, with no leading slash, and its case differs from the LogKitLog
     * folder in LOGKIT_LOG_PATH, so the two strings are not interchangeable on a case-sensitive
     * file system.
     */
    String LOGKIT_LOG_DIR = "Documents/LogkitLog";
    String COLLECT_ACTIVITY_CLASS = "com.oplus.logkit.collect.activity.CollectActivity";
    String LOGKIT_ZIP_NAME = "logkit.zip";
    String FEEDBACK_DETAIL_ACTIVITY_CLASS = "com.oplus.logkit.history.activity.FeedbackDetailActivity";
    String POSTMAN_LOG_PATH = "/data/persist_log/postman";
    String OPEN_TYPE_KEY = "open_type";
    String COMPONENT_SAFE_PERMISSION = "oplus.permission.OPLUS_COMPONENT_SAFE";
    String SUB_TITLE_KEY = "sub_title";
    String LOG_ITEMS_DATA_KEY = "log_items_data";
    String TYPE_KEY = "type";
    String CAMERA_LOG_SCENE_PROP = "persist.sys.camera.log.scene";
    /**
     * HEX_CODE_A000 is text rather than an int; Integer.decode accepts the 0x prefix, while
     * Integer.parseInt rejects it.
     */
    String HEX_CODE_A000 = "0xA000";
    String LOGINFO_TYPE_KEY = "KEY_LOGINFO_TYPE";
    String LOGINFO_UUID_FROM_DRAFT_KEY = "KEY_LOGINFO_UUID_FROM_DRAFT";
    String PAGE_HISTORY_KEY = "page_history";
    String QUESTIONNAIRE_COMMIT_COUNT_KEY = "QUESTIONNAIRE_COMMIT_COUNT";
    String MODULE_SETTINGS_KEY = "module_settings";
    String QUESTIONNAIRE_SERVICE_ID_LIST_KEY = "QUESTIONNAIRE_SERVICEID_LIST";
    String QUESTIONNAIRE_SHOW_STATE_KEY = "QUESTIONNAIRE_SHOW_STATE";
    String SCENES_DATA_KEY = "key_scenes_data";
    String ENGINEERING_PROP_KEY = "ro.sys.engineering.pre";
    String SETTING_POSITION_KEY = "setting_position";

    /**
     * A class nested in an interface is implicitly public and static; all its fields are static,
     * so an instance holds no state of its own.
     */
    final class ConstantsHolder {
        /**
         * Reading a static field through this instance gives the same value as reading it through
         * the class.
         */
        public static final ConstantsHolder INSTANCE = new ConstantsHolder();

        final public static String MOBILE_TIPS_KEY = "mobile_tips";
        final public static int INT_2000 = 2000;
        final public static long LONG_200 = 200L;
        final public static String MANUALLY_KEY = "manually_key";
        final public static String UI_MODE_KEY = "uiMode";
        final public static String FORCE_KEY = "force_key";
        final public static String LAST_LOG_SIZE_PROGRESS_KEY = "last_log_size_progress";
        final public static String CACHE_HISTORY_KEY = "cache_history";
        final public static String CACHE_TASK_DETAILS_KEY = "cache_task_details";
        final public static int MAX_RETRY_COUNT = 3;
        final public static String SHOW_COUNT_KEY = "shared_preference_show_count";

        final public static long LONG_CODE_19 = 160000011L;

        final public static int OPEN_TYPE_VALUE_0 = 0;
        final public static int OPEN_TYPE_VALUE_1 = 1;
        final public static int OPEN_TYPE_VALUE_2 = 2;
        final public static int TYPE_VALUE_MINUS_1 = -1;
        final public static int TYPE_VALUE_0 = 0;
        final public static int TYPE_VALUE_1 = 1;

        final public static int CODE_MINUS_1 = -1;
        final public static int CODE_0 = 0;
        final public static int CODE_1 = 1;
        final public static int CODE_2 = 2;
        final public static int CODE_3 = 3;
        final public static int CODE_4 = 4;
        final public static int CODE_5 = 5;
        final public static int CODE_6 = 6;
        final public static int CODE_7 = 7;
        final public static int CODE_8 = 8;
        final public static int CODE_9 = 9;
        final public static int CODE_10 = 10;
        final public static int CODE_11 = 11;
        final public static int CODE_12 = 12;
        final public static int CODE_13 = 13;
        final public static int CODE_14 = 14;
        final public static int CODE_15 = 15;
        final public static int CODE_16 = 16;
        final public static int CODE_17 = 17;
        final public static int CODE_18 = 18;
        final public static int CODE_19 = 19;
        final public static int CODE_20 = 20;
        final public static int CODE_21 = 21;
        final public static int CODE_22 = 22;
        final public static int CODE_23 = 23;
        final public static int CODE_24 = 24;
        final public static int CODE_25 = 25;
        final public static int CODE_36 = 36;
        final public static int INT_4 = 4;
        final public static int INT_8 = 8;
        final public static int INT_299 = 299;

        final public static String BI_EVENT_ID_1102 = "1102";
        final public static String BI_EVENT_ID_1103 = "1103";

        final public static String SEARCH_STATE_KEY = "search_state";
        public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgDSKdbFOJr3g+NgbStgsElK+uou2cbmuOqM3ZrUsPOBNwv0RDSVgO86QCFzOAdQGENaF2mjpr7SCIvT6GFWy2Nvk68p/NscwD4HCm0g2jUGhM4274S0f7LdkKiI9qrQQx/xwwspUpo/hQgtLGdqGwfGD/OYtFVM2DK6s8zBaecQIDAQAB";

        public static final float HALF_RATIO = 0.5F;
        public static final float FLOAT_16 = 16f;

        final public static String SWITCH_ON = "ON";
        final public static String SWITCH_OFF = "OFF";

        final public static String STORAGE_ROOT_PATH = "/storage/emulated/0/";
        final public static String OLC_LOG_PATH = "/sdcard/Android/data/com.oplus.olc/files/Documents/OlcLog";
        final public static String LOGKIT_OLC_LOG_PATH = "/sdcard/Android/data/com.oplus.logkit/files/Documents/OlcLog";
        final public static String LOGKIT_LOG_PATH = "/sdcard/Android/data/com.oplus.logkit/files/Documents/LogKitLog";
        public final static String GAIA_LOG_PATH = "/data/log/gaia";
        public final static String GAIA_SD_LOG_PATH = "/sdcard/Android/data/com.oplus.logkit/files/Documents/gaiaLog";
        final public static String LOGKIT_PACKAGE = "com.oplus.logkit";
        final public static String ORDUMP_LOG_PATH = "/data/persist_log/ordump";
        final public static String OLC_PACKAGE = "com.oplus.olc";
        final public static String RECORD_NULL_FILE_PATH = "/sdcard/Android/data/com.oplus.logkit/files/Documents/record_null.txt";
        final public static String LOG_CORE_SERVICE_CLASS = "com.oplus.olc.coreservice.LogCoreService";
        final public static String DOCUMENTS_PATH = "/storage/emulated/0/Android/data/com.oplus.logkit/files/Documents";
        final public static String MAIN_ACTIVITY_CLASS = "com.oplus.logkit.activity.MainActivity";
        final public static String LOGKIT_LOG_DIR = "Documents/LogkitLog";
        final public static String COLLECT_ACTIVITY_CLASS = "com.oplus.logkit.collect.activity.CollectActivity";
        final public static String LOGKIT_ZIP_NAME = "logkit.zip";
        final public static String FEEDBACK_DETAIL_ACTIVITY_CLASS = "com.oplus.logkit.history.activity.FeedbackDetailActivity";
        final public static String POSTMAN_LOG_PATH = "/data/persist_log/postman";
        final public static String OPEN_TYPE_KEY = "open_type";
        final public static String COMPONENT_SAFE_PERMISSION = "oplus.permission.OPLUS_COMPONENT_SAFE";
        final public static String SUB_TITLE_KEY = "sub_title";
        final public static String LOG_ITEMS_DATA_KEY = "log_items_data";
        final public static String TYPE_KEY = "type";
        final public static String CAMERA_LOG_SCENE_PROP = "persist.sys.camera.log.scene";
        final public static String HEX_CODE_A000 = "0xA000";
        final public static String LOGINFO_TYPE_KEY = "KEY_LOGINFO_TYPE";
        final public static String LOGINFO_UUID_FROM_DRAFT_KEY = "KEY_LOGINFO_UUID_FROM_DRAFT";
        final public static String PAGE_HISTORY_KEY = "page_history";
        final public static String QUESTIONNAIRE_COMMIT_COUNT_KEY = "QUESTIONNAIRE_COMMIT_COUNT";
        final public static String MODULE_SETTINGS_KEY = "module_settings";
        final public static String QUESTIONNAIRE_SERVICE_ID_LIST_KEY = "QUESTIONNAIRE_SERVICEID_LIST";
        final public static String QUESTIONNAIRE_SHOW_STATE_KEY = "QUESTIONNAIRE_SHOW_STATE";
        final public static String SCENES_DATA_KEY = "key_scenes_data";
        final public static String ENGINEERING_PROP_KEY = "ro.sys.engineering.pre";
        public static final String SETTING_POSITION_KEY = "setting_position";
    }

    /**
     * As an interface field, CONSTANTS is implicitly public, static and final, so every reader
     * shares one reference that cannot be reassigned.
     */
    ConstantsHolder CONSTANTS = ConstantsHolder.INSTANCE;
}
