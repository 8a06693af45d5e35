/*
 * Keeps one CMTestModel in LiveData and moves it between the screen and the log service through
 * LogServiceHelper. queryCmTestModel must deliver a model first, because until then both request
 * methods return without sending anything. The two request methods set the clear-log flag on the
 * held model itself and then send the whole model back as a one-model update order.
 */
package app.dump;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.oplus.logkit.dependence.corelog.LogModels;
import com.oplus.logkit.dependence.corelog.LogOrder;
import com.oplus.logkit.dependence.logmodel.CMTestModel;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.logkit.service.LogServiceHelper;

public final class CmTestViewModel extends ViewModel {
    /**
     * The query callback fills this LiveData, and the request methods read and change its current
     * value.
     */
    @NonNull
    public MutableLiveData<CMTestModel> modelLiveData = new MutableLiveData<>();

    public final void requestClearCmTestLog() {
        // getValue() stays null until a query has succeeded, so no update is sent before that.
        if (this.modelLiveData.getValue() == null) {
            return;
        }
        LogOrder.LogModelsSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
        // The flag is set on the object already held, without setValue, so observers are not told
        // about the change.
        Object value = this.modelLiveData.getValue();
        Objects.requireNonNull(value);
        ((CMTestModel) value).setClearLog(true);
        order.addModel(this.modelLiveData.getValue());
        LogServiceHelper helper = LogServiceHelper.Companion.getInstance();
        // Throws NullPointerException before the service is called if obtainOrder returned no
        // order.
        Objects.requireNonNull(order);
        helper.updateLogModelsOrder(order);
    }

    @NonNull
    public final MutableLiveData<CMTestModel> getModelLiveData() {
        return this.modelLiveData;
    }

    public final void queryCmTestModel() {
        LogOrder.LogModelTypesSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder.class);
        order.addModelType(CMTestModel.class);
        LogServiceHelper helper = LogServiceHelper.Companion.getInstance();
        Objects.requireNonNull(order);
        // The reply arrives through the callback. postValue hands it to the main thread, so the
        // callback may run on any thread.
        helper.getLogModels(order, new LogServiceHelper.ResultCallback<LogModels>() {
            @Override
            public void onSuccess(@Nullable LogModels onSuccess) {
                CMTestModel cmTestModel = null;
                if (onSuccess != null) {
                    cmTestModel = onSuccess.getModel(CMTestModel.class);
                }
                // If the reply holds no CMTestModel, the previous LiveData value stays as it was.
                if (cmTestModel != null) {
                    CmTestViewModel.this.getModelLiveData().postValue(cmTestModel);
                }
            }

            // Errors are dropped, and the LiveData keeps whatever value it had.
            @Override
            public void onError(@Nullable String error) {
            }
        });
    }

    /**
     * Follows the same path as requestClearCmTestLog, but sends the model with the clear-log flag
     * set to false.
     */
    public final void requestKeepCmTestLog() {
        if (this.modelLiveData.getValue() == null) {
            return;
        }
        LogOrder.LogModelsSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
        Object value = this.modelLiveData.getValue();
        Objects.requireNonNull(value);
        ((CMTestModel) value).setClearLog(false);
        order.addModel(this.modelLiveData.getValue());
        LogServiceHelper helper = LogServiceHelper.Companion.getInstance();
        Objects.requireNonNull(order);
        helper.updateLogModelsOrder(order);
    }

    /**
     * The query callback writes through getModelLiveData(), so observers of the old LiveData see
     * no later results.
     */
    public final void setModelLiveData(@NonNull MutableLiveData<CMTestModel> mutableLiveData) {
        this.modelLiveData = mutableLiveData;
    }
}
