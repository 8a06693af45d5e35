/*
 * Binds the video item layout, item_feedback_submit_video, to typed fields: a corner-rounded
 * container, a delete icon, a duration text and a corner-rounded image. inflate creates the tree
 * and hands it to bind. bind resolves the four children in a fixed order and returns a binding, or
 * throws with the resource name of the first missing id. The root RelativeLayout doubles as
 * mediaLayout, so rootView and mediaLayout always refer to one object.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oplus.logkit.dependence.R;
import com.oplus.logkit.dependence.view.CornerImageView;
import com.oplus.logkit.dependence.view.CornerRelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FeedbackVideoItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout mediaLayout;

    @NonNull
    public final CornerRelativeLayout itemContainer;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final CornerImageView imageView;

    public FeedbackVideoItemBinding(@NonNull RelativeLayout rootView,
                                    @NonNull RelativeLayout crlMediaLayout,
                                    @NonNull CornerRelativeLayout itemContainer, @NonNull ImageView tvDelete,
                                    @NonNull TextView tvDuration, @NonNull CornerImageView tvImage) {
        this.rootView = rootView;
        this.mediaLayout = crlMediaLayout;
        this.itemContainer = itemContainer;
        this.deleteIcon = tvDelete;
        this.durationText = tvDuration;
        this.imageView = tvImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackVideoItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params during inflation. attachToParent
        // true then adds the root to it, so that case needs a non-null parent.
        View root = inflater.inflate(R.layout.item_feedback_submit_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackVideoItemBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the view id that could not be found.
        int id;
        missingId: {
            // The media layout is the root itself, cast before any lookup. A root of another type
            // throws ClassCastException here.
            RelativeLayout crlMediaLayout = (RelativeLayout) rootView;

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

            // tv_duration is checked before tv_image, so when both are missing the exception names
            // tv_duration. The order of these blocks decides which id is reported.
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

            // Reached only when all four lookups succeeded, so every argument passed is non-null,
            // as the annotations require.
            return new FeedbackVideoItemBinding((RelativeLayout) rootView, crlMediaLayout, itemContainer,
                    tvDelete, tvDuration, tvImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
