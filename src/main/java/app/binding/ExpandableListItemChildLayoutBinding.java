/*
 * Binds a child row of an expandable list: a switch and a name label inside a RelativeLayout root.
 * inflate builds the row and passes it to bind, which resolves both children. The resulting final
 * fields let list code set the label and switch state directly.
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
import com.oplus.logkit.setting.R;

public final class ExpandableListItemChildLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final COUISwitch cSwitch;

  @NonNull
  public final TextView name;

  public ExpandableListItemChildLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull COUISwitch cSwitch, @NonNull TextView name) {
    this.rootView = rootView;
    this.cSwitch = cSwitch;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListItemChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableListItemChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; addView below does that and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.expandable_list_item_child_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableListItemChildLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks the switch before the name; the first null breaks out with id still naming that view.
    missingId: {
      id = R.id.c_switch;
      COUISwitch cSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cSwitch == null) {
        break missingId;
      }

      // The id is tv_name while the field is name, so the error message shows tv_name.
      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise the cast throws ClassCastException.
      return new ExpandableListItemChildLayoutBinding((RelativeLayout) rootView, cSwitch, name);
    }
    // Turns the failing int id into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
