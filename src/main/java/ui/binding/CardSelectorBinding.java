/*
 * Binds the card selector item layout, a ConstraintLayout root that holds an animation view, a
 * radio button and a title. bind finds the three children by id in order and throws with the
 * resource name of the first one that is absent. inflate and inflateAndAttach both feed a freshly
 * inflated view into bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oplus.anim.EffectiveAnimationView;
import com.support.component.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CardSelectorBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;

	@NonNull
	public final EffectiveAnimationView animView;

	@NonNull
	public final RadioButton radioButton;

	@NonNull
	public final ConstraintLayout selectorLayout;

	@NonNull
	public final TextView title;

	public CardSelectorBinding(@NonNull ConstraintLayout rootLayout,
	                           @NonNull EffectiveAnimationView animView,
	                           @NonNull RadioButton radioButton,
	                           @NonNull ConstraintLayout selectorLayout,
	                           @NonNull TextView title) {
		this.rootLayout = rootLayout;
		this.animView = animView;
		this.radioButton = radioButton;
		this.selectorLayout = selectorLayout;
		this.title = title;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static CardSelectorBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateAndAttach(inflater, null, false);
	}

	@NonNull
	public static CardSelectorBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// parent lends its LayoutParams to the inflated root. The view is added only through
		// addView when attachToParent is true, and that path needs a non-null parent.
		View root = inflater.inflate(R.layout.coui_component_card_instruction_selector, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardSelectorBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first view that is missing.
		int id;
		// Each assignment to id comes before its lookup, so the value left after a break is the id
		// whose lookup returned null.
		missingId: {
			id = R.id.anim_view;
			EffectiveAnimationView animView = rootView.findViewById(id);
			if (animView == null) {
				break missingId;
			}

			id = R.id.radio;
			RadioButton radioButton = rootView.findViewById(id);
			if (radioButton == null) {
				break missingId;
			}

			// selectorLayout is the root itself cast to ConstraintLayout, so selectorLayout and
			// rootLayout are the same object. Because the cast comes after the anim and radio
			// lookups, a wrong root type only shows up as ClassCastException once those two views
			// are found.
			ConstraintLayout selectorLayout = (ConstraintLayout) rootView;

			id = R.id.title;
			TextView title = rootView.findViewById(id);
			if (title == null) {
				break missingId;
			}

			return new CardSelectorBinding((ConstraintLayout) rootView, animView, radioButton,
					selectorLayout, title);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
