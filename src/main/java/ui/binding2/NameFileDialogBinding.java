/*
 * Binds the dialog_name_file layout: a LinearLayout root holding a file-name edit text, cancel and
 * save buttons, a bottom-sheet toolbar and a warning text. inflate builds the tree and bind
 * resolves the five children by id, in a fixed order. It either returns a binding or throws with
 * the resource name of the first missing id. The public field names differ from the ids:
 * mCancelMenuItem becomes cancelButton, mSaveMenuItem becomes saveButton,
 * toolbar_normal_bottom_sheet becomes toolbar and tv_warning_view becomes warningText.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.logkit.dependence.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NameFileDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final COUIEditText editFileName;

    @NonNull
    public final COUIButton cancelButton;

    @NonNull
    public final COUIButton saveButton;

    @NonNull
    public final COUIToolbar toolbar;

    @NonNull
    public final TextView warningText;

    public NameFileDialogBinding(@NonNull LinearLayout rootView,
                                 @NonNull COUIEditText editFileName, @NonNull COUIButton mCancelMenuItem,
                                 @NonNull COUIButton mSaveMenuItem, @NonNull COUIToolbar toolbarNormalBottomSheet,
                                 @NonNull TextView tvWarningView) {
        this.rootView = rootView;
        this.editFileName = editFileName;
        this.cancelButton = mCancelMenuItem;
        this.saveButton = mSaveMenuItem;
        this.toolbar = toolbarNormalBottomSheet;
        this.warningText = tvWarningView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NameFileDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NameFileDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets a given parent supply layout params without
        // attaching. The manual addView below then needs parent to be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.dialog_name_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NameFileDialogBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the view id that could not be found.
        int id;
        missingId: {
            id = R.id.edit_file_name;
            // Five lookups follow, each assigning id before it searches. The first null exits the
            // block, so later children are not looked up at all once one is missing.
            COUIEditText editFileName = ViewBindings.findChildViewById(rootView, id);
            if (editFileName == null) {
                break missingId;
            }

            id = R.id.mCancelMenuItem;
            COUIButton mCancelMenuItem = ViewBindings.findChildViewById(rootView, id);
            if (mCancelMenuItem == null) {
                break missingId;
            }

            id = R.id.mSaveMenuItem;
            COUIButton mSaveMenuItem = ViewBindings.findChildViewById(rootView, id);
            if (mSaveMenuItem == null) {
                break missingId;
            }

            id = R.id.toolbar_normal_bottom_sheet;
            COUIToolbar toolbarNormalBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (toolbarNormalBottomSheet == null) {
                break missingId;
            }

            id = R.id.tv_warning_view;
            TextView tvWarningView = ViewBindings.findChildViewById(rootView, id);
            if (tvWarningView == null) {
                break missingId;
            }

            return new NameFileDialogBinding((LinearLayout) rootView, editFileName, mCancelMenuItem,
                    mSaveMenuItem, toolbarNormalBottomSheet, tvWarningView);
        }
        // For example, a layout that lacks mSaveMenuItem leaves id at R.id.mSaveMenuItem. The
        // message then carries that id's full resource name, even if the toolbar and warning text
        // are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
