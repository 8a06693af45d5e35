/*
 * Gives side-indexed access to a view's MarginLayoutParams so callers pick a margin side with an
 * int; a null view or params without margins are ignored on both read and write.
 */
package app.panel.insets;

import android.view.View;
import android.view.ViewGroup;

/**
 * Reads and writes one side of a view's margins. Sides: LEFT 0, TOP 1, RIGHT 2, BOTTOM 3.
 */
public final class ViewUtils {
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private ViewUtils() {
    }

    /** The margin on that side, 0 for a missing view or params without margins. */
    public static int getMargin(View view, int side) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Any side other than 0, 1 or 2 reads the bottom margin, so 3 and an out-of-range value
        // such as 7 both return bottomMargin.
        switch (side) {
            case LEFT:
                return params.leftMargin;
            case TOP:
                return params.topMargin;
            case RIGHT:
                return params.rightMargin;
            default:
                return params.bottomMargin;
        }
    }

    public static void setMargin(View view, int side, int margin) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // As in getMargin, any unknown side value writes bottomMargin.
        switch (side) {
            case LEFT:
                params.leftMargin = margin;
                break;
            case TOP:
                params.topMargin = margin;
                break;
            case RIGHT:
                params.rightMargin = margin;
                break;
            default:
                params.bottomMargin = margin;
                break;
        }
        // Setting the params back makes the view request a new layout, so the changed margin takes
        // effect; changing the fields alone would not trigger one.
        view.setLayoutParams(params);
    }
}
