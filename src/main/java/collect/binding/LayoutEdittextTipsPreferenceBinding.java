/*
 * Binds the layout_edittext_tips_preference layout: a root LinearLayout and its summary TextView.
 * The inflate overloads create the view and pass its root to bind, which looks up the one required
 * child and throws a NullPointerException naming its id if it is absent.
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

public final class LayoutEdittextTipsPreferenceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Found by the app's own R.id.summary beneath the root, not by a platform id.
     */
    @NonNull
    public final TextView summary;

    public LayoutEdittextTipsPreferenceBinding(@NonNull LinearLayout root,
                                               @NonNull TextView summary) {
        this.root = root;
        this.summary = summary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutEdittextTipsPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEdittextTipsPreferenceBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching, when requested, happens through
        // addView and needs parent to be non-null.
        View root = inflater.inflate(R.layout.layout_edittext_tips_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEdittextTipsPreferenceBinding bind(@NonNull View rootView) {
        int id;
        // A missing child view breaks out with its id for the error below.
        missingId:
        {
            // summary is the only required child, so any missing-view failure from this method
            // names R.id.summary.
            id = R.id.summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            // The cast happens only after the lookup succeeds, so a missing summary is reported
            // before a wrong root type would be.
            return new LayoutEdittextTipsPreferenceBinding((LinearLayout) rootView, summary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
