/*
 * Binds the item_collect_video layout: a RelativeLayout root plus four children found by id, a
 * CornerRelativeLayout, an ImageView, a TextView and a CornerImageView. Callers either inflate
 * through inflate, which ends in bind, or pass an inflated view to bind. bind casts the root,
 * looks up the children in a fixed order, and throws naming the first id it could not find.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oplus.logkit.collect.R;
import com.oplus.logkit.dependence.view.CornerImageView;
import com.oplus.logkit.dependence.view.CornerRelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CollectVideoItemBinding implements ViewBinding {
    @NonNull public final RelativeLayout rootView;

    /**
     * The same object as rootView; bind hands the cast root to the constructor for both
     * parameters.
     */
    @NonNull public final RelativeLayout container;

    @NonNull public final CornerRelativeLayout itemContainer;

    @NonNull public final ImageView tvDelete;

    @NonNull public final TextView tvDuration;

    @NonNull public final CornerImageView tvImage;

    public CollectVideoItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout container, @NonNull CornerRelativeLayout itemContainer,
            @NonNull ImageView tvDelete, @NonNull TextView tvDuration,
            @NonNull CornerImageView tvImage) {
        this.rootView = rootView;
        this.container = container;
        this.itemContainer = itemContainer;
        this.tvDelete = tvDelete;
        this.tvDuration = tvDuration;
        this.tvImage = tvImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollectVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollectVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params here. The item is attached afterwards by addView
        // when attachToParent is true, which requires parent to be non-null, and root stays the
        // inflated item.
        View root = inflater.inflate(R.layout.item_collect_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollectVideoItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by id.
        int id;
        missingId: {
            // Cast first, so a wrong root type throws ClassCastException before the missing-child
            // check can report anything.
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

            // tv_duration is the one id this binding needs beyond the ids used by the image item
            // binding. A layout without it fails here even when the other children exist.
            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_image;
            CornerImageView tvImage = ViewBindings.findChildViewById(rootView, id);
            if (tvImage == null) {
                break missingId;
            }

            return new CollectVideoItemBinding((RelativeLayout) rootView, container, itemContainer,
                    tvDelete, tvDuration, tvImage);
        }
        // Reached only through a break. A layout missing both tv_delete and tv_duration reports
        // only id/tv_delete, because the block stops at the first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
