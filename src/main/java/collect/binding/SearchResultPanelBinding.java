/*
 * Binds the search_result_panel layout, exposing its RelativeLayout root, an empty-state container
 * and text, and a result list. Inflation hands the root to bind, which checks the required
 * children in order and throws a NullPointerException naming the first missing id. The
 * resultContainer field is not a separate child: bind fills it with the root view itself.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.oplus.logkit.collect.R;

public final class SearchResultPanelBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final LinearLayout emptyContainer;

    /**
     * Same object as root, since bind casts rootView for both fields.
     */
    @NonNull
    public final RelativeLayout resultContainer;

    @NonNull
    public final COUIPercentWidthRecyclerView resultList;

    @NonNull
    public final TextView emptyText;

    public SearchResultPanelBinding(
            @NonNull RelativeLayout root,
            @NonNull LinearLayout emptyContainer,
            @NonNull RelativeLayout resultContainer,
            @NonNull COUIPercentWidthRecyclerView resultList,
            @NonNull TextView emptyText) {
        this.root = root;
        this.emptyContainer = emptyContainer;
        this.resultContainer = resultContainer;
        this.resultList = resultList;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchResultPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchResultPanelBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done separately by addView and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.search_result_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultPanelBinding bind(@NonNull View rootView) {
        int id;
        // A missing child view breaks out with its id for the error below.
        missingId:
        {
            id = R.id.emptyContainer;
            LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            // The root is cast here, between lookups: if emptyContainer is missing, the missing-id
            // error comes first, otherwise a root that is not a RelativeLayout fails here with
            // ClassCastException.
            RelativeLayout resultContainer = (RelativeLayout) rootView;

            id = R.id.resultList;
            COUIPercentWidthRecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            // emptyText is looked up from the root rather than from emptyContainer, so it is found
            // wherever it sits beneath the root.
            id = R.id.search_result_empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // Reaching here means all three lookups returned non-null, so every field of the
            // binding is set.
            return new SearchResultPanelBinding((RelativeLayout) rootView, emptyContainer,
                    resultContainer, resultList, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
