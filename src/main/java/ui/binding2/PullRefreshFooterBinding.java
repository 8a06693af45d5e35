/*
 * Binds pull_refresh_footer_default, a LinearLayout root containing one animation view with id
 * pull_up_refresh_loading_view. inflate creates the tree and hands it to bind. bind finds the
 * animation view and returns a binding exposing it as pullUpRefreshLoadingView. If it is absent,
 * bind throws with the id's resource name. getRoot returns the LinearLayout for the caller to
 * place.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.logkit.dependence.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PullRefreshFooterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EffectiveAnimationView pullUpRefreshLoadingView;

    public PullRefreshFooterBinding(@NonNull LinearLayout rootView,
                                    @NonNull EffectiveAnimationView pullUpRefreshLoadingView) {
        this.rootView = rootView;
        this.pullUpRefreshLoadingView = pullUpRefreshLoadingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PullRefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PullRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets a given parent set the root's layout
        // params. Attaching is done by hand below, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.pull_refresh_footer_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PullRefreshFooterBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the view id that could not be found.
        int id;
        missingId: {
            id = R.id.pull_up_refresh_loading_view;
            EffectiveAnimationView pullUpRefreshLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (pullUpRefreshLoadingView == null) {
                break missingId;
            }

            return new PullRefreshFooterBinding((LinearLayout) rootView, pullUpRefreshLoadingView);
        }
        // Reached only when the animation view was not found, so id is
        // R.id.pull_up_refresh_loading_view. getResourceName expands it to its package:type/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
