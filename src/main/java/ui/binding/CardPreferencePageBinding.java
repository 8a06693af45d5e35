/*
 * Holds references to the root ConstraintLayout of the card preference layout plus its page
 * indicator and ViewPager2, and is built by inflate, inflateAndAttach or bind. Only the indicator
 * and the pager are looked up by id, and a missing one makes bind throw with that id's resource
 * name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.indicator.COUIPageIndicator;
import com.support.component.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CardPreferencePageBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;

	@NonNull
	public final ConstraintLayout pageLayout;

	@NonNull
	public final COUIPageIndicator indicator;

	@NonNull
	public final ViewPager2 pager;

	public CardPreferencePageBinding(@NonNull ConstraintLayout rootLayout,
	                                 @NonNull ConstraintLayout pageLayout,
	                                 @NonNull COUIPageIndicator indicator,
	                                 @NonNull ViewPager2 pager) {
		this.rootLayout = rootLayout;
		this.pageLayout = pageLayout;
		this.indicator = indicator;
		this.pager = pager;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static CardPreferencePageBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateAndAttach(inflater, null, false);
	}

	@NonNull
	public static CardPreferencePageBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// As in the other bindings, parent only supplies LayoutParams here, and with
		// attachToParent true a null parent fails at addView.
		View root = inflater.inflate(R.layout.coui_component_card_instruction_preference, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardPreferencePageBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first view that is missing.
		int id;
		missingId: {
			// pageLayout is not looked up by id but is the root itself, so pageLayout and
			// rootLayout end up as the same object. A root that is not a ConstraintLayout throws
			// ClassCastException here, before any lookup runs.
			ConstraintLayout pageLayout = (ConstraintLayout) rootView;

			id = R.id.indicator;
			COUIPageIndicator indicator = rootView.findViewById(id);
			if (indicator == null) {
				break missingId;
			}

			id = R.id.pager;
			ViewPager2 pager = rootView.findViewById(id);
			if (pager == null) {
				break missingId;
			}

			return new CardPreferencePageBinding((ConstraintLayout) rootView, pageLayout, indicator,
					pager);
		}
		// Reached only through a break, with id still set to the lookup that returned null.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
