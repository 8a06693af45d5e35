/*
 * Wraps the fragment_develop_mode_history layout: a LinearLayout root holding a collapsing app
 * bar, a toolbar, a fragment container, a history list and an included empty-state view wrapped as
 * a HistoryEmptyBinding. Both inflate overloads end in bind. bind resolves the children in a fixed
 * sequence and either returns a full binding or throws a NullPointerException carrying the
 * resource name of the first missing ID. contentLayout is not a separate child; it is the root
 * itself.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.COUICollapsableAppBarLayout;
import com.google.android.material.appbar.COUICollapsingToolbarLayout;
import com.oplus.logkit.R;

/**
 * Holds the views of the fragment_develop_mode_history layout.
 */
public final class DevelopModeHistoryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final COUICollapsableAppBarLayout appBarLayout;
    @NonNull
    public final COUICollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Same object as rootLayout; bind fills both fields from one cast of the root.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final FrameLayout fragmentContainer;
    /**
     * Built from the child with ID layout_dev_empty, not from an ID named after this field.
     */
    @NonNull
    public final HistoryEmptyBinding emptyLayout;
    @NonNull
    public final COUIRecyclerView historyList;
    @NonNull
    public final COUIToolbar toolbar;
    public DevelopModeHistoryBinding(@NonNull LinearLayout rootLayout,
            @NonNull COUICollapsableAppBarLayout appBarLayout,
            @NonNull COUICollapsingToolbarLayout collapsingToolbarLayout,
            @NonNull LinearLayout contentLayout, @NonNull FrameLayout fragmentContainer,
            @NonNull HistoryEmptyBinding emptyLayout, @NonNull COUIRecyclerView historyList,
            @NonNull COUIToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.contentLayout = contentLayout;
        this.fragmentContainer = fragmentContainer;
        this.emptyLayout = emptyLayout;
        this.historyList = historyList;
        this.toolbar = toolbar;
    }
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
    @NonNull
    public static DevelopModeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static DevelopModeHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params while the root stays detached. When attachToParent is
        // true, parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.fragment_develop_mode_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static DevelopModeHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBarLayout;
            COUICollapsableAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.collapsingToolbarLayout;
            COUICollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbarLayout == null) {
                break missingId;
            }

            // This cast happens mid-sequence, so a non-LinearLayout root throws ClassCastException
            // before fragment_container and the later IDs are checked. Once it passes, the cast at
            // the constructor call cannot fail.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.layout_dev_empty;
            // The empty-state include is located by ID before it is wrapped. A missing include is
            // therefore reported as layout_dev_empty instead of reaching HistoryEmptyBinding.bind.
            View layoutDevEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutDevEmpty == null) {
                break missingId;
            }
            HistoryEmptyBinding binding_emptyLayout = HistoryEmptyBinding.bind(layoutDevEmpty);

            id = R.id.rv_history;
            COUIRecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
            if (historyList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new DevelopModeHistoryBinding((LinearLayout) rootView, appBarLayout,
                    collapsingToolbarLayout, contentLayout, fragmentContainer, binding_emptyLayout,
                    historyList, toolbar);
        }
        // Example: if only rv_history is absent, every earlier lookup passes, id is left at
        // R.id.rv_history, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
