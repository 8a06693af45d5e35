/*
 * Exposes the camera log configuration and the logging on/off flag to the UI, and passes every
 * action on to repository singletons. startCamera has the config repository load the camera model
 * into the LiveData that getCameraModel returns, and stopCamera has it save that model.
 * getCameraModel asks the repository for the LiveData on every call instead of keeping it.
 */
package logkit.setting.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logconfig.LogConfigRepository;

import com.oplus.logkit.dependence.logmodel.CameraModel;
import com.oplus.logkit.dependence.repository.LogCategoryRepository;

import androidx.annotation.NonNull;

public final class CameraViewModel extends ViewModel {

    @NonNull
    public final MutableLiveData<CameraModel> getCameraModel() {
        return LogConfigRepository.Companion.getInstance().getCameraModelLiveData();
    }

    public final void resetLogs() {
        // Builds a new repository object for this call instead of using the shared getInstance()
        // object that the field below reads from.
        new LogCategoryRepository().fetchLogState();
    }


    /**
     * Read once, when the view model is constructed.
     */
    @NonNull
    public final MutableLiveData<Boolean> loggingEnabled  = LogCategoryRepository.Companion.getInstance().getLoggingLiveData();


    @NonNull
    public final MutableLiveData<Boolean> getLoggingEnabled() {
        return loggingEnabled;
    }

    public final void startCamera() {
        LogConfigRepository.Companion.getInstance().loadCameraModel();
    }

    public final void stopCamera() {
        LogConfigRepository.Companion.getInstance().saveCameraModel();
    }

}
