/*
 * Handles replies for the repository's one-at-a-time config updates. On success it applies the
 * sent setting to the preferences and the LiveData. On either outcome it clears the syncing flag.
 * If a newer setting was queued while the request was in flight, it then sends it through
 * updateLogSetting with synchronize true, which starts the next round and chains until nothing is
 * pending.
 */
package com.oplus.logkit.dependence.repository;

import com.oplus.logkit.dependence.corelog.LogSetting;

import app.log.LogKit;

import org.jetbrains.annotations.Nullable;

import app.logkit.service.LogServiceHelper;

import app.util.AppUtils;

/**
 * updateConfig , 接口回调
 */
public final class UserModeUpdateCallback implements LogServiceHelper.ResultCallback<String> {

    public UserModeUpdateCallback(LogSetting logSetting, LogCategoryRepository repository) {
        this.setting = logSetting;
        this.repository = repository;
    }

    public final LogSetting setting;
    public final LogCategoryRepository repository;

    @Override
    public void onError(@Nullable String errorMessage) {
        LogKit.debug(LogCategoryRepository.TAG, "updateUserMode error, errorMessage = " + errorMessage);
        // The flag must be cleared first; while it is set, updateLogSetting would only store the
        // pending setting again and send nothing.
        LogCategoryRepository.setSettingSyncing(repository, false);
        if (LogCategoryRepository.getPendingSetting(repository) != null) {
            repository.updateLogSetting(LogCategoryRepository.getPendingSetting(repository), true);
        }
    }

    @Override
    public void onSuccess(@Nullable String data) {
        LogKit.debug(LogCategoryRepository.TAG, "updateLogSetting success, data = " + data);
        // The preference gets the negated user-mode flag and the LiveData gets the raw value,
        // matching the repository.
        AppUtils.setUserMode(AppUtils.getAppContext(), !setting.getIsUserMode());
        AppUtils.setMobileNetUploadAllowed(AppUtils.getAppContext(), setting.getIsAllowMobileNetUpload());
        repository.getUserModeLiveData().setValue(setting.getIsUserMode());
        repository.getMobileNetUploadLiveData().setValue(setting.getIsAllowMobileNetUpload());

        LogCategoryRepository.setSettingSyncing(repository, false);
        if (LogCategoryRepository.getPendingSetting(repository) != null) {
            repository.updateLogSetting(LogCategoryRepository.getPendingSetting(repository), true);
        }
    }
}
