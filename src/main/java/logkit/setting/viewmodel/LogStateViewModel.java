/*
 * Fetches the log service's current status and publishes it as an integer in logState.
 * fetchLogState hands a callback to the service helper's bind-and-get call. A successful reply
 * stores its status, a null reply is ignored, and an error logs the message and then stores
 * ERROR_STATUS.
 */
package logkit.setting.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.oplus.logkit.dependence.corelog.LogState;

import app.log.LogKit;
import app.logkit.service.LogServiceHelper;

import base.BaseViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 日志状态
 */
public final class LogStateViewModel extends BaseViewModel {
    public static final String TAG = "LogKit.LogStateViewModel";
    /**
     * Written into logState when the request fails, in place of a status from the service.
     */
    public static final int ERROR_STATUS = -1;
    public static final Companion Companion = new Companion();

    @NonNull
    public MutableLiveData<Integer> logState = new MutableLiveData<>();

    @NonNull
    public final MutableLiveData<Integer> getLogState() {
        return logState;
    }

    public final void fetchLogState() {
        LogServiceHelper.ResultCallback<LogState> resultCallback = new LogServiceHelper.ResultCallback<LogState>() {
            @Override
            public void onSuccess(@Nullable LogState result) {
                // A null reply leaves the previous status in place and does not notify observers.
                if (result == null) {
                    return;
                }
                getLogState().setValue(result.getStatus());
            }

            @Override
            public void onError(@Nullable String errorMessage) {
                LogKit.error(TAG, "getLogState errorMessage=" + errorMessage);
                getLogState().setValue(ERROR_STATUS);
            }
        };
        LogServiceHelper.Companion.getInstance().bindAndGetLogState(resultCallback);
    }

    /**
     * Swaps the LiveData object, so observers of the old one no longer see results from
     * fetchLogState.
     */
    public final void setLogState(@NonNull MutableLiveData<Integer> logState) {
        this.logState = logState;
    }


    public static final class Companion {
    }
}
