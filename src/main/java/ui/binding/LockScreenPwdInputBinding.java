/*
 * Gives typed access to the lock screen password input view and its next icon inside a
 * ConstraintLayout root. Either inflate overload builds the layout and passes the root to bind,
 * which looks up both children and throws naming the first missing id. The binding is created only
 * once both are found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.input.COUILockScreenPwdInputView;
import com.support.component.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LockScreenPwdInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final COUILockScreenPwdInputView pwdInput;

    @NonNull
    public final ImageView nextIcon;

    public LockScreenPwdInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull COUILockScreenPwdInputView pwdInput, @NonNull ImageView nextIcon) {
        this.root = rootView;
        this.pwdInput = pwdInput;
        this.nextIcon = nextIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LockScreenPwdInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LockScreenPwdInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned view is its own root, then added to
        // parent by hand; a true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.coui_input_lock_screen_pwd_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LockScreenPwdInputBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.coui_lock_screen_pwd_input_view;
            COUILockScreenPwdInputView pwdInput = rootView.findViewById(id);
            if (pwdInput == null) {
                break missingId;
            }

            // Lookups follow field order, so with both views missing the message names
            // coui_lock_screen_pwd_input_view.
            id = R.id.iv_intput_next;
            ImageView nextIcon = rootView.findViewById(id);
            if (nextIcon == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after both lookups, so a wrong root type
            // throws ClassCastException, not the missing-view error.
            return new LockScreenPwdInputBinding((ConstraintLayout) rootView, pwdInput, nextIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
