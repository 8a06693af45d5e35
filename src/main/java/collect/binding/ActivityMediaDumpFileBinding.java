/*
 * Holds typed references to the app bar, divider line, fragment container and toolbar of the
 * activity_media_dump_file layout, and getRoot returns the coordinator root. Both inflate methods
 * build the tree and hand it to bind, which also accepts a tree inflated elsewhere. bind searches
 * for the four children in a fixed order and either returns the holder or throws, naming the first
 * child that is absent.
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

public final class ActivityMediaDumpFileBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final FrameLayout fragmentContainer;
    /**
     * Always the view passed to bind, cast to CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final COUIToolbar toolbar;

    public ActivityMediaDumpFileBinding(@NonNull CoordinatorLayout rootLayout, @NonNull AppBarLayout appBarLayout, @NonNull View dividerLine, @NonNull FrameLayout fragmentContainer, @NonNull COUIToolbar toolbar) {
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
    public static ActivityMediaDumpFileBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMediaDumpFileBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToRoot false, the returned view is the layout root rather than the parent.
        // The parent, when present, only decides the root's layout params.
        View root = layoutInflater.inflate(R.layout.activity_media_dump_file, viewGroup, false);
        // A true flag with a null parent makes addView throw a NullPointerException. The
        // one-argument overload passes null and false, so it never attaches.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMediaDumpFileBinding bind(@NonNull View view) {
        // Before each lookup, id is set to the id being searched, so a failure message always
        // names the right child.
        int id = R.id.abl_tab_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(view, id);
            if (dividerLine != null) {
                id = R.id.fragment_media_dump_file_container;
                FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (fragmentContainer != null) {
                    id = R.id.toolbar_tab_layout;
                    COUIToolbar toolbar = (COUIToolbar) ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        // The root cast comes after all four lookups, so a root of another type
                        // fails with a ClassCastException only once every child has been found.
                        return new ActivityMediaDumpFileBinding((CoordinatorLayout) view, appBarLayout, dividerLine, fragmentContainer, toolbar);
                    }
                }
            }
        }
        // For example, if only the toolbar_tab_layout child is missing, the first three checks
        // pass, the fourth fails, and the message ends with toolbar_tab_layout's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
