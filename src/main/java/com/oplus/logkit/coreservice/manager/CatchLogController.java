/*
 * Dispatches each LogActionRequest by its action name to one private handler, which changes the
 * panic property and the LogStateManager state and then replies, mostly with the state as JSON.
 * State writes happen inside synchronized blocks on the LogStateManager instance.
 * LogTaskController and CustomerLogManager call accept directly, and the is* queries read the same
 * state manager, so all of them see one catch state.
 */
package com.oplus.logkit.coreservice.manager;

import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.oplus.logkit.coreservice.request.LogActionRequest;
import com.oplus.logkit.dependence.corelog.LogInfo;
import com.oplus.logkit.dependence.corelog.LogState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.core.util.Consumer;

/**
 * Serves the catch actions of the log core. The device's log capture follows the
 * persist.sys.assert.panic switch: start sets it to true, stop and give-up set it to false; the
 * catch state is kept in LogStateManager.
 */
public class CatchLogController implements Consumer<LogActionRequest> {
    private static final String TAG = "CatchLogController";
    public static final String ASSERT_PANIC_PROP = "persist.sys.assert.panic";
    /** LogState.DevMode codes. */
    private static final int LOG_MODE_USER = 1;
    private static final int LOG_MODE_DEV = 2;

    private static volatile CatchLogController instance;

    private CatchLogController() {
    }

    public static CatchLogController getInstance() {
        if (instance == null) {
            synchronized (CatchLogController.class) {
                if (instance == null) {
                    instance = new CatchLogController();
                }
            }
        }
        return instance;
    }

    @Override
    public void accept(LogActionRequest request) {
        String action = request.getAction();
        Log.d(TAG, "accept " + action);
        switch (action) {
            case "start_catch_log":
                startCatchLog(request);
                break;
            case "stop_catch_log":
                stopCatchLog(request);
                break;
            case "give_up_catch_log":
                giveUpCatchLog(request);
                break;
            case "load_log_type":
                loadLogType(request);
                break;
            case "load_cross_type":
                setCrossType(request.getArgs());
                request.reply(LogActionRequest.RESULT_SUCCESS, request.getArgs());
                break;
            case "cancel_cross_type":
                setCrossType(null);
                request.reply(LogActionRequest.RESULT_SUCCESS, request.getArgs());
                break;
            case "init_state_for_reboot":
                initStateForReboot(request);
                break;
            default:
                break;
        }
    }

    /**
     * Arguments: a JSON object with type, feature, userMode, path and requester (all optional).
     */
    private void startCatchLog(LogActionRequest request) {
        LogStateManager stateManager = LogStateManager.getInstance();
        // A second start is refused before any argument is read, so the property and the current
        // state stay as they are.
        if (stateManager.isLogging()) {
            request.reply(LogActionRequest.RESULT_FAILED, "already logging");
            return;
        }
        JSONObject args = parseArgs(request.getArgs());
        SystemProperties.set(ASSERT_PANIC_PROP, "true");
        synchronized (stateManager) {
            stateManager.setCatching();
            LogState state = stateManager.getState();
            String type = args.getString("type");
            // Without a type the current LogInfo is kept, so a type set earlier by load_log_type
            // survives the start; with a type, a fresh LogInfo replaces it, and its feature is
            // null unless one is given.
            if (!TextUtils.isEmpty(type)) {
                LogInfo info = new LogInfo();
                info.setType(type);
                info.setFeature(args.getString("feature"));
                state.setCurrentLogInfo(info);
            }
            // Only a present key changes the mode: true gives 1 (user) and false gives 2 (dev); an
            // absent key leaves the previous mode.
            if (args.containsKey("userMode")) {
                state.setLogMode(args.getBooleanValue("userMode") ? LOG_MODE_USER : LOG_MODE_DEV);
            }
            // Path and requester are always overwritten and become null when absent. Example:
            // {"type":"5","userMode":true} gives type 5, mode 1, and a null feature, path and
            // requester.
            state.setLogFilePath(args.getString("path"));
            state.setLogRequester(args.getString("requester"));
        }
        request.reply(LogActionRequest.RESULT_SUCCESS, stateManager.toJson());
    }

    private void stopCatchLog(LogActionRequest request) {
        LogStateManager stateManager = LogStateManager.getInstance();
        if (!stateManager.isLogging()) {
            request.reply(LogActionRequest.RESULT_FAILED, "not logging");
            return;
        }
        SystemProperties.set(ASSERT_PANIC_PROP, "false");
        synchronized (stateManager) {
            LogState state = stateManager.getState();
            long now = System.currentTimeMillis();
            state.setState(LogState.GaiaLogState.LOGGED.getType());
            state.setCatchEnableState(0);
            // Duration is in milliseconds: the stop time minus the start time already held in the
            // state.
            state.setDuration(now - state.getStartTime());
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale; the time is in the
            // device's default zone.
            state.setStopTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(now)));
        }
        request.reply(LogActionRequest.RESULT_SUCCESS, stateManager.toJson());
    }

    /**
     * Works from any state and never refuses: unlike stop, it discards the capture's state by
     * resetting instead of recording a logged one.
     */
    private void giveUpCatchLog(LogActionRequest request) {
        SystemProperties.set(ASSERT_PANIC_PROP, "false");
        LogStateManager.getInstance().reset();
        request.reply(LogActionRequest.RESULT_SUCCESS, LogStateManager.getInstance().toJson());
    }

    private void loadLogType(LogActionRequest request) {
        // The arguments are the bare type string, not JSON, and are written whether or not a
        // capture is running.
        String type = request.getArgs();
        LogStateManager stateManager = LogStateManager.getInstance();
        synchronized (stateManager) {
            LogState state = stateManager.getState();
            LogInfo info = state.getCurrentLogInfo();
            if (info == null) {
                info = new LogInfo();
                state.setCurrentLogInfo(info);
            }
            info.setType(type);
        }
        // Also recorded with LogTypeResolver, outside the state lock.
        LogTypeResolver.getInstance().addLoadedType(type);
        request.reply(LogActionRequest.RESULT_SUCCESS, type);
    }

    private void setCrossType(String type) {
        LogStateManager stateManager = LogStateManager.getInstance();
        synchronized (stateManager) {
            stateManager.getState().setCurrentCrossLogType(type);
        }
    }

    /**
     * The panic switch is a persist property, so it survives a reboot: if it is still on the
     * device is still capturing and the state says so; otherwise the state starts idle.
     */
    private void initStateForReboot(LogActionRequest request) {
        // An unset property reads as false, so a first boot starts idle.
        if (SystemProperties.getBoolean(ASSERT_PANIC_PROP, false)) {
            LogStateManager.getInstance().setCatching();
        } else {
            LogStateManager.getInstance().reset();
        }
        request.reply(LogActionRequest.RESULT_SUCCESS, LogStateManager.getInstance().toJson());
    }

    /**
     * Null, empty or malformed arguments all become an empty object, so a start with bad arguments
     * still proceeds with defaults rather than failing.
     */
    private static JSONObject parseArgs(String args) {
        if (TextUtils.isEmpty(args)) {
            return new JSONObject();
        }
        try {
            JSONObject object = JSON.parseObject(args);
            return object != null ? object : new JSONObject();
        } catch (Exception e) {
            Log.e(TAG, "bad arguments: " + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * isLogStarted and isCatchingLog below give this same answer; they differ only in name.
     */
    public boolean isLogging() {
        return LogStateManager.getInstance().isLogging();
    }

    public boolean isLogStarted() {
        return isLogging();
    }

    public boolean isCatchingLog() {
        return isLogging();
    }

    public boolean isPacking() {
        return LogStateManager.getInstance().isPacking();
    }
}
