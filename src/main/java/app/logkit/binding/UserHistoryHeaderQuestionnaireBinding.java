/*
 * Binds the user_history_header_questionnaire_layout, a LinearLayout root holding a ViewStub
 * looked up by id main_questionnaire_card_vstub, the same id that UserHeaderQuestionnaireBinding
 * requires. inflate builds the view, and bind checks for the stub, throwing with its resource name
 * if it is absent.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.logkit.R;

public final class UserHistoryHeaderQuestionnaireBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Captured before the stub is inflated. After ViewStub.inflate the stub is gone from the
     * hierarchy, while this field still holds it.
     */
    @NonNull
    public final ViewStub questionnaireStub;

    public UserHistoryHeaderQuestionnaireBinding(@NonNull LinearLayout rootView, @NonNull ViewStub questionnaireStub) {
        this.root = rootView;
        this.questionnaireStub = questionnaireStub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserHistoryHeaderQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserHistoryHeaderQuestionnaireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view, not parent, reaches bind; a true
        // attachToParent needs a non-null parent.
        View view = inflater.inflate(R.layout.user_history_header_questionnaire_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static UserHistoryHeaderQuestionnaireBinding bind(@NonNull View rootView) {
        int id = R.id.main_questionnaire_card_vstub;
        ViewStub questionnaireStub = ViewBindings.findChildViewById(rootView, id);
        if (questionnaireStub == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new UserHistoryHeaderQuestionnaireBinding((LinearLayout) rootView, questionnaireStub);
    }
}
