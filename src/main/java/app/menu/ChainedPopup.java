/*
 * Pairs two popups so that hiding or dismissing either one also hides or dismisses the other.
 */
package app.menu;

import android.content.Context;

import app.focus.FocusPopup;

public class ChainedPopup extends FocusPopup {

	public ChainedPopup partner = null, anchor = null;

	// A popup created without an anchor creates its own partner, which points back to it
	public ChainedPopup(Context context, int theme, ChainedPopup anchor) {
		super(context, theme);
		if (anchor == null) {
			// The partner receives this as anchor, so it takes the else branch and creates no
			// further popup.
			partner = new ChainedPopup(context, theme, this);
		} else {
			this.anchor = anchor;
		}
		setFocusable(false);
		setTouchable(false);
	}

	public ChainedPopup getPartner() {
		return partner;
	}

	public final void hideSelf() {
		super.hide();
	}

	public final void dismissSelf() {
		super.dismiss();
	}

	@Override
	public void dismiss() {
		// Uses the final Self variant so only the other popup's base dismiss runs, not its
		// override.
		if (partner != null) partner.dismissSelf();
		if (anchor != null) anchor.dismissSelf();
		dismissSelf();
	}

	@Override
	public void hide() {
		if (partner != null) partner.hideSelf();
		if (anchor != null) anchor.hideSelf();
		hideSelf();
	}

}
