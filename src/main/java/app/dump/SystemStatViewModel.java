/*
 * Loads the SystemStatModel from the log service into LiveData through a type-only query and sends
 * the held model back as a one-model update order. sendSystemStatModel returns without sending
 * until querySystemStatModel has delivered a model.
 */
package app.dump;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.oplus.logkit.dependence.corelog.LogModels;
import com.oplus.logkit.dependence.corelog.LogOrder;
import com.oplus.logkit.dependence.logmodel.SystemStatModel;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.logkit.service.LogServiceHelper;

public final class SystemStatViewModel extends ViewModel {
    @NonNull
    public MutableLiveData<SystemStatModel> systemStatModel = new MutableLiveData<>();

    @NonNull
    public final MutableLiveData<SystemStatModel> getSystemStatModel() {
        return this.systemStatModel;
    }

    public final void querySystemStatModel() {
        LogOrder.LogModelTypesSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder.class);
        order.addModelType(SystemStatModel.class);
        LogServiceHelper helper = LogServiceHelper.Companion.getInstance();
        Objects.requireNonNull(order);
        // The reply is delivered with postValue, so the callback may run off the main thread. A
        // missing model or an error keeps the previous value.
        helper.getLogModels(order, new LogServiceHelper.ResultCallback<LogModels>() {
            @Override
            public void onSuccess(@Nullable LogModels onSuccess) {
                SystemStatModel systemStatModel = null;
                if (onSuccess != null) {
                    systemStatModel = onSuccess.getModel(SystemStatModel.class);
                }
                if (systemStatModel != null) {
                    SystemStatViewModel.this.getSystemStatModel().postValue(systemStatModel);
                }
            }

            @Override
            public void onError(@Nullable String error) {
            }
        });
    }

    /**
     * Sends the held object as it stands, so any changes observers made to it directly are
     * included. No reply is awaited.
     */
    public final void sendSystemStatModel() {
        if (this.systemStatModel.getValue() == null) {
            return;
        }
        LogOrder.LogModelsSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
        order.addModel(this.systemStatModel.getValue());
        LogServiceHelper helper = LogServiceHelper.Companion.getInstance();
        Objects.requireNonNull(order);
        helper.updateLogModelsOrder(order);
    }

    /**
     * Query results are posted through getSystemStatModel(), so observers of the replaced LiveData
     * get no further updates.
     */
    public final void setSystemStatModel(@NonNull MutableLiveData<SystemStatModel> mutableLiveData) {
        this.systemStatModel = mutableLiveData;
    }
}
