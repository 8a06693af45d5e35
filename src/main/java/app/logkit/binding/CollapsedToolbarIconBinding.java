/*
 * Wraps collapsed_toolbar_icon_layout, whose root is itself the rotate view. The binding therefore
 * needs no child lookups and holds the same object in both fields.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.rotateview.COUIRotateView;
import com.oplus.logkit.R;

/**
 * Holds the views of the collapsed_toolbar_icon_layout layout.
 */
public final class CollapsedToolbarIconBinding implements ViewBinding {
    @NonNull
    public final COUIRotateView rootView;
    /**
     * Same instance as rootView, because bind passes the one cast root for both arguments.
     */
    @NonNull
    public final COUIRotateView rotateView;
    public CollapsedToolbarIconBinding(@NonNull COUIRotateView rootView,
            @NonNull COUIRotateView rotateView) {
        this.rootView = rootView;
        this.rotateView = rotateView;
    }
    @Override
    @NonNull
    public COUIRotateView getRoot() {
        return rootView;
    }
    @NonNull
    public static CollapsedToolbarIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static CollapsedToolbarIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.collapsed_toolbar_icon_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static CollapsedToolbarIconBinding bind(@NonNull View rootView) {
        // An explicit check is needed because @NonNull is not enforced at runtime. A null root
        // fails here with the message rootView rather than inside the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout's root must be a COUIRotateView, or this cast throws ClassCastException.
        COUIRotateView rotateView = (COUIRotateView) rootView;
        return new CollapsedToolbarIconBinding((COUIRotateView) rootView, rotateView);
    }
}
