/*
 * Gives typed access to the refresh layout: a RelativeLayout root with an animation view and a
 * text label. It looks up the same two ids, iv_no_network and tv_no_network, as the no-network
 * detail binding, but in a different layout and under a RelativeLayout root. Both inflate
 * overloads end in bind, which throws naming the first of the two ids it cannot find, so a
 * returned binding always has both fields non-null.
 */
package app.draftbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.logkit.history.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UserRefreshBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final EffectiveAnimationView ivNoNetwork;

    @NonNull
    public final TextView tvNoNetwork;

    public UserRefreshBinding(@NonNull RelativeLayout rootView,
                              @NonNull EffectiveAnimationView ivNoNetwork, @NonNull TextView tvNoNetwork) {
        this.rootView = rootView;
        this.ivNoNetwork = ivNoNetwork;
        this.tvNoNetwork = tvNoNetwork;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserRefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserRefreshBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so parent, if given, only provides layout params; attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_user_refresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserRefreshBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        missingId: {
            id = R.id.iv_no_network;
            EffectiveAnimationView ivNoNetwork = ViewBindings.findChildViewById(rootView, id);
            if (ivNoNetwork == null) {
                break missingId;
            }

            id = R.id.tv_no_network;
            TextView tvNoNetwork = ViewBindings.findChildViewById(rootView, id);
            if (tvNoNetwork == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; other root types throw a ClassCastException from
            // this cast.
            return new UserRefreshBinding((RelativeLayout) rootView, ivNoNetwork, tvNoNetwork);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
