/*
 * Wraps the activity_scenes_sub layout, whose root is a CoordinatorLayout, exposing its app bar,
 * divider, fragment container, category list, toolbar and a nested loading-layout binding.
 * Inflation funnels into bind, which looks up each child in sequence and either returns a complete
 * binding or throws, naming the first missing ID. The loading_layout child is not stored as a raw
 * view; it is passed to LoadingLayoutBinding.bind while the other children are being resolved.
 */
package app.logkit.binding;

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

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.COUIDividerAppBarLayout;
import com.oplus.logkit.R;

import ui.binding2.LoadingLayoutBinding;

/**
 * Holds the views of the activity_scenes_sub layout.
 */
public final class ActivityScenesSubBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final COUIDividerAppBarLayout appBarLayout;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final FrameLayout fragmentContainer;
    /**
     * Nested binding for the included loading_layout view. Any exception thrown while building it
     * passes out of bind uncaught, and the later lookups are skipped.
     */
    @NonNull
    public final LoadingLayoutBinding loadingLayout;
    /**
     * Holds the same object as rootLayout, because bind casts the one root for both fields.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final COUIRecyclerView subLogCategoryList;
    @NonNull
    public final COUIToolbar toolbar;
    public ActivityScenesSubBinding(@NonNull CoordinatorLayout rootLayout,
            @NonNull COUIDividerAppBarLayout appBarLayout, @NonNull View dividerLine,
            @NonNull FrameLayout fragmentContainer, @NonNull LoadingLayoutBinding loadingLayout,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull COUIRecyclerView subLogCategoryList, @NonNull COUIToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.dividerLine = dividerLine;
        this.fragmentContainer = fragmentContainer;
        this.loadingLayout = loadingLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.subLogCategoryList = subLogCategoryList;
        this.toolbar = toolbar;
    }
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
    @NonNull
    public static ActivityScenesSubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ActivityScenesSubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A supplied parent is used here only for layout params. The root is attached below only
        // when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_scenes_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ActivityScenesSubBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBarLayout;
            COUIDividerAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.loading_layout;
            // The included layout is first found as a plain View. If it is null, the code breaks
            // out with id still set to R.id.loading_layout, before the nested bind is attempted.
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

            // This cast runs before the last two lookups. A root that is not a CoordinatorLayout
            // therefore fails with ClassCastException, even if rv_sub_log_category or toolbar is
            // also missing.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.rv_sub_log_category;
            COUIRecyclerView subLogCategoryList = ViewBindings.findChildViewById(rootView, id);
            if (subLogCategoryList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityScenesSubBinding((CoordinatorLayout) rootView, appBarLayout,
                    dividerLine, fragmentContainer, binding_loadingLayout, coordinatorLayout,
                    subLogCategoryList, toolbar);
        }
        // id holds the lookup that failed, for example R.id.toolbar when only the toolbar is
        // absent, and that resource's name is put into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
