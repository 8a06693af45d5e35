/*
 * Touch listener that, when a touch on the field ends while its cursor is visible, shows the given
 * history list in the popup through AutoCompleteHelper.showSuggestions.
 */
package autocomplete;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.List;

public class CursorTouchListener implements View.OnTouchListener {

    public final AutoCompleteHelper helper;
    public final List history;
    public final AutoCompletePopup popup;
    public final EditText editText;

    public CursorTouchListener(AutoCompleteHelper helper, EditText editText,
                               AutoCompletePopup popup, List history) {
        this.helper = helper;
        this.editText = editText;
        this.popup = popup;
        this.history = history;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (editText.isCursorVisible()) {
                AutoCompleteHelper.showSuggestions(helper, popup, history, editText);
                // Returns false in every case, so the view's own touch handling, such as cursor
                // placement, still runs.
                return false;
            }
        }
        return false;
    }
}
