/*
 * Holds typed references to the app bar, divider line, fragment container and toolbar of the
 * activity_feedback layout, and getRoot returns the coordinator root. Each inflate method builds
 * the view tree and passes it to bind, which can also wrap a tree inflated elsewhere. bind checks
 * the four children in a fixed order and either constructs the holder or throws for the first
 * child it cannot find.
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

public final class ActivityFeedbackBinding implements ViewBinding {
    /**
     * Filled from the child whose id is abl_tab_layout.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final COUIToolbar toolbar;

    public ActivityFeedbackBinding(@NonNull CoordinatorLayout rootLayout, @NonNull AppBarLayout appBarLayout, @NonNull View dividerLine, @NonNull FrameLayout fragmentContainer, @NonNull COUIToolbar toolbar) {
        this.rootLayout = rootLayout;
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
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root. A non-null parent only
        // supplies matching layout params.
        View root = layoutInflater.inflate(R.layout.activity_feedback, viewGroup, false);
        // With this flag true, the parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        // id tracks the lookup in progress, so the final exception names whichever child was
        // missing.
        int id = R.id.abl_tab_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(view, id);
            if (dividerLine != null) {
                id = R.id.fragment_collect_container;
                FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (fragmentContainer != null) {
                    id = R.id.toolbar_tab_layout;
                    COUIToolbar toolbar = (COUIToolbar) ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        // The root is cast only here. A root that is not a CoordinatorLayout
                        // therefore passes all four lookups and then fails with a
                        // ClassCastException.
                        return new ActivityFeedbackBinding((CoordinatorLayout) view, appBarLayout, dividerLine, fragmentContainer, toolbar);
                    }
                }
            }
        }
        // For example, with the app bar and divider present but no fragment_collect_container
        // child, the third check fails and id still holds that container's id for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
