/*
 * Binds a popup layout made of a LinearLayout root and one text view for the copy action. inflate
 * builds it and delegates to bind, which resolves the text view. The binding then gives direct
 * access to both views, for example for use as popup content.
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

import com.oplus.logkit.setting.R;

public final class PopupWindowCopyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView settingVersionCopy;

  public PopupWindowCopyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settingVersionCopy) {
    this.rootView = rootView;
    this.settingVersionCopy = settingVersionCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; attachment is explicit, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_window_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowCopyBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup runs, so a break always reports setting_version_copy as the missing id.
    missingId: {
      id = R.id.setting_version_copy;
      TextView settingVersionCopy = ViewBindings.findChildViewById(rootView, id);
      if (settingVersionCopy == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PopupWindowCopyBinding((LinearLayout) rootView, settingVersionCopy);
    }
    // The resource name gives a readable package:id/setting_version_copy string rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
