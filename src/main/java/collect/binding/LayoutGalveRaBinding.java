/*
 * Binds the layout_problemic_app layout: a CoordinatorLayout root holding an app info container, a
 * fragment container, a recycler view, a search view and an included loading layout. The inflate
 * overloads create the view tree and pass its root to bind, which looks up the five children in a
 * fixed order. The loading layout is wrapped in its own LoadingLayoutBinding. The first child
 * found missing ends the lookup and raises a NullPointerException with that id's resource name;
 * the root is cast to CoordinatorLayout only once all are found.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.oplus.logkit.collect.R;

import ui.binding2.LoadingLayoutBinding;

public final class LayoutGalveRaBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final LinearLayout appInfoContainer;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final COUIRecyclerView recyclerView;

    /**
     * A nested binding rather than a view, so the loading layout's inner views are reached through
     * this object; bind builds it from the loading_layout child.
     */
    @NonNull
    public final LoadingLayoutBinding loadingLayout;

    @NonNull
    public final COUISearchViewAnimate searchView;

    public LayoutGalveRaBinding(
            @NonNull CoordinatorLayout root,
            @NonNull LinearLayout appInfoContainer,
            @NonNull FrameLayout fragmentContainer,
            @NonNull COUIRecyclerView recyclerView,
            @NonNull LoadingLayoutBinding loadingLayout,
            @NonNull COUISearchViewAnimate searchView) {
        this.root = root;
        this.appInfoContainer = appInfoContainer;
        this.fragmentContainer = fragmentContainer;
        this.recyclerView = recyclerView;
        this.loadingLayout = loadingLayout;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutGalveRaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGalveRaBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only provides layout params; when attachToParent is true it must
        // be non-null for addView below.
        View root = inflater.inflate(R.layout.layout_problemic_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGalveRaBinding bind(@NonNull View rootView) {
        int id;
        // A missing child view breaks out with its id for the error below.
        missingId:
        {
            id = R.id.app_info_container;
            LinearLayout appInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (appInfoContainer == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The recycler view is looked up under the id gird_installed, so that id must stay on
            // the COUIRecyclerView in the layout.
            id = R.id.gird_installed;
            COUIRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            // Fetched as a plain View; its inner views are bound next by
            // LoadingLayoutBinding.bind, which runs only after this null check passes.
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            // Any exception from this nested bind is not caught here and leaves this method as is.
            LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

            // search_package is checked last, so a layout missing both gird_installed and
            // search_package reports gird_installed.
            id = R.id.search_package;
            COUISearchViewAnimate searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            return new LayoutGalveRaBinding((CoordinatorLayout) rootView, appInfoContainer,
                    fragmentContainer, recyclerView, binding_loadingLayout, searchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
