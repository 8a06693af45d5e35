// Stand-in for the vendor UI library's button size callback (COUIButton.setOnSizeChangeListener):
// told the view's new bounds after a layout that changed them.
package listener;

import android.view.View;

public interface OnSizeChangeListener {
    void onLayoutChange(View v, int left, int top, int right, int bottom);
}
