/*
 * Wraps the activity_main layout so callers reach its RelativeLayout root and five child views,
 * three navigation views and two frames, through final fields instead of ID lookups. Both inflate
 * overloads produce the view tree and pass it to bind. bind resolves each child in a fixed order
 * and either builds the binding or throws, naming the first missing ID.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.oplus.logkit.R;

/**
 * Holds the views of the activity_main layout.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final COUINavigationView devNavigationView;
    @NonNull
    public final FrameLayout fragmentContainerLayout;
    @NonNull
    public final COUINavigationView navigationLabel;
    @NonNull
    public final FrameLayout navigationTool;
    @NonNull
    public final COUINavigationView userNavigationView;
    public ActivityMainBinding(@NonNull RelativeLayout rootLayout,
            @NonNull COUINavigationView devNavigationView,
            @NonNull FrameLayout fragmentContainerLayout,
            @NonNull COUINavigationView navigationLabel,
            @NonNull FrameLayout navigationTool,
            @NonNull COUINavigationView userNavigationView) {
        this.rootLayout = rootLayout;
        this.devNavigationView = devNavigationView;
        this.fragmentContainerLayout = fragmentContainerLayout;
        this.navigationLabel = navigationLabel;
        this.navigationTool = navigationTool;
        this.userNavigationView = userNavigationView;
    }
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from it while keeping
        // the root detached. The root is attached just below only when attachToParent is true, and
        // then parent must not be null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the child that was not found.
        // The code after this labelled block runs only through a break.
        missingId: {
            id = R.id.dev_navigation_view;
            // Searches beneath rootView; a null result jumps to the error path instead of building
            // a partial binding.
            COUINavigationView devNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (devNavigationView == null) {
                break missingId;
            }

            id = R.id.fragment_container_layout;
            FrameLayout fragmentContainerLayout = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerLayout == null) {
                break missingId;
            }

            id = R.id.navigation_label;
            COUINavigationView navigationLabel = ViewBindings.findChildViewById(rootView, id);
            if (navigationLabel == null) {
                break missingId;
            }

            id = R.id.navigation_tool;
            FrameLayout navigationTool = ViewBindings.findChildViewById(rootView, id);
            if (navigationTool == null) {
                break missingId;
            }

            id = R.id.user_navigation_view;
            COUINavigationView userNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (userNavigationView == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The root must be a RelativeLayout, or
            // this cast throws ClassCastException.
            return new ActivityMainBinding((RelativeLayout) rootView, devNavigationView,
                    fragmentContainerLayout, navigationLabel, navigationTool, userNavigationView);
        }
        // Example: if navigation_label is absent, id still holds R.id.navigation_label, and its
        // resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
