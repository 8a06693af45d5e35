/*
 * Holds one RedScreenModel in LiveData, which queryRedScreenModel loads, and writes it back to the
 * log service as a one-model update order. The clear and keep requests set the model's clear flag
 * to true or false on the held object and then send it. setRedScreenEnabled changes the enable
 * flag and then sends through the keep path. Every send returns early while no model has been
 * loaded.
 */
package app.dump;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.oplus.logkit.dependence.corelog.LogModels;
import com.oplus.logkit.dependence.corelog.LogOrder;
import com.oplus.logkit.dependence.logmodel.RedScreenModel;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.logkit.service.LogServiceHelper;

public final class RedScreenViewModel extends ViewModel {
    /**
     * Only the query callback fills this LiveData. The other methods change its current value
     * without setValue, so observers see only posted query results.
     */
    @NonNull
    public MutableLiveData<RedScreenModel> redScreenModel = new MutableLiveData<>();

    public final void requestClearRedScreen() {
        // The value is null until a query succeeds, and in that case nothing is sent.
        if (this.redScreenModel.getValue() == null) {
            return;
        }
        LogOrder.LogModelsSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
        Object value = this.redScreenModel.getValue();
        Objects.requireNonNull(value);
        ((RedScreenModel) value).setClear(true);
        order.addModel(this.redScreenModel.getValue());
        LogServiceHelper helper = LogServiceHelper.Companion.getInstance();
        Objects.requireNonNull(order);
        helper.updateLogModelsOrder(order);
    }

    @NonNull
    public final MutableLiveData<RedScreenModel> getRedScreenModel() {
        return this.redScreenModel;
    }

    public final void queryRedScreenModel() {
        LogOrder.LogModelTypesSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder.class);
        order.addModelType(RedScreenModel.class);
        LogServiceHelper helper = LogServiceHelper.Companion.getInstance();
        Objects.requireNonNull(order);
        // postValue lets the reply arrive from any thread. A reply without a RedScreenModel leaves
        // the old value in place.
        helper.getLogModels(order, new LogServiceHelper.ResultCallback<LogModels>() {
            @Override
            public void onSuccess(@Nullable LogModels onSuccess) {
                RedScreenModel redScreenModel = null;
                if (onSuccess != null) {
                    redScreenModel = onSuccess.getModel(RedScreenModel.class);
                }
                if (redScreenModel != null) {
                    RedScreenViewModel.this.getRedScreenModel().postValue(redScreenModel);
                }
            }

            // Failures are ignored, and the held model stays as it was.
            @Override
            public void onError(@Nullable String error) {
            }
        });
    }

    public final void requestKeepRedScreen() {
        if (this.redScreenModel.getValue() == null) {
            return;
        }
        LogOrder.LogModelsSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
        Object value = this.redScreenModel.getValue();
        Objects.requireNonNull(value);
        ((RedScreenModel) value).setClear(false);
        order.addModel(this.redScreenModel.getValue());
        LogServiceHelper helper = LogServiceHelper.Companion.getInstance();
        Objects.requireNonNull(order);
        helper.updateLogModelsOrder(order);
    }

    /**
     * This method ends in requestKeepRedScreen, so every enable change also sends clear as false.
     * For example, setRedScreenEnabled(true) sends enable true and clear false. With no model
     * loaded, nothing changes and nothing is sent.
     */
    public final void setRedScreenEnabled(boolean isEnabled) {
        RedScreenModel model = this.redScreenModel.getValue();
        if (model != null) {
            model.setEnable(isEnabled);
        }
        requestKeepRedScreen();
    }

    /**
     * Query results go through getRedScreenModel(), so observers of a replaced LiveData stop
     * receiving them.
     */
    public final void setRedScreenModel(@NonNull MutableLiveData<RedScreenModel> mutableLiveData) {
        this.redScreenModel = mutableLiveData;
    }
}
