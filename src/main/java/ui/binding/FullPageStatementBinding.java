/*
 * Wraps a full-page statement layout rooted in a LinearLayout and exposes its confirm button, its
 * content layout and scroll view, the small-landscape confirm and exit buttons with their button
 * layout, and an exit text view. inflate produces the root and hands it to bind, and bind also
 * accepts a view inflated elsewhere. bind resolves the seven children with findViewById in a fixed
 * order. The first one that is absent stops construction with a NullPointerException naming its
 * ID, so this method never returns a binding with a null field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.button.COUIButtonLayout;
import com.garberex.appcompat.dialog.widget.COUIMaxHeightNestedScrollView;
import com.support.component.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FullPageStatementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final COUIButton btnConfirm;

  @NonNull
  public final LinearLayout llStatementContentLayout;

  @NonNull
  public final COUIMaxHeightNestedScrollView slStatementContentLayout;

  @NonNull
  public final COUIButton smallLandBtnConfirm;

  @NonNull
  public final COUIButton smallLandBtnExit;

  @NonNull
  public final COUIButtonLayout smallLandButtonLayout;

  @NonNull
  public final TextView txtExit;

  /**
   * Stores the references as given without checking them. Only bind verifies that each one was
   * found.
   */
  public FullPageStatementBinding(@NonNull LinearLayout rootView, @NonNull COUIButton btnConfirm,
      @NonNull LinearLayout llStatementContentLayout,
      @NonNull COUIMaxHeightNestedScrollView slStatementContentLayout,
      @NonNull COUIButton smallLandBtnConfirm, @NonNull COUIButton smallLandBtnExit,
      @NonNull COUIButtonLayout smallLandButtonLayout, @NonNull TextView txtExit) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llStatementContentLayout = llStatementContentLayout;
    this.slStatementContentLayout = slStatementContentLayout;
    this.smallLandBtnConfirm = smallLandBtnConfirm;
    this.smallLandBtnExit = smallLandBtnExit;
    this.smallLandButtonLayout = smallLandButtonLayout;
    this.txtExit = txtExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullPageStatementBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPageStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The inflated root, not the parent, is what
    // bind receives, and it is added to the parent manually below only when asked.
    View root = inflater.inflate(R.layout.coui_component_full_page_statement_with_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullPageStatementBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress so the error path can name it.
    int id;
    // A break from any step below skips the constructor call. Control lands on the resource-name
    // lookup and exception that follow the block.
    missingId: {
      id = R.id.btn_confirm;
      COUIButton btnConfirm = (COUIButton) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_statement_content_layout;
      LinearLayout llStatementContentLayout = (LinearLayout) rootView.findViewById(id);
      if (llStatementContentLayout == null) {
        break missingId;
      }

      id = R.id.sl_statement_content_layout;
      COUIMaxHeightNestedScrollView slStatementContentLayout = (COUIMaxHeightNestedScrollView) rootView.findViewById(id);
      if (slStatementContentLayout == null) {
        break missingId;
      }

      id = R.id.small_land_btn_confirm;
      COUIButton smallLandBtnConfirm = (COUIButton) rootView.findViewById(id);
      if (smallLandBtnConfirm == null) {
        break missingId;
      }

      id = R.id.small_land_btn_exit;
      COUIButton smallLandBtnExit = (COUIButton) rootView.findViewById(id);
      if (smallLandBtnExit == null) {
        break missingId;
      }

      id = R.id.small_land_button_layout;
      COUIButtonLayout smallLandButtonLayout = (COUIButtonLayout) rootView.findViewById(id);
      if (smallLandButtonLayout == null) {
        break missingId;
      }

      id = R.id.txt_exit;
      TextView txtExit = (TextView) rootView.findViewById(id);
      if (txtExit == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes the layout's top element is one. Otherwise this
      // throws ClassCastException even though all children were found.
      return new FullPageStatementBinding((LinearLayout) rootView, btnConfirm,
          llStatementContentLayout, slStatementContentLayout, smallLandBtnConfirm,
          smallLandBtnExit, smallLandButtonLayout, txtExit);
    }
    // Maps the integer ID held in id to a name such as a package-qualified id entry, so the
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
