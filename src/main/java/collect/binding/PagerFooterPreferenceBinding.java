/*
 * Binds the pager_footer_preference layout, giving callers its root LinearLayout plus an icon,
 * title, summary and widget frame. Both inflate overloads pass the new root to bind. bind looks up
 * four children in a fixed order and throws a NullPointerException naming the first id it cannot
 * find.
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

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.oplus.logkit.collect.R;

public final class PagerFooterPreferenceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final COUIRoundImageView icon;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout widgetFrame;

    public PagerFooterPreferenceBinding(
            @NonNull LinearLayout root,
            @NonNull COUIRoundImageView icon,
            @NonNull TextView summary,
            @NonNull TextView title,
            @NonNull LinearLayout widgetFrame) {
        this.root = root;
        this.icon = icon;
        this.summary = summary;
        this.title = title;
        this.widgetFrame = widgetFrame;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PagerFooterPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerFooterPreferenceBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only provides layout params; when attachToParent is true it must
        // be non-null for the addView below.
        View root = inflater.inflate(R.layout.pager_footer_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerFooterPreferenceBinding bind(@NonNull View rootView) {
        int id;
        // A missing child view breaks out with its id for the error below.
        missingId:
        {
            // Three of the four ids come from the platform's android.R rather than the app's R, so
            // the layout must declare them as @android:id values for these lookups to succeed.
            id = android.R.id.icon;
            COUIRoundImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // summary is the exception: it uses the app's own R.id.summary, not the platform id.
            id = R.id.summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = android.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = android.R.id.widget_frame;
            LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
            if (widgetFrame == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed, so a missing child is reported
            // before a wrong root type would be.
            return new PagerFooterPreferenceBinding((LinearLayout) rootView, icon, summary, title,
                    widgetFrame);
        }
        // getResourceName resolves platform ids too, so a missing platform view is reported with
        // the android package prefix, such as android:id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
