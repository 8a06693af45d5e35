/*
 * Gives typed access to the views of the tiny statement-with-protocol layout: confirm and exit
 * buttons, a custom functional area and its wrapper, a text layout, a scroll view, a statement
 * content wrapper and the title and statement texts. inflate creates the layout and bind resolves
 * all nine children by their tiny ids in a fixed order. If one is missing, bind throws with that
 * id's resource name; otherwise it returns a binding with every field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.garberex.appcompat.button.COUIButton;
import com.support.component.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ProtocolStatementTinyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final COUIButton confirmButton;

    @NonNull
    public final LinearLayoutCompat customFunctionalArea;

    @NonNull
    public final LinearLayoutCompat customFunctionalAreaWrapper;

    @NonNull
    public final RelativeLayout textLayout;

    @NonNull
    public final ScrollView scrollButton;

    @NonNull
    public final LinearLayoutCompat statementContentWrapper;

    @NonNull
    public final COUIButton exitButton;

    @NonNull
    public final TextView statementText;

    @NonNull
    public final TextView titleText;

    /**
     * Stores the root and the nine children in the order bind finds them, with no checks of its
     * own.
     */
    public ProtocolStatementTinyBinding(@NonNull LinearLayout rootView,
            @NonNull COUIButton confirmButton, @NonNull LinearLayoutCompat customFunctionalArea,
            @NonNull LinearLayoutCompat customFunctionalAreaWrapper, @NonNull RelativeLayout textLayout,
            @NonNull ScrollView scrollButton, @NonNull LinearLayoutCompat statementContentWrapper,
            @NonNull COUIButton exitButton, @NonNull TextView statementText, @NonNull TextView titleText) {
        this.root = rootView;
        this.confirmButton = confirmButton;
        this.customFunctionalArea = customFunctionalArea;
        this.customFunctionalAreaWrapper = customFunctionalAreaWrapper;
        this.textLayout = textLayout;
        this.scrollButton = scrollButton;
        this.statementContentWrapper = statementContentWrapper;
        this.exitButton = exitButton;
        this.statementText = statementText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProtocolStatementTinyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProtocolStatementTinyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the inflated LinearLayout root rather than the
        // parent, which still supplies layout params; the view is added by hand afterwards, so a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.coui_component_statement_with_protocol_fixed_tiny, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProtocolStatementTinyBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // Lookups follow field order, so when several views are missing the message names only
            // the first one, starting with btn_confirm_tiny.
            id = R.id.btn_confirm_tiny;
            COUIButton confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.custom_functional_area;
            // customFunctionalArea and its wrapper are looked up separately and both are required,
            // each as a LinearLayoutCompat.
            LinearLayoutCompat customFunctionalArea = rootView.findViewById(id);
            if (customFunctionalArea == null) {
                break missingId;
            }

            id = R.id.custom_functional_area_wrapper;
            LinearLayoutCompat customFunctionalAreaWrapper = rootView.findViewById(id);
            if (customFunctionalAreaWrapper == null) {
                break missingId;
            }

            id = R.id.rl_text_tiny;
            RelativeLayout textLayout = rootView.findViewById(id);
            if (textLayout == null) {
                break missingId;
            }

            id = R.id.scroll_button_tiny;
            // The view under scroll_button_tiny must be a ScrollView; another type throws
            // ClassCastException at this assignment.
            ScrollView scrollButton = rootView.findViewById(id);
            if (scrollButton == null) {
                break missingId;
            }

            id = R.id.statement_content_wrapper_tiny;
            LinearLayoutCompat statementContentWrapper = rootView.findViewById(id);
            if (statementContentWrapper == null) {
                break missingId;
            }

            id = R.id.txt_exit_tiny;
            // The view under txt_exit_tiny must be a COUIButton, not just a TextView, or this
            // assignment throws ClassCastException.
            COUIButton exitButton = rootView.findViewById(id);
            if (exitButton == null) {
                break missingId;
            }

            id = R.id.txt_statement_tiny;
            TextView statementText = rootView.findViewById(id);
            if (statementText == null) {
                break missingId;
            }

            id = R.id.txt_title_tiny;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The cast to LinearLayout comes after all lookups, so a wrong root type fails with
            // ClassCastException rather than the missing-view error.
            return new ProtocolStatementTinyBinding((LinearLayout) rootView, confirmButton,
                    customFunctionalArea, customFunctionalAreaWrapper, textLayout, scrollButton,
                    statementContentWrapper, exitButton, statementText, titleText);
        }
        // Example: if every view up to txt_exit_tiny is found but txt_statement_tiny is not, id
        // holds R.id.txt_statement_tiny, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
