/*
 * Wraps one inflated card description page and keeps direct references to its root
 * ConstraintLayout and five child views found by id. Callers can use inflate or inflateAndAttach,
 * which both end in bind, or they can pass an already inflated view to bind themselves. bind
 * checks each required id in a fixed order and fails on the first view that is absent, so every
 * binding it returns has all six fields set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.card.COUIMutableSizeScrollView;
import com.support.component.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CardDescriptionPageBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;

	@NonNull
	public final LinearLayout animContainer;

	@NonNull
	public final COUIMutableSizeScrollView contentScrollView;

	@NonNull
	public final TextView summary;

	@NonNull
	public final LinearLayout summaryContainer;

	@NonNull
	public final TextView title;

	public CardDescriptionPageBinding(@NonNull ConstraintLayout rootLayout,
	                                  @NonNull LinearLayout animContainer,
	                                  @NonNull COUIMutableSizeScrollView contentScrollView,
	                                  @NonNull TextView summary,
	                                  @NonNull LinearLayout summaryContainer,
	                                  @NonNull TextView title) {
		this.rootLayout = rootLayout;
		this.animContainer = animContainer;
		this.contentScrollView = contentScrollView;
		this.summary = summary;
		this.summaryContainer = summaryContainer;
		this.title = title;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static CardDescriptionPageBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateAndAttach(inflater, null, false);
	}

	@NonNull
	public static CardDescriptionPageBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent only lends LayoutParams to the root. attachToRoot is false, so the view is
		// added once, by addView below, and that call needs a non-null parent whenever
		// attachToParent is true.
		View root = inflater.inflate(R.layout.coui_component_card_instruction_description_page, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static CardDescriptionPageBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first view that is missing.
		int id;
		// id is reassigned before each lookup, so after a break it names the view that was not
		// found. When all five are found, the return inside the block skips the throw.
		missingId: {
			id = R.id.anim_container;
			LinearLayout animContainer = rootView.findViewById(id);
			if (animContainer == null) {
				break missingId;
			}

			id = R.id.content_container;
			COUIMutableSizeScrollView contentScrollView = rootView.findViewById(id);
			if (contentScrollView == null) {
				break missingId;
			}

			id = R.id.summary;
			TextView summary = rootView.findViewById(id);
			if (summary == null) {
				break missingId;
			}

			id = R.id.summary_container;
			LinearLayout summaryContainer = rootView.findViewById(id);
			if (summaryContainer == null) {
				break missingId;
			}

			id = R.id.title;
			TextView title = rootView.findViewById(id);
			if (title == null) {
				break missingId;
			}

			// The cast assumes a ConstraintLayout root, so a root of another type throws
			// ClassCastException here rather than the missing-view error.
			return new CardDescriptionPageBinding((ConstraintLayout) rootView, animContainer,
					contentScrollView, summary, summaryContainer, title);
		}
		// getResourceName turns the numeric id into a package:type/name string for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
