/*
 * Holds typed references to the icon, name and version views of one inflated layout whose root is
 * a ConstraintLayout. inflate builds the view tree and passes its root to bind. bind can also be
 * called on a view inflated elsewhere. bind looks up each child once, and the fields then stay
 * fixed for the life of the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.support.component.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class AboutAppInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final COUIRoundImageView aboutAppIcon;

  @NonNull
  public final TextView aboutAppName;

  @NonNull
  public final TextView aboutAppVersion;

  public AboutAppInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIRoundImageView aboutAppIcon, @NonNull TextView aboutAppName,
      @NonNull TextView aboutAppVersion) {
    this.rootView = rootView;
    this.aboutAppIcon = aboutAppIcon;
    this.aboutAppName = aboutAppName;
    this.aboutAppVersion = aboutAppVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no layout params from a parent and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment so that the returned View is the layout root
    // itself and not the parent. When attachment is wanted it is done just below with addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.coui_component_preference_application_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutAppInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the first view that was
    // not found.
    int id;
    // Each null lookup breaks out of this labelled block to the error path. Reaching the return
    // inside the block means all three children were found.
    missingId: {
      id = R.id.about_app_icon;
      COUIRoundImageView aboutAppIcon = (COUIRoundImageView) rootView.findViewById(id);
      if (aboutAppIcon == null) {
        break missingId;
      }

      id = R.id.about_app_name;
      TextView aboutAppName = (TextView) rootView.findViewById(id);
      if (aboutAppName == null) {
        break missingId;
      }

      id = R.id.about_app_version;
      TextView aboutAppVersion = (TextView) rootView.findViewById(id);
      if (aboutAppVersion == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new AboutAppInfoBinding((ConstraintLayout) rootView, aboutAppIcon, aboutAppName,
          aboutAppVersion);
    }
    // Reached only through a break. It converts the numeric ID into its resource name so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
