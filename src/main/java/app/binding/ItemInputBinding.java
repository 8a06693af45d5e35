/*
 * Binds an input row: a LinearLayout root holding a single edit text. inflate builds the row and
 * delegates to bind, which finds the edit text and stores it with the typed root for callers that
 * read or set the input.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.edittext.COUIEditText;
import com.oplus.logkit.setting.R;

public final class ItemInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final COUIEditText etInputBox;

  public ItemInputBinding(@NonNull LinearLayout rootView, @NonNull COUIEditText etInputBox) {
    this.rootView = rootView;
    this.etInputBox = etInputBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToParent true needs a non-null parent for
    // addView below.
    View root = inflater.inflate(R.layout.item_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always reports et_input_box as the missing id.
    missingId: {
      id = R.id.et_input_box;
      COUIEditText etInputBox = ViewBindings.findChildViewById(rootView, id);
      if (etInputBox == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ItemInputBinding((LinearLayout) rootView, etInputBox);
    }
    // The int id becomes a readable package:id/et_input_box string in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
