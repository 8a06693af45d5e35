/*
 * Binds the item_image_data_text layout, whose root is itself the single TextView, so the holder
 * exposes that one view under two names. The inflate overloads create the view and pass it to
 * bind, which only checks for null and casts, with no child lookups that could fail.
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

public final class ItemImageDataTextBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    /**
     * Refers to the same TextView as root, since bind passes one object for both.
     */
    @NonNull
    public final TextView text;

    public ItemImageDataTextBinding(@NonNull TextView root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static ItemImageDataTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageDataTextBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_image_data_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageDataTextBinding bind(@NonNull View rootView) {
        // Without this check a null root would cast without error and yield a binding whose fields
        // are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView textView = (TextView) rootView;
        return new ItemImageDataTextBinding(textView, textView);
    }
}
