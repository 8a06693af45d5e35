/*
 * Gives typed access to the round icon, title, summary and content layout of the small entrance
 * preference card. inflate creates the layout and bind resolves the three children through the
 * platform icon, summary and title ids, in that order. A missing child makes bind throw with its
 * resource name; otherwise the binding is returned with the root also serving as the content
 * layout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.support.component.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SmallEntrancePreferenceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final COUIRoundImageView icon;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    public SmallEntrancePreferenceBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull COUIRoundImageView icon,
            @NonNull TextView summary, @NonNull TextView title) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.summary = summary;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SmallEntrancePreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmallEntrancePreferenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps root as the inflated LinearLayout rather than the parent, and
        // the view is added by hand afterwards; attachToParent set to true with no parent fails at
        // addView.
        View root = inflater.inflate(R.layout.coui_component_card_entrance_preference_type_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmallEntrancePreferenceBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // contentLayout and root are one object; a root that is not a LinearLayout throws
            // ClassCastException here, before any lookup.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = android.R.id.icon;
            // The view under the platform icon id must be a COUIRoundImageView; a plain ImageView
            // there throws ClassCastException at this assignment.
            COUIRoundImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = android.R.id.summary;
            TextView summary = rootView.findViewById(id);
            if (summary == null) {
                break missingId;
            }

            id = android.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new SmallEntrancePreferenceBinding((LinearLayout) rootView, contentLayout, icon,
                    summary, title);
        }
        // Example: with the icon present but no summary, id holds android.R.id.summary when the
        // block is left, so the message names summary even if title is missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
