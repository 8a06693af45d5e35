/*
 * Gives typed access to the application statement layout: a scroll container and one statement
 * text view under a CoordinatorLayout root. inflate builds the layout and passes its root to bind,
 * which looks both views up by id and fails on the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.oplus.logkit.dependence.view.AdaptiveScrollView;
import com.oplus.logkit.setting.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityApplicationStatementBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AdaptiveScrollView scrollView;

    @NonNull
    public final TextView statementText;

    public ActivityApplicationStatementBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AdaptiveScrollView scrollView,
            @NonNull TextView statementText
    ) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.statementText = statementText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityApplicationStatementBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is left detached and without container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityApplicationStatementBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A parent, when given, only shapes the root's layout parameters; attaching happens below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_application_statement_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityApplicationStatementBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error
        int id;
        missingId: {
            id = R.id.application_statement_container;
            // The scrollView field comes from the application_statement_container id and
            // statementText from statement_text_0; the field names do not follow the ids.
            AdaptiveScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.statement_text_0;
            TextView statementText = ViewBindings.findChildViewById(rootView, id);
            if (statementText == null) {
                break missingId;
            }

            // Casting fails with ClassCastException unless the layout's top view is a
            // CoordinatorLayout.
            return new ActivityApplicationStatementBinding((CoordinatorLayout) rootView, scrollView,
                    statementText);
        }
        // id holds whichever lookup failed. If the container is missing, the text view is never
        // searched and the message names the container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
