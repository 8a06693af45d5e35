/*
 * Receives the result of an AnnexQueryTask for one MediaFile, pairs the annex with that file in an
 * AnnexMediaFile and posts it to the view model's annex LiveData on the main thread. Query errors
 * are only logged.
 */
package app.collect;

import androidx.lifecycle.MutableLiveData;

import app.log.LogKit;

import app.util.MainThreadRunner;

import com.oplus.logkit.dependence.model.Annex;
import com.oplus.logkit.dependence.model.AnnexMediaFile;
import com.oplus.logkit.dependence.model.MediaFile;

import feedback.CollectViewModel;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaFileAnnexCallback implements AnnexQueryTask.Callback {
    @NotNull
    public final MediaFile mediaFile;

    public MediaFileAnnexCallback(@NotNull MediaFile mediaFile) {
        this.mediaFile = mediaFile;
    }

    // Publishes the combined annex and media file to the view model, if there is one.
    public static final Unit publishAnnexFile(AnnexMediaFile annexMediaFile, CollectViewModel viewModel) {
        // A null view model or a null LiveData both make this a no-op.
        MutableLiveData<AnnexMediaFile> annexFileData;
        if (viewModel != null) {
            annexFileData = viewModel.getAnnexFileData();
        } else {
            annexFileData = null;
        }
        if (annexFileData != null) {
            annexFileData.setValue(annexMediaFile);
        }
        return Unit.INSTANCE;
    }

    @NotNull
    public final MediaFile getMediaFile() {
        return this.mediaFile;
    }

    @Override
    public void onError(@NotNull String msg) {
        LogKit.error("LoaderImage", "Media annex loaderError: " + msg);
    }

    @Override
    public void onSuccess(@NotNull Annex annex, @Nullable CollectViewModel viewModel) {
        AnnexMediaFile annexMediaFile = new AnnexMediaFile();
        annexMediaFile.setMAnnex(annex);
        annexMediaFile.setMMediaFile(this.mediaFile);
        // onSuccess runs on whichever thread ran the query, and LiveData.setValue must be called
        // on the main thread, so publishing is posted there.
        MainThreadRunner.INSTANCE.runOnMainThread(() -> publishAnnexFile(annexMediaFile, viewModel));
    }
}
