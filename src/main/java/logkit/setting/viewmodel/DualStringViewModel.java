/*
 * Holds two independent String LiveData values, primary and secondary, for the UI to set and
 * observe; neither has an initial value, and no logic links them.
 */
package logkit.setting.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import androidx.annotation.NonNull;

public final class DualStringViewModel extends ViewModel {

    @NonNull
    public final MutableLiveData<String> primary = new MutableLiveData<>();
    @NonNull
    public final MutableLiveData<String> secondary = new MutableLiveData<>();

    @NonNull
    public final MutableLiveData<String> getSecondary() {
        return secondary;
    }

    @NonNull
    public final MutableLiveData<String> getPrimary() {
        return primary;
    }

}
