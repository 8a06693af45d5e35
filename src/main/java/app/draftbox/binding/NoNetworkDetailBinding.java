/*
 * Gives typed access to the views of the no-network detail layout, whose root is a LinearLayout
 * holding an animation view and two text labels. The inflate overloads inflate that layout and
 * delegate to bind, which checks the children in order (animation, message text, settings text)
 * and throws naming the first id it cannot find. The content field is not a separate child: it is
 * the root itself, so content and rootView always refer to the same object.
 */
package app.draftbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.logkit.history.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NoNetworkDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EffectiveAnimationView ivNoNetwork;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView tvNoNetwork;

    @NonNull
    public final TextView tvToSettings;

    public NoNetworkDetailBinding(@NonNull LinearLayout rootView,
                                  @NonNull EffectiveAnimationView ivNoNetwork, @NonNull LinearLayout content,
                                  @NonNull TextView tvNoNetwork, @NonNull TextView tvToSettings) {
        this.rootView = rootView;
        this.ivNoNetwork = ivNoNetwork;
        this.content = content;
        this.tvNoNetwork = tvNoNetwork;
        this.tvToSettings = tvToSettings;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoNetworkDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoNetworkDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the view is added to parent once,
        // below, and only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.layout_user_no_network_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoNetworkDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        missingId: {
            id = R.id.iv_no_network;
            EffectiveAnimationView ivNoNetwork = ViewBindings.findChildViewById(rootView, id);
            if (ivNoNetwork == null) {
                break missingId;
            }

            // content needs no lookup because the root is cast instead, so a root that is not a
            // LinearLayout fails here with a ClassCastException before the remaining ids are
            // checked.
            LinearLayout content = (LinearLayout) rootView;

            id = R.id.tv_no_network;
            TextView tvNoNetwork = ViewBindings.findChildViewById(rootView, id);
            if (tvNoNetwork == null) {
                break missingId;
            }

            id = R.id.tv_to_settings;
            TextView tvToSettings = ViewBindings.findChildViewById(rootView, id);
            if (tvToSettings == null) {
                break missingId;
            }

            return new NoNetworkDetailBinding((LinearLayout) rootView, ivNoNetwork, content,
                    tvNoNetwork, tvToSettings);
        }
        // id still holds the last id tried, so the message names the view whose lookup returned
        // null, for example tv_to_settings when only the settings label is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
