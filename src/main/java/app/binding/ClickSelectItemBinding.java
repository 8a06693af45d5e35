/*
 * Binds a selectable card list row made of a jump icon, a right-side container and title and
 * summary texts. inflate builds the row and passes it to bind, which resolves the four children in
 * a fixed order. The resulting binding exposes them as final fields, typically so an adapter or
 * preference can fill the row without calling findViewById again.
 */
package app.binding;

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
import com.oplus.logkit.setting.R;

public final class ClickSelectItemBinding implements ViewBinding {
  @NonNull
  public final COUICardListSelectedItemLayout rootView;

  @NonNull
  public final ImageView couiPreferenceWidgetJump;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  public ClickSelectItemBinding(@NonNull COUICardListSelectedItemLayout rootView,
      @NonNull ImageView couiPreferenceWidgetJump, @NonNull LinearLayout right,
      @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.couiPreferenceWidgetJump = couiPreferenceWidgetJump;
    this.right = right;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public COUICardListSelectedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching happens after inflation, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.click_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first missing view, so the message names only that one
    // even if later views are absent too.
    missingId: {
      id = R.id.coui_preference_widget_jump;
      ImageView couiPreferenceWidgetJump = ViewBindings.findChildViewById(rootView, id);
      if (couiPreferenceWidgetJump == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // Title and summary use framework ids rather than app ids, so a missing one is reported with
      // an android:id/ prefix, such as android:id/summary.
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

      // The root must be a COUICardListSelectedItemLayout; any other root type fails the cast.
      return new ClickSelectItemBinding((COUICardListSelectedItemLayout) rootView,
          couiPreferenceWidgetJump, right, summary, title);
    }
    // The int id is converted to its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
