/*
 * Binds the card selector page layout, whose ConstraintLayout root must contain a LinearLayout
 * with id container. bind fails with that id's resource name if it is absent, and both inflate
 * methods route through bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.support.component.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CardSelectorPageBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;

	@NonNull
	public final LinearLayout container;

	public CardSelectorPageBinding(@NonNull ConstraintLayout rootLayout,
	                               @NonNull LinearLayout container) {
		this.rootLayout = rootLayout;
		this.container = container;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static CardSelectorPageBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateAndAttach(inflater, null, false);
	}

	@NonNull
	public static CardSelectorPageBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false, so the root is never added twice. addView alone attaches it and
		// needs a non-null parent.
		View root = inflater.inflate(R.layout.coui_component_card_instruction_selector_page, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardSelectorPageBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the view that is missing.
		int id;
		missingId: {
			id = R.id.container;
			LinearLayout container = rootView.findViewById(id);
			if (container == null) {
				break missingId;
			}

			// The root is cast without a check, so a root that is not a ConstraintLayout throws
			// ClassCastException even when container is found.
			return new CardSelectorPageBinding((ConstraintLayout) rootView, container);
		}
		// Reached only after the break, with id equal to R.id.container.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
