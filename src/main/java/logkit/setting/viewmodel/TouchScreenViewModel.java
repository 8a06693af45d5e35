/*
 * Loads and saves the touch screen log setting through the log service. fetchTouchScreenModel
 * requests the touch screen model type and stores the model from the reply in touchScreenModel.
 * saveTouchScreenModel logs the model's data-limit flag and then sends the current value back as a
 * one-model order.
 */
package logkit.setting.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.oplus.logkit.dependence.corelog.LogModels;
import com.oplus.logkit.dependence.corelog.LogOrder;
import com.oplus.logkit.dependence.logmodel.TouchScreenModel;

import app.log.LogKit;
import app.logkit.service.LogServiceHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 触屏日志
 */
public final class TouchScreenViewModel extends ViewModel {
    public static final String TAG = "ScreenTouchViewModel";
    public static final Companion Companion = new Companion();

    @NonNull
    public MutableLiveData<TouchScreenModel> touchScreenModel = new MutableLiveData<>();

    @NonNull
    public final MutableLiveData<TouchScreenModel> getTouchScreenModel() {
        return touchScreenModel;
    }

    public final void fetchTouchScreenModel() {
        LogOrder.LogModelTypesSerializedOrder logModelTypesSerialized = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder.class);
        // Only one type is requested, so onSuccess looks up just TouchScreenModel in the reply.
        logModelTypesSerialized.addModelType(TouchScreenModel.class);
        LogServiceHelper.ResultCallback<LogModels> result = new LogServiceHelper.ResultCallback<LogModels>() {
            @Override
            public void onSuccess(@Nullable LogModels result) {
                TouchScreenModel touchScreenModel = result != null ? result.getModel(TouchScreenModel.class) : null;
                // A null reply or a missing model keeps the previous value, and errors below are
                // ignored.
                if (touchScreenModel != null) {
                    TouchScreenViewModel.this.getTouchScreenModel().setValue(touchScreenModel);
                }
            }

            @Override
            public void onError(@Nullable String errorMessage) {
            }
        };
        LogServiceHelper.Companion.getInstance().getLogModels(logModelTypesSerialized, result);
    }

    /**
     * Replaces the LiveData object, so observers attached to the old one no longer receive fetched
     * models.
     */
    public final void setTouchScreenModel(@NonNull MutableLiveData<TouchScreenModel> touchScreenModel) {
        this.touchScreenModel = touchScreenModel;
    }

    public final void saveTouchScreenModel() {
        // Nothing is sent while no model has been loaded or set.
        if (touchScreenModel.getValue() != null) {
            LogOrder.LogModelsSerializedOrder logModelsSerialized = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
            logModelsSerialized.addModel(touchScreenModel.getValue());
            // The value is read again for the debug line, which records getDataLimit() as a
            // Boolean, or null if no value is present.
            TouchScreenModel screenModel = touchScreenModel.getValue();
            LogKit.debug(TAG, "touch screen updateSensorModel = " + (screenModel != null ? Boolean.valueOf(screenModel.getDataLimit()) : null));
            // Sent after the log line, so the log shows the flag value that is about to be saved.
            LogServiceHelper.Companion.getInstance().updateLogModelsOrder(logModelsSerialized);
        }
    }

    public static final class Companion {
    }
}
