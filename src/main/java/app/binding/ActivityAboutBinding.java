/*
 * Gives typed access to the views of the about screen layout. Either inflate overload builds the
 * layout and passes its root to bind, which looks up four child views by id and wraps them with
 * the root. bind can also be used alone on a view tree that was inflated elsewhere. A layout
 * missing any of the four ids makes bind throw, and the layout's top view must be a
 * CoordinatorLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.oplus.logkit.setting.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout aboutContent;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final LinearLayout llLongClick;

    @NonNull
    public final TextView tvVersion;

    /**
     * Stores the views as given without checking them; bind is the path that guarantees each one
     * was found.
     */
    public ActivityAboutBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout aboutContent,
            @NonNull FrameLayout fragmentContainer,
            @NonNull LinearLayout llLongClick,
            @NonNull TextView tvVersion
    ) {
        this.rootView = rootView;
        this.aboutContent = aboutContent;
        this.fragmentContainer = fragmentContainer;
        this.llLongClick = llLongClick;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching: a non-null parent only supplies layout
        // parameters here, and the attach is done separately below. attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_about_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error
        int id;
        missingId: {
            id = R.id.about_content;
            LinearLayout aboutContent = ViewBindings.findChildViewById(rootView, id);
            if (aboutContent == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.ll_long_click;
            LinearLayout llLongClick = ViewBindings.findChildViewById(rootView, id);
            if (llLongClick == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a CoordinatorLayout.
            return new ActivityAboutBinding((CoordinatorLayout) rootView, aboutContent,
                    fragmentContainer, llLongClick, tvVersion);
        }
        // Reached only by a break, with id left at the view that was missing. For example, if
        // about_content and fragment_container are found but ll_long_click is not, the message
        // names ll_long_click.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
