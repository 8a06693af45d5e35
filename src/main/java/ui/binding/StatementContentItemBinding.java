/*
 * Wraps an inflated statement content item: a LinearLayout root holding a logo image with name,
 * subtitle and message text, a list layout, two custom layouts, three max-height scroll views, and
 * statement and protocol text. The inflate overloads build the tree from the layout resource and
 * pass it to bind. bind resolves twelve child views by id and throws a NullPointerException for
 * the first one it cannot find. The root itself is exposed twice, as rootView and as
 * contentLayout, so both fields point at one view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.garberex.appcompat.statement.COUIComponentMaxHeightScrollView;
import com.support.component.R;

// ViewBinding for coui_component_statement_content_item.xml
public final class StatementContentItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final COUIRoundImageView logoImage;
    @NonNull
    public final LinearLayout listLayout;
    /**
     * This is the same object as rootView, because bind sets it by casting the root rather than by
     * an id lookup.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout customLayout;
    /**
     * This view is found by its own id, separately from customLayout, and bind does not check how
     * the two are nested.
     */
    @NonNull
    public final RelativeLayout customParentLayout;
    /**
     * The three COUIComponentMaxHeightScrollView fields share a type, so only their ids tell them
     * apart: scrollCustom comes from scroll_custom_layout, scrollText from scroll_text and
     * scrollTextStatement from scroll_text_statement_protocol. Swapping ids in bind would still
     * compile but bind the wrong view.
     */
    @NonNull
    public final COUIComponentMaxHeightScrollView scrollCustom;
    @NonNull
    public final COUIComponentMaxHeightScrollView scrollText;
    @NonNull
    public final COUIComponentMaxHeightScrollView scrollTextStatement;
    @NonNull
    public final TextView statementProtocol;
    @NonNull
    public final TextView logoMessage;
    @NonNull
    public final TextView logoName;
    @NonNull
    public final TextView logoSubTitle;
    @NonNull
    public final TextView statementText;

    /**
     * Assigns all fourteen references without checks. Several parameters share a type (three
     * scroll views, five text views, three linear or relative layouts), so passing arguments in
     * the wrong order compiles but silently misroutes views.
     */
    public StatementContentItemBinding(@NonNull LinearLayout rootView, @NonNull COUIRoundImageView logoImage,
                                       @NonNull LinearLayout listLayout, @NonNull LinearLayout contentLayout,
                                       @NonNull RelativeLayout customLayout, @NonNull RelativeLayout customParentLayout,
                                       @NonNull COUIComponentMaxHeightScrollView scrollCustom,
                                       @NonNull COUIComponentMaxHeightScrollView scrollText,
                                       @NonNull COUIComponentMaxHeightScrollView scrollTextStatement,
                                       @NonNull TextView statementProtocol, @NonNull TextView logoMessage,
                                       @NonNull TextView logoName, @NonNull TextView logoSubTitle,
                                       @NonNull TextView statementText) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.listLayout = listLayout;
        this.contentLayout = contentLayout;
        this.customLayout = customLayout;
        this.customParentLayout = customParentLayout;
        this.scrollCustom = scrollCustom;
        this.scrollText = scrollText;
        this.scrollTextStatement = scrollTextStatement;
        this.statementProtocol = statementProtocol;
        this.logoMessage = logoMessage;
        this.logoName = logoName;
        this.logoSubTitle = logoSubTitle;
        this.statementText = statementText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Checks the twelve child ids in the order below and stops at the first missing one. For
     * example, a layout lacking both tv_logo_name and txt_statement reports only tv_logo_name.
     */
    @NonNull
    public static StatementContentItemBinding bind(@NonNull View rootView) {
        int id = 0;
        COUIRoundImageView logoImage = rootView.findViewById(R.id.iv_logo);
        if (logoImage == null) {
            id = R.id.iv_logo;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        LinearLayout listLayout = rootView.findViewById(R.id.ll_list_layout);
        if (listLayout == null) {
            id = R.id.ll_list_layout;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // A root that is not a LinearLayout fails here with a ClassCastException. This happens
        // only after the iv_logo and ll_list_layout checks pass, so a missing view among those two
        // is reported first.
        LinearLayout contentLayout = (LinearLayout) rootView;
        RelativeLayout customLayout = rootView.findViewById(R.id.rl_custom_layout);
        if (customLayout == null) {
            id = R.id.rl_custom_layout;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        RelativeLayout customParentLayout = rootView.findViewById(R.id.rl_custom_parent_layout);
        if (customParentLayout == null) {
            id = R.id.rl_custom_parent_layout;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        COUIComponentMaxHeightScrollView scrollCustom = rootView.findViewById(R.id.scroll_custom_layout);
        if (scrollCustom == null) {
            id = R.id.scroll_custom_layout;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        COUIComponentMaxHeightScrollView scrollText = rootView.findViewById(R.id.scroll_text);
        if (scrollText == null) {
            id = R.id.scroll_text;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        COUIComponentMaxHeightScrollView scrollTextStatement = rootView.findViewById(R.id.scroll_text_statement_protocol);
        if (scrollTextStatement == null) {
            id = R.id.scroll_text_statement_protocol;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        TextView statementProtocol = rootView.findViewById(R.id.statement_protocol);
        if (statementProtocol == null) {
            id = R.id.statement_protocol;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        TextView logoMessage = rootView.findViewById(R.id.tv_logo_message);
        if (logoMessage == null) {
            id = R.id.tv_logo_message;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        TextView logoName = rootView.findViewById(R.id.tv_logo_name);
        if (logoName == null) {
            id = R.id.tv_logo_name;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        TextView logoSubTitle = rootView.findViewById(R.id.tv_logo_sub_title);
        if (logoSubTitle == null) {
            id = R.id.tv_logo_sub_title;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        TextView statementText = rootView.findViewById(R.id.txt_statement);
        if (statementText == null) {
            id = R.id.txt_statement;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The argument order must match the constructor's parameter list exactly; the root is cast
        // again and is the same instance as contentLayout.
        return new StatementContentItemBinding((LinearLayout) rootView, logoImage, listLayout, contentLayout,
                customLayout, customParentLayout, scrollCustom, scrollText, scrollTextStatement,
                statementProtocol, logoMessage, logoName, logoSubTitle, statementText);
    }

    /**
     * Inflates with no parent, so the returned root still has to be added to a hierarchy by the
     * caller.
     */
    @NonNull
    public static StatementContentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatementContentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attachment happens through
        // addView, which throws a NullPointerException if attachToParent is true and parent is
        // null.
        View root = inflater.inflate(R.layout.coui_component_statement_content_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
