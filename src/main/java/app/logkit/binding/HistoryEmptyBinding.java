/*
 * Follows the same inflate-then-bind flow for layout_history_empty: the layout is inflated, can be
 * attached to a parent, and bind resolves the animated icon and a COUITextView below a
 * LinearLayout root into final fields.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garberex.appcompat.textview.COUITextView;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.logkit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 历史空状态绑定对象：从 layout_history_empty 布局展开后统一包装主要视图。
public final class HistoryEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EffectiveAnimationView emptyIcon;

  @NonNull
  public final COUITextView emptyText;

  public HistoryEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull EffectiveAnimationView emptyIcon, @NonNull COUITextView emptyText) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand afterwards so that inflate returns the root itself. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_history_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryEmptyBinding bind(@NonNull View rootView) {
    // 任一视图缺失时跳出代码块，并以其 id 报错。
    int id;
    missingId: {
      id = R.id.iv_empty;
      EffectiveAnimationView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      // findChildViewById is generic, so a tv_empty view of another class fails with
      // ClassCastException at this assignment and never reaches the null check.
      COUITextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Reached only when both lookups found a view.
      return new HistoryEmptyBinding((LinearLayout) rootView, emptyIcon, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
