package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.oplus.logkit.setting.R;

import f3.b_2;
import f3.c_2;

import g.p0_2;
import g.r0_2;

/**
 * Holds the views of activity_about_app; a() returns the root CoordinatorLayout.
 */
public final class ActivityAboutBinding implements b_2 {
    @p0_2
    public final CoordinatorLayout rootView;

    @p0_2
    public final LinearLayout aboutContent;

    @p0_2
    public final FrameLayout fragmentContainer;

    @p0_2
    public final LinearLayout llLongClick;

    @p0_2
    public final TextView tvVersion;

    public ActivityAboutBinding(
            @p0_2 CoordinatorLayout rootView,
            @p0_2 LinearLayout aboutContent,
            @p0_2 FrameLayout fragmentContainer,
            @p0_2 LinearLayout llLongClick,
            @p0_2 TextView tvVersion
    ) {
        this.rootView = rootView;
        this.aboutContent = aboutContent;
        this.fragmentContainer = fragmentContainer;
        this.llLongClick = llLongClick;
        this.tvVersion = tvVersion;
    }

    @Override
    @p0_2
    public CoordinatorLayout a() {
        return this.rootView;
    }

    @p0_2
    public static ActivityAboutBinding inflate(@p0_2 LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @p0_2
    public static ActivityAboutBinding inflate(
            @p0_2 LayoutInflater inflater,
            @r0_2 ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached and adding by hand keeps the returned view the layout root, not the
        // parent; attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_about_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @p0_2
    public static ActivityAboutBinding bind(@p0_2 View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error
        int id;
        // Views are checked in this order, so with several missing only the first one's id is
        // reported.
        missingId: {
            id = R.id.about_content;
            LinearLayout aboutContent = c_2.a(rootView, id);
            if (aboutContent == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = c_2.a(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.ll_long_click;
            LinearLayout llLongClick = c_2.a(rootView, id);
            if (llLongClick == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = c_2.a(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // rootView must be the CoordinatorLayout root, else ClassCastException.
            return new ActivityAboutBinding((CoordinatorLayout) rootView, aboutContent,
                    fragmentContainer, llLongClick, tvVersion);
        }
        // getResourceName gives a package:type/entry name, such as pkg:id/tv_version.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
