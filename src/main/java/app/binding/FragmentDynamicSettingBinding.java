/*
 * Binds the dynamic-settings fragment layout: a NestedScrollView root holding a list container
 * frame and an expandable settings list. inflate builds the tree and delegates to bind. bind
 * resolves both children and keeps them with the typed root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.expandable.COUIExpandableRecyclerView;
import com.oplus.logkit.setting.R;

public final class FragmentDynamicSettingBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final COUIExpandableRecyclerView rvSetting;

  public FragmentDynamicSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout listContainer, @NonNull COUIExpandableRecyclerView rvSetting) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.rvSetting = rvSetting;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and addView below does the attaching, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dynamic_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // list_container is a framework id, so a missing container is reported as
      // android:id/list_container, while rv_setting below is an app id.
      id = android.R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // Checked after the container, so a missing list is only reported once the container has
      // been found.
      id = R.id.rv_setting;
      COUIExpandableRecyclerView rvSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvSetting == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, otherwise the cast throws ClassCastException.
      return new FragmentDynamicSettingBinding((NestedScrollView) rootView, listContainer,
          rvSetting);
    }
    // Converts the failing id to its package:type/name string before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
