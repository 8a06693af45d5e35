/*
 * Binds the layout_search_result_empty_icon layout, whose root is itself an
 * EffectiveAnimationView, and exposes that view as both root and animationView. The inflate
 * overloads pass the new view to bind, which rejects null and casts it; no child lookup is done.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.logkit.collect.R;

public final class LayoutSearchResultEmptyIconBinding implements ViewBinding {
    @NonNull
    public final EffectiveAnimationView root;

    /**
     * Same object as root; bind passes the single animation view for both fields.
     */
    @NonNull
    public final EffectiveAnimationView animationView;

    public LayoutSearchResultEmptyIconBinding(@NonNull EffectiveAnimationView root,
                                              @NonNull EffectiveAnimationView animationView) {
        this.root = root;
        this.animationView = animationView;
    }

    @Override
    @NonNull
    public EffectiveAnimationView getRoot() {
        return root;
    }

    @NonNull
    public static LayoutSearchResultEmptyIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchResultEmptyIconBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes layout params; attaching needs a non-null parent and
        // is done below with addView.
        View root = inflater.inflate(R.layout.layout_search_result_empty_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchResultEmptyIconBinding bind(@NonNull View rootView) {
        // Without this check a null root would cast silently and produce a binding with null
        // fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails here with ClassCastException.
        EffectiveAnimationView effectiveAnimationView = (EffectiveAnimationView) rootView;
        return new LayoutSearchResultEmptyIconBinding(effectiveAnimationView,
                effectiveAnimationView);
    }
}
