/*
 * Wraps the torch tip layout: a LinearLayout root holding a tip icon and tip text. bind, called
 * directly or through either inflate overload, finds the text and the icon by id and throws a
 * NullPointerException naming the first missing one. It exposes the root as both rootView and
 * contentLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.support.component.R;

// ViewBinding for coui_component_scan_view_torch_tip.xml
public final class TorchTipBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tipContent;
    @NonNull
    public final ImageView tipIcon;
    /**
     * This is the same object as rootView, set by casting the root in bind rather than by an id
     * lookup.
     */
    @NonNull
    public final LinearLayout contentLayout;

    public TorchTipBinding(@NonNull LinearLayout rootView, @NonNull TextView tipContent,
                           @NonNull ImageView tipIcon, @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.tipContent = tipContent;
        this.tipIcon = tipIcon;
        this.contentLayout = contentLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The text is checked before the icon, so a layout missing both reports torch_tip_content.
     */
    @NonNull
    public static TorchTipBinding bind(@NonNull View rootView) {
        int id = 0;
        TextView tipContent = rootView.findViewById(R.id.torch_tip_content);
        if (tipContent == null) {
            id = R.id.torch_tip_content;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        ImageView tipIcon = rootView.findViewById(R.id.torch_tip_icon);
        if (tipIcon == null) {
            id = R.id.torch_tip_icon;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // A root that is not a LinearLayout fails here with a ClassCastException, but only after
        // both child lookups succeed.
        LinearLayout contentLayout = (LinearLayout) rootView;
        return new TorchTipBinding((LinearLayout) rootView, tipContent, tipIcon, contentLayout);
    }

    @NonNull
    public static TorchTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TorchTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching happens through addView, which throws
        // a NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.coui_component_scan_view_torch_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
