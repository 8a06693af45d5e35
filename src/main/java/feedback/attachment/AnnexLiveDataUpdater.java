/*
 * Wraps a view model and an annex media file in a no-argument Kotlin function. When invoked, it
 * sets that file as the value of the view model's annex media LiveData.
 */
package feedback.attachment;

import androidx.lifecycle.MutableLiveData;

import com.oplus.logkit.dependence.model.AnnexMediaFile;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class AnnexLiveDataUpdater extends Lambda implements Function0 {
    public final BaseSubmitViewModel viewModel;
    public final AnnexMediaFile annexMediaFile;

    public AnnexLiveDataUpdater(BaseSubmitViewModel viewModel, AnnexMediaFile annexMediaFile) {
        // The arity passed to Lambda is 0, which matches the no-argument invoke of Function0.
        super(0);
        this.viewModel = viewModel;
        this.annexMediaFile = annexMediaFile;
    }

    public final void postAnnexToLiveData() {
        BaseSubmitViewModel model = this.viewModel;
        MutableLiveData<AnnexMediaFile> annexMediaFiles;
        // A null view model, or a null LiveData, turns the call into a no-op instead of a crash.
        if (model != null) {
            annexMediaFiles = model.getAnnexMediaFiles();
        } else {
            annexMediaFiles = null;
        }
        if (annexMediaFiles != null) {
            // setValue rather than postValue, so this must already be running on the main thread.
            annexMediaFiles.setValue(this.annexMediaFile);
        }
    }

    @Override
    public Object invoke() {
        this.postAnnexToLiveData();
        return Unit.INSTANCE;
    }

}
