/*
 * Binds the privacy-policy section heading layout, a lone TextView that is also the root. inflate
 * produces it and bind wraps it after a null check, with no child lookups.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.support.component.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class PrivacySectionHeadingBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public PrivacySectionHeadingBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySectionHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySectionHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the TextView as the inflater's return value. Attaching to the parent is
    // done separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.coui_component_privacy_policy_section_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySectionHeadingBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, because @NonNull alone does not prevent a null argument at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    return new PrivacySectionHeadingBinding((TextView) rootView);
  }
}
