/*
 * Binds sub_item_log_category, a list item whose COUICardListSelectedItemLayout root also serves
 * as the itemLayout field. bind needs only the tv_sub_category_name text below the root.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.oplus.logkit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 子日志分类列表项绑定对象：从 sub_item_log_category 布局展开后统一包装主要视图。
public final class SubLogCategoryItemBinding implements ViewBinding {
  @NonNull
  public final COUICardListSelectedItemLayout rootView;

  /**
   * Same object as rootView, filled from a cast of the root rather than a lookup.
   */
  @NonNull
  public final COUICardListSelectedItemLayout itemLayout;

  @NonNull
  public final TextView subCategoryName;

  public SubLogCategoryItemBinding(@NonNull COUICardListSelectedItemLayout rootView,
      @NonNull COUICardListSelectedItemLayout itemLayout, @NonNull TextView subCategoryName) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.subCategoryName = subCategoryName;
  }

  @Override
  @NonNull
  public COUICardListSelectedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubLogCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubLogCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the item root is returned. addView attaches it only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.sub_item_log_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubLogCategoryItemBinding bind(@NonNull View rootView) {
    // 视图缺失时跳出代码块，并以其 id 报错。
    int id;
    missingId: {
      // The cast runs before id is first set, which is legal because the only break follows the
      // assignment below. A root of another class throws ClassCastException here.
      COUICardListSelectedItemLayout itemLayout = (COUICardListSelectedItemLayout) rootView;

      // The only required child, so it is the only id the exception can name.
      id = R.id.tv_sub_category_name;
      TextView subCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryName == null) {
        break missingId;
      }

      return new SubLogCategoryItemBinding((COUICardListSelectedItemLayout) rootView, itemLayout,
          subCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
