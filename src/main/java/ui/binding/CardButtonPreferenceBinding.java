/*
 * Gives typed access to the icon, title and content layout of the card button preference layout.
 * Either inflate overload creates the layout and passes its root to bind, which looks up each
 * required child by id and throws if one is absent. Only when all lookups succeed is the binding
 * built, and its final fields then stay fixed.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.component.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CardButtonPreferenceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    /**
     * Stores the views as given; bind is the path that guarantees none of them is null.
     */
    public CardButtonPreferenceBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull ImageView icon, @NonNull TextView title) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardButtonPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardButtonPreferenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards keeps root as the inflated layout
        // itself, because attaching during inflate would return the parent; parent still supplies
        // the layout params. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.coui_component_card_button_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardButtonPreferenceBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // contentLayout is the root view itself, so both fields point to one object; a root
            // that is not a LinearLayout throws ClassCastException here, before any lookup.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = android.R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = android.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new CardButtonPreferenceBinding((LinearLayout) rootView, contentLayout, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
