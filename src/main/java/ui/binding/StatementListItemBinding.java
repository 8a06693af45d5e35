/*
 * Wraps one statement list row: a ConstraintLayout root with a round icon image, a title and a
 * message text. Either inflate overload builds the row from its layout resource and passes it to
 * bind. bind looks up the three children by id, throws a NullPointerException naming the first
 * missing one, then casts the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.support.component.R;

// ViewBinding for coui_component_statement_list_item.xml
public final class StatementListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final COUIRoundImageView iconImage;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final TextView titleView;

    /**
     * Assigns the four references without checks. messageView and titleView share a type, so
     * swapping those arguments compiles but binds the wrong text views.
     */
    public StatementListItemBinding(@NonNull ConstraintLayout rootView, @NonNull COUIRoundImageView iconImage,
                                    @NonNull TextView messageView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.messageView = messageView;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks the icon first, then the message, then the title; a row missing both message and
     * title reports tv_statement_list_message.
     */
    @NonNull
    public static StatementListItemBinding bind(@NonNull View rootView) {
        int id = 0;
        COUIRoundImageView iconImage = rootView.findViewById(R.id.iv_statement_list_icon);
        if (iconImage == null) {
            id = R.id.iv_statement_list_icon;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        TextView messageView = rootView.findViewById(R.id.tv_statement_list_message);
        if (messageView == null) {
            id = R.id.tv_statement_list_message;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        TextView titleView = rootView.findViewById(R.id.tv_statement_list_title);
        if (titleView == null) {
            id = R.id.tv_statement_list_title;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast runs after all lookups, so a root that is not a ConstraintLayout but has every
        // child present fails here with a ClassCastException.
        return new StatementListItemBinding((ConstraintLayout) rootView, iconImage, messageView, titleView);
    }

    @NonNull
    public static StatementListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatementListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching happens through addView, and passing
        // true with a null parent throws a NullPointerException there.
        View root = inflater.inflate(R.layout.coui_component_statement_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
