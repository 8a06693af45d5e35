/*
 * Binds the layout_collect_tips_text_preference layout, exposing only its root LinearLayout. Both
 * inflate overloads funnel into bind, which checks for null and casts the root; nothing below the
 * root is looked up, so no missing-id error can occur.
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

public final class LayoutCollectTipsTextPreferenceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public LayoutCollectTipsTextPreferenceBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutCollectTipsTextPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view stays detached and gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCollectTipsTextPreferenceBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; the addView below does that, and it needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_collect_tips_text_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCollectTipsTextPreferenceBinding bind(@NonNull View rootView) {
        // A null root would otherwise pass the cast and produce a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout linearLayout = (LinearLayout) rootView;
        return new LayoutCollectTipsTextPreferenceBinding(linearLayout);
    }
}
