/*
 * Binds the item_media_dump_file_privacy_text layout, whose root is a single TextView exposed as
 * both root and text. The inflate overloads pass the new view to bind, which rejects null and
 * casts it, with no child lookups.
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

public final class ItemMediaDumpFilePrivacyTextBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    /**
     * The same TextView object as root; bind passes the one view for both fields.
     */
    @NonNull
    public final TextView text;

    public ItemMediaDumpFilePrivacyTextBinding(@NonNull TextView root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static ItemMediaDumpFilePrivacyTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMediaDumpFilePrivacyTextBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; when attachToParent is true it must be non-null
        // for the addView below.
        View root = inflater.inflate(R.layout.item_media_dump_file_privacy_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMediaDumpFilePrivacyTextBinding bind(@NonNull View rootView) {
        // Stops a null root from passing through the cast and producing a binding with null
        // fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView textView = (TextView) rootView;
        return new ItemMediaDumpFilePrivacyTextBinding(textView, textView);
    }
}
