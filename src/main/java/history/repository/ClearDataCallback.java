/*
 * Logs the result of a clear-data request to the log service at debug level under the
 * LogCacheRepository tag. It does nothing else on success or on error.
 */
package history.repository;

import app.log.LogKit;

import org.jetbrains.annotations.Nullable;

import app.logkit.service.LogServiceHelper;

public final class ClearDataCallback implements LogServiceHelper.ResultCallback<String> {
    public ClearDataCallback() {
    }

    @Override
    public void onError(@Nullable String errorMessage) {
        LogKit.d("LogCacheRepository", "clearData failed, errorMessage = " + errorMessage);
    }

    @Override
    public void onSuccess(@Nullable String data) {
        LogKit.d("LogCacheRepository", "clearData, data = " + data);
    }
}
