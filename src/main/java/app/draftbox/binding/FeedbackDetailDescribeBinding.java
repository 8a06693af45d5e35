/*
 * Gives typed access to the root and eleven child views of the activity_feedback_detail_describe
 * layout. Both inflate methods create the layout and pass its root to bind. bind resolves each id
 * below that root, then either builds the binding or throws with the name of the first absent id.
 * Unlike the larger detail binding it has no included sub-layouts, so every field is a plain view.
 */
package app.draftbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.oplus.logkit.history.R;

public final class FeedbackDetailDescribeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ChipGroup crvMedia;

  /**
   * Here the rl_log id is bound as a RelativeLayout, while the detail binding binds the same id as
   * a LinearLayout; code shared by both screens cannot assume one type.
   */
  @NonNull
  public final RelativeLayout rlLog;

  /**
   * Typed as NestedScrollView here, whereas the detail binding's field of the same name uses
   * ConditionalNestedScrollView.
   */
  @NonNull
  public final NestedScrollView svFeedback;

  @NonNull
  public final TextView tvFeedbackRecovery;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFeedbackProbability;

  @NonNull
  public final TextView tvFeedbackTime;

  @NonNull
  public final TextView tvLogDuration;

  @NonNull
  public final ImageView tvLogIcon;

  @NonNull
  public final TextView tvLogName;

  @NonNull
  public final TextView tvLogSize;

  /**
   * The parameter order differs from the field order: tvDescription and tvFeedbackProbability come
   * before tvFeedbackRecovery, and bind passes them in this parameter order. Any new caller must
   * follow the parameters, not the field list, because swapping adjacent TextView arguments still
   * compiles.
   */
  public FeedbackDetailDescribeBinding(@NonNull RelativeLayout root,
      @NonNull ChipGroup crvMedia, @NonNull RelativeLayout rlLog,
      @NonNull NestedScrollView svFeedback, @NonNull TextView tvDescription,
      @NonNull TextView tvFeedbackProbability, @NonNull TextView tvFeedbackRecovery,
      @NonNull TextView tvFeedbackTime, @NonNull TextView tvLogDuration,
      @NonNull ImageView tvLogIcon, @NonNull TextView tvLogName, @NonNull TextView tvLogSize) {
    this.root = root;
    this.crvMedia = crvMedia;
    this.rlLog = rlLog;
    this.svFeedback = svFeedback;
    this.tvFeedbackRecovery = tvFeedbackRecovery;
    this.tvDescription = tvDescription;
    this.tvFeedbackProbability = tvFeedbackProbability;
    this.tvFeedbackTime = tvFeedbackTime;
    this.tvLogDuration = tvLogDuration;
    this.tvLogIcon = tvLogIcon;
    this.tvLogName = tvLogName;
    this.tvLogSize = tvLogSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeedbackDetailDescribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDetailDescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the root by hand, so bind receives the new root rather than parent.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback_detail_describe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of resource name. For example, if both tv_log_icon and
   * tv_log_size are missing, the exception names tv_log_icon. rootView must be a RelativeLayout
   * for the final cast to succeed.
   */
  @NonNull
  public static FeedbackDetailDescribeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.crv_media;
      ChipGroup crvMedia = ViewBindings.findChildViewById(rootView, id);
      if (crvMedia == null) {
        break missingId;
      }

      id = R.id.rl_log;
      RelativeLayout rlLog = ViewBindings.findChildViewById(rootView, id);
      if (rlLog == null) {
        break missingId;
      }

      id = R.id.sv_feedback;
      NestedScrollView svFeedback = ViewBindings.findChildViewById(rootView, id);
      if (svFeedback == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_feedback_probability;
      TextView tvFeedbackProbability = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackProbability == null) {
        break missingId;
      }

      id = R.id.tv_feedback_recovery;
      TextView tvFeedbackRecovery = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackRecovery == null) {
        break missingId;
      }

      id = R.id.tv_feedback_time;
      TextView tvFeedbackTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTime == null) {
        break missingId;
      }

      id = R.id.tv_log_duration;
      TextView tvLogDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLogDuration == null) {
        break missingId;
      }

      id = R.id.tv_log_icon;
      ImageView tvLogIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvLogIcon == null) {
        break missingId;
      }

      id = R.id.tv_log_name;
      TextView tvLogName = ViewBindings.findChildViewById(rootView, id);
      if (tvLogName == null) {
        break missingId;
      }

      id = R.id.tv_log_size;
      TextView tvLogSize = ViewBindings.findChildViewById(rootView, id);
      if (tvLogSize == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the arguments follow the constructor's
      // parameter order.
      return new FeedbackDetailDescribeBinding((RelativeLayout) rootView, crvMedia, rlLog,
          svFeedback, tvDescription, tvFeedbackProbability, tvFeedbackRecovery, tvFeedbackTime,
          tvLogDuration, tvLogIcon, tvLogName, tvLogSize);
    }
    // Reached only through a break; turns the last id tried into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
