package app.router2;

/**
 * Route keys. LogKitRouter finds an activity by exact string equality between one of these and the
 * activity's Route value. A constant must match that value character for character, or navigation
 * silently does nothing. The dots are plain text, not a hierarchy: no parent or prefix lookup
 * happens, so SETTING_DEV never resolves to the SETTING_DEV_NFC activity. A "?name=value" query
 * is cut off before the lookup, and its values are put in the extras as strings. A value without
 * LogKitRouter.PATH_PREFIX only logs a debug line and is still looked up.
 */
public final class PagePaths {

    /**
     * 主页
     */
    public static final String MAIN = "logkit://app.activity.main";

    /**
     * 设置主页
     */
    public static final String SETTING_MAIN = "logkit://app.activity.setting.main";


    /**
     * 设置/常规版本/常规
     */
    public static final String SETTING_DEV_REGULAR = "logkit://app.activity.setting.dev.regular";

    /**
     * 设置/常规版本/黑屏(红屏)
     */

    public static final String SETTING_DEV_REGULAR_RED_SCREEN = "logkit://app.activity.setting.dev.regular.red_screen";

    /**
     * 设置/常规版本/无线电
     */
    public static final String SETTING_DEV_REGULAR_MOBILE_LOG = "logkit://app.activity.setting.dev.regular.mobile_log";

    /**
     * 设置/常规版本/系统日志
     */
    public static final String SETTING_DEV_REGULAR_SYSTEM_STATE = "logkit://app.activity.setting.dev.regular.system_state";
    /**
     * 设置/常规版本/CrashMonitor
     */
    public static final String SETTING_DEV_REGULAR_CM = "logkit://app.activity.setting.dev.regular.cm";
    /**
     * 设置/常规版本/动态抓取
     */
    public static final String SETTING_DEV_REGULAR_DYNAMIC = "logkit://app.activity.setting.dev.regular.dynamic";
    /**
     * 设置/常规版本/定时抓取
     */
    public static final String SETTING_DEV_REGULAR_RECORD = "logkit://app.activity.setting.dev.regular.record";
    /**
     * 设置/常规版本/手动导出日志压缩包
     */
    public static final String SETTING_DEV_REGULAR_DUMP_LOG = "logkit://app.activity.setting.dev.regular.dump_log";
    /**
     * 设置/常规版本/系统解析
     */
    public static final String SETTING_DEV_NORMAL = "logkit://app.activity.setting.dev.normal";

    /**
     * 设置/开发者
     */
    public static final String SETTING_DEV = "logkit://app.activity.setting.dev";

    /**
     * 设置/开发者/设置默认选项
     */
    public static final String SETTING_DEV_OPTIONS = "logkit://app.activity.setting.dev.options";

    /**
     * 设置/开发者/NFC
     */
    public static final String SETTING_DEV_NFC = "logkit://app.activity.setting.dev.nfc";
    /**
     * 设置/开发者/充电抓取
     */
    public static final String SETTING_DEV_RECHARGE = "logkit://app.activity.setting.dev.recharge";
    /**
     * 设置/开发者/功耗
     */
    public static final String SETTING_DEV_POWER = "logkit://app.activity.setting.dev.power";
    /**
     * 设置/开发者/性能
     */
    public static final String SETTING_DEV_PERFORMANCE_SYSTRACE = "logkit://app.activity.setting.dev.performance.systrace";
    /**
     * 设置/调试页面/通话抓取
     */
    public static final String SETTING_DEV_NETWORK_CALL = "logkit://app.activity.setting.dev.network_call";

    /**
     * 设置/调试页面/WIFI
     */
    public static final String SETTING_DEV_WIFI_LOG = "logkit://app.activity.setting.dev.wifi_log";

    /**
     * 设置/调试页面/GPS
     */
    public static final String SETTING_DEV_GPS_LOG = "logkit://app.activity.setting.dev.gps_log";

    /**
     * 设置/调试页面/音频抓取
     */
    public static final String SETTING_DEV_AUDIO_LOG = "logkit://app.activity.setting.dev.audio_log";

    /**
     * 设置/调试页面/音频PCM Dump
     */
    public static final String SETTING_DEV_AUDIO_PCM_DUMP = "logkit://app.activity.setting.dev.audio.pcm.dump";
    /**
     * This value starts with SETTING_DEV_AUDIO_PCM_DUMP, but it reaches only the activity
     * registered with exactly this string.
     */
    public static final String SETTING_DEV_AUDIO_PCM_DUMP_MANUAL = "logkit://app.activity.setting.dev.audio.pcm.dump.manual";

    /**
     * 设置/调试页面/媒体抓取
     */
    public static final String SETTING_DEV_MEDIA_LOG = "logkit://app.activity.setting.dev.media_log";

    /**
     * 设置/调试页面/视频抓取
     */
    public static final String SETTING_DEV_VIDEO_LOG = "logkit://app.activity.setting.dev.video_log";

    /**
     * 设置/调试页面/蓝牙抓取
     */
    public static final String SETTING_DEV_BLUETOOTH = "logkit://app.activity.setting.dev.bluetoolth";

    /**
     * 设置/调试页面/传感器
     */
    public static final String SETTING_DEV_SENSOR = "logkit://app.activity.setting.dev.sensor";

    /**
     * 设置/调试页面/屏幕触摸
     */
    public static final String SETTING_DEV_SCREEN_TOUCH = "logkit://app.activity.setting.dev.screen.touch";

    /**
     * 设置/调试页面/兼容性检测
     */
    public static final String SETTING_DEV_COMPATIBILITY = "logkit://app.activity.setting.dev.compatibility";

    /**
     * 设置/调试页面/兼容性设置页面
     */
    public static final String SETTING_DEV_COMPATIBILITY_SET = "logkit://app.activity.setting.dev.compatibility.set";

    /**
     * 设置/调试页面/摄像头
     */
    public static final String SETTING_DEV_CAMERA = "logkit://app.activity.setting.dev.camera";

    /**
     * 设置/调试页面/摄像头/场景化日志抓取
     */
    public static final String SETTING_DEV_CAMERA_LOG = "logkit://app.activity.setting.dev.camera.log";

    /**
     * 设置/调试页面/摄像头/图片与视频
     */
    public static final String SETTING_DEV_CAMERA_IMAGE = "logkit://app.activity.setting.dev.camera.image";

    /**
     * 设置/隐私权限
     */
    public static final String SETTING_PRIVACY = "logkit://app.activity.setting.privacy";

    /**
     * 设置/隐私权限(品牌定制)
     */
    public static final String SETTING_PRIVACY_BRAND = "logkit://app.activity.setting.privacy_oneplus";

    /**
     * 设置/隐私权限列表
     */
    public static final String SETTING_PRIVACY_LIST = "logkit://app.activity.setting.privacy_list";

    /**
     * 设置/隐私权限/隐私协议
     */
    public static final String SETTING_PRIVACY_INFO = "logkit://app.activity.setting.privacy_info";

    /**
     * 设置/关于本应用
     */
    public static final String SETTING_ABOUT_APP = "logkit://app.activity.setting.about_app";

    /**
     * 日志归档
     */
    public static final String HISTORICAL_DETAIL = "logkit://app.activity.historical.detail";

    /**
     * 日志归档/描述
     */
    public static final String HISTORICAL_DETAIL_DESCRIBE = "logkit://app.activity.historical.detail.describe";

    /**
     * 日志草稿箱
     */
    public static final String DRAFTBOX = "logkit://app.activity.draftbox";


    /**
     * feedback路径
     */
    public static final String FEEDBACK = "logkit://app.activity.feedback";

    /**
     * 新增反馈
     */
    public static final String FEEDBACK_ADD = "logkit://app.activity.feedback.add";

    /**
     * 查看意见反馈
     */
    public static final String FEEDBACK_OPINION = "logkit://app.activity.feedback.opinion";
    /**
     * 收集页面
     */
    public static final String COLLECT = "logkit://app.activity.collect";

    /**
     * 历史中用户可见功能页面
     */
    public static final String HISTORY_USER = "logkit://app.activity.history.user";

    /**
     * 子场景页面
     */
    public static final String SUB_SCENES = "logkit://app.activity.sub.scenes";

    /**
     * 抓取中的的通知Activity
     */
    public static final String MAIN_NOTICE = "logkit://app.activity.main.notice";
    /**
     * 登录界面
     */
    public static final String SETTING_LOGIN = "logkit://app..activity.setting.login";

    /**
     * 空界面(日志清理)
     */
    public static final String LOG_CLEAR_ACTIVITY = "logkit://app..activity.LogClearActivity";

}
