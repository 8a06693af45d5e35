/*
 * Gives typed access to the views of the lock screen password view layout: a ConstraintLayout root
 * and eight children, from the button layout and password checkbox to the error text and title.
 * inflate creates the layout and bind resolves every child by id in a fixed order. The first
 * lookup that returns null ends the search and produces an exception naming that id, so a returned
 * binding never holds a null field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.support.component.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LockScreenPwdViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final CheckBox passwordCheckbox;

    @NonNull
    public final LinearLayout edittextContainer;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final TextView inputCount;

    @NonNull
    public final COUICardListSelectedItemLayout lockScreenPwdCard;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView title;

    /**
     * Takes the root and the eight children in the same order bind finds them; a caller building
     * the binding directly must supply non-null views itself.
     */
    public LockScreenPwdViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout buttonLayout, @NonNull CheckBox passwordCheckbox,
            @NonNull LinearLayout edittextContainer, @NonNull LinearLayout headerContainer,
            @NonNull TextView inputCount, @NonNull COUICardListSelectedItemLayout lockScreenPwdCard,
            @NonNull TextView errorText, @NonNull TextView title) {
        this.root = rootView;
        this.buttonLayout = buttonLayout;
        this.passwordCheckbox = passwordCheckbox;
        this.edittextContainer = edittextContainer;
        this.headerContainer = headerContainer;
        this.inputCount = inputCount;
        this.lockScreenPwdCard = lockScreenPwdCard;
        this.errorText = errorText;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LockScreenPwdViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LockScreenPwdViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout's own ConstraintLayout
        // root, since attaching would return the parent instead; the parent is still used for
        // layout params, and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.coui_input_lock_screen_pwd_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LockScreenPwdViewBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // findViewById searches the whole subtree of rootView, so these ids need not belong to
            // direct children.
            id = R.id.button_layout;
            LinearLayout buttonLayout = rootView.findViewById(id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.checkbox_password;
            CheckBox passwordCheckbox = rootView.findViewById(id);
            if (passwordCheckbox == null) {
                break missingId;
            }

            id = R.id.edittext_container;
            LinearLayout edittextContainer = rootView.findViewById(id);
            if (edittextContainer == null) {
                break missingId;
            }

            id = R.id.header_container;
            LinearLayout headerContainer = rootView.findViewById(id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.input_count;
            TextView inputCount = rootView.findViewById(id);
            if (inputCount == null) {
                break missingId;
            }

            id = R.id.lock_screen_pwd_card;
            // The view under lock_screen_pwd_card must be a COUICardListSelectedItemLayout;
            // another type there throws ClassCastException at this assignment instead of the
            // missing-view error.
            COUICardListSelectedItemLayout lockScreenPwdCard = rootView.findViewById(id);
            if (lockScreenPwdCard == null) {
                break missingId;
            }

            id = R.id.text_input_error;
            TextView errorText = rootView.findViewById(id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // rootView is cast only here, after all eight lookups, so a root that is not a
            // ConstraintLayout fails with ClassCastException.
            return new LockScreenPwdViewBinding((ConstraintLayout) rootView, buttonLayout,
                    passwordCheckbox, edittextContainer, headerContainer, inputCount, lockScreenPwdCard,
                    errorText, title);
        }
        // Example: if the first six views are found but text_input_error is not, id equals
        // R.id.text_input_error when the block is left, and the message carries that id's full
        // resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
