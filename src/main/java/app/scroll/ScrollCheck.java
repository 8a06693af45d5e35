/*
 * Two checks on the target view let a layout decide which pull direction may begin.
 */
package app.scroll;

import android.view.View;

/**
 * Tells whether a view is at its end (a pull up may start) or at its top (a pull down may start).
 */
public interface ScrollCheck {
    boolean canUpScroll(View v);

    boolean canDownScroll(View v);
}
