/*
 * Binds the item_preference_desc layout, whose only view is its root TextView, so the holder
 * carries no other fields. Both inflate overloads route through bind, which rejects null and casts
 * the view to TextView.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oplus.logkit.collect.R;

public final class ItemPreferenceDescBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    public ItemPreferenceDescBinding(@NonNull TextView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static ItemPreferenceDescBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPreferenceDescBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_preference_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPreferenceDescBinding bind(@NonNull View rootView) {
        // A null root would otherwise cast silently and leave root null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type fails here with ClassCastException.
        TextView textView = (TextView) rootView;

        return new ItemPreferenceDescBinding(textView);
    }
}
