/*
 * Gives typed access to the item_log_clear_history row: a card layout root with two LinearLayouts,
 * a checkbox and four text views. inflate creates the row detached and passes the root to bind;
 * bind can also be called alone on a view inflated from this layout. Every child is looked up by
 * id in a fixed order, and the binding is built only after all seven are found, so each public
 * field refers to a real view.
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

public final class LogClearHistoryItemBinding implements ViewBinding {
  @NonNull
  public final COUICardListSelectedItemLayout rootView;

  @NonNull
  public final LinearLayout cbEditLayout;

  @NonNull
  public final COUICheckBox cbUserEditSelect;

  @NonNull
  public final LinearLayout devContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * No checks run here. The fields are final and set once, so pointing at other views takes a new
   * binding.
   */
  public LogClearHistoryItemBinding(@NonNull COUICardListSelectedItemLayout rootView,
      @NonNull LinearLayout cbEditLayout, @NonNull COUICheckBox cbUserEditSelect,
      @NonNull LinearLayout devContent, @NonNull TextView tvContent, @NonNull TextView tvDate,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbEditLayout = cbEditLayout;
    this.cbUserEditSelect = cbUserEditSelect;
    this.devContent = devContent;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public COUICardListSelectedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogClearHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogClearHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row root itself, which bind needs, while passing the
    // parent still lets its type shape the root's layout params. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_log_clear_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogClearHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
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

      id = R.id.dev_content;
      LinearLayout devContent = ViewBindings.findChildViewById(rootView, id);
      if (devContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      // The cast runs only after all seven lookups pass, so a missing child is reported before any
      // ClassCastException from a root of the wrong type.
      return new LogClearHistoryItemBinding((COUICardListSelectedItemLayout) rootView, cbEditLayout,
          cbUserEditSelect, devContent, tvContent, tvDate, tvStatus, tvTitle);
    }
    // id was set right before the lookup that failed; for a row lacking both cb_edit_layout and
    // tv_title, the message names cb_edit_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
