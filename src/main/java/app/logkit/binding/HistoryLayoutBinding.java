/*
 * Wraps fragment_history_layout, whose root FrameLayout is itself the container. bind therefore
 * does no child lookups and stores the same view twice.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oplus.logkit.R;

/**
 * Holds the views of the fragment_history_layout layout.
 */
public final class HistoryLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    /**
     * Same object as rootView, so callers can use either field.
     */
    @NonNull
    public final FrameLayout containerLayout;
    public HistoryLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout containerLayout) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
    }
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static HistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static HistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_history_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static HistoryLayoutBinding bind(@NonNull View rootView) {
        // A runtime null guard is needed because @NonNull is not enforced. A null root fails here
        // with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a FrameLayout throws ClassCastException here.
        FrameLayout containerLayout = (FrameLayout) rootView;
        return new HistoryLayoutBinding((FrameLayout) rootView, containerLayout);
    }
}
