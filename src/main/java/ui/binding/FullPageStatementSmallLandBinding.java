/*
 * Binds the small-landscape variant of the full-page statement layout, rooted in a LinearLayout,
 * to fifteen typed child references. These cover a logo image with its name, subtitle and message
 * texts, two max-height scroll views, the statement and protocol texts, custom and list
 * containers, and the small-landscape confirm and exit buttons. The flow matches the other
 * bindings: inflate creates the root and calls bind, which finds every child in a fixed order.
 * bind throws a NullPointerException naming the first ID it cannot find, so a constructed binding
 * has every field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.button.COUIButtonLayout;
import com.garberex.appcompat.dialog.widget.COUIMaxHeightNestedScrollView;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.garberex.appcompat.statement.COUIComponentMaxHeightScrollView;
import com.support.component.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FullPageStatementSmallLandBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final COUIRoundImageView ivLogo;

  @NonNull
  public final LinearLayout llListLayout;

  @NonNull
  public final RelativeLayout rlCustomLayout;

  @NonNull
  public final RelativeLayout rlCustomParentLayout;

  /**
   * Shares the COUIComponentMaxHeightScrollView type with scrollTextStatementProtocol. Only the
   * view ID distinguishes the two.
   */
  @NonNull
  public final COUIComponentMaxHeightScrollView scrollText;

  @NonNull
  public final COUIComponentMaxHeightScrollView scrollTextStatementProtocol;

  @NonNull
  public final COUIMaxHeightNestedScrollView slStatementContentLayout;

  @NonNull
  public final COUIButton smallLandBtnConfirm;

  @NonNull
  public final COUIButton smallLandBtnExit;

  @NonNull
  public final COUIButtonLayout smallLandButtonLayout;

  @NonNull
  public final TextView statementProtocol;

  @NonNull
  public final TextView tvLogoMessage;

  @NonNull
  public final TextView tvLogoName;

  @NonNull
  public final TextView tvLogoSubTitle;

  @NonNull
  public final TextView txtStatement;

  /**
   * Assigns all fifteen references unchecked. Callers that bypass bind are responsible for passing
   * views that really belong to this layout.
   */
  public FullPageStatementSmallLandBinding(@NonNull LinearLayout rootView,
      @NonNull COUIRoundImageView ivLogo, @NonNull LinearLayout llListLayout,
      @NonNull RelativeLayout rlCustomLayout, @NonNull RelativeLayout rlCustomParentLayout,
      @NonNull COUIComponentMaxHeightScrollView scrollText,
      @NonNull COUIComponentMaxHeightScrollView scrollTextStatementProtocol,
      @NonNull COUIMaxHeightNestedScrollView slStatementContentLayout,
      @NonNull COUIButton smallLandBtnConfirm, @NonNull COUIButton smallLandBtnExit,
      @NonNull COUIButtonLayout smallLandButtonLayout, @NonNull TextView statementProtocol,
      @NonNull TextView tvLogoMessage, @NonNull TextView tvLogoName,
      @NonNull TextView tvLogoSubTitle, @NonNull TextView txtStatement) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.llListLayout = llListLayout;
    this.rlCustomLayout = rlCustomLayout;
    this.rlCustomParentLayout = rlCustomParentLayout;
    this.scrollText = scrollText;
    this.scrollTextStatementProtocol = scrollTextStatementProtocol;
    this.slStatementContentLayout = slStatementContentLayout;
    this.smallLandBtnConfirm = smallLandBtnConfirm;
    this.smallLandBtnExit = smallLandBtnExit;
    this.smallLandButtonLayout = smallLandButtonLayout;
    this.statementProtocol = statementProtocol;
    this.tvLogoMessage = tvLogoMessage;
    this.tvLogoName = tvLogoName;
    this.tvLogoSubTitle = tvLogoSubTitle;
    this.txtStatement = txtStatement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullPageStatementSmallLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the root to a container and supply layout
    // params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullPageStatementSmallLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates from a layout resource different from FullPageStatementBinding's. It reuses the
    // sl_statement_content_layout and small_land_* IDs, so the same ID names resolve to views in
    // this tree.
    View root = inflater.inflate(R.layout.coui_component_full_page_statement_with_protocol_small_land, parent, false);
    // With attachToParent true, the parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullPageStatementSmallLandBinding bind(@NonNull View rootView) {
    // Overwritten before every findViewById call. After a break it therefore holds the ID of the
    // lookup that returned null.
    int id;
    // Lookups run in declaration order, so when several views are absent only the first one,
    // starting from iv_logo, is reported.
    missingId: {
      id = R.id.iv_logo;
      COUIRoundImageView ivLogo = (COUIRoundImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_list_layout;
      LinearLayout llListLayout = (LinearLayout) rootView.findViewById(id);
      if (llListLayout == null) {
        break missingId;
      }

      id = R.id.rl_custom_layout;
      RelativeLayout rlCustomLayout = (RelativeLayout) rootView.findViewById(id);
      if (rlCustomLayout == null) {
        break missingId;
      }

      id = R.id.rl_custom_parent_layout;
      RelativeLayout rlCustomParentLayout = (RelativeLayout) rootView.findViewById(id);
      if (rlCustomParentLayout == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so these scroll views may sit at
      // any depth in the tree.
      id = R.id.scroll_text;
      COUIComponentMaxHeightScrollView scrollText = (COUIComponentMaxHeightScrollView) rootView.findViewById(id);
      if (scrollText == null) {
        break missingId;
      }

      id = R.id.scroll_text_statement_protocol;
      COUIComponentMaxHeightScrollView scrollTextStatementProtocol = (COUIComponentMaxHeightScrollView) rootView.findViewById(id);
      if (scrollTextStatementProtocol == null) {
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

      id = R.id.statement_protocol;
      TextView statementProtocol = (TextView) rootView.findViewById(id);
      if (statementProtocol == null) {
        break missingId;
      }

      id = R.id.tv_logo_message;
      TextView tvLogoMessage = (TextView) rootView.findViewById(id);
      if (tvLogoMessage == null) {
        break missingId;
      }

      id = R.id.tv_logo_name;
      TextView tvLogoName = (TextView) rootView.findViewById(id);
      if (tvLogoName == null) {
        break missingId;
      }

      id = R.id.tv_logo_sub_title;
      TextView tvLogoSubTitle = (TextView) rootView.findViewById(id);
      if (tvLogoSubTitle == null) {
        break missingId;
      }

      id = R.id.txt_statement;
      TextView txtStatement = (TextView) rootView.findViewById(id);
      if (txtStatement == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed. The root cast throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new FullPageStatementSmallLandBinding((LinearLayout) rootView, ivLogo, llListLayout,
          rlCustomLayout, rlCustomParentLayout, scrollText, scrollTextStatementProtocol,
          slStatementContentLayout, smallLandBtnConfirm, smallLandBtnExit, smallLandButtonLayout,
          statementProtocol, tvLogoMessage, tvLogoName, tvLogoSubTitle, txtStatement);
    }
    // Builds the message from the resource name rather than the raw integer so the missing view is
    // recognisable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
