/*
 * Gives typed access to the main setting layout: an app bar, a divider, a fragment container and a
 * toolbar under a CoordinatorLayout root. inflate builds activity_main_setting and passes its root
 * to bind, which resolves the four views by id in that order and throws naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.logkit.setting.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityMainSettingBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final COUIToolbar toolbar;

    /**
     * Keeps the references as given; only bind checks that each exists.
     */
    public ActivityMainSettingBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout,
            @NonNull View dividerLine,
            @NonNull FrameLayout fragmentContainer,
            @NonNull COUIToolbar toolbar
    ) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.dividerLine = dividerLine;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMainSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: the root comes back detached, without container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainSettingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false; a non-null parent only sets the root's layout parameters, and
        // attachToParent true needs a non-null parent for addView below.
        View root = inflater.inflate(R.layout.activity_main_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainSettingBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error
        int id;
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.divider_line;
            // dividerLine is typed as plain View, so any kind of view with id divider_line
            // satisfies this lookup. The typed lookups around it also fail with ClassCastException
            // when the view has the wrong type.
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // If appBarLayout and toolbar are both missing, the message names appBarLayout, since
            // it is checked first and the block is left at once.
            id = R.id.toolbar;
            COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // A root that is not a CoordinatorLayout causes ClassCastException here.
            return new ActivityMainSettingBinding((CoordinatorLayout) rootView, appBarLayout,
                    dividerLine, fragmentContainer, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
