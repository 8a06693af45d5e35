/*
 * Gives typed access to the title text and animation view of the instruction animation card
 * layout. The inflate overloads build the layout and hand its root to bind, which requires both
 * children to be present and otherwise throws with the name of the first one it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oplus.anim.EffectiveAnimationView;
import com.support.component.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class InstructionAnimBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final EffectiveAnimationView animView;

    public InstructionAnimBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
            @NonNull EffectiveAnimationView animView) {
        this.root = rootView;
        this.title = title;
        this.animView = animView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static InstructionAnimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InstructionAnimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned root as the layout's own top view instead of the
        // parent; the view is added by hand afterwards, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.coui_component_card_instruction_anim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InstructionAnimBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // Lookups run in field order, so when both views are absent the error names
            // anim_title, not anim_view.
            id = R.id.anim_title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.anim_view;
            EffectiveAnimationView animView = rootView.findViewById(id);
            if (animView == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a root that is not a
            // LinearLayout throws ClassCastException instead of the missing-view error.
            return new InstructionAnimBinding((LinearLayout) rootView, title, animView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
