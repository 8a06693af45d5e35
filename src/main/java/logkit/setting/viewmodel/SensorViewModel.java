/*
 * Loads and saves the sensor, dump and QXDM log settings through the log service, and exposes the
 * shared logging flag. fetchModels asks for the sensor and dump types, plus QXDM on platforms
 * other than MediaTek, and stores each model found in the reply in its LiveData. saveSensorModel
 * and saveQxdmModel each send one current model back as an order holding that single model.
 */
package logkit.setting.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.oplus.logkit.dependence.corelog.LogModels;
import com.oplus.logkit.dependence.corelog.LogOrder;
import com.oplus.logkit.dependence.logmodel.DumpModel;
import com.oplus.logkit.dependence.logmodel.QXDMModel;
import com.oplus.logkit.dependence.logmodel.SensorModel;
import com.oplus.logkit.dependence.repository.LogCategoryRepository;

import app.logkit.service.LogServiceHelper;
import app.logkit.service.PlatformHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SensorViewModel extends ViewModel {

    /**
     * All three start empty and are filled only by fetchModels or by replacing the LiveData
     * through a setter.
     */
    @NonNull
    public MutableLiveData<SensorModel> sensorModel = new MutableLiveData<>();
    @NonNull
    public MutableLiveData<QXDMModel> qxdmModel = new MutableLiveData<>();
    @NonNull
    public MutableLiveData<DumpModel> dumpModel = new MutableLiveData<>();

    @NonNull
    public MutableLiveData<Boolean> enabled = LogCategoryRepository.Companion.getInstance().getLoggingLiveData();

    @NonNull
    public final MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    @NonNull
    public final MutableLiveData<DumpModel> getDumpModel() {
        return dumpModel;
    }

    @NonNull
    public final MutableLiveData<QXDMModel> getQxdmModel() {
        return qxdmModel;
    }

    @NonNull
    public final MutableLiveData<SensorModel> getSensorModel() {
        return sensorModel;
    }


    public final void fetchModels() {
        LogOrder.LogModelTypesSerializedOrder logModelTypesSerialized = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder.class);
        logModelTypesSerialized.addModelType(SensorModel.class);
        logModelTypesSerialized.addModelType(DumpModel.class);
        // QXDM is requested only when isMediaTek() is false; on MediaTek the request holds just
        // the sensor and dump types.
        if (!PlatformHelper.getInstance().isMediaTek()) {
            logModelTypesSerialized.addModelType(QXDMModel.class);
        }
        LogServiceHelper.ResultCallback<LogModels> result = new LogServiceHelper.ResultCallback<LogModels>() {
            @Override
            public void onSuccess(@Nullable LogModels result) {
                SensorModel sensorModel = result != null ? result.getModel(SensorModel.class) : null;
                QXDMModel qxdmModel = result != null ? result.getModel(QXDMModel.class) : null;
                DumpModel dumpModel = result != null ? result.getModel(DumpModel.class) : null;
                // Each LiveData changes only when its model is present, so a partial reply keeps
                // the older values for the rest.
                if (sensorModel != null) {
                    SensorViewModel.this.getSensorModel().setValue(sensorModel);
                }
                // The platform is checked again here, so a QXDM model in a reply on MediaTek is
                // never stored.
                if (!PlatformHelper.getInstance().isMediaTek() && qxdmModel != null) {
                    SensorViewModel.this.getQxdmModel().setValue(qxdmModel);
                }
                if (dumpModel != null) {
                    SensorViewModel.this.getDumpModel().setValue(dumpModel);
                }
            }

            // Errors are ignored: no value changes and nothing is logged.
            @Override
            public void onError(@Nullable String errorMessage) {
            }
        };
        LogServiceHelper.Companion.getInstance().getLogModels(logModelTypesSerialized, result);
    }

    /**
     * The setters swap the LiveData objects themselves, so observers on an old object stop getting
     * updates.
     */
    public final void setDumpModel(@NonNull MutableLiveData<DumpModel> dumpModel) {
        this.dumpModel = dumpModel;
    }

    public final void setEnabled(@NonNull MutableLiveData<Boolean> enabled) {
        this.enabled = enabled;
    }

    public final void setQxdmModel(@NonNull MutableLiveData<QXDMModel> qxdmModel) {
        this.qxdmModel = qxdmModel;
    }

    public final void setSensorModel(@NonNull MutableLiveData<SensorModel> sensorModel) {
        this.sensorModel = sensorModel;
    }


    /**
     * On MediaTek, fetchModels never fills qxdmModel, so this sends nothing unless a caller has
     * set a value directly.
     */
    public final void saveQxdmModel() {
        if (qxdmModel.getValue() != null) {
            LogOrder.LogModelsSerializedOrder logModelsSerialized = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
            logModelsSerialized.addModel(qxdmModel.getValue());
            LogServiceHelper.Companion.getInstance().updateLogModelsOrder(logModelsSerialized);
        }
    }

    public final void saveSensorModel() {
        // Sends the sensor model on its own, and only once one has been loaded or set.
        if (sensorModel.getValue() != null) {
            LogOrder.LogModelsSerializedOrder logModelsSerialized = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
            logModelsSerialized.addModel(sensorModel.getValue());
            LogServiceHelper.Companion.getInstance().updateLogModelsOrder(logModelsSerialized);
        }
    }
}
