/*
 * Holds the camera log settings in one shared repository. The first getInstance call builds it
 * through RepositoryFactory, and construction at once asks the log service for the stored
 * CameraModel. The reply arrives later through a callback and is published into a MutableLiveData.
 * Callers observe that LiveData, change its value, and call saveCameraModel to send the current
 * model back to the service.
 */
package app.logconfig;

import androidx.lifecycle.MutableLiveData;

import app.log.LogKit;
import app.logkit.service.LogServiceHelper;

import com.oplus.logkit.dependence.base.BaseRepository;
import com.oplus.logkit.dependence.corelog.LogModels;
import com.oplus.logkit.dependence.corelog.LogOrder;
import com.oplus.logkit.dependence.logmodel.CameraModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogConfigRepository extends BaseRepository {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    public static final String TAG = "LogConfigRepository";

    /**
     * The SYNCHRONIZED lazy runs RepositoryFactory.invoke at most once, even when several threads
     * race on the first getValue, so every caller shares one repository.
     */
    @NotNull
    public static final Lazy<LogConfigRepository> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, RepositoryFactory.INSTANCE);

    /**
     * Starts empty, so getValue returns null until a load succeeds, and saveCameraModel treats
     * that null as nothing to save.
     */
    @NotNull
    public MutableLiveData<CameraModel> cameraModel = new MutableLiveData<>();

    public LogConfigRepository() {
        // The fetch starts during construction, so observers may see the value arrive after they
        // subscribe.
        loadCameraModel();
    }

    @JvmStatic
    @NotNull
    public static final LogConfigRepository getInstance() {
        return Companion.getInstance();
    }

    @NotNull
    public final MutableLiveData<CameraModel> getCameraModelLiveData() {
        return this.cameraModel;
    }

    /**
     * Asks for the CameraModel type only; on error it just logs and leaves the current value as it
     * was.
     */
    public final void loadCameraModel() {
        LogOrder.LogModelTypesSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelTypesSerializedOrder.class);
        order.addModelType(CameraModel.class);
        LogServiceHelper.Companion.getInstance().getLogModels(order, new LogServiceHelper.ResultCallback<LogModels>() {
            @Override
            public void onError(@Nullable String errorMessage) {
                LogKit.info("LogConfigRepository", "getCameraModelState error, errorMessage = " + errorMessage);
            }

            @Override
            public void onSuccess(@Nullable LogModels data) {
                // A null response, or a response without a CameraModel, is ignored, so an earlier
                // value is not cleared.
                CameraModel model = data == null ? null : data.getModel(CameraModel.class);
                if (model != null) {
                    // The field is read when the reply arrives, so a LiveData swapped in by
                    // setCameraModel before then receives the value.
                    LogConfigRepository.this.getCameraModel().setValue(model);
                }
            }
        });
    }

    @NotNull
    public final MutableLiveData<CameraModel> getCameraModel() {
        return this.cameraModel;
    }

    public final void setCameraModel(@NotNull MutableLiveData<CameraModel> mutableLiveData) {
        this.cameraModel = mutableLiveData;
    }

    public final void saveCameraModel() {
        // Does nothing until a model has loaded or been set; otherwise it sends exactly the
        // current value.
        if (this.cameraModel.getValue() != null) {
            LogOrder.LogModelsSerializedOrder order = LogOrder.obtainOrder(LogOrder.LogModelsSerializedOrder.class);
            order.addModel(this.cameraModel.getValue());
            LogServiceHelper.Companion.getInstance().updateLogModelsOrder(order);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        @JvmStatic
        @NotNull
        public final LogConfigRepository getInstance() {
            return loadInstance();
        }

        public final LogConfigRepository loadInstance() {
            return LogConfigRepository.instanceLazy.getValue();
        }
    }
}
