package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.oplus.logkit.dependence.view.AdaptiveScrollView;
import com.oplus.logkit.setting.R;

import f3.b_2;
import f3.c_2;

import g.p0_2;
import g.r0_2;

/**
 * Holds the views of activity_application_statement_layout; a() returns the root
 * CoordinatorLayout.
 */
public final class ActivityApplicationStatementBinding implements b_2 {
    @p0_2
    public final CoordinatorLayout rootView;

    @p0_2
    public final AdaptiveScrollView scrollView;

    @p0_2
    public final TextView statementText;

    public ActivityApplicationStatementBinding(
            @p0_2 CoordinatorLayout rootView,
            @p0_2 AdaptiveScrollView scrollView,
            @p0_2 TextView statementText
    ) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.statementText = statementText;
    }

    @Override
    @p0_2
    public CoordinatorLayout a() {
        return this.rootView;
    }

    @p0_2
    public static ActivityApplicationStatementBinding inflate(@p0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @p0_2
    public static ActivityApplicationStatementBinding inflate(
            @p0_2 LayoutInflater inflater,
            @r0_2 ViewGroup parent,
            boolean attachToParent) {
        // Adding by hand after a detached inflate keeps the returned root the inflated view; a
        // null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_application_statement_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @p0_2
    public static ActivityApplicationStatementBinding bind(@p0_2 View rootView) {
        // Leaves the block at the first missing view, keeping its id for the error
        int id;
        missingId: {
            id = R.id.application_statement_container;
            // The scroll view is looked up by application_statement_container, not by a
            // scroll-view id.
            AdaptiveScrollView scrollView = c_2.a(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.statement_text_0;
            TextView statementText = c_2.a(rootView, id);
            if (statementText == null) {
                break missingId;
            }

            // Fails with ClassCastException unless rootView is a CoordinatorLayout.
            return new ActivityApplicationStatementBinding((CoordinatorLayout) rootView, scrollView,
                    statementText);
        }
        // Reports the missing id by name, e.g. pkg:id/statement_text_0.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
