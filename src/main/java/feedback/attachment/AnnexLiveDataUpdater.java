package feedback.attachment;

import androidx.lifecycle.MutableLiveData;

import com.oplus.logkit.dependence.model.AnnexMediaFile;

import wf.a_2;

import xf.n0_2;

import ye.m2_2;

/**
 * Carries one AnnexMediaFile to the view model's getAnnexMediaFiles holder when run.
 */
public final class AnnexLiveDataUpdater extends n0_2 implements a_2 {
    public final BaseSubmitViewModel viewModel;
    public final AnnexMediaFile annexMediaFile;

    public AnnexLiveDataUpdater(BaseSubmitViewModel viewModel, AnnexMediaFile annexMediaFile) {
        super(0);
        this.viewModel = viewModel;
        this.annexMediaFile = annexMediaFile;
    }

    public final void postAnnexToLiveData() {
        BaseSubmitViewModel model = this.viewModel;
        MutableLiveData<AnnexMediaFile> annexMediaFiles;
        if (model != null) {
            annexMediaFiles = model.getAnnexMediaFiles();
        } else {
            annexMediaFiles = null;
        }
        // A null view model or holder leaves the file unposted and raises no error.
        if (annexMediaFiles != null) {
            annexMediaFiles.r(this.annexMediaFile);
        }
    }

    @Override
    public Object k() {
        this.postAnnexToLiveData();
        return m2_2.a;
    }

}
