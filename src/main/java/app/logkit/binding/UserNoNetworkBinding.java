/*
 * Binds layout_user_no_network. bind looks up the animated icon, its message text and the
 * to-settings text below a RelativeLayout root and wraps them, or throws naming the first id not
 * found.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.logkit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// 无网络提示绑定对象：从 layout_user_no_network 布局展开后统一包装主要视图。
public final class UserNoNetworkBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EffectiveAnimationView noNetworkIcon;

  @NonNull
  public final TextView noNetworkText;

  @NonNull
  public final TextView toSettings;

  public UserNoNetworkBinding(@NonNull RelativeLayout rootView,
      @NonNull EffectiveAnimationView noNetworkIcon, @NonNull TextView noNetworkText,
      @NonNull TextView toSettings) {
    this.rootView = rootView;
    this.noNetworkIcon = noNetworkIcon;
    this.noNetworkText = noNetworkText;
    this.toSettings = toSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params are generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the new RelativeLayout root. addView after
    // it does the attaching and fails on a null parent.
    View root = inflater.inflate(R.layout.layout_user_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserNoNetworkBinding bind(@NonNull View rootView) {
    // 任一视图缺失时跳出代码块，并以其 id 报错。
    int id;
    missingId: {
      // Checked in the order icon, message, settings text, and the first absent one decides the
      // reported id.
      id = R.id.iv_no_network;
      EffectiveAnimationView noNetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkIcon == null) {
        break missingId;
      }

      id = R.id.tv_no_network;
      TextView noNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkText == null) {
        break missingId;
      }

      id = R.id.tv_to_settings;
      TextView toSettings = ViewBindings.findChildViewById(rootView, id);
      if (toSettings == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all three lookups succeed, so a root of another class
      // fails here with ClassCastException.
      return new UserNoNetworkBinding((RelativeLayout) rootView, noNetworkIcon, noNetworkText,
          toSettings);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
