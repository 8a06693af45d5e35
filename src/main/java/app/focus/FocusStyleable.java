/*
 * Hooks for resetting the focus visual, toggling animation and reapplying theme colors.
 */
package app.focus;

import android.content.Context;

public interface FocusStyleable {
    void resetFocus();

    void setAnimated(boolean isAnim);

    void updateTheme(Context context);
}
