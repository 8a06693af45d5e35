/*
 * PopupWindow built with a theme as its default style resource; hide makes the content view
 * invisible while the window stays open.
 */
package app.focus;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window styled by a theme, which can be hidden (kept but not shown) or dismissed.
 */
public class FocusPopup extends PopupWindow {
    public FocusPopup(Context context, int theme) {
        super(context, null, 0, theme);
    }

    /** Hides the popup's content while it stays open; dismiss closes it. */
    public void hide() {
        View content = getContentView();
        // A popup with no content view has nothing to hide.
        if (content != null) {
            content.setVisibility(View.INVISIBLE);
        }
    }
}
