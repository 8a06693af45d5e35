/*
 * Binds the item_image_dump_file layout, giving callers its root LinearLayout, a container for
 * file rows and the name label. Inflation goes through bind, which looks up the two required
 * children in order. It stops at the first one absent and reports its resource name in a
 * NullPointerException.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.logkit.collect.R;

public final class ItemImageDumpFileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout filesContainer;

    @NonNull
    public final TextView nameText;

    public ItemImageDumpFileBinding(@NonNull LinearLayout root,
                                    @NonNull LinearLayout filesContainer, @NonNull TextView nameText) {
        this.root = root;
        this.filesContainer = filesContainer;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemImageDumpFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageDumpFileBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params here. Attaching happens afterwards
        // through addView, which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_image_dump_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageDumpFileBinding bind(@NonNull View rootView) {
        int id;
        // A missing child view breaks out with its id for the error below.
        missingId:
        {
            // Children are checked in this order, so when both are missing the error names
            // image_dump_files_container.
            id = R.id.image_dump_files_container;
            LinearLayout filesContainer = ViewBindings.findChildViewById(rootView, id);
            if (filesContainer == null) {
                break missingId;
            }

            id = R.id.text_image_name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // The root is cast only after both children are found, so a wrong root type with
            // missing children reports the missing id instead of a ClassCastException.
            return new ItemImageDumpFileBinding((LinearLayout) rootView, filesContainer, nameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
