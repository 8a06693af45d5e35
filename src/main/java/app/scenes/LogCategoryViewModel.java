/*
 * Gives a screen the auto-upload flag by returning the user-mode live data of the
 * LogCategoryRepository singleton on every call; the view model keeps no fields.
 */
package app.scenes;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.oplus.logkit.dependence.repository.LogCategoryRepository;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no state of its own: the auto-upload flag is the shared repository's user-mode state (user
 * mode uploads what it collects; developer mode keeps it local).
 */
public final class LogCategoryViewModel extends ViewModel {

    @NotNull
    public final MutableLiveData<Boolean> getAutoUploadFlag() {
        return LogCategoryRepository.getInstance().getUserModeLiveData();
    }
}
