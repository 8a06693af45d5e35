/*
 * Gives typed access to the compatibility setting layout: two COUI buttons, two COUI edit texts,
 * an adaptive linear layout and a toolbar under a CoordinatorLayout root. inflate builds
 * activity_compatibilit_set and hands its root to bind, which resolves the six views by id in a
 * fixed order and throws on the first missing one. Code that reads the edit texts or wires the
 * buttons should take them from this object after bind succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.logkit.dependence.view.AdaptiveLinearLayout;
import com.oplus.logkit.setting.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityCompatibilitySetBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final COUIButton btnRemove;

    @NonNull
    public final COUIButton btnWrite;

    @NonNull
    public final COUIEditText etPackageName;

    @NonNull
    public final COUIEditText etTag;

    @NonNull
    public final AdaptiveLinearLayout llInput;

    @NonNull
    public final COUIToolbar toolbar;

    /**
     * Does no checking of its own; a binding from bind has all six references found in the view
     * tree.
     */
    public ActivityCompatibilitySetBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull COUIButton btnRemove,
            @NonNull COUIButton btnWrite,
            @NonNull COUIEditText etPackageName,
            @NonNull COUIEditText etTag,
            @NonNull AdaptiveLinearLayout llInput,
            @NonNull COUIToolbar toolbar
    ) {
        this.rootView = rootView;
        this.btnRemove = btnRemove;
        this.btnWrite = btnWrite;
        this.etPackageName = etPackageName;
        this.etTag = etTag;
        this.llInput = llInput;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCompatibilitySetBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is returned detached and without container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCompatibilitySetBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; a given parent only contributes layout parameters. With
        // attachToParent true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_compatibilit_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCompatibilitySetBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error
        int id;
        missingId: {
            // Lookup order decides the error: if both et_tag and toolbar are missing, the
            // exception names et_tag, because it is checked first and the later lookups never run.
            id = R.id.btn_remove;
            COUIButton btnRemove = ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            id = R.id.btn_write;
            COUIButton btnWrite = ViewBindings.findChildViewById(rootView, id);
            if (btnWrite == null) {
                break missingId;
            }

            id = R.id.et_package_name;
            COUIEditText etPackageName = ViewBindings.findChildViewById(rootView, id);
            if (etPackageName == null) {
                break missingId;
            }

            id = R.id.et_tag;
            COUIEditText etTag = ViewBindings.findChildViewById(rootView, id);
            if (etTag == null) {
                break missingId;
            }

            id = R.id.ll_input;
            AdaptiveLinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
            if (llInput == null) {
                break missingId;
            }

            // Like the other views, the toolbar must sit inside this layout's own view tree to be
            // found.
            id = R.id.toolbar;
            COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // A root other than CoordinatorLayout causes a ClassCastException here, after all six
            // views were found.
            return new ActivityCompatibilitySetBinding((CoordinatorLayout) rootView, btnRemove,
                    btnWrite, etPackageName, etTag, llInput, toolbar);
        }
        // Turns the numeric id back into its resource name so the message is readable, in
        // Android's package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
