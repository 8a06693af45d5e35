/*
 * Forwards settings-screen actions to the log service and the category repository.
 * clearAbnormalState asks the service helper to clear the abnormal state and only logs the
 * outcome. addListener and updateSetting pass straight through to the repository singleton's fetch
 * and update of the log setting.
 */
package logkit.setting.viewmodel;

import com.oplus.logkit.dependence.corelog.LogSetting;
import com.oplus.logkit.dependence.repository.LogCategoryRepository;

import app.log.LogKit;
import app.logkit.service.LogServiceHelper;

import base.BaseViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 设置项相关
 */
public final class SettingViewModel extends BaseViewModel {
    public static final String TAG = "SettingViewModel";
    public static final Companion Companion = new Companion();

    public final void clearAbnormalState() {
        LogKit.debug(TAG, "clearAbnormalState");

        LogServiceHelper.ResultCallback<Object> result = new LogServiceHelper.ResultCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object result) {
                LogKit.debug(TAG, "clearAbnormalState : onSuccess");
            }

            @Override
            public void onError(@Nullable String errorMessage) {
                LogKit.debug(TAG, "clearAbnormalState : onFailed");
            }
        };
        // The first argument is null. Success and failure only produce debug logs, so callers get
        // no signal either way.
        LogServiceHelper.Companion.getInstance().clearAbnormalState(null, result);
    }

    /**
     * Registers nothing itself: it hands the callback, which may be null, to fetchLogSetting.
     */
    public final void addListener(@Nullable LogServiceHelper.ResultCallback<LogSetting> resultCallback) {
        LogCategoryRepository.Companion.getInstance().fetchLogSetting(resultCallback);
    }

    /**
     * restore is passed through unchanged; the repository decides what it means.
     */
    public final void updateSetting(@NonNull LogSetting logSetting, boolean restore) {
        LogCategoryRepository.Companion.getInstance().updateLogSetting(logSetting, restore);
    }

    public static final class Companion {
    }
}
