/*
 * Binds layout_toolbar_with_divider, whose root is an AppBarLayout holding a divider view and a
 * toolbar. bind casts the root and stores it as both rootView and appBarLayout, so those two
 * fields are always the same object. It then resolves divider_line and toolbar in that order,
 * returning a binding or throwing with the resource name of the first missing id. inflate creates
 * the tree and delegates to bind.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.logkit.dependence.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ToolbarWithDividerBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final COUIToolbar toolbar;

    public ToolbarWithDividerBinding(@NonNull AppBarLayout rootView,
                                     @NonNull AppBarLayout appBarLayout, @NonNull View dividerLine,
                                     @NonNull COUIToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.dividerLine = dividerLine;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarWithDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarWithDividerBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. The manual addView below means
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_toolbar_with_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarWithDividerBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the view id that could not be found.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not an AppBarLayout throws
            // ClassCastException ahead of any missing-id check.
            AppBarLayout appBarLayout = (AppBarLayout) rootView;

            id = R.id.divider_line;
            // dividerLine is typed as plain View, so a view of any class with id divider_line is
            // accepted. Because this lookup comes first, a missing divider is reported before a
            // missing toolbar.
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.toolbar;
            COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ToolbarWithDividerBinding((AppBarLayout) rootView, appBarLayout, dividerLine,
                    toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
