/*
 * Handles the result of loading an annex for a media file already known at construction. On
 * success, it pairs the annex with that file and posts the pair to the view model. On failure, it
 * only logs.
 */
package feedback.attachment;

import app.loader.AnnexLoader;
import app.log.LogKit;
import app.util.MainThreadRunner;

import com.oplus.logkit.dependence.model.Annex;
import com.oplus.logkit.dependence.model.AnnexMediaFile;
import com.oplus.logkit.dependence.model.MediaFile;

public final class MediaFileLoadCallback implements AnnexLoader.AnnexLoadListener {
    public final MediaFile mediaFile;

    public MediaFileLoadCallback(MediaFile mediaFile) {
        this.mediaFile = mediaFile;
    }

    @Override
    public void onLoadError(String msg) {
        LogKit.error("LoaderImage", "Media annex loaderError: " + msg);
    }

    @Override
    public void onAnnexLoaded(Annex annex, BaseSubmitViewModel viewModel) {
        AnnexMediaFile annexMediaFile = new AnnexMediaFile();
        annexMediaFile.setMAnnex(annex);
        annexMediaFile.setMMediaFile(this.mediaFile);
        // The LiveData write inside the updater uses setValue, so it is handed to MainThreadRunner
        // rather than run on the loader's thread.
        MainThreadRunner.INSTANCE.runOnMainThread(new AnnexLiveDataUpdater(viewModel, annexMediaFile));
    }

    public final MediaFile getMediaFile() {
        return this.mediaFile;
    }
}
