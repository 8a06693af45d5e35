/*
 * Runs a media query for one content Uri, meant to be executed off the caller's thread, and hands
 * the first result to a callback as an Annex together with the view model given at construction.
 * An empty or missing result list reports an error instead, and when no callback is set the query
 * still runs but nothing is reported.
 */
package app.collect;

import android.content.Context;
import android.net.Uri;

import app.media.AnnexQuery;

import com.oplus.logkit.dependence.model.Annex;

import feedback.CollectViewModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AnnexQueryTask implements Runnable {
    @Nullable
    public final Callback callback;
    @Nullable
    public final AnnexQuery fileQuery;
    @Nullable
    public final CollectViewModel viewModel;

    public interface Callback {
        void onError(@NotNull String msg);

        void onSuccess(@NotNull Annex annex, @Nullable CollectViewModel viewModel);
    }

    public AnnexQueryTask(@NotNull Context context, @Nullable Callback callback, @Nullable CollectViewModel viewModel, @NotNull Uri uri) {
        this.fileQuery = new AnnexQuery(context, uri);
        this.callback = callback;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        ArrayList arrayList;
        AnnexQuery annexQuery = this.fileQuery;
        if (annexQuery != null) {
            arrayList = annexQuery.getResultList();
        } else {
            arrayList = new ArrayList();
        }
        Callback callback = this.callback;
        // The query has already run by this point, so a null callback only discards its result.
        if (callback == null) {
            return;
        }
        if (arrayList == null || arrayList.size() <= 0) {
            callback.onError("query file information by uri error");
            return;
        }
        Object obj = arrayList.get(0);
        callback.onSuccess((Annex) obj, this.viewModel);
    }
}
