/*
 * Binds fragment_main. inflate builds the CoordinatorLayout tree, and bind resolves eleven
 * descendants in a fixed order: the app bar, collapsing toolbar layout, toolbar, the two mask
 * views, the empty and result containers with their text and animation views, and two
 * COUIPercentWidthRecyclerView lists. The root is stored a second time as coordinatorLayout. The
 * first descendant that cannot be found stops the lookup and is named in the thrown
 * NullPointerException.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.COUICollapsableAppBarLayout;
import com.google.android.material.appbar.COUICollapsingToolbarLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.logkit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 主页相关视图绑定对象：从 fragment_main 布局展开后统一包装主要视图。
public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final COUICollapsableAppBarLayout appBarLayout;

  @NonNull
  public final View backgroundMask;

  @NonNull
  public final FrameLayout backgroundMaskContainer;

  @NonNull
  public final COUICollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final RelativeLayout emptyContainer;

  @NonNull
  public final TextView emptyContainerResultText;

  @NonNull
  public final EffectiveAnimationView img;

  @NonNull
  public final COUIPercentWidthRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout resultContainer;

  @NonNull
  public final COUIPercentWidthRecyclerView resultList;

  /**
   * Not a child view: bind stores the root here again, so this field and rootView are the same
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final COUIToolbar toolbar;

  public MainFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull COUICollapsableAppBarLayout appBarLayout, @NonNull View backgroundMask,
      @NonNull FrameLayout backgroundMaskContainer,
      @NonNull COUICollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull RelativeLayout emptyContainer, @NonNull TextView emptyContainerResultText,
      @NonNull EffectiveAnimationView img, @NonNull COUIPercentWidthRecyclerView recyclerView,
      @NonNull RelativeLayout resultContainer,
      @NonNull COUIPercentWidthRecyclerView resultList,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull COUIToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backgroundMask = backgroundMask;
    this.backgroundMaskContainer = backgroundMaskContainer;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.emptyContainer = emptyContainer;
    this.emptyContainerResultText = emptyContainerResultText;
    this.img = img;
    this.recyclerView = recyclerView;
    this.resultContainer = resultContainer;
    this.resultList = resultList;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the CoordinatorLayout root that bind casts.
    // Attaching is done by addView, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    // 任一视图缺失时跳出代码块，并以其 id 报错。
    int id;
    missingId: {
      // Lookups run in declaration order, so when several ids are missing, the earliest one
      // (appbar_layout first) is the one reported.
      id = R.id.appbar_layout;
      COUICollapsableAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background_mask;
      View backgroundMask = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMask == null) {
        break missingId;
      }

      id = R.id.background_mask_container;
      FrameLayout backgroundMaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMaskContainer == null) {
        break missingId;
      }

      // This layout mixes camelCase ids (collapsingToolbarLayout, recyclerView, resultContainer)
      // with snake_case ones, so each R.id constant here must match the exact spelling used in the
      // layout.
      id = R.id.collapsingToolbarLayout;
      COUICollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.empty_container;
      RelativeLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_container_result_text;
      TextView emptyContainerResultText = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainerResultText == null) {
        break missingId;
      }

      id = R.id.img;
      // As with every lookup here, a view of the wrong class fails with ClassCastException on this
      // assignment, not with the missing-view error.
      EffectiveAnimationView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // recyclerView and result_list have the same class and are told apart only by id, so
      // swapping the ids in the layout would swap these fields without any error.
      COUIPercentWidthRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resultContainer;
      RelativeLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.result_list;
      COUIPercentWidthRecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      // Sits between lookups but assigns no id: the root is cast, not searched, so a root of
      // another class throws ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as coordinatorLayout.
      return new MainFragmentBinding((CoordinatorLayout) rootView, appBarLayout, backgroundMask,
          backgroundMaskContainer, collapsingToolbarLayout, emptyContainer,
          emptyContainerResultText, img, recyclerView, resultContainer, resultList,
          coordinatorLayout, toolbar);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
