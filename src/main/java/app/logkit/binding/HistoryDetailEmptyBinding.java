/*
 * Wraps the views of layout_history_detail_empty: inflate builds the view tree, can add it to a
 * parent, and hands it to bind, which finds the icon and text children and builds the binding.
 * Callers get the RelativeLayout root from getRoot and its two children from the public final
 * fields.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.logkit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 历史详情空状态绑定对象：从 layout_history_detail_empty 布局展开后统一包装主要视图。
public final class HistoryDetailEmptyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EffectiveAnimationView emptyIcon;

  @NonNull
  public final TextView emptyText;

  public HistoryDetailEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull EffectiveAnimationView emptyIcon, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryDetailEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryDetailEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would then return the parent instead of the new
    // root that bind needs, while passing parent still supplies layout params. If attachToParent
    // is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.layout_history_detail_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryDetailEmptyBinding bind(@NonNull View rootView) {
    // 任一视图缺失时跳出代码块，并以其 id 报错。
    int id;
    missingId: {
      // id is reassigned before each lookup, so when both views are missing the error names
      // iv_empty, the first in check order.
      id = R.id.iv_empty;
      EffectiveAnimationView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here instead of the
      // missing-view error.
      return new HistoryDetailEmptyBinding((RelativeLayout) rootView, emptyIcon, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
