/*
 * Binds the user_header_questionnaire_layout, whose root is a LinearLayout holding a ViewStub with
 * id main_questionnaire_card_vstub. Both inflate overloads end in bind, which requires that stub
 * and otherwise fails with the stub's resource name.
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

public final class UserHeaderQuestionnaireBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Holds the ViewStub found at bind time. Once a ViewStub is inflated it removes itself from
     * its parent, and this field keeps pointing at that detached stub.
     */
    @NonNull
    public final ViewStub questionnaireStub;

    public UserHeaderQuestionnaireBinding(@NonNull LinearLayout rootView, @NonNull ViewStub questionnaireStub) {
        this.root = rootView;
        this.questionnaireStub = questionnaireStub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserHeaderQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserHeaderQuestionnaireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only supplies layout params here; attaching happens separately and
        // then needs a non-null parent.
        View view = inflater.inflate(R.layout.user_header_questionnaire_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static UserHeaderQuestionnaireBinding bind(@NonNull View rootView) {
        int id = R.id.main_questionnaire_card_vstub;
        ViewStub questionnaireStub = ViewBindings.findChildViewById(rootView, id);
        if (questionnaireStub == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Throws ClassCastException if the passed root is not a LinearLayout.
        return new UserHeaderQuestionnaireBinding((LinearLayout) rootView, questionnaireStub);
    }
}
