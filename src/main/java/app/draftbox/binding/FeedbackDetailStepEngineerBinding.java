/*
 * Binds the item_feedback_detial_step_enginieer layout: a LinearLayout root holding the COUIButton
 * btnAmmend, a content layout and description and time text views. All four children are resolved
 * once by bind, whether the root came from inflate or from a caller who inflated the layout
 * elsewhere. Any absent child aborts the bind with an exception naming it.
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

import com.garberex.appcompat.button.COUIButton;
import com.oplus.logkit.history.R;

public final class FeedbackDetailStepEngineerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final COUIButton btnAmmend;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tvItemDescription;

  @NonNull
  public final TextView tvItemTime;

  /**
   * The fields are final and assigned once, so a binding never changes which views it points to.
   */
  public FeedbackDetailStepEngineerBinding(@NonNull LinearLayout rootView,
      @NonNull COUIButton btnAmmend, @NonNull LinearLayout contentLayout,
      @NonNull TextView tvItemDescription, @NonNull TextView tvItemTime) {
    this.rootView = rootView;
    this.btnAmmend = btnAmmend;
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
  public static FeedbackDetailStepEngineerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller adds getRoot() to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDetailStepEngineerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the step's own root. addView then
    // appends it at the end of the parent when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_feedback_detial_step_enginieer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDetailStepEngineerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btn_ammend;
      COUIButton btnAmmend = ViewBindings.findChildViewById(rootView, id);
      if (btnAmmend == null) {
        break missingId;
      }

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

      // The root is cast only after every lookup has passed, so a missing child is reported before
      // any ClassCastException from a wrong root type.
      return new FeedbackDetailStepEngineerBinding((LinearLayout) rootView, btnAmmend,
          contentLayout, tvItemDescription, tvItemTime);
    }
    // btn_ammend is looked up first, so a layout without the button is reported as missing
    // btn_ammend even if the text views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
