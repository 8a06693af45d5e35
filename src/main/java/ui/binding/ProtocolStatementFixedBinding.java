/*
 * Gives typed access to the views of the fixed statement-with-protocol layout: a scrolling content
 * view, title, statement, protocol and exit texts, a confirm button and a second set of smallLand
 * buttons with their button layout. inflate builds the layout and bind looks up all nine children
 * by id in a fixed order. The first missing one stops the lookups and raises an exception naming
 * its id, so every field of a returned binding is set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.button.COUIButtonLayout;
import com.garberex.appcompat.statement.COUIComponentMaxHeightScrollView;
import com.support.component.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ProtocolStatementFixedBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * bind requires confirmButton and the smallLand buttons to exist together in the layout, so
     * all of them are fields of every binding.
     */
    @NonNull
    public final COUIButton confirmButton;

    @NonNull
    public final COUIComponentMaxHeightScrollView scrollContent;

    @NonNull
    public final COUIButton smallLandConfirmButton;

    @NonNull
    public final COUIButton smallLandExitButton;

    @NonNull
    public final COUIButtonLayout smallLandButtonLayout;

    @NonNull
    public final TextView protocolText;

    @NonNull
    public final TextView exitText;

    @NonNull
    public final TextView statementText;

    @NonNull
    public final TextView titleText;

    /**
     * Receives the views in the same order bind resolves them and stores them as given.
     */
    public ProtocolStatementFixedBinding(@NonNull LinearLayout rootView,
            @NonNull COUIButton confirmButton, @NonNull COUIComponentMaxHeightScrollView scrollContent,
            @NonNull COUIButton smallLandConfirmButton, @NonNull COUIButton smallLandExitButton,
            @NonNull COUIButtonLayout smallLandButtonLayout, @NonNull TextView protocolText,
            @NonNull TextView exitText, @NonNull TextView statementText, @NonNull TextView titleText) {
        this.root = rootView;
        this.confirmButton = confirmButton;
        this.scrollContent = scrollContent;
        this.smallLandConfirmButton = smallLandConfirmButton;
        this.smallLandExitButton = smallLandExitButton;
        this.smallLandButtonLayout = smallLandButtonLayout;
        this.protocolText = protocolText;
        this.exitText = exitText;
        this.statementText = statementText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProtocolStatementFixedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProtocolStatementFixedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned view is the LinearLayout root rather
        // than the parent, then added to parent by hand; attachToParent set to true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.coui_component_statement_with_protocol_fixed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProtocolStatementFixedBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // The lookups run in field order, so if several views are missing the message names
            // only the first of them, starting with btn_confirm.
            id = R.id.btn_confirm;
            COUIButton confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.scroll_text;
            // scrollContent must be a COUIComponentMaxHeightScrollView; a view of another type
            // under scroll_text throws ClassCastException here.
            COUIComponentMaxHeightScrollView scrollContent = rootView.findViewById(id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.small_land_btn_confirm;
            COUIButton smallLandConfirmButton = rootView.findViewById(id);
            if (smallLandConfirmButton == null) {
                break missingId;
            }

            id = R.id.small_land_btn_exit;
            COUIButton smallLandExitButton = rootView.findViewById(id);
            if (smallLandExitButton == null) {
                break missingId;
            }

            id = R.id.small_land_button_layout;
            // The view under small_land_button_layout must be a COUIButtonLayout, while the two
            // buttons above it are COUIButtons.
            COUIButtonLayout smallLandButtonLayout = rootView.findViewById(id);
            if (smallLandButtonLayout == null) {
                break missingId;
            }

            id = R.id.statement_protocol;
            TextView protocolText = rootView.findViewById(id);
            if (protocolText == null) {
                break missingId;
            }

            id = R.id.txt_exit;
            TextView exitText = rootView.findViewById(id);
            if (exitText == null) {
                break missingId;
            }

            id = R.id.txt_statement;
            TextView statementText = rootView.findViewById(id);
            if (statementText == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only after all lookups, so a root of another type
            // throws ClassCastException instead of the missing-view error.
            return new ProtocolStatementFixedBinding((LinearLayout) rootView, confirmButton, scrollContent,
                    smallLandConfirmButton, smallLandExitButton, smallLandButtonLayout, protocolText,
                    exitText, statementText, titleText);
        }
        // Example: with the five button and scroll views present but statement_protocol absent, id
        // holds R.id.statement_protocol when the block is left, and the message ends with its full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
