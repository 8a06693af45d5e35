/*
 * Handles the service's reply to a direct config update. On success it writes the sent setting,
 * not the reply string, into the app preferences and the repository's LiveData. Both outcomes
 * clear the repository's syncing flag. Unlike UserModeUpdateCallback, it never sends a queued
 * pending setting, so a setting queued on the one-at-a-time path waits for that path's next reply.
 */
package com.oplus.logkit.dependence.repository;

import com.oplus.logkit.dependence.corelog.LogSetting;

import app.log.LogKit;

import org.jetbrains.annotations.Nullable;

import app.logkit.service.LogServiceHelper;

import app.util.AppUtils;

/**
 * 回调实现类，用于在日志配置更新成功或失败时执行相应的操作。
 */
public final class LogSettingUpdateCallback implements LogServiceHelper.ResultCallback<String> {

    /**
     * The setting that was sent; onSuccess applies it because the reply string is only logged.
     */
    public final LogSetting setting;
    public final LogCategoryRepository repository;

    /**
     * 构造函数，传入日志配置和 LogCategoryRepository 对象。
     *
     * @param setting    当前要更新的日志配置
     * @param repository LogCategoryRepository 对象，用于管理日志配置的存储和同步
     */
    public LogSettingUpdateCallback(LogSetting setting, LogCategoryRepository repository) {
        this.setting = setting;
        this.repository = repository;
    }

    /**
     * 更新日志配置失败时的回调方法。
     *
     * @param errorMessage 失败时的错误信息
     */
    @Override
    public void onError(@Nullable String errorMessage) {
        // 打印错误日志
        LogKit.debug(LogCategoryRepository.TAG, "updateUserMode error, errorMessage = " + errorMessage);
        // 设置同步状态为 false
        LogCategoryRepository.setSettingSyncing(repository, false);
    }

    /**
     * 更新日志配置成功时的回调方法。
     *
     * @param data 更新成功后的数据
     */
    @Override
    public void onSuccess(@Nullable String data) {
        // 打印成功日志
        LogKit.debug(LogCategoryRepository.TAG, "updateLogSetting success, data = " + data);
        // 设置用户模式和是否允许移动网络上传的配置信息
        AppUtils.setUserMode(AppUtils.getAppContext(), !setting.getIsUserMode());
        // As in the repository, the preference gets the negated user-mode flag and the LiveData
        // gets the raw value.
        AppUtils.setMobileNetUploadAllowed(AppUtils.getAppContext(), setting.getIsAllowMobileNetUpload());
        // 更新 LiveData 的值
        repository.getUserModeLiveData().setValue(setting.getIsUserMode());
        repository.getMobileNetUploadLiveData().setValue(setting.getIsAllowMobileNetUpload());
        // 设置同步状态为 false
        LogCategoryRepository.setSettingSyncing(repository, false);
    }
}
