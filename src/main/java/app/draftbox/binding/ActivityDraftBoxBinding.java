/*
 * Inflates the activity_draft_box layout, or takes a view already inflated from it, and gathers
 * its required children into final fields. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order and throws if one is absent, so a binding exists only when every
 * field is set. The empty-state area is held as its own nested binding rather than as a plain
 * view.
 */
package app.draftbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.logkit.history.R;

public final class ActivityDraftBoxBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * Built by DraftBoxEmptyBinding.bind from the child with id layout_draft_empty; that area's
     * views are reached through it.
     */
    @NonNull
    public final DraftBoxEmptyBinding draftEmptyLayout;

    @NonNull
    public final COUINavigationView navigationView;

    @NonNull
    public final COUIRecyclerView recyclerView;

    @NonNull
    public final COUIToolbar toolbar;

    public ActivityDraftBoxBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull View dividerLine, @NonNull FrameLayout fragmentContainer,
            @NonNull DraftBoxEmptyBinding draftEmptyLayout, @NonNull COUINavigationView navigationView,
            @NonNull COUIRecyclerView recyclerView, @NonNull COUIToolbar toolbar) {
        this.root = rootView;
        this.appBarLayout = appBarLayout;
        this.dividerLine = dividerLine;
        this.fragmentContainer = fragmentContainer;
        this.draftEmptyLayout = draftEmptyLayout;
        this.navigationView = navigationView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Returns the CoordinatorLayout root, narrowing the return type declared by ViewBinding.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityDraftBoxBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to derive layout params from, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDraftBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes the inflated root the return value, so bind receives it rather than
        // the parent; attaching is done by the next step instead.
        View view = inflater.inflate(R.layout.activity_draft_box, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityDraftBoxBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block and reports the id that was last looked up
        int id = R.id.appBarLayout;
        missingId: {
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.layout_draft_empty;
            // Fetched as a plain View and passed to DraftBoxEmptyBinding.bind; an exception from
            // that call leaves bind directly instead of producing the missing-id message below.
            View viewDraftEmpty = ViewBindings.findChildViewById(rootView, id);
            if (viewDraftEmpty == null) {
                break missingId;
            }
            DraftBoxEmptyBinding draftEmptyLayout = DraftBoxEmptyBinding.bind(viewDraftEmpty);

            id = R.id.navigation_view;
            COUINavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            id = R.id.rv_history;
            COUIRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast assumes rootView is a CoordinatorLayout; otherwise ClassCastException is
            // thrown here, after every child was already found.
            return new ActivityDraftBoxBinding(
                    (CoordinatorLayout) rootView,
                    appBarLayout,
                    dividerLine,
                    fragmentContainer,
                    draftEmptyLayout,
                    navigationView,
                    recyclerView,
                    toolbar);
        }
        // Reached only by a break, with id still holding the last id assigned. If navigation_view
        // is missing, the message names it, and the recycler view and toolbar are never checked.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
