/*
 * Binds a group row of an expandable list: a rotating expand indicator, a group switch and a name
 * label in a RelativeLayout root. inflate creates the row and delegates to bind. bind resolves the
 * three children in order and throws on the first one missing. The final fields let list code
 * update the indicator, switch and label without further lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.rotateview.COUIRotateView;
import com.oplus.logkit.setting.R;

public final class ExpandableListViewItemLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final COUIRotateView expandListItemIndicator;

  @NonNull
  public final COUISwitch groupSwitch;

  @NonNull
  public final TextView name;

  public ExpandableListViewItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull COUIRotateView expandListItemIndicator, @NonNull COUISwitch groupSwitch,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.expandListItemIndicator = expandListItemIndicator;
    this.groupSwitch = groupSwitch;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableListViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attachment happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.expandable_list_view_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableListViewItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order is indicator, switch, name. If several are missing, only the first in this order
    // appears in the message.
    missingId: {
      id = R.id.expand_list_item_indicator;
      COUIRotateView expandListItemIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expandListItemIndicator == null) {
        break missingId;
      }

      id = R.id.group_switch;
      COUISwitch groupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (groupSwitch == null) {
        break missingId;
      }

      // The resource id is tv_name, so a missing label is reported by that name rather than the
      // field name.
      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ExpandableListViewItemLayoutBinding((RelativeLayout) rootView,
          expandListItemIndicator, groupSwitch, name);
    }
    // Builds a readable package:id/name string from the int id for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
