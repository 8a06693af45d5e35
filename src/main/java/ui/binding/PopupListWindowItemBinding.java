/*
 * Binds one item row of the popup list window: a LinearLayout root with a delete icon, an item
 * icon, a summary, a title and an inner LinearLayout. bind finds those five children by id in a
 * fixed order and throws on the first one absent. inflate and inflateAndAttach inflate the item
 * layout and pass it to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.component.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopupListWindowItemBinding implements ViewBinding {

	@NonNull
	public final LinearLayout rootLayout;

	@NonNull
	public final ImageView deleteIcon;

	@NonNull
	public final ImageView itemIcon;

	@NonNull
	public final TextView summary;

	@NonNull
	public final TextView itemTitle;

	@NonNull
	public final LinearLayout itemLayout;

	public PopupListWindowItemBinding(@NonNull LinearLayout rootLayout,
	                                  @NonNull ImageView deleteIcon,
	                                  @NonNull ImageView itemIcon,
	                                  @NonNull TextView summary,
	                                  @NonNull TextView itemTitle,
	                                  @NonNull LinearLayout itemLayout) {
		this.rootLayout = rootLayout;
		this.deleteIcon = deleteIcon;
		this.itemIcon = itemIcon;
		this.summary = summary;
		this.itemTitle = itemTitle;
		this.itemLayout = itemLayout;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static PopupListWindowItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflateAndAttach(inflater, null, false);
	}

	@NonNull
	public static PopupListWindowItemBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent supplies LayoutParams only, and a true attachToParent with a null parent
		// fails at addView.
		View root = inflater.inflate(R.layout.coui_input_popup_list_window_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static PopupListWindowItemBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first view that is missing.
		int id;
		// The lookup order decides which id is reported. For example, if both the summary and the
		// title are missing, id still holds popup_list_window_item_summary when the break happens.
		missingId: {
			id = R.id.popup_list_window_delete;
			ImageView deleteIcon = rootView.findViewById(id);
			if (deleteIcon == null) {
				break missingId;
			}

			id = R.id.popup_list_window_item_icon;
			ImageView itemIcon = rootView.findViewById(id);
			if (itemIcon == null) {
				break missingId;
			}

			id = R.id.popup_list_window_item_summary;
			TextView summary = rootView.findViewById(id);
			if (summary == null) {
				break missingId;
			}

			id = R.id.popup_list_window_item_title;
			TextView itemTitle = rootView.findViewById(id);
			if (itemTitle == null) {
				break missingId;
			}

			// findViewById also checks rootView itself, so this lookup succeeds whether
			// popup_list_window_layout is the root or a descendant.
			id = R.id.popup_list_window_layout;
			LinearLayout itemLayout = rootView.findViewById(id);
			if (itemLayout == null) {
				break missingId;
			}

			// The cast assumes a LinearLayout root, and a root of another type throws
			// ClassCastException.
			return new PopupListWindowItemBinding((LinearLayout) rootView, deleteIcon, itemIcon,
					summary, itemTitle, itemLayout);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
