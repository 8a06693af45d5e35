/*
 * Binds the alert_dialog_panel_layout tree to typed fields: a LinearLayout root, plus a button,
 * content text, content layout, bottom layout and toolbar. The inflate methods create the tree and
 * pass it to bind, which can also wrap a tree inflated elsewhere. bind checks the five children in
 * a fixed order and builds the holder only when all of them are found. Otherwise it throws, naming
 * the first one that is missing.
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

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.logkit.collect.R;

public final class AlertDialogPanelLayoutBinding implements ViewBinding {
    /**
     * Filled from the child whose id is btn2. It is the first lookup in bind.
     */
    @NonNull
    public final COUIButton button;
    @NonNull
    public final LinearLayout bottomCompleteLayout;
    /**
     * Filled from the child whose id is content. It must be a TextView, or the cast in bind
     * throws.
     */
    @NonNull
    public final TextView contentText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final COUIToolbar toolbar;

    public AlertDialogPanelLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull COUIButton button, @NonNull TextView contentText, @NonNull LinearLayout contentLayout, @NonNull LinearLayout bottomCompleteLayout, @NonNull COUIToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.contentText = contentText;
        this.contentLayout = contentLayout;
        this.bottomCompleteLayout = bottomCompleteLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static AlertDialogPanelLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AlertDialogPanelLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the LinearLayout root, and any parent
        // only shapes its layout params.
        View root = layoutInflater.inflate(R.layout.alert_dialog_panel_layout, viewGroup, false);
        // A true flag requires a non-null parent, otherwise addView throws a NullPointerException.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertDialogPanelLayoutBinding bind(@NonNull View view) {
        // id holds the id of the current lookup, so the exception at the end names the child that
        // returned null.
        int id = R.id.btn2;
        COUIButton button = (COUIButton) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.content;
            TextView contentText = (TextView) ViewBindings.findChildViewById(view, id);
            if (contentText != null) {
                id = R.id.content_layout;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = R.id.ll_bottom_complete;
                    LinearLayout bottomCompleteLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (bottomCompleteLayout != null) {
                        id = R.id.toolbar;
                        COUIToolbar toolbar = (COUIToolbar) ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {
                            // The root is cast last, so a root that is not a LinearLayout fails
                            // with a ClassCastException only after all five children are found.
                            return new AlertDialogPanelLayoutBinding((LinearLayout) view, button, contentText, contentLayout, bottomCompleteLayout, toolbar);
                        }
                    }
                }
            }
        }
        // For example, if every child except ll_bottom_complete exists, the fourth check fails and
        // the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
