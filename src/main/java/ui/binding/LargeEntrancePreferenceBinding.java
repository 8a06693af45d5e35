/*
 * Gives typed access to the round icon, title, summary and content layout of the large entrance
 * preference card. inflate creates the layout and bind resolves the three children through the
 * platform icon, summary and title ids, in that order. If any is absent, bind throws with that
 * id's resource name; otherwise it returns a binding whose content layout is the root itself.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.support.component.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LargeEntrancePreferenceBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final COUIRoundImageView icon;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    public LargeEntrancePreferenceBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout, @NonNull COUIRoundImageView icon,
            @NonNull TextView summary, @NonNull TextView title) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.summary = summary;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LargeEntrancePreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LargeEntrancePreferenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps root as the inflated RelativeLayout rather than the parent;
        // attachToParent set to true with no parent fails at addView.
        View root = inflater.inflate(R.layout.coui_component_card_entrance_preference_type_large, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LargeEntrancePreferenceBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // contentLayout and root are the same object; a root of another type throws
            // ClassCastException before any child is looked up.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = android.R.id.icon;
            // The view under the platform icon id must be a COUIRoundImageView; a plain ImageView
            // there fails this assignment with ClassCastException.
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

            return new LargeEntrancePreferenceBinding((RelativeLayout) rootView, contentLayout, icon,
                    summary, title);
        }
        // Example: if icon and summary are found but title is not, id still holds
        // android.R.id.title, so the message ends with the resource name of that platform id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
