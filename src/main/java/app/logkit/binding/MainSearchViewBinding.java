/*
 * Binds fragment_main_search_view, a LinearLayout root wrapping one COUISearchViewAnimate. inflate
 * creates the tree, and bind resolves the search view or throws naming searchView.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.oplus.logkit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 搜索视图绑定对象：从 fragment_main_search_view 布局展开后提供访问入口。
public final class MainSearchViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final COUISearchViewAnimate searchView;

  public MainSearchViewBinding(@NonNull LinearLayout rootView,
      @NonNull COUISearchViewAnimate searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout_* attributes on the root have no parent
    // to be applied against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so inflate returns the LinearLayout root
    // that bind expects. addView then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchViewBinding bind(@NonNull View rootView) {
    // 视图缺失时跳出代码块，并以其 id 报错。
    int id;
    missingId: {
      id = R.id.searchView;
      // Searches the children of rootView and their descendants; the root itself is never matched,
      // so the search view must sit below it in the layout.
      COUISearchViewAnimate searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new MainSearchViewBinding((LinearLayout) rootView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
