/*
 * Gives typed access to the coordinator root and six child views of the activity_log_clear layout:
 * an app bar and toolbar, a divider, a fragment container, a navigation view and a list. Both
 * inflate methods end in bind. bind finds each id below the root and either builds the binding or
 * throws with the first missing id's name.
 */
package app.draftbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.logkit.history.R;

public final class LogClearBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Bound as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final COUINavigationView navigationView;

  @NonNull
  public final COUIRecyclerView rvHistory;

  @NonNull
  public final COUIToolbar toolbar;

  /**
   * Parameters follow the order in which bind passes them, which is also the alphabetical order of
   * their ids, from appBarLayout to toolbar.
   */
  public LogClearBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout,
      @NonNull View dividerLine, @NonNull FrameLayout fragmentContainer,
      @NonNull COUINavigationView navigationView, @NonNull COUIRecyclerView rvHistory,
      @NonNull COUIToolbar toolbar) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.dividerLine = dividerLine;
    this.fragmentContainer = fragmentContainer;
    this.navigationView = navigationView;
    this.rvHistory = rvHistory;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static LogClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the root manually, so bind gets the new root rather than parent;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_log_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogClearBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup so the code after this block can name the one that failed;
    // appBarLayout is checked first and toolbar last.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      COUINavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.rv_history;
      COUIRecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new LogClearBinding((CoordinatorLayout) rootView, appBarLayout, dividerLine,
          fragmentContainer, navigationView, rvHistory, toolbar);
    }
    // For example, if only fragment_container is absent, the appBarLayout and divider_line lookups
    // pass, the break fires there, and the message ends in id/fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
