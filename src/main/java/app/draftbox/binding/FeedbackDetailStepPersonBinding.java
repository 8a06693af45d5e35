/*
 * Holds the views of the item_feedback_detial_step_person layout: a ChipGroup, crvMedia, plus
 * description and time text views under a LinearLayout root. inflate inflates the layout detached,
 * optionally appends it to the parent, and hands the root to bind. bind resolves the three
 * children by id and throws before construction if any is missing.
 */
package app.draftbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.oplus.logkit.history.R;

public final class FeedbackDetailStepPersonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ChipGroup crvMedia;

  @NonNull
  public final TextView tvItemDescription;

  @NonNull
  public final TextView tvItemTime;

  public FeedbackDetailStepPersonBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup crvMedia, @NonNull TextView tvItemDescription,
      @NonNull TextView tvItemTime) {
    this.rootView = rootView;
    this.crvMedia = crvMedia;
    this.tvItemDescription = tvItemDescription;
    this.tvItemTime = tvItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDetailStepPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDetailStepPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned. The parent, if any, is used only
    // for the root's layout params until addView runs below.
    View root = inflater.inflate(R.layout.item_feedback_detial_step_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDetailStepPersonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.crv_media;
      ChipGroup crvMedia = ViewBindings.findChildViewById(rootView, id);
      if (crvMedia == null) {
        break missingId;
      }

      id = R.id.tv_item_description;
      TextView tvItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDescription == null) {
        break missingId;
      }

      id = R.id.tv_item_time;
      TextView tvItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTime == null) {
        break missingId;
      }

      // The ChipGroup is stored as found; chips inside it are not fields of the binding and must
      // be reached through crvMedia.
      return new FeedbackDetailStepPersonBinding((LinearLayout) rootView, crvMedia,
          tvItemDescription, tvItemTime);
    }
    // For example, with crv_media and tv_item_description present but tv_item_time absent, the
    // first two lookups pass and the third breaks out, so the message names tv_item_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
