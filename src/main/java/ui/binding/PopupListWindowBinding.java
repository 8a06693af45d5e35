/*
 * Binds the popup list window layout, whose RoundFrameLayout root must contain a
 * COUIForegroundListView with id coui_popup_list_view. bind throws with that id's resource name if
 * the list view is missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garberex.appcompat.list.COUIForegroundListView;
import com.garberex.appcompat.poplist.RoundFrameLayout;
import com.support.component.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopupListWindowBinding implements ViewBinding {

	@NonNull
	public final RoundFrameLayout rootLayout;

	@NonNull
	public final COUIForegroundListView listView;

	public PopupListWindowBinding(@NonNull RoundFrameLayout rootLayout,
	                              @NonNull COUIForegroundListView listView) {
		this.rootLayout = rootLayout;
		this.listView = listView;
	}

	@Override
	@NonNull
	public RoundFrameLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static PopupListWindowBinding inflate(@NonNull LayoutInflater inflater) {
		// A null parent gives the root no parent-derived LayoutParams and attaches nothing.
		return inflateAndAttach(inflater, null, false);
	}

	@NonNull
	public static PopupListWindowBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The layout is inflated with attachToRoot false and added by hand, so a true
		// attachToParent requires a non-null parent.
		View root = inflater.inflate(R.layout.coui_input_popup_list_window_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static PopupListWindowBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the view that is missing.
		int id;
		// There is only one lookup, so a break always carries coui_popup_list_view.
		missingId: {
			id = R.id.coui_popup_list_view;
			COUIForegroundListView listView = rootView.findViewById(id);
			if (listView == null) {
				break missingId;
			}

			// The unchecked cast ties the binding to a RoundFrameLayout root, and any other root
			// type throws ClassCastException here.
			return new PopupListWindowBinding((RoundFrameLayout) rootView, listView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
