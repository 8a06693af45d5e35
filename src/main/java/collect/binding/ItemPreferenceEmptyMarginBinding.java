/*
 * Binds the item_preference_empty_margin layout, whose root LinearLayout is the only view exposed.
 * The inflate overloads pass the inflated root to bind, which rejects null and casts it; no
 * children are looked up.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oplus.logkit.collect.R;

public final class ItemPreferenceEmptyMarginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public ItemPreferenceEmptyMarginBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPreferenceEmptyMarginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPreferenceEmptyMarginBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the layout params; attaching to it needs a non-null
        // parent and is done separately below.
        View root = inflater.inflate(R.layout.item_preference_empty_margin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPreferenceEmptyMarginBinding bind(@NonNull View rootView) {
        // Without this check a null root would slip through the cast and yield a binding whose
        // root is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout fails here with ClassCastException.
        LinearLayout linearLayout = (LinearLayout) rootView;
        return new ItemPreferenceEmptyMarginBinding(linearLayout);
    }
}
