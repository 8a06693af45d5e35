/*
 * Binds fragment_user_mode_history, a CoordinatorLayout screen with an app bar, a collapsing
 * toolbar layout, a toolbar and a FrameLayout with id vp_feedback_history. bind resolves those
 * four descendants in order, stores the root a second time as coordinatorLayout, and throws naming
 * the first id it cannot find.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.COUICollapsableAppBarLayout;
import com.google.android.material.appbar.COUICollapsingToolbarLayout;
import com.oplus.logkit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 历史反馈页绑定对象：从 fragment_user_mode_history 布局展开后提供访问入口。
public final class UserModeHistoryBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final COUICollapsableAppBarLayout appBarLayout;

  @NonNull
  public final COUICollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * The root again, not a separate child.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final COUIToolbar toolbar;

  /**
   * Whatever view carries vp_feedback_history in the layout must be a FrameLayout or subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout vpFeedbackHistory;

  public UserModeHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull COUICollapsableAppBarLayout appBarLayout,
      @NonNull COUICollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull COUIToolbar toolbar,
      @NonNull FrameLayout vpFeedbackHistory) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.vpFeedbackHistory = vpFeedbackHistory;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserModeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserModeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so inflate returns the CoordinatorLayout root rather than parent. The
    // attach happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_mode_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserModeHistoryBinding bind(@NonNull View rootView) {
    // 任一视图缺失时跳出代码块，并以其 id 报错。
    int id;
    missingId: {
      // Uses R.id.appBarLayout, not the appbar_layout id that fragment_main binds, so each class
      // must stay paired with its own layout.
      id = R.id.appBarLayout;
      COUICollapsableAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      COUICollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // Assigns no id: the root is cast rather than searched, so only a wrong root class, not a
      // missing view, can fail at this point.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vp_feedback_history;
      FrameLayout vpFeedbackHistory = ViewBindings.findChildViewById(rootView, id);
      if (vpFeedbackHistory == null) {
        break missingId;
      }

      return new UserModeHistoryBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbarLayout, coordinatorLayout, toolbar, vpFeedbackHistory);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
