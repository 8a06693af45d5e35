/*
 * Binds the developer dynamic-settings screen, whose only required child is the settings list.
 * inflate builds the tree and hands it to bind, which looks the list up once and stores it with
 * the typed root for direct access.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.logkit.dependence.view.AdaptiveCOUIExpandableRecyclerView;
import com.oplus.logkit.setting.R;

public final class ActivitySettingDevDynamicBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AdaptiveCOUIExpandableRecyclerView rvSetting;

  public ActivitySettingDevDynamicBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AdaptiveCOUIExpandableRecyclerView rvSetting) {
    this.rootView = rootView;
    this.rvSetting = rvSetting;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingDevDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingDevDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false and the view is attached manually below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting_dev_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingDevDynamicBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup runs, so a break here always reports rv_setting as the missing id.
    missingId: {
      id = R.id.rv_setting;
      AdaptiveCOUIExpandableRecyclerView rvSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvSetting == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or the cast throws ClassCastException.
      return new ActivitySettingDevDynamicBinding((CoordinatorLayout) rootView, rvSetting);
    }
    // The resource name gives a readable message in the form package:id/rv_setting instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
