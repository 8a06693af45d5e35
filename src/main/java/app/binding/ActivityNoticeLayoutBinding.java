/*
 * Wraps the inflated notice screen and keeps direct references to its scroll container and two
 * text views, so callers avoid repeated lookups. Both inflate overloads build the view tree and
 * pass it to bind. bind can also take a tree inflated elsewhere. It resolves each required child
 * once and throws if any is absent. The fields are final and set only in the constructor, so a
 * binding stays tied to the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.logkit.dependence.view.AdaptiveScrollView;
import com.oplus.logkit.setting.R;

public final class ActivityNoticeLayoutBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AdaptiveScrollView noticeFileContainer;

  @NonNull
  public final TextView statementText;

  @NonNull
  public final TextView titleText;

  public ActivityNoticeLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AdaptiveScrollView noticeFileContainer, @NonNull TextView statementText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.noticeFileContainer = noticeFileContainer;
    this.statementText = statementText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it uses parent only to build layout params, and the view
    // is added explicitly below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the shared error path; id is assigned before every lookup,
    // so after a break it names the view that was not found.
    missingId: {
      id = R.id.notice_file_container;
      AdaptiveScrollView noticeFileContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticeFileContainer == null) {
        break missingId;
      }

      id = R.id.statement_text;
      TextView statementText = ViewBindings.findChildViewById(rootView, id);
      if (statementText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout, otherwise a
      // ClassCastException is thrown.
      return new ActivityNoticeLayoutBinding((CoordinatorLayout) rootView, noticeFileContainer,
          statementText, titleText);
    }
    // getResourceName turns the int id into a package:id/name string; a missing title view yields
    // a message ending in id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
