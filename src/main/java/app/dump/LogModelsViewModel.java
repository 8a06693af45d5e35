/*
 * Holds four log-setting models, each in its own LiveData, which one combined query fills and
 * which are sent back one at a time. queryAllModels always asks the log service for the XLog and
 * screen-record models. It asks for the regular and TF card models only when PlatformHelper
 * reports a non-MediaTek platform. Each send method returns early while its LiveData is empty;
 * otherwise it wraps that single model in an update order. Screen-record updates go through a
 * callback that rebroadcasts the service reply, while the other three are sent without waiting for
 * a result.
 */
package app.dump;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.oplus.logkit.dependence.corelog.LogModels;
import com.oplus.logkit.dependence.corelog.LogOrder;
import com.oplus.logkit.dependence.logmodel.RegularModel;
import com.oplus.logkit.dependence.logmodel.ScreenRecordModel;
import com.oplus.logkit.dependence.logmodel.TFCardModel;
import com.oplus.logkit.dependence.logmodel.XLogModel;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.logkit.service.LogServiceHelper;
import app.logkit.service.PlatformHelper;

public final class LogModelsViewModel extends ViewModel {
    /**
     * Unlike the other three fields, this one is not final, because setRegularModel can replace
     * it.
     */
    @NonNull
    public MutableLiveData<RegularModel> regularModel;
    @NonNull
    public final MutableLiveData<ScreenRecordModel> screenRecordModel;
    @NonNull
    public final MutableLiveData<TFCardModel> tfCardModel;
    @NonNull
    public final MutableLiveData<XLogModel> xlogModel;

    /**
     * All four LiveData start empty, so each send method does nothing until queryAllModels has
     * delivered that model.
     */
    public LogModelsViewModel() {
        this.xlogModel = new MutableLiveData<>();
        this.tfCardModel = new MutableLiveData<>();
        this.screenRecordModel = new MutableLiveData<>();
        this.regularModel = new MutableLiveData<>();
    }

    @NonNull
    public final MutableLiveData<RegularModel> getRegularModel() {
        return this.regularModel;
    }

    @NonNull
    public final MutableLiveData<ScreenRecordModel> getScreenRecordModel() {
        return this.screenRecordModel;
    }

    @NonNull
    public final MutableLiveData<TFCardModel> getTfCardModel() {
        return this.tfCardModel;
    }

    @NonNull
    public final MutableLiveData<XLogModel> getXLogModel() {
        return this.xlogModel;
    }

    public final void queryAllModels() {
        LogOrder.LogModelTypesSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder.class);
        order.addModelType(XLogModel.class);
        order.addModelType(ScreenRecordModel.class);
        // On MediaTek the order holds two types; on other platforms it holds four.
        if (!PlatformHelper.getInstance().isMediaTek()) {
            order.addModelType(RegularModel.class);
            order.addModelType(TFCardModel.class);
        }
        LogServiceHelper helper = LogServiceHelper.Companion.getInstance();
        Objects.requireNonNull(order);
        // The reply may hold any subset of the requested types. Each model found is posted with
        // postValue to its own LiveData, and any missing type keeps its previous value.
        helper.getLogModels(order, new LogServiceHelper.ResultCallback<LogModels>() {
            @Override
            public void onSuccess(@Nullable LogModels onSuccess) {
                TFCardModel tfCardModel = null;
                XLogModel xLogModel = null;
                if (onSuccess != null) {
                    xLogModel = onSuccess.getModel(XLogModel.class);
                }
                if (xLogModel != null) {
                    LogModelsViewModel.this.getXLogModel().postValue(xLogModel);
                }
                if (onSuccess != null) {
                    tfCardModel = onSuccess.getModel(TFCardModel.class);
                }
                // The platform is checked again here, so a TF card model is never posted on
                // MediaTek, even if the reply carries one.
                if (!PlatformHelper.getInstance().isMediaTek() && tfCardModel != null) {
                    LogModelsViewModel.this.getTfCardModel().postValue(tfCardModel);
                }
                ScreenRecordModel screenRecordModel = null;
                if (onSuccess != null) {
                    screenRecordModel = onSuccess.getModel(ScreenRecordModel.class);
                }
                if (screenRecordModel != null) {
                    LogModelsViewModel.this.getScreenRecordModel().postValue(screenRecordModel);
                }
                // The regular model is posted whenever it is present, without the platform check
                // that the TF card gets.
                RegularModel regularModel = null;
                if (onSuccess != null) {
                    regularModel = onSuccess.getModel(RegularModel.class);
                }
                if (regularModel != null) {
                    LogModelsViewModel.this.getRegularModel().postValue(regularModel);
                }
            }

            // A failed query changes none of the four LiveData.
            @Override
            public void onError(@Nullable String error) {
            }
        });
    }

    /**
     * Sends only the regular model; the other three are left out of the order.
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
     * Uses updateLogModels rather than updateLogModelsOrder so that the service reply reaches
     * ScreenRecordConfigCallback, which posts it as a ScreenRecordConfigChangeEvent.
     */
    public final void sendScreenRecord(@NonNull Context context) {
        if (this.screenRecordModel.getValue() == null) {
            return;
        }
        LogOrder.LogModelsSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
        order.addModel(this.screenRecordModel.getValue());
        LogServiceHelper helper = LogServiceHelper.Companion.getInstance();
        Objects.requireNonNull(order);
        helper.updateLogModels(order, new ScreenRecordConfigCallback());
    }

    public final void sendTfCardModel() {
        if (this.tfCardModel.getValue() == null) {
            return;
        }
        LogOrder.LogModelsSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
        order.addModel(this.tfCardModel.getValue());
        LogServiceHelper helper = LogServiceHelper.Companion.getInstance();
        Objects.requireNonNull(order);
        helper.updateLogModelsOrder(order);
    }

    public final void sendXLogModel() {
        if (this.xlogModel.getValue() == null) {
            return;
        }
        LogOrder.LogModelsSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
        order.addModel(this.xlogModel.getValue());
        LogServiceHelper helper = LogServiceHelper.Companion.getInstance();
        Objects.requireNonNull(order);
        helper.updateLogModelsOrder(order);
    }

    /**
     * The query callback posts through getRegularModel(), so after a swap only observers of the
     * new LiveData receive results.
     */
    public final void setRegularModel(@NonNull MutableLiveData<RegularModel> mutableLiveData) {
        this.regularModel = mutableLiveData;
    }
}
