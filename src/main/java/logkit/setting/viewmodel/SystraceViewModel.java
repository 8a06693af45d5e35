/*
 * Loads and saves the systrace log setting through the log service and opens the system trace app.
 * fetchSystraceModel requests the systrace model type and stores any systrace model found in the
 * reply. saveSystraceModel sends the current value back as a one-model order. openSystemTrace
 * starts a fixed activity in the com.android.traceur package by its explicit component name.
 */
package logkit.setting.viewmodel;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.oplus.logkit.dependence.corelog.LogModels;
import com.oplus.logkit.dependence.corelog.LogOrder;
import com.oplus.logkit.dependence.logmodel.SystraceModel;

import app.log.LogKit;
import app.logkit.service.LogServiceHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * systrace模块
 */
public final class SystraceViewModel extends ViewModel {
    public static final String TAG = "SystraceViewModel";
    /**
     * Same string as Intent.ACTION_MAIN.
     */
    public static final String ACTION_MAIN = "android.intent.action.MAIN";
    public static final String TRACEUR_PACKAGE = "com.android.traceur";
    public static final String TRACEUR_ACTIVITY = "com.android.traceur.OplusMainActivity";
    public static final Companion Companion = new Companion();

    @NonNull
    public MutableLiveData<SystraceModel> systraceModel = new MutableLiveData<>();

    @NonNull
    public final MutableLiveData<SystraceModel> getSystraceModel() {
        return systraceModel;
    }

    public final void fetchSystraceModel() {
        LogOrder.LogModelTypesSerializedOrder logModelTypesSerialized = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder.class);
        logModelTypesSerialized.addModelType(SystraceModel.class);
        LogServiceHelper.ResultCallback<LogModels> result = new LogServiceHelper.ResultCallback<LogModels>() {
            @Override
            public void onSuccess(@Nullable LogModels result) {
                SystraceModel systraceModel = result != null ? result.getModel(SystraceModel.class) : null;
                // Only a model that is present replaces the value; a null reply or an error leaves
                // the previous one.
                if (systraceModel != null) {
                    SystraceViewModel.this.getSystraceModel().setValue(systraceModel);
                }
            }

            @Override
            public void onError(@Nullable String errorMessage) {
            }
        };
        LogServiceHelper.Companion.getInstance().getLogModels(logModelTypesSerialized, result);
    }


    public final void openSystemTrace(@NonNull Context context) {
        try {
            Intent intent = new Intent(ACTION_MAIN);
            // The explicit class name targets one activity; if that package or activity is not
            // installed, startActivity throws ActivityNotFoundException.
            intent.setClassName(TRACEUR_PACKAGE, TRACEUR_ACTIVITY);
            context.startActivity(intent);
        } catch (Exception e) {
            LogKit.error(TAG, "jumpToSystemTrigger()", e);
        }
    }

    /**
     * Replaces the LiveData object, so observers of the old one miss later fetches, and saves read
     * the new one.
     */
    public final void setSystraceModel(@NonNull MutableLiveData<SystraceModel> systraceModel) {
        this.systraceModel = systraceModel;
    }


    public final void saveSystraceModel() {
        // Nothing is sent until a model has been fetched or set.
        if (systraceModel.getValue() != null) {
            LogOrder.LogModelsSerializedOrder logModelsSerialized = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
            logModelsSerialized.addModel(systraceModel.getValue());
            LogServiceHelper.Companion.getInstance().updateLogModelsOrder(logModelsSerialized);
        }
    }

    public static final class Companion {
    }
}
