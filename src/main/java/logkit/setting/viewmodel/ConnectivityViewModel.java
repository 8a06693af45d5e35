/*
 * Loads and saves four connectivity log settings (regular, modem, WLAN and GPS) through the log
 * service. fetchModels sends one request that names all four model types, then copies each model
 * found in the reply into its own LiveData. Each save method reads the current value of one
 * LiveData and sends it back as an order holding that single model. The enabled flag is the
 * logging LiveData taken from the category repository; this class never writes to it.
 */
package logkit.setting.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.oplus.logkit.dependence.corelog.LogModels;
import com.oplus.logkit.dependence.corelog.LogOrder;
import com.oplus.logkit.dependence.logmodel.GPSModel;
import com.oplus.logkit.dependence.logmodel.ModemModel;
import com.oplus.logkit.dependence.logmodel.RegularModel;
import com.oplus.logkit.dependence.logmodel.WLanModel;
import com.oplus.logkit.dependence.repository.LogCategoryRepository;

import app.logkit.service.LogServiceHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ConnectivityViewModel extends ViewModel {

    /**
     * These four start empty and get values only from fetchModels or from a setter, so getValue()
     * is null until the first successful fetch.
     */
    @NonNull
    public MutableLiveData<RegularModel> regularModel = new MutableLiveData<>();
    @NonNull
    public MutableLiveData<ModemModel> modemModel = new MutableLiveData<>();
    @NonNull
    public MutableLiveData<WLanModel> wlanModel = new MutableLiveData<>();
    @NonNull
    public MutableLiveData<GPSModel> gpsModel = new MutableLiveData<>();

    /**
     * Obtained once from the repository singleton, when the view model is constructed.
     */
    @NonNull
    public MutableLiveData<Boolean> enabled = LogCategoryRepository.Companion.getInstance().getLoggingLiveData();

    @NonNull
    public final MutableLiveData<ModemModel> getModemModel() {
        return modemModel;
    }

    @NonNull
    public final MutableLiveData<RegularModel> getRegularModel() {
        return regularModel;
    }

    @NonNull
    public final MutableLiveData<WLanModel> getWlanModel() {
        return wlanModel;
    }

    @NonNull
    public final MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    @NonNull
    public final MutableLiveData<GPSModel> getGpsModel() {
        return gpsModel;
    }

    public final void fetchModels() {
        // The order lists the model types to fetch, and onSuccess looks up each of them by class
        // in the reply.
        LogOrder.LogModelTypesSerializedOrder logModelTypesSerialized = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder.class);
        logModelTypesSerialized.addModelType(RegularModel.class);
        logModelTypesSerialized.addModelType(ModemModel.class);
        logModelTypesSerialized.addModelType(WLanModel.class);
        logModelTypesSerialized.addModelType(GPSModel.class);
        LogServiceHelper.ResultCallback<LogModels> result = new LogServiceHelper.ResultCallback<LogModels>() {
            @Override
            public void onSuccess(@Nullable LogModels result) {
                // A null reply leaves all four locals null, so none of the LiveData below is
                // touched.
                RegularModel regularModel = result != null ? result.getModel(RegularModel.class) : null;
                ModemModel modemModel = result != null ? result.getModel(ModemModel.class) : null;
                WLanModel wLanModel = result != null ? result.getModel(WLanModel.class) : null;
                GPSModel gpsModel = result != null ? result.getModel(GPSModel.class) : null;
                // Each LiveData is updated only when its model came back. A reply without the GPS
                // model, for example, keeps the previous GPS value and does not notify GPS
                // observers. setValue, unlike postValue, must run on the main thread.
                if (regularModel != null) {
                    ConnectivityViewModel.this.getRegularModel().setValue(regularModel);
                }
                if (modemModel != null) {
                    ConnectivityViewModel.this.getModemModel().setValue(modemModel);
                }
                if (wLanModel != null) {
                    ConnectivityViewModel.this.getWlanModel().setValue(wLanModel);
                }
                if (gpsModel != null) {
                    ConnectivityViewModel.this.getGpsModel().setValue(gpsModel);
                }
            }

            // Failures are dropped: no LiveData changes and nothing is logged, so observers keep
            // their previous values.
            @Override
            public void onError(@Nullable String errorMessage) {
            }
        };
        // The anonymous callback holds a reference to this view model through
        // ConnectivityViewModel.this.
        LogServiceHelper.Companion.getInstance().getLogModels(logModelTypesSerialized, result);
    }

    /**
     * Replaces the LiveData object itself, not its value. Observers attached to the old object
     * stop receiving updates, while fetchModels and saveGpsModel use the new one.
     */
    public final void setGpsModel(@NonNull MutableLiveData<GPSModel> gpsModel) {
        this.gpsModel = gpsModel;
    }

    public final void setEnabled(@NonNull MutableLiveData<Boolean> enabled) {
        this.enabled = enabled;
    }

    public final void setModemModel(@NonNull MutableLiveData<ModemModel> modemModel) {
        this.modemModel = modemModel;
    }

    public final void setRegularModel(@NonNull MutableLiveData<RegularModel> regularModel) {
        this.regularModel = regularModel;
    }

    public final void setWlanModel(@NonNull MutableLiveData<WLanModel> wlanModel) {
        this.wlanModel = wlanModel;
    }


    /**
     * Does nothing while the GPS LiveData is empty, for example before the first fetch succeeds;
     * otherwise it sends only the GPS model.
     */
    public final void saveGpsModel() {
        if (gpsModel.getValue() != null) {
            LogOrder.LogModelsSerializedOrder logModelsSerialized = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
            logModelsSerialized.addModel(getGpsModel().getValue());
            LogServiceHelper.Companion.getInstance().updateLogModelsOrder(logModelsSerialized);
        }
    }

    /**
     * Same pattern as saveGpsModel, applied to the modem model.
     */
    public final void saveModemModel() {
        if (modemModel.getValue() != null) {
            LogOrder.LogModelsSerializedOrder logModelsSerialized = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
            logModelsSerialized.addModel(getModemModel().getValue());
            LogServiceHelper.Companion.getInstance().updateLogModelsOrder(logModelsSerialized);
        }

    }

    /**
     * Same pattern, applied to the regular model.
     */
    public final void saveRegularModel() {
        if (regularModel.getValue() != null) {
            LogOrder.LogModelsSerializedOrder logModelsSerialized = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
            logModelsSerialized.addModel(getRegularModel().getValue());
            LogServiceHelper.Companion.getInstance().updateLogModelsOrder(logModelsSerialized);
        }
    }

    /**
     * Same pattern, applied to the WLAN model.
     */
    public final void saveWlanModel() {
        if (wlanModel.getValue() != null) {
            LogOrder.LogModelsSerializedOrder logModelsSerialized = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
            logModelsSerialized.addModel(getWlanModel().getValue());
            LogServiceHelper.Companion.getInstance().updateLogModelsOrder(logModelsSerialized);
        }
    }
}
