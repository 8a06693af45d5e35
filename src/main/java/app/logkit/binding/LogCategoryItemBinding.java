/*
 * Binds item_log_category, a list item whose root is a COUICardListSelectedItemLayout. bind checks
 * the divider, icon, name and summary children in that order and reports the first one missing.
 * The itemLayout field comes from the root itself, not from a child lookup, so rootView and
 * itemLayout refer to the same object.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.logkit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 日志分类列表项绑定对象：从 item_log_category 布局展开后统一包装主要视图。
public final class LogCategoryItemBinding implements ViewBinding {
  @NonNull
  public final COUICardListSelectedItemLayout rootView;

  @NonNull
  public final View btmDividerLine;

  /**
   * Same object as rootView, because bind fills it from a cast of the root.
   */
  @NonNull
  public final COUICardListSelectedItemLayout itemLayout;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView categorySummary;

  public LogCategoryItemBinding(@NonNull COUICardListSelectedItemLayout rootView,
      @NonNull View btmDividerLine, @NonNull COUICardListSelectedItemLayout itemLayout,
      @NonNull ImageView categoryIcon, @NonNull TextView categoryName,
      @NonNull TextView categorySummary) {
    this.rootView = rootView;
    this.btmDividerLine = btmDividerLine;
    this.itemLayout = itemLayout;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.categorySummary = categorySummary;
  }

  @Override
  @NonNull
  public COUICardListSelectedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an inflate with no parent that stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so that the returned view is this layout's root. When a
    // parent is given, it supplies layout params and receives the root through addView below.
    View root = inflater.inflate(R.layout.item_log_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogCategoryItemBinding bind(@NonNull View rootView) {
    // 任一视图缺失时跳出代码块，并以其 id 报错。
    int id;
    missingId: {
      // The divider is checked first, so it is the id reported when several children are missing.
      id = R.id.btm_divider_line;
      View btmDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (btmDividerLine == null) {
        break missingId;
      }

      // No id is assigned here because the root is not searched for. A root of another type fails
      // the cast with ClassCastException and never reaches the missing-view message.
      COUICardListSelectedItemLayout itemLayout = (COUICardListSelectedItemLayout) rootView;

      id = R.id.iv_category_icon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.tv_category_summary;
      TextView categorySummary = ViewBindings.findChildViewById(rootView, id);
      if (categorySummary == null) {
        break missingId;
      }

      return new LogCategoryItemBinding((COUICardListSelectedItemLayout) rootView, btmDividerLine,
          itemLayout, categoryIcon, categoryName, categorySummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
