/*
 * Binds a selectable card list row with a status text next to title and summary texts. bind
 * resolves the three children in order, and the inflate overloads produce a tree and delegate to
 * it. The typed root and children are kept as final fields for the caller to fill.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.logkit.setting.R;

public final class ClickSelectWithSummaryItemBinding implements ViewBinding {
  @NonNull
  public final COUICardListSelectedItemLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  public ClickSelectWithSummaryItemBinding(@NonNull COUICardListSelectedItemLayout rootView,
      @NonNull TextView statusText, @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public COUICardListSelectedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickSelectWithSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickSelectWithSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView below does, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.click_select_with_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickSelectWithSummaryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is status, summary, title; the first null breaks out, and id still holds that
    // view's id for the message.
    missingId: {
      id = R.id.coui_statusText1;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // summary and title are framework ids, so their names in the error message begin with
      // android:id/.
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

      // The root must be a COUICardListSelectedItemLayout, or the cast throws.
      return new ClickSelectWithSummaryItemBinding((COUICardListSelectedItemLayout) rootView,
          statusText, summary, title);
    }
    // Converts the failing id to a readable package:id/name string before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
