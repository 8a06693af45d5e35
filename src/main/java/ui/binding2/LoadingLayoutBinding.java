/*
 * Binds loading_layout, whose root is itself the loading view. bind casts the root once and stores
 * it as both rootView and loadingView, so there is no child lookup and no missing-id path. inflate
 * creates the view and passes it to bind.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garberex.appcompat.progressbar.COUILoadingView;
import com.oplus.logkit.dependence.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoadingLayoutBinding implements ViewBinding {
    @NonNull
    public final COUILoadingView rootView;

    @NonNull
    public final COUILoadingView loadingView;

    public LoadingLayoutBinding(@NonNull COUILoadingView rootView,
                                @NonNull COUILoadingView loadingView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public COUILoadingView getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the view is added to parent by hand, so parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingLayoutBinding bind(@NonNull View rootView) {
        // Guards against an explicit null root. Any non-null root that is not the loading view
        // type fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        COUILoadingView view = (COUILoadingView) rootView;
        return new LoadingLayoutBinding(view, view);
    }
}
