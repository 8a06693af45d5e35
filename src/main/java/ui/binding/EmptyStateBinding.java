/*
 * Binds the empty state layout, whose LinearLayout root holds an action text, an
 * EmptyStateAnimView, a COUIMaxHeightScrollView, a subtitle and a title. inflate and
 * inflateAndAttach inflate the layout and pass it to bind. bind looks up the five children in a
 * fixed order and throws on the first one absent, so a returned binding has all fields set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.emptyview.EmptyStateAnimView;
import com.garberex.appcompat.statement.COUIMaxHeightScrollView;
import com.support.component.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EmptyStateBinding implements ViewBinding {

	@NonNull
	public final LinearLayout rootLayout;

	@NonNull
	public final TextView action;

	@NonNull
	public final EmptyStateAnimView anim;

	@NonNull
	public final COUIMaxHeightScrollView contentScrollView;

	@NonNull
	public final TextView subtitle;

	@NonNull
	public final TextView title;

	public EmptyStateBinding(@NonNull LinearLayout rootLayout,
	                         @NonNull TextView action,
	                         @NonNull EmptyStateAnimView anim,
	                         @NonNull COUIMaxHeightScrollView contentScrollView,
	                         @NonNull TextView subtitle,
	                         @NonNull TextView title) {
		this.rootLayout = rootLayout;
		this.action = action;
		this.anim = anim;
		this.contentScrollView = contentScrollView;
		this.subtitle = subtitle;
		this.title = title;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root's layout_ attributes yield no LayoutParams, so the container it
		// is added to later supplies defaults.
		return inflateAndAttach(inflater, null, false);
	}

	@NonNull
	public static EmptyStateBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot stays false, so the view is attached only through addView below. That call
		// requires a non-null parent whenever attachToParent is true.
		View root = inflater.inflate(R.layout.coui_component_empty_state, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static EmptyStateBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first view that is missing.
		int id;
		// A break carries id out of the block. For example, if empty_view_content is absent, id
		// holds that value and the message names it, even though action and anim were already
		// found.
		missingId: {
			id = R.id.empty_view_action;
			TextView action = rootView.findViewById(id);
			if (action == null) {
				break missingId;
			}

			id = R.id.empty_view_anim;
			EmptyStateAnimView anim = rootView.findViewById(id);
			if (anim == null) {
				break missingId;
			}

			id = R.id.empty_view_content;
			COUIMaxHeightScrollView contentScrollView = rootView.findViewById(id);
			if (contentScrollView == null) {
				break missingId;
			}

			id = R.id.empty_view_subtitle;
			TextView subtitle = rootView.findViewById(id);
			if (subtitle == null) {
				break missingId;
			}

			id = R.id.empty_view_title;
			TextView title = rootView.findViewById(id);
			if (title == null) {
				break missingId;
			}

			// The root is cast to LinearLayout without a check, so a root of another type throws
			// ClassCastException.
			return new EmptyStateBinding((LinearLayout) rootView, action, anim, contentScrollView,
					subtitle, title);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
