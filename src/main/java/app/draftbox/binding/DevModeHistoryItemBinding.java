/*
 * Keeps typed references to the views of the item_dev_mode_history row so callers reach its
 * checkbox, divider, arrow and three text fields without repeated id searches. The inflate
 * overloads build the row and hand its root to bind. bind resolves each child by id and throws a
 * named error at the first gap, so a binding only exists once every field is set. cardLayoutCopy
 * is not a child but the root itself, so it and rootView are the same object.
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
import com.oplus.logkit.history.R;

public final class DevModeHistoryItemBinding implements ViewBinding {
  @NonNull
  public final COUICardListSelectedItemLayout rootView;

  @NonNull
  public final View btmDividerLine;

  @NonNull
  public final COUICheckBox cbEditSelect;

  @NonNull
  public final COUICardListSelectedItemLayout cardLayoutCopy;

  @NonNull
  public final LinearLayout devContent;

  @NonNull
  public final ImageView tvArrow;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  public DevModeHistoryItemBinding(@NonNull COUICardListSelectedItemLayout rootView,
      @NonNull View btmDividerLine, @NonNull COUICheckBox cbEditSelect,
      @NonNull COUICardListSelectedItemLayout cardLayoutCopy, @NonNull LinearLayout devContent,
      @NonNull ImageView tvArrow, @NonNull TextView tvDate, @NonNull TextView tvName,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.btmDividerLine = btmDividerLine;
    this.cbEditSelect = cbEditSelect;
    this.cardLayoutCopy = cardLayoutCopy;
    this.devContent = devContent;
    this.tvArrow = tvArrow;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public COUICardListSelectedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevModeHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params, and
    // nothing is attached; the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevModeHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the row root instead of the parent, which is what
    // bind needs. The parent is still passed so its type shapes the root's layout params.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_dev_mode_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevModeHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btm_divider_line;
      View btmDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (btmDividerLine == null) {
        break missingId;
      }

      id = R.id.cb_edit_select;
      COUICheckBox cbEditSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbEditSelect == null) {
        break missingId;
      }

      // There is no lookup here: the root is reused by a cast. A root of another type therefore
      // ends in ClassCastException rather than the missing-id error, and this field is never the
      // one reported.
      COUICardListSelectedItemLayout cardLayoutCopy = (COUICardListSelectedItemLayout) rootView;

      id = R.id.dev_content;
      LinearLayout devContent = ViewBindings.findChildViewById(rootView, id);
      if (devContent == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      ImageView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      return new DevModeHistoryItemBinding((COUICardListSelectedItemLayout) rootView,
          btmDividerLine, cbEditSelect, cardLayoutCopy, devContent, tvArrow, tvDate, tvName,
          tvSize);
    }
    // id still holds the id whose lookup returned null. If only tv_date and tv_size were absent,
    // the search stops at tv_date and the message gives that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
