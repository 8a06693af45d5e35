/*
 * Binds a privacy checkbox row layout rooted in a LinearLayout to its checkbox, its
 * ConstraintLayout container, a divider-like plain View, and title and summary texts. inflate
 * creates the tree and hands the root to bind. bind looks up the five children in order and throws
 * a NullPointerException naming the first ID it cannot find, so any constructed binding has all
 * fields set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.support.component.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class PrivacyCheckboxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final COUICheckBox checkbox;

  @NonNull
  public final ConstraintLayout checkboxLayout;

  /**
   * Typed as a plain View because nothing beyond the View API is needed; the lookup below
   * therefore needs no cast.
   */
  @NonNull
  public final View checkboxLine;

  @NonNull
  public final TextView checkboxSummary;

  @NonNull
  public final TextView checkboxTitle;

  /**
   * Takes the references as given with no checks. bind is the path that guarantees they are
   * non-null and come from this layout.
   */
  public PrivacyCheckboxBinding(@NonNull LinearLayout rootView, @NonNull COUICheckBox checkbox,
      @NonNull ConstraintLayout checkboxLayout, @NonNull View checkboxLine,
      @NonNull TextView checkboxSummary, @NonNull TextView checkboxTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxLayout = checkboxLayout;
    this.checkboxLine = checkboxLine;
    this.checkboxSummary = checkboxSummary;
    this.checkboxTitle = checkboxTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always receives the row's own root. addView below
    // attaches it only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.coui_component_layout_privacy_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyCheckboxBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it holds the failing ID.
    int id;
    // Any null result breaks out of this block to the exception path. Falling through to the
    // return means all five views exist.
    missingId: {
      id = R.id.checkbox;
      COUICheckBox checkbox = (COUICheckBox) rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkbox_layout;
      ConstraintLayout checkboxLayout = (ConstraintLayout) rootView.findViewById(id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.checkbox_line;
      // findViewById already returns View, so this lookup needs no cast.
      View checkboxLine = rootView.findViewById(id);
      if (checkboxLine == null) {
        break missingId;
      }

      id = R.id.checkbox_summary;
      TextView checkboxSummary = (TextView) rootView.findViewById(id);
      if (checkboxSummary == null) {
        break missingId;
      }

      id = R.id.checkbox_title;
      TextView checkboxTitle = (TextView) rootView.findViewById(id);
      if (checkboxTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; another top-level type throws ClassCastException.
      return new PrivacyCheckboxBinding((LinearLayout) rootView, checkbox, checkboxLayout,
          checkboxLine, checkboxSummary, checkboxTitle);
    }
    // Converts the failing numeric ID into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
