/*
 * Wraps the annex item layout, item_feedback_submit_annex, in a typed holder. The two inflate
 * methods build the view tree and pass it to bind. bind looks up each required child by id and
 * either returns a binding whose final fields point at those views, or throws naming the first id
 * it could not find. The root RelativeLayout is stored twice, as rootView and as mediaLayout, so
 * both fields always refer to the same object. Callers use getRoot to place the item and use the
 * fields to reach the name, type and delete views.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oplus.logkit.dependence.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FeedbackAnnexItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout mediaLayout;

    @NonNull
    public final RelativeLayout itemContainer;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView typeText;

    public FeedbackAnnexItemBinding(@NonNull RelativeLayout rootView,
                                    @NonNull RelativeLayout crlMediaLayout,
                                    @NonNull RelativeLayout itemContainer, @NonNull ImageView tvDelete,
                                    @NonNull TextView tvName, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.mediaLayout = crlMediaLayout;
        this.itemContainer = itemContainer;
        this.deleteIcon = tvDelete;
        this.nameText = tvName;
        this.typeText = tvType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackAnnexItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackAnnexItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets a given parent supply layout params for
        // the root. Attaching is done by hand below, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_feedback_submit_annex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackAnnexItemBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the view id that could not be found.
        int id;
        missingId: {
            // The media layout is the root itself. A root that is not a RelativeLayout fails here
            // with ClassCastException before any child lookup runs.
            RelativeLayout crlMediaLayout = (RelativeLayout) rootView;

            id = R.id.item_container;
            // Lookups run in a fixed order and stop at the first null. For example, if tv_delete
            // is absent, id still equals R.id.tv_delete when the block is left, so the exception
            // message names that view and not tv_name or tv_type.
            RelativeLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            ImageView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            return new FeedbackAnnexItemBinding((RelativeLayout) rootView, crlMediaLayout, itemContainer,
                    tvDelete, tvName, tvType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
