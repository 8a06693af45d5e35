/*
 * Loads the RegularModel from the log service into LiveData and sends the held value back, as it
 * stands, in an update order. queryRegularModel must succeed before sendRegularModel does
 * anything, because the send returns while the LiveData is empty.
 */
package app.dump;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.oplus.logkit.dependence.corelog.LogModels;
import com.oplus.logkit.dependence.corelog.LogOrder;
import com.oplus.logkit.dependence.logmodel.RegularModel;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.logkit.service.LogServiceHelper;

public final class RegularLogViewModel extends ViewModel {
    @NonNull
    public MutableLiveData<RegularModel> regularModel = new MutableLiveData<>();

    @NonNull
    public final MutableLiveData<RegularModel> getRegularModel() {
        return this.regularModel;
    }

    public final void queryRegularModel() {
        LogOrder.LogModelTypesSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder.class);
        order.addModelType(RegularModel.class);
        LogServiceHelper helper = LogServiceHelper.Companion.getInstance();
        Objects.requireNonNull(order);
        // The reply is posted with postValue, so the callback may run on any thread. A reply
        // without a RegularModel, or an error, leaves the previous value.
        helper.getLogModels(order, new LogServiceHelper.ResultCallback<LogModels>() {
            @Override
            public void onSuccess(@Nullable LogModels onSuccess) {
                RegularModel regularModel = null;
                if (onSuccess != null) {
                    regularModel = onSuccess.getModel(RegularModel.class);
                }
                if (regularModel != null) {
                    RegularLogViewModel.this.getRegularModel().postValue(regularModel);
                }
            }

            @Override
            public void onError(@Nullable String error) {
            }
        });
    }

    /**
     * Sends whatever the model object holds at this moment, including any changes observers made
     * to it directly, and waits for no reply.
     */
    public final void sendRegularModel() {
        if (this.regularModel.getValue() == null) {
            return;
        }
        LogOrder.LogModelsSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
        order.addModel(this.regularModel.getValue());
        LogServiceHelper helper = LogServiceHelper.Companion.getInstance();
        Objects.requireNonNull(order);
        helper.updateLogModelsOrder(order);
    }

    /**
     * The query callback posts through getRegularModel(), so observers of the replaced LiveData
     * see no later results.
     */
    public final void setRegularModel(@NonNull MutableLiveData<RegularModel> mutableLiveData) {
        this.regularModel = mutableLiveData;
    }
}
