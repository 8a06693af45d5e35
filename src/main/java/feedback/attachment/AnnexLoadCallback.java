package feedback.attachment;

import androidx.lifecycle.MutableLiveData;

import app.loader.AnnexLoader;
import app.log.LogKit;

import com.oplus.logkit.dependence.model.Annex;

/**
 * Receives the plain annex pick (request code 3). Unlike MediaFileLoadCallback, it does not pair
 * the annex with a MediaFile.
 */
public final class AnnexLoadCallback implements AnnexLoader.AnnexLoadListener {
    /**
     * Called when an error occurs during annex loading.
     *
     * <p>Logs the error message for debugging and monitoring purposes.</p>
     *
     * @param msg The error message describing the failure in annex loading.
     */
    @Override
    public void onLoadError(String msg) {
        // Errors are only logged; nothing reaches the view model.
        LogKit.error("LoaderImage", "Media annex loaderError: " + msg);
    }

    /**
     * Callback invoked when an annex has been successfully loaded.
     *
     * <p>Posts the loaded annex to the view model's current annex LiveData.</p>
     *
     * @param annex The [Annex] object representing the loaded attachment.
     */
    @Override
    public void onAnnexLoaded(Annex annex, BaseSubmitViewModel viewModel) {
        // A null view model or a null holder drops the annex without any log.
        if(viewModel != null) {
            MutableLiveData<Annex> currentAnnex = viewModel.getCurrentAnnex();
            if(currentAnnex != null){
                currentAnnex.setValue(annex);
            }
        }
    }
}
