/*
 * Binds panel_security_layout. bind resolves six descendants of a LinearLayout root and fails on
 * the first one missing: btn1 as a COUIButton, btn2 as a plain TextView, the content and toolbar
 * texts, a COUIMaxHeightScrollView, and the user_notice_link_privacy text.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.statement.COUIMaxHeightScrollView;
import com.oplus.logkit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 安全协议弹窗绑定对象：从 panel_security_layout 布局展开后统一包装主要视图。
public final class SecurityPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final COUIButton firstButton;

  /**
   * Typed as TextView, not COUIButton, so only TextView methods are reachable through this field.
   */
  @NonNull
  public final TextView secondButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final COUIMaxHeightScrollView scrollText;

  /**
   * Bound from R.id.toolbar and cast to TextView, whereas other layouts here bind the same id as a
   * COUIToolbar.
   */
  @NonNull
  public final TextView toolbar;

  @NonNull
  public final TextView userNoticeLinkPrivacy;

  public SecurityPanelBinding(@NonNull LinearLayout rootView,
      @NonNull COUIButton firstButton, @NonNull TextView secondButton,
      @NonNull TextView content, @NonNull COUIMaxHeightScrollView scrollText,
      @NonNull TextView toolbar, @NonNull TextView userNoticeLinkPrivacy) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.content = content;
    this.scrollText = scrollText;
    this.toolbar = toolbar;
    this.userNoticeLinkPrivacy = userNoticeLinkPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the panel root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached during inflation so that the LinearLayout root is returned. addView below
    // performs the attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.panel_security_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityPanelBinding bind(@NonNull View rootView) {
    // 任一视图缺失时跳出代码块，并以其 id 报错。
    int id;
    missingId: {
      // The lookup order (btn1, btn2, content, scroll_text, toolbar, user_notice_link_privacy)
      // decides which id the error names when several are absent.
      id = R.id.btn1;
      COUIButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.scroll_text;
      // Matched by id alone; this code does not require content to sit inside the scroll view.
      COUIMaxHeightScrollView scrollText = ViewBindings.findChildViewById(rootView, id);
      if (scrollText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TextView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_notice_link_privacy;
      TextView userNoticeLinkPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (userNoticeLinkPrivacy == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups, so a non-LinearLayout root with every
      // child present still fails with ClassCastException.
      return new SecurityPanelBinding((LinearLayout) rootView, firstButton, secondButton, content,
          scrollText, toolbar, userNoticeLinkPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
