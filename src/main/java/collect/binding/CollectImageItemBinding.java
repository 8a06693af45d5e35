/*
 * Binds the item_collect_image layout: a RelativeLayout root plus three children found by id, a
 * CornerRelativeLayout, an ImageView and a CornerImageView. inflate creates the view and passes it
 * to bind, which casts the root, looks up the children in a fixed order, and throws naming the
 * first id that is missing.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oplus.logkit.collect.R;
import com.oplus.logkit.dependence.view.CornerImageView;
import com.oplus.logkit.dependence.view.CornerRelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CollectImageItemBinding implements ViewBinding {
    @NonNull public final RelativeLayout rootView;

    /**
     * Refers to the same object as rootView, because bind passes the cast root for both arguments.
     */
    @NonNull public final RelativeLayout container;

    @NonNull public final CornerRelativeLayout itemContainer;

    @NonNull public final ImageView tvDelete;

    @NonNull public final CornerImageView tvImage;

    public CollectImageItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout container, @NonNull CornerRelativeLayout itemContainer,
            @NonNull ImageView tvDelete, @NonNull CornerImageView tvImage) {
        this.rootView = rootView;
        this.container = container;
        this.itemContainer = itemContainer;
        this.tvDelete = tvDelete;
        this.tvImage = tvImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollectImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollectImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets it supply the root's layout params while the
        // returned view stays the item itself. Attaching, when requested, is done by addView and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_collect_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollectImageItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by id.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a RelativeLayout fails
            // with ClassCastException before any child is checked.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.item_container;
            CornerRelativeLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemContainer == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            ImageView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_image;
            CornerImageView tvImage = ViewBindings.findChildViewById(rootView, id);
            if (tvImage == null) {
                break missingId;
            }

            return new CollectImageItemBinding((RelativeLayout) rootView, container, itemContainer,
                    tvDelete, tvImage);
        }
        // id still holds the lookup that broke out. A layout lacking only tv_image reports
        // id/tv_image, even though item_container and tv_delete were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
