/*
 * Binds a focusable preference row with an icon, title and summary texts, and a widget frame for
 * extra controls. bind first casts the root, then resolves each child by framework id. root and
 * rootView end up pointing to the same object, so either field reaches the row layout. inflate
 * only creates the tree and delegates to bind.
 */
package app.binding;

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
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.oplus.logkit.setting.R;

public final class CouiPreferenceFocusSettingBinding implements ViewBinding {
  @NonNull
  public final COUICardListSelectedItemLayout rootView;

  @NonNull
  public final COUICardListSelectedItemLayout root;

  @NonNull
  public final COUIRoundImageView icon;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  public CouiPreferenceFocusSettingBinding(@NonNull COUICardListSelectedItemLayout rootView,
      @NonNull COUICardListSelectedItemLayout root, @NonNull COUIRoundImageView icon,
      @NonNull TextView summary, @NonNull TextView title, @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.root = root;
    this.icon = icon;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public COUICardListSelectedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouiPreferenceFocusSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouiPreferenceFocusSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachment is done explicitly afterwards, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.coui_preference_focus_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouiPreferenceFocusSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // before any missing-id check.
      COUICardListSelectedItemLayout root = (COUICardListSelectedItemLayout) rootView;

      // All four ids are framework ids, so a missing view is reported as android:id/icon,
      // android:id/summary and so on.
      id = android.R.id.icon;
      COUIRoundImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // widget_frame is checked last; if earlier views are also missing, only the first one in
      // this order is reported.
      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      // The same root object is passed twice, filling both rootView and root.
      return new CouiPreferenceFocusSettingBinding((COUICardListSelectedItemLayout) rootView, root,
          icon, summary, title, widgetFrame);
    }
    // The resource name makes the message readable, for example ending in android:id/widget_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
