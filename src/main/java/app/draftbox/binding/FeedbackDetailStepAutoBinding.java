/*
 * Wraps the item_feedback_detial_step_auto layout: a LinearLayout root with a content layout and
 * two text views for a description and a time. inflate produces a detached root, optionally adds
 * it to the parent, and passes it to bind, which resolves the three children by id before building
 * the binding.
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

import com.oplus.logkit.history.R;

public final class FeedbackDetailStepAutoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tvItemDescription;

  @NonNull
  public final TextView tvItemTime;

  public FeedbackDetailStepAutoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView tvItemDescription,
      @NonNull TextView tvItemTime) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tvItemDescription = tvItemDescription;
    this.tvItemTime = tvItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDetailStepAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDetailStepAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root. When attachToParent is true the
    // parent must be non-null, since it is used directly.
    View root = inflater.inflate(R.layout.item_feedback_detial_step_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDetailStepAutoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      // rootView is cast to LinearLayout, so bind expects a view inflated from this layout or one
      // with the same root type.
      return new FeedbackDetailStepAutoBinding((LinearLayout) rootView, contentLayout,
          tvItemDescription, tvItemTime);
    }
    // The three lookups run in a fixed order and id is set before each one. It therefore names the
    // first child found missing, such as tv_item_description when both it and tv_item_time are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
