/*
 * Binds the full page privacy layout, which has a LinearLayout root and nine required children.
 * These are a confirm button and an exit text, a second confirm and exit button pair with its
 * layout under the small_land ids, a scroll area with its container, and title and statement
 * texts. inflate and inflateAndAttach build the view and hand it to bind, which looks up every
 * child by id in a fixed order. Both button sets must exist in the same layout for bind to
 * succeed, since each lookup breaks out on null. A returned binding has all ten fields set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.button.COUIButtonLayout;
import com.garberex.appcompat.statement.COUIComponentMaxHeightScrollView;
import com.support.component.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FullPagePrivacyBinding implements ViewBinding {

	@NonNull
	public final LinearLayout rootLayout;

	@NonNull
	public final COUIButton confirmButton;

	@NonNull
	public final LinearLayout scrollTextLayout;

	@NonNull
	public final COUIComponentMaxHeightScrollView scrollText;

	@NonNull
	public final COUIButton landConfirmButton;

	@NonNull
	public final COUIButton landExitButton;

	@NonNull
	public final COUIButtonLayout landButtonLayout;

	@NonNull
	public final TextView exitText;

	@NonNull
	public final TextView statementText;

	@NonNull
	public final TextView titleText;

	public FullPagePrivacyBinding(@NonNull LinearLayout rootLayout,
	                              @NonNull COUIButton confirmButton,
	                              @NonNull LinearLayout scrollTextLayout,
	                              @NonNull COUIComponentMaxHeightScrollView scrollText,
	                              @NonNull COUIButton landConfirmButton,
	                              @NonNull COUIButton landExitButton,
	                              @NonNull COUIButtonLayout landButtonLayout,
	                              @NonNull TextView exitText,
	                              @NonNull TextView statementText,
	                              @NonNull TextView titleText) {
		this.rootLayout = rootLayout;
		this.confirmButton = confirmButton;
		this.scrollTextLayout = scrollTextLayout;
		this.scrollText = scrollText;
		this.landConfirmButton = landConfirmButton;
		this.landExitButton = landExitButton;
		this.landButtonLayout = landButtonLayout;
		this.exitText = exitText;
		this.statementText = statementText;
		this.titleText = titleText;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootLayout;
	}

	@NonNull
	public static FullPagePrivacyBinding inflate(@NonNull LayoutInflater inflater) {
		// Delegates with a null parent and no attaching, which leaves the root without
		// parent-derived LayoutParams until it is added somewhere.
		return inflateAndAttach(inflater, null, false);
	}

	@NonNull
	public static FullPagePrivacyBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is consulted only for LayoutParams. When attachToParent is true the parent
		// must be non-null, because addView is called on it.
		View root = inflater.inflate(R.layout.coui_component_full_page_function_privacy, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FullPagePrivacyBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first view that is missing.
		int id;
		// Nine lookups run in this order, and id is set before each one, so on a break it names
		// the first absent view. For example, a layout lacking small_land_btn_exit throws after
		// the first four lookups succeed, and the message names that id.
		missingId: {
			id = R.id.btn_confirm;
			COUIButton confirmButton = rootView.findViewById(id);
			if (confirmButton == null) {
				break missingId;
			}

			id = R.id.layout_scroll_text;
			LinearLayout scrollTextLayout = rootView.findViewById(id);
			if (scrollTextLayout == null) {
				break missingId;
			}

			id = R.id.scroll_text;
			COUIComponentMaxHeightScrollView scrollText = rootView.findViewById(id);
			if (scrollText == null) {
				break missingId;
			}

			id = R.id.small_land_btn_confirm;
			COUIButton landConfirmButton = rootView.findViewById(id);
			if (landConfirmButton == null) {
				break missingId;
			}

			id = R.id.small_land_btn_exit;
			COUIButton landExitButton = rootView.findViewById(id);
			if (landExitButton == null) {
				break missingId;
			}

			id = R.id.small_land_button_layout;
			COUIButtonLayout landButtonLayout = rootView.findViewById(id);
			if (landButtonLayout == null) {
				break missingId;
			}

			id = R.id.txt_exit;
			TextView exitText = rootView.findViewById(id);
			if (exitText == null) {
				break missingId;
			}

			id = R.id.txt_statement;
			TextView statementText = rootView.findViewById(id);
			if (statementText == null) {
				break missingId;
			}

			id = R.id.txt_title;
			TextView titleText = rootView.findViewById(id);
			if (titleText == null) {
				break missingId;
			}

			// Only the root is cast, to LinearLayout, so a root of another type throws
			// ClassCastException after all nine children were found.
			return new FullPagePrivacyBinding((LinearLayout) rootView, confirmButton,
					scrollTextLayout, scrollText, landConfirmButton, landExitButton, landButtonLayout,
					exitText, statementText, titleText);
		}
		// The message carries the full resource name, not the numeric id.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
