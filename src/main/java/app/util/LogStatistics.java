/*
 * Builds named statistics events with parameter maps and sends them through OplusTrack.onCommon.
 * Most report methods put string parameters into a fresh HashMap, using the key and value
 * constants below or literal keys; two report methods send a null map instead. Every report method
 * ends in sendEvent, which adds TRACK_APP_ID. Instance methods are reached through the INSTANCE
 * singleton, and the static ones call INSTANCE.sendEvent themselves. No state is kept between
 * calls.
 */
package app.util;

import android.content.Context;

import com.oplus.statistics.OplusTrack;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogStatistics {

    @NotNull
    public static final LogStatistics INSTANCE = new LogStatistics();

    /**
     * Divisor that turns millisecond durations into whole seconds by truncating: 2999 ms is sent
     * as "2".
     */
    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * Passed as the app id with every event by sendEvent.
     */
    @NotNull
    public static final String TRACK_APP_ID = "YOUR_APP_ID";
    @NotNull
    public static final String LOG_TAG = "LogKit.StatisticsUtils";

    /**
     * Event names. Some report methods pass literal names and keys instead, such as
     * event_log_item_complete and sub_title.
     */
    @NotNull
    public static final String EVENT_USER_OPEN_APP = "event_user_open_app";

    @NotNull
    public static final String EVENT_LOG_ITEM_CLICK = "event_log_item_click";
    @NotNull
    public static final String EVENT_LOG_ITEM_LOG_CATCH = "event_log_item_log_catch";
    @NotNull
    public static final String EVENT_LOG_SUBMIT_STATE = "event_log_submit_state";
    @NotNull
    public static final String EVENT_LOG_SUBMIT_FORM = "event_log_submit_form";

    @NotNull
    public static final String EVENT_FEEDBACK_STATE = "event_feedback_state";
    @NotNull
    public static final String EVENT_FEEDBACK_OPEN_LOG_STATE = "event_feedback_open_log_state";
    @NotNull
    public static final String EVENT_FEEDBACK_CLICK = "event_feedback_click";
    @NotNull
    public static final String EVENT_FEEDBACK_SUPPLEMENT_CLICK = "event_feedback_supplement_click";

    @NotNull
    public static final String EVENT_MODEM_LOG_STATE = "event_modem_log_state";
    @NotNull
    public static final String EVENT_LAO_START_STATE = "event_lao_start_state";

    @NotNull
    public static final String EVENT_LOG_PACKUP_STATE = "event_log_packup_state";
    @NotNull
    public static final String EVENT_LOG_SWITCH_DATA = "event_log_switch_data";
    @NotNull
    public static final String EVENT_LOG_PACKUP_LOGSIZE = "event_log_packup_logsize";
    @NotNull
    public static final String EVENT_DRAFTBOX_USER_TIMES = "event_draftbox_user_times";
    @NotNull
    public static final String EVENT_FEEDBACK_FILL_FORM_DURATION = "event_feedback_fill_form_duration";
    @NotNull
    public static final String DELAY_LOG = "delay_log";

    /**
     * Parameter keys and the string codes used as their values; the values go out as strings such
     * as "0" and "1", not as numbers.
     */
    @NotNull
    public static final String OPEN_TYPE = "open_type";
    @NotNull
    public static final String OPEN_TYPE_0 = "0";
    @NotNull
    public static final String OPEN_TYPE_1 = "1";
    @NotNull
    public static final String LOG_TYPE = "log_type";
    @NotNull
    public static final String DURATION = "duration";
    @NotNull
    public static final String RECORD_STATE = "record_state";
    @NotNull
    public static final String RECORD_STATE_0 = "0";
    @NotNull
    public static final String RECORD_STATE_1 = "1";
    @NotNull
    public static final String CATCH_STATE = "catch_state";
    @NotNull
    public static final String CATCH_STATE_0 = "0";
    @NotNull
    public static final String CATCH_STATE_1 = "1";
    @NotNull
    public static final String CATCH_STATE_2 = "2";
    @NotNull
    public static final String SUBMIT_STATE = "submit_state";
    @NotNull
    public static final String SUBMIT_STATE_0 = "0";
    @NotNull
    public static final String SUBMIT_STATE_1 = "1";
    @NotNull
    public static final String SUBMIT_STATE_2 = "2";
    @NotNull
    public static final String SUBMIT_STATE_3 = "3";
    @NotNull
    public static final String SUBMIT_STATE_4 = "4";
    @NotNull
    public static final String FAIL_TYPE = "fail_type";
    @NotNull
    public static final String FAIL_REASON = "fail_reason";
    @NotNull
    public static final String PIC_NUM = "pic_num";
    @NotNull
    public static final String FILE_NUM = "file_num";
    @NotNull
    public static final String RECENT_TIME_CLICK = "recent_time_click";
    @NotNull
    public static final String PROBABILITY_CLICK = "probability_click";
    @NotNull
    public static final String RECOVERY_CLICK = "recovery_click";
    @NotNull
    public static final String RECOVERY_CLICK_0 = "0";
    @NotNull
    public static final String RECOVERY_CLICK_1 = "1";
    @NotNull
    public static final String FEEDBACK_TYPE = "feedback_type";
    @NotNull
    public static final String FEEDBACK_TYPE_0 = "0";
    @NotNull
    public static final String FEEDBACK_TYPE_1 = "1";
    @NotNull
    public static final String FEEDBACK_TYPE_2 = "2";
    @NotNull
    public static final String RESULT = "result";
    @NotNull
    public static final String RESULT_0 = "0";
    @NotNull
    public static final String RESULT_1 = "1";
    @NotNull
    public static final String RESULT_2 = "2";
    @NotNull
    public static final String OPEN_LOG_STATE = "open_log_state";
    @NotNull
    public static final String OPEN_LOG_STATE_1 = "1";
    @NotNull
    public static final String OPEN_LOG_STATE_0 = "0";
    @NotNull
    public static final String OPEN_MODEM_LOG_STATE = "open_modem_log_state";
    @NotNull
    public static final String OPEN_MODEM_LOG_STATE_1 = "1";
    @NotNull
    public static final String OPEN_MODEM_LOG_STATE_0 = "0";
    @NotNull
    public static final String MODEM_LOG_TYPE = "modem_log_type";

    /**
     * openType is sent as given; nothing limits it to OPEN_TYPE_0 or OPEN_TYPE_1.
     */
    public final void reportUserOpenApp(@NotNull Context context, @NotNull String openType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(openType, "openType");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        paramKVPairs.put(OPEN_TYPE, openType);
        sendEvent(context, EVENT_USER_OPEN_APP, paramKVPairs);
    }

    /**
     * Only the log type is attached to the click event.
     */
    public final void reportLogItemClick(@NotNull Context context, @NotNull String logType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(logType, "logType");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        paramKVPairs.put(LOG_TYPE, logType);
        sendEvent(context, EVENT_LOG_ITEM_CLICK, paramKVPairs);
    }

    /**
     * duration is in milliseconds and is sent in seconds. isRecording becomes RECORD_STATE "1" or
     * "0", and catchState is sent unchanged.
     */
    public final void reportLogItemCatch(@NotNull Context context, @NotNull String logType,
                                         long duration, boolean isRecording, @NotNull String catchState) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(logType, "logType");
        Intrinsics.checkNotNullParameter(catchState, "catchState");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        paramKVPairs.put(LOG_TYPE, logType);
        paramKVPairs.put(DURATION, String.valueOf(duration / MILLIS_PER_SECOND));
        if (isRecording) {
            paramKVPairs.put(RECORD_STATE, RECORD_STATE_1);
        } else {
            paramKVPairs.put(RECORD_STATE, RECORD_STATE_0);
        }
        paramKVPairs.put(CATCH_STATE, catchState);
        sendEvent(context, EVENT_LOG_ITEM_LOG_CATCH, paramKVPairs);
    }

    /** A capture ended with result (catchState): its duration runs from startTime to now. */
    public static void reportCollectResult(@NotNull Context context, @NotNull String logType, long startTime,
                                           boolean isRecording, @NotNull String result) {
        // The elapsed time is measured at call time: a startTime 12,500 ms ago gives a duration of
        // "12". result fills the catch_state field.
        INSTANCE.reportLogItemCatch(context, logType, System.currentTimeMillis() - startTime, isRecording, result);
    }

    /** The user completed a capture of logType for the scene titled subTitle. */
    public static void reportComplete(@NotNull Context context, @NotNull String logType, @NotNull String subTitle) {
        // Uses literal names without parameter checks: the event event_log_item_complete, carrying
        // log_type and sub_title.
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        paramKVPairs.put(LOG_TYPE, logType);
        paramKVPairs.put("sub_title", subTitle);
        INSTANCE.sendEvent(context, "event_log_item_complete", paramKVPairs);
    }

    /**
     * Shares its event name with reportLogSubmitState and adds fail_type and fail_reason.
     * String.valueOf turns a null failType or failReason into the text "null", so both keys are
     * always present.
     */
    @JvmStatic
    public static void reportLogSubmitFailure(@NotNull Context context, @NotNull String submitState, @Nullable Integer failType, @Nullable String failReason) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(submitState, "submitState");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        paramKVPairs.put(SUBMIT_STATE, submitState);
        paramKVPairs.put(FAIL_TYPE, String.valueOf(failType));
        paramKVPairs.put(FAIL_REASON, String.valueOf(failReason));
        INSTANCE.sendEvent(context, EVENT_LOG_SUBMIT_STATE, paramKVPairs);
    }

    /**
     * Sends a submit state with no failure fields, under the same event name that
     * reportLogSubmitFailure uses.
     */
    public final void reportLogSubmitState(@NotNull Context context, @NotNull String submitState) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(submitState, "submitState");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        paramKVPairs.put(SUBMIT_STATE, submitState);
        sendEvent(context, EVENT_LOG_SUBMIT_STATE, paramKVPairs);
    }

    /**
     * For both recent_time_click and probability_click, a clicked option is recorded as "0" and an
     * unclicked one as "1".
     */
    public final void reportLogSubmitForm(@NotNull Context context, int picNum, int fileNum, boolean isRecentTimeClicked, boolean isProbabilityClicked, @NotNull String logType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(logType, "logType");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        paramKVPairs.put(PIC_NUM, String.valueOf(picNum));
        paramKVPairs.put(FILE_NUM, String.valueOf(fileNum));
        paramKVPairs.put(RECENT_TIME_CLICK, isRecentTimeClicked ? RESULT_0 : RESULT_1);
        paramKVPairs.put(PROBABILITY_CLICK, isProbabilityClicked ? RESULT_0 : RESULT_1);
        paramKVPairs.put(LOG_TYPE, logType);
        sendEvent(context, EVENT_LOG_SUBMIT_FORM, paramKVPairs);
    }

    public final void reportFeedbackClick(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The parameter map is null, so the event is sent with no parameters.
        sendEvent(context, EVENT_FEEDBACK_CLICK, null);
    }

    /**
     * The literal key equals OPEN_LOG_STATE; clicked sends "1", otherwise "0".
     */
    public final void reportFeedbackOpenLogState(@NotNull Context context, boolean isClicked) {
        Intrinsics.checkNotNullParameter(context, "context");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        if (isClicked) {
            paramKVPairs.put("open_log_state", RESULT_1);
        } else {
            paramKVPairs.put("open_log_state", RESULT_0);
        }
        sendEvent(context, EVENT_FEEDBACK_OPEN_LOG_STATE, paramKVPairs);
    }

    /**
     * feedbackType and result are sent as given; nothing checks them against the FEEDBACK_TYPE_
     * and RESULT_ codes.
     */
    public final void reportFeedbackState(@NotNull Context context, @NotNull String feedbackType, @NotNull String result) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(feedbackType, "feedbackType");
        Intrinsics.checkNotNullParameter(result, "result");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        paramKVPairs.put(FEEDBACK_TYPE, feedbackType);
        paramKVPairs.put(RESULT, result);
        sendEvent(context, EVENT_FEEDBACK_STATE, paramKVPairs);
    }

    /**
     * Only the log type is attached to the supplement click.
     */
    public final void reportFeedbackSupplementClick(@NotNull Context context, @NotNull String logType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(logType, "logType");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        paramKVPairs.put(LOG_TYPE, logType);
        sendEvent(context, EVENT_FEEDBACK_SUPPLEMENT_CLICK, paramKVPairs);
    }

    /**
     * isStart sends "1" under open_modem_log_state, otherwise "0", along with modem_log_type; the
     * literal keys equal OPEN_MODEM_LOG_STATE and MODEM_LOG_TYPE.
     */
    public final void reportModemLogState(@NotNull Context context, boolean isStart, @NotNull String modemLogType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(modemLogType, "modemLogType");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        if (isStart) {
            paramKVPairs.put("open_modem_log_state", RESULT_1);
        } else {
            paramKVPairs.put("open_modem_log_state", RESULT_0);
        }
        paramKVPairs.put("modem_log_type", modemLogType);
        sendEvent(context, EVENT_MODEM_LOG_STATE, paramKVPairs);
    }

    /**
     * laoTypeList is sent as one string under the key typeList.
     */
    public final void reportLaoStart(@NotNull Context context, @NotNull String laoTypeList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(laoTypeList, "laoTypeList");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        paramKVPairs.put("typeList", laoTypeList);
        sendEvent(context, EVENT_LAO_START_STATE, paramKVPairs);
    }

    /**
     * result is sent as "true" or "false" and packupSize as its decimal number, under the
     * camel-case keys logType, packupResult and logSize.
     */
    public final void reportLogPackup(@NotNull Context context, @NotNull String type, boolean result, long packupSize) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "type");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        paramKVPairs.put("logType", type);
        paramKVPairs.put("packupResult", String.valueOf(result));
        paramKVPairs.put("logSize", String.valueOf(packupSize));
        sendEvent(context, EVENT_LOG_PACKUP_STATE, paramKVPairs);
    }

    /**
     * Uses the same event as reportLogPackup, but the only parameter is logType, set to "1" on
     * success and "0" otherwise.
     */
    @JvmStatic
    public static void reportLogPackupState(@NotNull Context context,boolean success) {
        Intrinsics.checkNotNullParameter(context, "context");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        paramKVPairs.put("logType", success?"1":"0");
        INSTANCE.sendEvent(context, EVENT_LOG_PACKUP_STATE, paramKVPairs);
    }

    /**
     * Sends nothing when LogSwitchConfig.getSwitchList returns null or empty text; otherwise the
     * list is sent as switchList, with logType and subType.
     */
    @JvmStatic
    public static void reportLogSwitchData(@NotNull Context context, @NotNull String type, @NotNull String subType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(type, "logType");
        Intrinsics.checkNotNullParameter(subType, "subType");
        CharSequence value = LogSwitchConfig.getSwitchList();
        if (value != null && value.length() > 0) {
            Map paramKVPairs = new HashMap<String, String>();
            paramKVPairs.put("logType", type);
            paramKVPairs.put("subType", subType);
            paramKVPairs.put("switchList", value);
            INSTANCE.sendEvent(context, EVENT_LOG_SWITCH_DATA, paramKVPairs);
        }
    }

    /**
     * duration in milliseconds, sent as whole seconds under feedback_fill_form_duration.
     */
    @JvmStatic
    public static void reportFeedbackFormDuration(@NotNull Context context, long duration) {
        Intrinsics.checkNotNullParameter(context, "context");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        paramKVPairs.put("feedback_fill_form_duration", String.valueOf(duration / MILLIS_PER_SECOND));
        INSTANCE.sendEvent(context, EVENT_FEEDBACK_FILL_FORM_DURATION, paramKVPairs);
    }

    @JvmStatic
    public static void reportDraftboxUse(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        INSTANCE.sendEvent(context, EVENT_DRAFTBOX_USER_TIMES, null);
    }

    /**
     * isDelay is sent as "true" or "false" under the key delay, with DELAY_LOG as the event name.
     */
    @JvmStatic
    public static void reportDelayLog(@NotNull Context context, boolean isDelay) {
        Intrinsics.checkNotNullParameter(context, "context");
        Map<String, String> paramKVPairs = new HashMap<String, String>();
        paramKVPairs.put("delay", String.valueOf(isDelay));
        INSTANCE.sendEvent(context, DELAY_LOG, paramKVPairs);
    }

    /**
     * Every report ends here; the map, which may be null, goes to OplusTrack.onCommon with
     * TRACK_APP_ID and the event name.
     */
    public final void sendEvent(Context context, String eventName, Map<String, String> paramKVPairs) {
        OplusTrack.onCommon(context, TRACK_APP_ID, eventName, paramKVPairs);
    }
}
