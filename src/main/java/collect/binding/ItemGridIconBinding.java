/*
 * Binds the item_grid_icon layout so callers can reach its icon and label without repeated
 * lookups. Either inflate overload creates the layout and hands its root to bind, which finds each
 * required child by id and builds the holder. Calling bind directly works on a view that was
 * inflated elsewhere. A lookup that returns null stops the build and raises a NullPointerException
 * naming the missing id.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.oplus.logkit.collect.R;

public final class ItemGridIconBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final COUIRoundImageView icon;

    /**
     * Holds the same LinearLayout object as root, because bind passes the root view for both
     * arguments.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView text;

    public ItemGridIconBinding(
            @NonNull LinearLayout root,
            @NonNull LinearLayout container,
            @NonNull COUIRoundImageView icon,
            @NonNull TextView text) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemGridIconBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGridIconBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach always false lets the inflater build layout params from
        // parent, while bind still receives the inflated root. Attaching is done below with
        // addView, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_grid_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGridIconBinding bind(@NonNull View rootView) {
        // The cast comes before any child lookup, so a root that is not a LinearLayout fails with
        // ClassCastException first.
        LinearLayout container = (LinearLayout) rootView;
        int id;
        // A missing child view breaks out with its id for the error below.
        missingId:
        {
            id = R.id.img_icon;
            COUIRoundImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.txt_icon;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ItemGridIconBinding((LinearLayout) rootView, container, icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if img_icon is present but txt_icon is missing, id still holds
        // R.id.txt_icon here and the message ends with that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
