/*
 * Gives typed access to the views of the loading layout: a RelativeLayout root, an animation view
 * and a text label. Both inflate overloads build the view tree and end in bind, and bind can also
 * be handed a view inflated elsewhere. bind looks up each required child by id and throws with the
 * resource name of the first one it cannot find, so a binding is only built when every field can
 * be filled.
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

public final class LoadingBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final EffectiveAnimationView loadingView;

    @NonNull
    public final TextView tvLoading;

    public LoadingBinding(@NonNull RelativeLayout rootView,
                          @NonNull EffectiveAnimationView loadingView, @NonNull TextView tvLoading) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.tvLoading = tvLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Always inflates with attachToParent false, so parent only supplies layout params;
        // attaching happens in the next step instead.
        View root = inflater.inflate(R.layout.layout_loading, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        missingId: {
            id = R.id.loading_loadingView;
            EffectiveAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.tv_loading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            // The root of the inflated or passed view must be a RelativeLayout; any other type
            // fails this cast with a ClassCastException.
            return new LoadingBinding((RelativeLayout) rootView, loadingView, tvLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
