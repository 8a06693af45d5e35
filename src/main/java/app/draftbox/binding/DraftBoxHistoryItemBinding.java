/*
 * Gives typed access to the views of the item_draft_box_history row: a selection checkbox, two
 * linear layouts and four text fields, under a card layout root. Callers get it through inflate,
 * which inflates the layout detached and then calls bind, or by calling bind directly on a view
 * already inflated from that layout. bind resolves the seven children in a fixed order and stops
 * at the first one it cannot find, so a half-filled binding is never returned.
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

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.logkit.history.R;

public final class DraftBoxHistoryItemBinding implements ViewBinding {
  @NonNull
  public final COUICardListSelectedItemLayout rootView;

  @NonNull
  public final COUICheckBox cbUserEditSelect;

  @NonNull
  public final LinearLayout devContent;

  @NonNull
  public final LinearLayout operate;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Keeps the views exactly as passed and checks nothing, so the NonNull guarantees hold only for
   * instances built by bind.
   */
  public DraftBoxHistoryItemBinding(@NonNull COUICardListSelectedItemLayout rootView,
      @NonNull COUICheckBox cbUserEditSelect, @NonNull LinearLayout devContent,
      @NonNull LinearLayout operate, @NonNull TextView tvDate, @NonNull TextView tvMsg,
      @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.cbUserEditSelect = cbUserEditSelect;
    this.devContent = devContent;
    this.operate = operate;
    this.tvDate = tvDate;
    this.tvMsg = tvMsg;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public COUICardListSelectedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraftBoxHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraftBoxHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Adding to it happens below, so
    // bind still receives the row's root rather than the parent.
    View root = inflater.inflate(R.layout.item_draft_box_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftBoxHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cb_user_edit_select;
      COUICheckBox cbUserEditSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbUserEditSelect == null) {
        break missingId;
      }

      id = R.id.dev_content;
      LinearLayout devContent = ViewBindings.findChildViewById(rootView, id);
      if (devContent == null) {
        break missingId;
      }

      id = R.id.operate;
      LinearLayout operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast succeeds only when the inflated root is the card layout type; any other root type
      // ends in ClassCastException, not the missing-id message.
      return new DraftBoxHistoryItemBinding((COUICardListSelectedItemLayout) rootView,
          cbUserEditSelect, devContent, operate, tvDate, tvMsg, tvName, tvStatus);
    }
    // For example, if dev_content and tv_msg were both absent, the first break happens at
    // dev_content, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
