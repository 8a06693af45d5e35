/*
 * Wraps an inflated scan fullscreen layout and holds direct references to its cancel area, album
 * and torch animation views, title and description text, finder holder and icon container. Either
 * inflate overload builds the view tree from the layout resource and passes it to bind. Callers
 * may also call bind directly on a tree they inflated themselves. bind looks up every child once
 * and fails fast with a NullPointerException naming the first missing id. The root must be a
 * ConstraintLayout, and it is exposed both as rootView and as rootContainer.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.scanview.RotateLottieAnimationView;
import com.support.component.R;

// ViewBinding for coui_component_scan_fullscreen_rotate_container.xml
public final class ScanFullscreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RelativeLayout cancelLayout;
    @NonNull
    public final RotateLottieAnimationView albumView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final FrameLayout finderHolder;
    @NonNull
    public final ConstraintLayout iconContainer;
    /**
     * This is the same object as rootView, because bind casts the root itself instead of looking
     * up a child, so changes made through either field affect one view.
     */
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final RotateLottieAnimationView torchView;

    /**
     * Stores the references as given, with no lookups or null checks; bind is the path that
     * confirms every view exists before it calls this.
     */
    public ScanFullscreenBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout cancelLayout,
                                 @NonNull RotateLottieAnimationView albumView, @NonNull TextView descriptionView,
                                 @NonNull FrameLayout finderHolder, @NonNull ConstraintLayout iconContainer,
                                 @NonNull ConstraintLayout rootContainer, @NonNull TextView titleView,
                                 @NonNull RotateLottieAnimationView torchView) {
        this.rootView = rootView;
        this.cancelLayout = cancelLayout;
        this.albumView = albumView;
        this.descriptionView = descriptionView;
        this.finderHolder = finderHolder;
        this.iconContainer = iconContainer;
        this.rootContainer = rootContainer;
        this.titleView = titleView;
        this.torchView = torchView;
    }

    /**
     * Returns the top-level view that a caller adds to a window or parent, which is the same
     * ConstraintLayout that was passed to bind.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Searches rootView and its descendants for each required child by id, in a fixed order, and
     * throws on the first one that is absent. For example, if both the album and torch views are
     * missing, the message names only coui_component_scan_view_album, because that check runs
     * earlier.
     */
    @NonNull
    public static ScanFullscreenBinding bind(@NonNull View rootView) {
        // Receives the id of the failed lookup so the exception message can turn it into a
        // readable resource name.
        int id = 0;
        RelativeLayout cancelLayout = rootView.findViewById(R.id.coui_component_scan_cancel);
        if (cancelLayout == null) {
            id = R.id.coui_component_scan_cancel;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        RotateLottieAnimationView albumView = rootView.findViewById(R.id.coui_component_scan_view_album);
        if (albumView == null) {
            id = R.id.coui_component_scan_view_album;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        TextView descriptionView = rootView.findViewById(R.id.coui_component_scan_view_description);
        if (descriptionView == null) {
            id = R.id.coui_component_scan_view_description;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        FrameLayout finderHolder = rootView.findViewById(R.id.coui_component_scan_view_finder_holder);
        if (finderHolder == null) {
            id = R.id.coui_component_scan_view_finder_holder;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        ConstraintLayout iconContainer = rootView.findViewById(R.id.coui_component_scan_view_icon_container);
        if (iconContainer == null) {
            id = R.id.coui_component_scan_view_icon_container;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root is cast rather than searched for, so a root that is not a ConstraintLayout
        // fails here with a ClassCastException instead of the missing-view message.
        ConstraintLayout rootContainer = (ConstraintLayout) rootView;
        TextView titleView = rootView.findViewById(R.id.coui_component_scan_view_title);
        if (titleView == null) {
            id = R.id.coui_component_scan_view_title;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        RotateLottieAnimationView torchView = rootView.findViewById(R.id.coui_component_scan_view_torch);
        if (torchView == null) {
            id = R.id.coui_component_scan_view_torch;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new ScanFullscreenBinding((ConstraintLayout) rootView, cancelLayout, albumView, descriptionView,
                finderHolder, iconContainer, rootContainer, titleView, torchView);
    }

    /**
     * Inflates with no parent, so the caller must add the returned root to a view hierarchy
     * itself.
     */
    @NonNull
    public static ScanFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScanFullscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so the parent only supplies matching layout
        // params; attaching, if requested, happens next through addView. Passing attachToParent
        // true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.coui_component_scan_fullscreen_rotate_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
