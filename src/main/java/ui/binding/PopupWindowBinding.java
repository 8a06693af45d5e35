/*
 * Binds a popup window layout whose root is a LinearLayout to its one body text view. inflate
 * creates the tree and passes the root to bind. bind fails with a NullPointerException naming
 * popup_window_copy_body if that view is absent, so a constructed binding always holds both
 * references.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.component.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class PopupWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView popupWindowCopyBody;

  public PopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popupWindowCopyBody) {
    this.rootView = rootView;
    this.popupWindowCopyBody = popupWindowCopyBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is this layout's root. The addView below
    // then attaches it only on request, and it needs a non-null parent when it does.
    View root = inflater.inflate(R.layout.coui_component_popup_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowBinding bind(@NonNull View rootView) {
    // Keeps the ID being searched so the error path can report it.
    int id;
    // A null lookup breaks out of the labelled block, skipping the return and falling through to
    // the exception.
    missingId: {
      id = R.id.popup_window_copy_body;
      TextView popupWindowCopyBody = (TextView) rootView.findViewById(id);
      if (popupWindowCopyBody == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different top element throws ClassCastException.
      return new PopupWindowBinding((LinearLayout) rootView, popupWindowCopyBody);
    }
    // Only reachable after a break. The numeric ID becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
