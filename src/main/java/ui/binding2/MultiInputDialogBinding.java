/*
 * Binds the multiply_input_alert_dialog layout, a LinearLayout root with two edit-text fields.
 * inflate creates the tree and passes it to bind. bind resolves et_input_box1, then et_input_box2,
 * and exposes them as firstInputBox and secondInputBox. If either is missing, it throws with the
 * resource name of whichever id is missing first.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garberex.appcompat.edittext.COUIEditText;
import com.oplus.logkit.dependence.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MultiInputDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final COUIEditText firstInputBox;

    @NonNull
    public final COUIEditText secondInputBox;

    public MultiInputDialogBinding(@NonNull LinearLayout rootView,
                                   @NonNull COUIEditText etInputBox1, @NonNull COUIEditText etInputBox2) {
        this.rootView = rootView;
        this.firstInputBox = etInputBox1;
        this.secondInputBox = etInputBox2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultiInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultiInputDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only shapes the root's layout params during inflation. Attaching happens
        // below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.multiply_input_alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiInputDialogBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the view id that could not be found.
        int id;
        missingId: {
            id = R.id.et_input_box1;
            // If both boxes are absent, only et_input_box1 is reported, since the block is left at
            // the first null.
            COUIEditText etInputBox1 = ViewBindings.findChildViewById(rootView, id);
            if (etInputBox1 == null) {
                break missingId;
            }

            id = R.id.et_input_box2;
            COUIEditText etInputBox2 = ViewBindings.findChildViewById(rootView, id);
            if (etInputBox2 == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed. A root that is not a LinearLayout
            // throws ClassCastException here.
            return new MultiInputDialogBinding((LinearLayout) rootView, etInputBox1, etInputBox2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
