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

import f3.b_2;
import f3.c_2;

import g.p0_2;
import g.r0_2;

/**
 * Holds the views of activity_compatibilit_set; a() returns the root CoordinatorLayout.
 */
public final class ActivityCompatibilitySetBinding implements b_2 {
    @p0_2
    public final CoordinatorLayout rootView;

    @p0_2
    public final COUIButton btnRemove;

    @p0_2
    public final COUIButton btnWrite;

    @p0_2
    public final COUIEditText etPackageName;

    @p0_2
    public final COUIEditText etTag;

    @p0_2
    public final AdaptiveLinearLayout llInput;

    @p0_2
    public final COUIToolbar toolbar;

    public ActivityCompatibilitySetBinding(
            @p0_2 CoordinatorLayout rootView,
            @p0_2 COUIButton btnRemove,
            @p0_2 COUIButton btnWrite,
            @p0_2 COUIEditText etPackageName,
            @p0_2 COUIEditText etTag,
            @p0_2 AdaptiveLinearLayout llInput,
            @p0_2 COUIToolbar toolbar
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
    @p0_2
    public CoordinatorLayout a() {
        return this.rootView;
    }

    @p0_2
    public static ActivityCompatibilitySetBinding inflate(@p0_2 LayoutInflater inflater) {
        // No parent: the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @p0_2
    public static ActivityCompatibilitySetBinding inflate(
            @p0_2 LayoutInflater inflater,
            @r0_2 ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached, then added by hand, so the returned root is the inflated view;
        // attachToParent true needs a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_compatibilit_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @p0_2
    public static ActivityCompatibilitySetBinding bind(@p0_2 View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error
        int id;
        // Lookup order decides the reported id: if btn_remove and toolbar are both missing,
        // btn_remove is named.
        missingId: {
            id = R.id.btn_remove;
            COUIButton btnRemove = c_2.a(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            id = R.id.btn_write;
            COUIButton btnWrite = c_2.a(rootView, id);
            if (btnWrite == null) {
                break missingId;
            }

            id = R.id.et_package_name;
            COUIEditText etPackageName = c_2.a(rootView, id);
            if (etPackageName == null) {
                break missingId;
            }

            id = R.id.et_tag;
            COUIEditText etTag = c_2.a(rootView, id);
            if (etTag == null) {
                break missingId;
            }

            id = R.id.ll_input;
            AdaptiveLinearLayout llInput = c_2.a(rootView, id);
            if (llInput == null) {
                break missingId;
            }

            id = R.id.toolbar;
            COUIToolbar toolbar = c_2.a(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // A root that is not a CoordinatorLayout throws ClassCastException here, after all
            // lookups succeed.
            return new ActivityCompatibilitySetBinding((CoordinatorLayout) rootView, btnRemove,
                    btnWrite, etPackageName, etTag, llInput, toolbar);
        }
        // The message names the id in package:type/entry form, e.g. pkg:id/et_tag.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
