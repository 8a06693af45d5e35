/*
 * Binds coui_preference_list_no_toolbar_fragment, whose root FrameLayout is also the list
 * container. bind casts the root once and stores it as both rootView and listContainer, so the two
 * fields are always the same object. There are no child lookups and no missing-id path.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oplus.logkit.dependence.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PreferenceListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout listContainer;

    public PreferenceListBinding(@NonNull FrameLayout rootView,
                                 @NonNull FrameLayout listContainer) {
        this.rootView = rootView;
        this.listContainer = listContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreferenceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceListBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. attachToParent true adds the
        // root by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.coui_preference_list_no_toolbar_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreferenceListBinding bind(@NonNull View rootView) {
        // Rejects an explicit null root. A non-null root of another type fails at the FrameLayout
        // cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout view = (FrameLayout) rootView;
        return new PreferenceListBinding(view, view);
    }
}
