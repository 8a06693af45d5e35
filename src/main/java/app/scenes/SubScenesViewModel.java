/*
 * Exposes scene configurations and their log details to the UI by delegating to the shared
 * repository instance. The view model keeps no state of its own.
 */
package app.scenes;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.oplus.logkit.dependence.corelog.LogInfo;
import com.oplus.logkit.dependence.data.ScenesConfig;
import com.oplus.logkit.dependence.repository.ScenesConfigRepository;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubScenesViewModel extends ViewModel {

    @NotNull
    public static final String TAG = "LogKit.SubScenesViewModel";

    @NotNull
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() { }
    }

    @NotNull
    public final MutableLiveData<ConcurrentHashMap<String, ScenesConfig>> getScenesConfigs() {
        return ScenesConfigRepository.Companion.getInstance().getScenesConfigLiveData();
    }

    @Nullable
    public final LogInfo queryLogInfo(@NotNull ScenesConfig scenesConfig) {
        return ScenesConfigRepository.Companion.getInstance().getLogInfoOfScenesConfig(scenesConfig);
    }
}
