/*
 * Holds the thirteen views of the item_user_mode_history row: the card layout root plus an operate
 * text view, a selection checkbox, three LinearLayouts, a copy image, a hint red dot and five more
 * text views. The inflate overloads build the row and pass the new root to bind. bind resolves the
 * twelve children by id, in alphabetical order of their ids, and throws at the first one it cannot
 * find. Only then is the binding constructed, so each field refers to a view in the row.
 */
package app.draftbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.oplus.logkit.history.R;

public final class UserModeHistoryItemBinding implements ViewBinding {
  @NonNull
  public final COUICardListSelectedItemLayout rootView;

  @NonNull
  public final TextView btnOperate;

  @NonNull
  public final LinearLayout cbEditLayout;

  @NonNull
  public final COUICheckBox cbUserEditSelect;

  @NonNull
  public final LinearLayout feedbackIdContentLayout;

  @NonNull
  public final LinearLayout linFeedbackContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView tvCopy;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFeedbackId;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final COUIHintRedDot viewRedDot;

  /**
   * Assigns all thirteen references without checks; a caller using this constructor directly must
   * pass views from this row.
   */
  public UserModeHistoryItemBinding(@NonNull COUICardListSelectedItemLayout rootView,
      @NonNull TextView btnOperate, @NonNull LinearLayout cbEditLayout,
      @NonNull COUICheckBox cbUserEditSelect, @NonNull LinearLayout feedbackIdContentLayout,
      @NonNull LinearLayout linFeedbackContent, @NonNull TextView tvContent,
      @NonNull ImageView tvCopy, @NonNull TextView tvDate, @NonNull TextView tvFeedbackId,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull COUIHintRedDot viewRedDot) {
    this.rootView = rootView;
    this.btnOperate = btnOperate;
    this.cbEditLayout = cbEditLayout;
    this.cbUserEditSelect = cbUserEditSelect;
    this.feedbackIdContentLayout = feedbackIdContentLayout;
    this.linFeedbackContent = linFeedbackContent;
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
    this.tvDate = tvDate;
    this.tvFeedbackId = tvFeedbackId;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.viewRedDot = viewRedDot;
  }

  @Override
  @NonNull
  public COUICardListSelectedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserModeHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is inflate(inflater, null, false): the row is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserModeHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the row's own view for bind. Attaching afterwards
    // through addView requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_mode_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserModeHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btn_operate;
      TextView btnOperate = ViewBindings.findChildViewById(rootView, id);
      if (btnOperate == null) {
        break missingId;
      }

      id = R.id.cb_edit_layout;
      LinearLayout cbEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (cbEditLayout == null) {
        break missingId;
      }

      id = R.id.cb_user_edit_select;
      COUICheckBox cbUserEditSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbUserEditSelect == null) {
        break missingId;
      }

      id = R.id.feedback_id_content_layout;
      LinearLayout feedbackIdContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIdContentLayout == null) {
        break missingId;
      }

      id = R.id.lin_feedback_content;
      LinearLayout linFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (linFeedbackContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      ImageView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_feedback_id;
      TextView tvFeedbackId = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackId == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The red dot is the last required child, and no field is optional, so a row that has
      // everything except it still throws.
      id = R.id.view_red_dot;
      COUIHintRedDot viewRedDot = ViewBindings.findChildViewById(rootView, id);
      if (viewRedDot == null) {
        break missingId;
      }

      // With thirteen arguments and several repeated types, the order here must match the
      // constructor's parameters exactly; swapping two TextViews compiles but binds the wrong
      // views.
      return new UserModeHistoryItemBinding((COUICardListSelectedItemLayout) rootView, btnOperate,
          cbEditLayout, cbUserEditSelect, feedbackIdContentLayout, linFeedbackContent, tvContent,
          tvCopy, tvDate, tvFeedbackId, tvStatus, tvTitle, viewRedDot);
    }
    // For example, if tv_copy and view_red_dot were both missing, the lookups pass through
    // tv_content, break at tv_copy, and the message names tv_copy only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
