/*
 * Binds the security_layout view tree to typed fields. inflate creates the views from the layout,
 * and bind looks up two buttons, a content text view and a toolbar under the root by ID. getRoot
 * returns the LinearLayout root, and callers keep the binding to reach the child views without
 * repeated lookups.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.logkit.dependence.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SecurityLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final COUIButton firstButton;

    @NonNull
    public final COUIButton secondButton;

    @NonNull
    public final TextView contentView;

    @NonNull
    public final COUIToolbar toolbar;

    public SecurityLayoutBinding(@NonNull LinearLayout rootView, @NonNull COUIButton firstButton, @NonNull COUIButton secondButton, @NonNull TextView contentView, @NonNull COUIToolbar toolbar) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.contentView = contentView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecurityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecurityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view itself afterwards, so the returned
        // root is the inflated view and not the parent.
        View root = inflater.inflate(R.layout.security_layout, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true would throw here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecurityLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID before searching, so a failed lookup breaks out with the ID of
        // the view that is missing.
        missingId: {
            id = R.id.btn1;
            COUIButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }
            id = R.id.btn2;
            COUIButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }
            id = R.id.content;
            TextView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so binding a view of any other type throws
            // ClassCastException.
            return new SecurityLayoutBinding((LinearLayout) rootView, firstButton, secondButton, contentView, toolbar);
        }
        // Turns the numeric ID into its resource name for the message; for example, it names btn2
        // when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
