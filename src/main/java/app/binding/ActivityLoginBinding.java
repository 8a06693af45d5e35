/*
 * Gives typed access to the login layout: a RelativeLayout root and fourteen child views. These
 * are two COUI edit texts, three image views, a check box and its label, a submit button, an error
 * text view, a title, a toolbar, an app bar and two linear layouts. inflate builds activity_login
 * and passes the root to bind, which finds every view by id in the same order as the constructor
 * parameters and throws on the first id it cannot find. Only after bind returns are all fields
 * guaranteed to point at views in the tree.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView accountDelete;

    @NonNull
    public final COUIEditText accountEditText;

    @NonNull
    public final CheckBox agreeCheckBox;

    @NonNull
    public final AppCompatTextView agreeCheckBoxText;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final COUIButton btLoginSubmit;

    @NonNull
    public final TextView errorTextView;

    @NonNull
    public final LinearLayout layLoginContainer;

    @NonNull
    public final AppCompatTextView loginTitle;

    @NonNull
    public final AppCompatImageView passwordDelete;

    @NonNull
    public final COUIEditText passwordEditText;

    @NonNull
    public final AppCompatImageView passwordVisible;

    @NonNull
    public final COUIToolbar toolbar;

    /**
     * Stores the arguments as given. Positions matter because several parameters share a type:
     * accountEditText and passwordEditText are both COUIEditText, so swapping them compiles but
     * binds the wrong fields.
     */
    public ActivityLoginBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView accountDelete,
            @NonNull COUIEditText accountEditText,
            @NonNull CheckBox agreeCheckBox,
            @NonNull AppCompatTextView agreeCheckBoxText,
            @NonNull AppBarLayout appBarLayout,
            @NonNull LinearLayout bottomLayout,
            @NonNull COUIButton btLoginSubmit,
            @NonNull TextView errorTextView,
            @NonNull LinearLayout layLoginContainer,
            @NonNull AppCompatTextView loginTitle,
            @NonNull AppCompatImageView passwordDelete,
            @NonNull COUIEditText passwordEditText,
            @NonNull AppCompatImageView passwordVisible,
            @NonNull COUIToolbar toolbar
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
    @NonNull
    public RelativeLayout getRoot() {
        // This RelativeLayout is the view to hand to setContentView or add to a container to show
        // the screen.
        return this.rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: the root is detached and has no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches by itself; parent, when non-null, only supplies layout
        // parameters, and attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error
        int id;
        missingId: {
            // Fourteen lookups run from here, each searching beneath rootView. A failure stops the
            // sequence, so a layout missing several ids reports only the first in this order.
            id = R.id.accountDelete;
            AppCompatImageView accountDelete = ViewBindings.findChildViewById(rootView, id);
            if (accountDelete == null) {
                break missingId;
            }

            id = R.id.accountEditText;
            COUIEditText accountEditText = ViewBindings.findChildViewById(rootView, id);
            if (accountEditText == null) {
                break missingId;
            }

            // The generic lookup result is assigned to a CheckBox, so a view of another type with
            // this id fails with ClassCastException rather than the missing-view message.
            id = R.id.agreeCheckBox;
            CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (agreeCheckBox == null) {
                break missingId;
            }

            id = R.id.agreeCheckBoxText;
            AppCompatTextView agreeCheckBoxText = ViewBindings.findChildViewById(rootView, id);
            if (agreeCheckBoxText == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.bt_login_submit;
            COUIButton btLoginSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btLoginSubmit == null) {
                break missingId;
            }

            // errorTextView is a plain TextView while loginTitle and agreeCheckBoxText are
            // AppCompatTextView; the views with these ids in the layout must have compatible
            // types.
            id = R.id.errorTextView;
            TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
            if (errorTextView == null) {
                break missingId;
            }

            id = R.id.lay_login_container;
            LinearLayout layLoginContainer = ViewBindings.findChildViewById(rootView, id);
            if (layLoginContainer == null) {
                break missingId;
            }

            id = R.id.loginTitle;
            AppCompatTextView loginTitle = ViewBindings.findChildViewById(rootView, id);
            if (loginTitle == null) {
                break missingId;
            }

            id = R.id.passwordDelete;
            AppCompatImageView passwordDelete = ViewBindings.findChildViewById(rootView, id);
            if (passwordDelete == null) {
                break missingId;
            }

            // passwordEditText is found after passwordDelete and before passwordVisible, so with
            // both password image views absent the message names passwordDelete.
            id = R.id.passwordEditText;
            COUIEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
            if (passwordEditText == null) {
                break missingId;
            }

            id = R.id.passwordVisible;
            AppCompatImageView passwordVisible = ViewBindings.findChildViewById(rootView, id);
            if (passwordVisible == null) {
                break missingId;
            }

            // toolbar is checked last, so if only it is missing, all thirteen earlier lookups
            // succeed before the exception names toolbar.
            id = R.id.toolbar;
            COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned views; the cast throws
            // ClassCastException if the layout's top view is not a RelativeLayout.
            return new ActivityLoginBinding((RelativeLayout) rootView, accountDelete,
                    accountEditText, agreeCheckBox, agreeCheckBoxText, appBarLayout, bottomLayout,
                    btLoginSubmit, errorTextView, layLoginContainer, loginTitle, passwordDelete,
                    passwordEditText, passwordVisible, toolbar);
        }
        // id still holds the failed lookup; getResourceName turns it into package:type/entry text
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
