// Stand-in for the vendor UI library's button text callback (COUIButton.setOnTextChangeListener):
// told the view and its new text after each text change.
package listener;

import android.view.View;

public interface OnTextChangeListener {
    void onTextChanged(View target, CharSequence text, int before, int start, int count);
}
