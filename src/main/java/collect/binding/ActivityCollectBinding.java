/*
 * Gives callers typed references to the app bar, divider line, fragment container and toolbar of
 * the activity_collect layout, so they need no repeated id lookups. Both inflate methods build the
 * view tree and pass it to bind. bind can also wrap a tree inflated elsewhere. It looks up each
 * required child in a fixed order and either builds the holder or throws. The coordinator root is
 * stored in both rootLayout and coordinatorLayout, so the two fields always refer to the same
 * object, and getRoot returns it.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.logkit.collect.R;

public final class ActivityCollectBinding implements ViewBinding {
    /**
     * Filled from the child whose id is collect_tab_layout, not from an id named after the app
     * bar.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final COUIToolbar toolbar;

    public ActivityCollectBinding(@NonNull CoordinatorLayout rootLayout, @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull View dividerLine, @NonNull FrameLayout fragmentContainer, @NonNull COUIToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.dividerLine = dividerLine;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ActivityCollectBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityCollectBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root itself, and a given parent
        // only shapes that root's layout params.
        View root = layoutInflater.inflate(R.layout.activity_collect, viewGroup, false);
        // A true flag needs a non-null parent, or addView throws a NullPointerException. The
        // one-argument inflate avoids this by passing null and false.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCollectBinding bind(@NonNull View view) {
        // A root that is not a CoordinatorLayout fails this cast with a ClassCastException before
        // any child is searched.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        // id always holds the id of the lookup in progress, so the exception at the end names
        // exactly the view that was missing.
        int id = R.id.collect_tab_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(view, id);
            if (dividerLine != null) {
                id = R.id.fragment_container;
                FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (fragmentContainer != null) {
                    id = R.id.toolbar;
                    COUIToolbar toolbar = (COUIToolbar) ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        return new ActivityCollectBinding(coordinatorLayout, coordinatorLayout, appBarLayout, dividerLine, fragmentContainer, toolbar);
                    }
                }
            }
        }
        // Reached at the first missing child. For example, with the app bar present but no
        // divider_line child, the second check fails and the message ends with the full resource
        // name of divider_line.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
