/*
 * Runs an AnnexQuery for one uri on whatever thread executes it, then calls the listener:
 * onAnnexLoaded with the annex and the form's view model on success, or onLoadError when the uri
 * gave nothing.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import com.oplus.logkit.dependence.model.Annex;

import java.util.ArrayList;

import app.media.AnnexQuery;
import feedback.attachment.BaseSubmitViewModel;

/**
 * Background task of the feedback forms: reads an attachment uri into an Annex and hands it, with
 * the form's view model, to the listener (on the task's thread).
 */
public class AnnexLoader implements Runnable {
    public interface AnnexLoadListener {
        void onLoadError(String msg);

        void onAnnexLoaded(Annex annex, BaseSubmitViewModel viewModel);
    }

    private final AnnexQuery query;
    private final AnnexLoadListener listener;
    private final BaseSubmitViewModel viewModel;

    public AnnexLoader(Context context, AnnexLoadListener listener, BaseSubmitViewModel viewModel, Uri uri) {
        this.query = new AnnexQuery(context, uri);
        this.listener = listener;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // The query runs even when no listener is set; its result is then dropped.
        ArrayList<Annex> list = query.getResultList();
        if (listener == null) {
            return;
        }
        if (list.isEmpty()) {
            listener.onLoadError("query file information by uri error");
            return;
        }
        // AnnexQuery yields at most one annex, so the first is the whole result.
        listener.onAnnexLoaded(list.get(0), viewModel);
    }
}
