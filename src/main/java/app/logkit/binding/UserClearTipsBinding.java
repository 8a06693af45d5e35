/*
 * Binds the user_clear_tips_layout card, whose only required child is a top-tips view with id
 * top_clear_text. inflate creates the layout and hands it to bind, which checks for that child and
 * wraps it together with the root.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.oplus.logkit.R;

public final class UserClearTipsBinding implements ViewBinding {
    @NonNull
    public final COUICardListSelectedItemLayout root;

    /**
     * Refers to the same view as root; both are rootView cast to the card layout type.
     */
    @NonNull
    public final COUICardListSelectedItemLayout container;

    @NonNull
    public final COUIDefaultTopTips topClearTips;

    public UserClearTipsBinding(@NonNull COUICardListSelectedItemLayout rootView,
            @NonNull COUICardListSelectedItemLayout container, @NonNull COUIDefaultTopTips topClearTips) {
        this.root = rootView;
        this.container = container;
        this.topClearTips = topClearTips;
    }

    @Override
    @NonNull
    public COUICardListSelectedItemLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserClearTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserClearTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind gets the inflated card and not the parent; parent
        // must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.user_clear_tips_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static UserClearTipsBinding bind(@NonNull View rootView) {
        // Throws ClassCastException before the child lookup if the root is not the card layout
        // type.
        COUICardListSelectedItemLayout container = (COUICardListSelectedItemLayout) rootView;

        int id = R.id.top_clear_text;
        COUIDefaultTopTips topClearTips = ViewBindings.findChildViewById(rootView, id);
        // With only one required child, the check throws in place and reports the missing id as
        // the full name returned by getResourceName.
        if (topClearTips == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        return new UserClearTipsBinding(
                (COUICardListSelectedItemLayout) rootView,
                container,
                topClearTips);
    }
}
