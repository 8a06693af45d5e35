/*
 * Keeps the UI-facing log state in LiveData and keeps it in step with the log service, through
 * LogServiceHelper calls and through EventBus events handled on the main thread. Construction
 * queues a task that runs once the service is bound and, after a short delay, loads the supported
 * type list, the default setting and the current log state. It also subscribes to logging-state
 * changes and registers for events. Upload progress is kept per task in a concurrent map. Setting
 * updates either go straight to the service or take a one-at-a-time path whose pending setting and
 * syncing flag are shared with UserModeUpdateCallback.
 */
package com.oplus.logkit.dependence.repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.oplus.logkit.dependence.base.BaseRepository;
import com.oplus.logkit.dependence.corelog.LogSetting;
import com.oplus.logkit.dependence.corelog.LogState;
import com.oplus.logkit.dependence.event.LogCatchEnableStateChangedEvent;
import com.oplus.logkit.dependence.event.OnServiceBondStateChangedEvent;
import com.oplus.logkit.dependence.model.LogStateEvent;
import com.oplus.logkit.dependence.model.TaskForm;
import com.oplus.logkit.dependence.model.UploadMessageEvent;

import app.executor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.log.LogKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.preference.PreferenceManager;

import app.logkit.service.LogServiceHelper;
import app.logkit.service.ResultListener;

import app.util.AppUtils;

/**
 * Desc    : LogCategoryRepository, 用户模式仓库, 处理UI和数据的交互
 */
public final class LogCategoryRepository extends BaseRepository {
    @NotNull
    public static final String TAG = "LogCategoryRepository";
    /**
     * Holds the service's isUserMode value unchanged and starts false until a fetch or an update
     * succeeds.
     */
    @NotNull
    public final MutableLiveData<Boolean> userModeLiveData = new MutableLiveData<>(false);
    @NotNull
    public final MutableLiveData<Boolean> mobileNetUploadLiveData = new MutableLiveData<>(false);
    /**
     * Set by fetchLogState and by the state listener, and also cleared by the LogStateEvent
     * handler.
     */
    @NotNull
    public final MutableLiveData<Boolean> loggingLiveData = new MutableLiveData<>(false);
    /**
     * Written from two sources: LogState.logStateIsIDLE and the enable-state event's ordinal
     * comparison.
     */
    @NotNull
    public final MutableLiveData<Boolean> idleLiveData = new MutableLiveData<>(false);
    /**
     * One progress LiveData per task, keyed by buildTaskKey; an entry is added on the first
     * UPLOADING event that carries progress.
     */
    @NotNull
    public final ConcurrentHashMap<String, MutableLiveData<Double>> progressMap = new ConcurrentHashMap<>();

    /**
     * The latest non-empty type list from the service; while it is empty, isSupportLaoType falls
     * back to the preference cache.
     */
    @NotNull
    public final ArrayList<String> supportLaoTypes = new ArrayList<>();
    public static final long INIT_DELAY_MS = 100L;
    /**
     * Wait between retries when the service returns an empty type list; with MAX_RETRY_COUNT 5
     * that allows up to five extra calls, 5 s apart.
     */
    public static final long RETRY_DELAY_MS = 5000L;
    public static final double DEFAULT_PROGRESS = 0;
    public static final int MAX_RETRY_COUNT = 5;
    /**
     * The latest setting waiting on the one-at-a-time path; UserModeUpdateCallback reads it
     * through getPendingSetting.
     */
    @Nullable
    public LogSetting pendingSetting = null;
    /**
     * True while a one-at-a-time update is in flight; either callback clears it through
     * setSettingSyncing.
     */
    public boolean isSettingSyncing = false;

    /**
     * Counts calls made by loadSupportLaoTypes retries; nothing in this class resets it, so the
     * cap counts across all loads.
     */
    public int retryCount = 0;

    /**
     * 监听到日志状态改变事件
     *
     * @param stateEvent StateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(@NotNull LogStateEvent stateEvent) {
        LogKit.info(TAG, "onMessageEvent LogStateEvent");
        // 请求码 117 或 107 成功返回时, 将抓取状态置为 false
        if ((stateEvent.getRequestCode() == 117
                || stateEvent.getRequestCode() == 107)
                && stateEvent.getResultCode() == 1) {
            loggingLiveData.setValue(false);
        }
    }

    /**
     * 监听到Upload 状态改变事件
     *
     * @param uploadMessageEvent UploadMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(@NotNull UploadMessageEvent uploadMessageEvent) {
        // A null task gives a null key, so such events are ignored, and so are empty keys.
        String taskKey = buildTaskKey(uploadMessageEvent.getMData());
        if (taskKey == null || taskKey.length() == 0) {
            return;
        }
        UploadMessageEvent.ResultType resultType = uploadMessageEvent.getMResultType();
        if (resultType == null) {
            LogKit.debug(TAG, "onMessageEvent : event.mResultType error!");
            return;
        }
        // FAIL resets an existing entry to DEFAULT_PROGRESS, so 0.42 becomes 0.0, and leaves
        // unknown tasks without an entry; any other result type is only logged.
        switch (resultType) {
            case UPLOADING:
                // An UPLOADING event without progress leaves the map untouched.
                if (uploadMessageEvent.getMProgress() != null) {
                    MutableLiveData<Double> progressLiveData = progressMap.get(taskKey);
                    if (progressLiveData == null) {
                        progressLiveData = new MutableLiveData<>();
                        progressMap.put(taskKey, progressLiveData);
                    }
                    progressLiveData.setValue(uploadMessageEvent.getMProgress());
                }
                break;
            case FAIL:
                MutableLiveData<Double> failProgressLiveData = progressMap.get(taskKey);
                if (failProgressLiveData != null) {
                    failProgressLiveData.setValue(DEFAULT_PROGRESS);
                }
                break;
            default:
                LogKit.debug(TAG, "onMessageEvent : event.mResultType error!");
        }
    }

    /**
     * 监听到CoreLog Service 状态变化
     *
     * @param event OnServiceBondStateChangedEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(@NotNull OnServiceBondStateChangedEvent event) {
        LogKit.debug(TAG, "onMessageEvent , OnServiceBondStateChangedEvent called, bonded = " + event.getBonded());
        // Only a bound report registers the listener again; unbound reports are only logged.
        if (event.getBonded()) {
            subscribeLoggingState();
        }
    }

    /**
     * 监听日志抓取使能状态改变事件
     *
     * @param event LogCatchEnableStateChangedEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(@NotNull LogCatchEnableStateChangedEvent event) {
        LogKit.debug(TAG, "onMessageEvent CatchEnableState oldState = " + event.getOldState() + ", newState = " + event.getNewState() + ", gaiaState = " + event.getGaiaState());

        // The event carries the state as an int, so idle means it equals the ordinal of
        // STATE_IDLE.
        idleLiveData.setValue(event.getNewState() == LogState.CatchEnableState.STATE_IDLE.ordinal());
    }

    /**
     * The service loads run on the executor handler 100 ms after the service is bound, in this
     * order: types, setting, then state. The listener subscription and the EventBus registration
     * below happen at once, without waiting for the bind.
     */
    public LogCategoryRepository() {
        // 在初始化时，调用一次接口，获取配置更新状态
        LogServiceHelper.Companion.getInstance().runWhenBound(() -> {
            // 延迟初始化
            TaskExecutor.getHandler().postDelayed(() -> {
                LogKit.debug(TAG, "start to init LogCategoryRepository data");
                loadSupportLaoTypes();
                fetchDefaultLogSetting();
                fetchLogState();
            }, INIT_DELAY_MS);
            // runWhenBound takes a Kotlin lambda, hence the Unit return.
            return Unit.INSTANCE;
        });
        subscribeLoggingState();
        // Enables the four main-thread @Subscribe handlers above.
        EventBus.getDefault().register(this);
    }

    /**
     * Lets the callback classes read the queued setting.
     */
    public static final LogSetting getPendingSetting(LogCategoryRepository repository) {
        return repository.pendingSetting;
    }

    /**
     * Lets the callback classes clear the in-flight flag.
     */
    public static final void setSettingSyncing(LogCategoryRepository repository, boolean syncing) {
        repository.isSettingSyncing = syncing;
    }

    @JvmStatic
    @NotNull
    public static final LogCategoryRepository getInstance() {
        // Goes through the companion to the synchronized lazy holder, so every caller gets the
        // same instance.
        return Companion.getInstance();
    }

    @NotNull
    public final MutableLiveData<Boolean> getIdleLiveData() {
        return idleLiveData;
    }

    /**
     * Binds to the service and reads its config. On non-null data it updates the preferences and
     * both LiveData values before the optional callback runs; null data is still passed to the
     * callback. Errors are logged and forwarded, and a null callback, as in
     * fetchDefaultLogSetting, just refreshes state.
     */
    public final void fetchLogSetting(@Nullable LogServiceHelper.ResultCallback<LogSetting> callback) {
        LogServiceHelper.Companion
                .getInstance()
                .bindAndGetConfig(new LogServiceHelper.ResultCallback<LogSetting>() {
                    @Override
                    public void onError(@Nullable String errorMessage) {
                        LogKit.debug(TAG, "bindServiceAndGetConfig error, errorMessage = " + errorMessage);
                        if (callback != null) {
                            callback.onError(errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(@Nullable LogSetting data) {
                        if (data != null) {
                            // The preference stores the negation of isUserMode while the LiveData
                            // gets the raw value; both callback classes do the same.
                            AppUtils.setUserMode(AppUtils.getAppContext(), !data.getIsUserMode());
                            AppUtils.setMobileNetUploadAllowed(AppUtils.getAppContext(), data.getIsAllowMobileNetUpload());
                            getUserModeLiveData().setValue(data.getIsUserMode());
                            getMobileNetUploadLiveData().setValue(data.getIsAllowMobileNetUpload());
                        }

                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
    }

    /**
     * Reads the state once; the logging and idle values change only on non-null data, and errors
     * are only logged.
     */
    public final void fetchLogState() {
        LogServiceHelper.Companion
                .getInstance()
                .getLogState(new LogServiceHelper.ResultCallback<LogState>() {
                    @Override
                    public void onError(@Nullable String errorMessage) {
                        LogKit.info(TAG, "getLogState error, errorMessage = " + errorMessage);
                    }

                    @Override
                    public void onSuccess(@Nullable LogState data) {
                        if (data != null) {
                            getLoggingLiveData().setValue(data.logStateIsLogging());
                            updateIdleState(data);
                        }
                    }
                });
    }

    @NotNull
    public final MutableLiveData<Boolean> getMobileNetUploadLiveData() {
        return mobileNetUploadLiveData;
    }

    @NotNull
    public final MutableLiveData<Boolean> getLoggingLiveData() {
        return loggingLiveData;
    }

    @NotNull
    public final MutableLiveData<Boolean> getUserModeLiveData() {
        return userModeLiveData;
    }

    /**
     * A null reply is ignored and not retried. Any non-null list, empty ones included, is cached
     * as JSON. A non-empty list replaces supportLaoTypes. An empty one schedules another call 5 s
     * later while retryCount is below 5, so counts 0 to 4 each allow one more attempt.
     */
    public final void loadSupportLaoTypes() {
        LogServiceHelper
                .Companion
                .getInstance()
                .getSupportLaoType(laoTypes -> {
                    if (laoTypes != null) {
                        LogKit.debug(TAG, "getSupportLaoType, laoType = " + laoTypes);
                        // Written before the emptiness check, so the cache always holds the latest
                        // non-null reply.
                        PreferenceManager.getInstance().putString("preference_lao_type", new Gson().toJson(laoTypes));
                        if (!laoTypes.isEmpty()) {
                            supportLaoTypes.clear();
                            supportLaoTypes.addAll(laoTypes);
                        } else if (retryCount < MAX_RETRY_COUNT) {
                            TaskExecutor.getHandler().postDelayed(() -> {
                                // The count rises when the retry runs, not when it is scheduled.
                                retryCount++;
                                loadSupportLaoTypes();
                            }, RETRY_DELAY_MS);
                        }
                    }
                    return Unit.INSTANCE;
                });
    }

    @Nullable
    public final String buildTaskKey(@Nullable TaskForm task) {
        if (task == null) {
            return null;
        }
        // A task with UUID abc and submit time 1700 gives abc_{1700}, so the same UUID with
        // another submit time gets its own entry.
        return task.getMTaskUUID() + "_{" + task.getMSubmitTime() + "}";
    }

    /**
     * Returns null for a null task or for a key that no UPLOADING event has created yet.
     */
    @Nullable
    public final Double getUploadProgress(@Nullable TaskForm task) {
        String taskKey = buildTaskKey(task);
        if (taskKey == null) {
            return null;
        }
        MutableLiveData<Double> progressLiveData = progressMap.get(taskKey);
        if (progressLiveData == null) {
            return null;
        }
        return progressLiveData.getValue();
    }

    public final void fetchDefaultLogSetting() {
        fetchLogSetting(null);
    }

    /**
     * Sends at once, bypassing the pending setting and the syncing flag.
     */
    public final void updateLogSetting(@NotNull LogSetting logSetting) {
        updateLogSetting(logSetting, false);
    }

    /**
     * Empty input and legacy devices answer false. A non-empty in-memory list is checked first.
     * Otherwise the JSON cached by loadSupportLaoTypes is parsed, and a null or empty parse result
     * answers false.
     */
    public final boolean isSupportLaoType(@Nullable String laoType) {
        if (laoType == null || laoType.length() == 0) {
            return false;
        }
        if (AppUtils.isLegacyDevice()) {
            return false;
        }
        if (!supportLaoTypes.isEmpty()) {
            LogKit.debug(TAG, "isSupportLaoType, laoType = " + supportLaoTypes);
            return supportLaoTypes.contains(laoType);
        } else {
            String laoTypeCache = PreferenceManager.getInstance().getString("preference_lao_type", "");
            LogKit.debug(TAG, "isSupportLaoType, laoTypeCache = " + laoTypeCache);
            List<String> parsedLaoTypes = (List<String>) new Gson().fromJson(laoTypeCache, new LaoTypeToken().getType());
            return parsedLaoTypes != null && !parsedLaoTypes.isEmpty() && parsedLaoTypes.contains(laoType);
        }
    }

    /**
     * Only enabled-state changes reach loggingLiveData; config messages are only logged.
     */
    public final void subscribeLoggingState() {
        LogServiceHelper
                .Companion
                .getInstance()
                .setLoggingStateListener(new ResultListener() {
                    @Override
                    public void onMessage(@Nullable String message) {
                        LogKit.debug(TAG, "onLoggingConfigChanged, config = " + message);
                    }

                    @Override
                    public void onEnabledChanged(boolean isLogging) {
                        LogKit.debug(TAG, "onLoggingStateChanged, isLogging = " + isLogging);
                        getLoggingLiveData().setValue(isLogging);
                    }
                });
    }

    public final void updateIdleState(@NotNull LogState data) {
        idleLiveData.setValue(data.logStateIsIDLE());
    }

    /**
     * With synchronize false the setting is sent at once and LogSettingUpdateCallback handles the
     * reply. With synchronize true it is stored as pending; if nothing is in flight it is sent and
     * cleared, otherwise a later call overwrites it. Example: A is sent, then B and C arrive while
     * A is in flight. A's reply sends C, and B is never sent.
     */
    public final void updateLogSetting(@NotNull LogSetting logSetting, boolean synchronize) {
        if (synchronize) {
            pendingSetting = logSetting;
            if (!isSettingSyncing) {
                isSettingSyncing = true;
                if (pendingSetting == null) {
                    return;
                }
                LogServiceHelper
                        .Companion
                        .getInstance()
                        .updateConfig(pendingSetting, new UserModeUpdateCallback(logSetting, this));
                pendingSetting = null;
            }
        } else {
            LogServiceHelper
                    .Companion
                    .getInstance()
                    .updateConfig(logSetting, new LogSettingUpdateCallback(logSetting, this));
        }
    }

    /**
     * Built on the first getValue under a lock, by calling InstanceCreator.
     */
    @NotNull
    public static final Lazy<LogCategoryRepository> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceCreator.INSTANCE);

    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        @JvmStatic
        @NotNull
        public final LogCategoryRepository getInstance() {
            return getInstanceValue();
        }

        public final LogCategoryRepository getInstanceValue() {
            return LogCategoryRepository.lazyInstance.getValue();
        }
    }
}
