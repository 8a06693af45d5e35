/*
 * Receives the result of the remote clear-size query started by loadRemoteClearSize and only logs
 * it. The size is not stored, so getClearSizeBytes still reads the local property.
 */
package history.repository;

import app.log.LogKit;

import org.jetbrains.annotations.Nullable;

import app.logkit.service.LogServiceHelper;

public final class LoadClearSizeCallback implements LogServiceHelper.ResultCallback<Long> {
    public LoadClearSizeCallback() {
    }

    @Override
    public void onSuccess(@Nullable Long size) {
        LogKit.d("LogCacheRepository", "loadRemoteClearSize, size = " + size);
    }

    @Override
    public void onError(@Nullable String errorMessage) {
        LogKit.d("LogCacheRepository", "loadRemoteClearSize failed, errorMessage = " + errorMessage);
    }
}
