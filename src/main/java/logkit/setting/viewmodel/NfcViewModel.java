/*
 * Loads and saves the NFC log setting through the log service. fetchNfcModel requests the NFC
 * model type and stores any NFC model found in the reply in nfcModel. saveNfcModel sends the
 * current value back as a one-model order when there is one.
 */
package logkit.setting.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.oplus.logkit.dependence.corelog.LogModels;
import com.oplus.logkit.dependence.corelog.LogOrder;
import com.oplus.logkit.dependence.logmodel.NFCModel;

import app.logkit.service.LogServiceHelper;
import app.logkit.service.PlatformHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NfcViewModel extends ViewModel {

    @NonNull
    public MutableLiveData<NFCModel> nfcModel = new MutableLiveData<>();

    @NonNull
    public final MutableLiveData<NFCModel> getNfcModel() {
        return nfcModel;
    }

    public final void fetchNfcModel() {
        LogOrder.LogModelTypesSerializedOrder logModelTypesSerialized = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder.class);
        // On MediaTek platforms the NFC type is not added, so the request names no types, and
        // nfcModel stays as it was unless the reply carries an NFC model anyway.
        if (!PlatformHelper.getInstance().isMediaTek()) {
            logModelTypesSerialized.addModelType(NFCModel.class);
        }
        LogServiceHelper.ResultCallback<LogModels> result = new LogServiceHelper.ResultCallback<LogModels>() {
            @Override
            public void onSuccess(@Nullable LogModels result) {
                NFCModel nfcModel = result != null ? result.getModel(NFCModel.class) : null;
                // A null reply or a missing model leaves the old value; errors below are ignored
                // entirely.
                if (nfcModel != null) {
                    NfcViewModel.this.getNfcModel().setValue(nfcModel);
                }
            }

            @Override
            public void onError(@Nullable String errorMessage) {
            }
        };
        LogServiceHelper.Companion.getInstance().getLogModels(logModelTypesSerialized, result);
    }

    /**
     * Replaces the LiveData object, so observers of the old one miss later fetch results.
     */
    public final void setNfcModel(@NonNull MutableLiveData<NFCModel> nfcModel) {
        this.nfcModel = nfcModel;
    }

    public final void saveNfcModel() {
        // Nothing is sent while no model has been loaded or set.
        if (nfcModel.getValue() != null) {
            LogOrder.LogModelsSerializedOrder logModelsSerialized = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
            logModelsSerialized.addModel(nfcModel.getValue());
            LogServiceHelper.Companion.getInstance().updateLogModelsOrder(logModelsSerialized);
        }
    }
}
