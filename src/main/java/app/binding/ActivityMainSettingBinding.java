package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.logkit.setting.R;

import f3.b_2;
import f3.c_2;

import g.p0_2;
import g.r0_2;

/**
 * Holds the views of activity_main_setting; a() returns the root CoordinatorLayout.
 */
public final class ActivityMainSettingBinding implements b_2 {
    @p0_2
    public final CoordinatorLayout rootView;

    @p0_2
    public final AppBarLayout appBarLayout;

    /**
     * dividerLine is typed as a plain View, so any view class under divider_line satisfies bind.
     */
    @p0_2
    public final View dividerLine;

    @p0_2
    public final FrameLayout fragmentContainer;

    @p0_2
    public final COUIToolbar toolbar;

    public ActivityMainSettingBinding(
            @p0_2 CoordinatorLayout rootView,
            @p0_2 AppBarLayout appBarLayout,
            @p0_2 View dividerLine,
            @p0_2 FrameLayout fragmentContainer,
            @p0_2 COUIToolbar toolbar
    ) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.dividerLine = dividerLine;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    @p0_2
    public CoordinatorLayout a() {
        return this.rootView;
    }

    @p0_2
    public static ActivityMainSettingBinding inflate(@p0_2 LayoutInflater inflater) {
        // No parent: the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @p0_2
    public static ActivityMainSettingBinding inflate(
            @p0_2 LayoutInflater inflater,
            @r0_2 ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached and adding by hand keeps the returned root the inflated view;
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_main_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @p0_2
    public static ActivityMainSettingBinding bind(@p0_2 View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error
        int id;
        // Lookup order fixes the reported id when several views are missing; appBarLayout is
        // checked first.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = c_2.a(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.divider_line;
            View dividerLine = c_2.a(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = c_2.a(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            COUIToolbar toolbar = c_2.a(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Any root other than a CoordinatorLayout throws ClassCastException.
            return new ActivityMainSettingBinding((CoordinatorLayout) rootView, appBarLayout,
                    dividerLine, fragmentContainer, toolbar);
        }
        // The message names the id as package:type/entry, e.g. pkg:id/divider_line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
