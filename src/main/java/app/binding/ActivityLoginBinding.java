package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUIEditText;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.logkit.setting.R;

import f3.b_2;
import f3.c_2;

import g.p0_2;
import g.r0_2;

/**
 * Holds the fourteen child views of activity_login plus its root; a() returns the root
 * RelativeLayout, unlike the CoordinatorLayout roots of the other bindings here.
 */
public final class ActivityLoginBinding implements b_2 {
    @p0_2
    public final RelativeLayout rootView;

    @p0_2
    public final AppCompatImageView accountDelete;

    @p0_2
    public final COUIEditText accountEditText;

    @p0_2
    public final CheckBox agreeCheckBox;

    @p0_2
    public final AppCompatTextView agreeCheckBoxText;

    @p0_2
    public final AppBarLayout appBarLayout;

    @p0_2
    public final LinearLayout bottomLayout;

    @p0_2
    public final COUIButton btLoginSubmit;

    @p0_2
    public final TextView errorTextView;

    @p0_2
    public final LinearLayout layLoginContainer;

    @p0_2
    public final AppCompatTextView loginTitle;

    @p0_2
    public final AppCompatImageView passwordDelete;

    @p0_2
    public final COUIEditText passwordEditText;

    @p0_2
    public final AppCompatImageView passwordVisible;

    @p0_2
    public final COUIToolbar toolbar;

    /**
     * Arguments are stored as given; bind checks each against null before calling this.
     */
    public ActivityLoginBinding(
            @p0_2 RelativeLayout rootView,
            @p0_2 AppCompatImageView accountDelete,
            @p0_2 COUIEditText accountEditText,
            @p0_2 CheckBox agreeCheckBox,
            @p0_2 AppCompatTextView agreeCheckBoxText,
            @p0_2 AppBarLayout appBarLayout,
            @p0_2 LinearLayout bottomLayout,
            @p0_2 COUIButton btLoginSubmit,
            @p0_2 TextView errorTextView,
            @p0_2 LinearLayout layLoginContainer,
            @p0_2 AppCompatTextView loginTitle,
            @p0_2 AppCompatImageView passwordDelete,
            @p0_2 COUIEditText passwordEditText,
            @p0_2 AppCompatImageView passwordVisible,
            @p0_2 COUIToolbar toolbar
    ) {
        this.rootView = rootView;
        this.accountDelete = accountDelete;
        this.accountEditText = accountEditText;
        this.agreeCheckBox = agreeCheckBox;
        this.agreeCheckBoxText = agreeCheckBoxText;
        this.appBarLayout = appBarLayout;
        this.bottomLayout = bottomLayout;
        this.btLoginSubmit = btLoginSubmit;
        this.errorTextView = errorTextView;
        this.layLoginContainer = layLoginContainer;
        this.loginTitle = loginTitle;
        this.passwordDelete = passwordDelete;
        this.passwordEditText = passwordEditText;
        this.passwordVisible = passwordVisible;
        this.toolbar = toolbar;
    }

    @Override
    @p0_2
    public RelativeLayout a() {
        return this.rootView;
    }

    @p0_2
    public static ActivityLoginBinding inflate(@p0_2 LayoutInflater inflater) {
        // Inflates without a parent: the root gets no parent layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @p0_2
    public static ActivityLoginBinding inflate(
            @p0_2 LayoutInflater inflater,
            @r0_2 ViewGroup parent,
            boolean attachToParent) {
        // The detached inflate plus a manual addView keeps the returned root the inflated layout
        // rather than the parent; attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @p0_2
    public static ActivityLoginBinding bind(@p0_2 View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error
        int id;
        // Fourteen views are checked in field order; only the first missing one is reported, so
        // fixing it can reveal the next.
        missingId: {
            // Ids mix camelCase, like accountDelete, with snake_case, like bottom_layout; each
            // must match its layout id exactly.
            id = R.id.accountDelete;
            AppCompatImageView accountDelete = c_2.a(rootView, id);
            if (accountDelete == null) {
                break missingId;
            }

            id = R.id.accountEditText;
            COUIEditText accountEditText = c_2.a(rootView, id);
            if (accountEditText == null) {
                break missingId;
            }

            id = R.id.agreeCheckBox;
            CheckBox agreeCheckBox = c_2.a(rootView, id);
            if (agreeCheckBox == null) {
                break missingId;
            }

            id = R.id.agreeCheckBoxText;
            AppCompatTextView agreeCheckBoxText = c_2.a(rootView, id);
            if (agreeCheckBoxText == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = c_2.a(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = c_2.a(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.bt_login_submit;
            COUIButton btLoginSubmit = c_2.a(rootView, id);
            if (btLoginSubmit == null) {
                break missingId;
            }

            id = R.id.errorTextView;
            TextView errorTextView = c_2.a(rootView, id);
            if (errorTextView == null) {
                break missingId;
            }

            id = R.id.lay_login_container;
            LinearLayout layLoginContainer = c_2.a(rootView, id);
            if (layLoginContainer == null) {
                break missingId;
            }

            id = R.id.loginTitle;
            AppCompatTextView loginTitle = c_2.a(rootView, id);
            if (loginTitle == null) {
                break missingId;
            }

            id = R.id.passwordDelete;
            AppCompatImageView passwordDelete = c_2.a(rootView, id);
            if (passwordDelete == null) {
                break missingId;
            }

            id = R.id.passwordEditText;
            COUIEditText passwordEditText = c_2.a(rootView, id);
            if (passwordEditText == null) {
                break missingId;
            }

            id = R.id.passwordVisible;
            AppCompatImageView passwordVisible = c_2.a(rootView, id);
            if (passwordVisible == null) {
                break missingId;
            }

            id = R.id.toolbar;
            COUIToolbar toolbar = c_2.a(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Requires rootView to be a RelativeLayout; any other root throws ClassCastException
            // once all views are found.
            return new ActivityLoginBinding((RelativeLayout) rootView, accountDelete,
                    accountEditText, agreeCheckBox, agreeCheckBoxText, appBarLayout, bottomLayout,
                    btLoginSubmit, errorTextView, layLoginContainer, loginTitle, passwordDelete,
                    passwordEditText, passwordVisible, toolbar);
        }
        // getResourceName turns the id into package:type/entry form, e.g. pkg:id/passwordVisible.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so bind never returns a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
