/*
 * Classifies the screen as portrait or landscape from the display's full physical size, and treats
 * any activity in multi-window mode as portrait.
 */
package display;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class DisplayUtils {
    public static final int PORTRAIT = 1;
    public static final int LANDSCAPE = 2;

    public static int getOrientation(Context context) {
        Point realSize = getRealSize2(context);
        boolean isInMultiWindow = isInMultiWindow(context);
        // Landscape needs width strictly greater than height and no multi-window mode, so a square
        // display or a wide split-screen activity both return PORTRAIT.
        if (realSize.x > realSize.y && !isInMultiWindow) {
            return 2;
        }
        return PORTRAIT;
    }

    public static Point getRealSize2(Context context) {
        Point realSize = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(realSize);
        return realSize;
    }

    public static boolean isInMultiWindow(Context context) {
        // Contexts that are not activities cannot report multi-window mode, so they always count
        // as not in it.
        if (context instanceof Activity) {
            return ((Activity) context).isInMultiWindowMode();
        }
        return false;
    }

    public static boolean isPortraitOrientation(int orientation) {
        return orientation == 1;
    }

    public static boolean isPortrait(Context context) {
        return getOrientation(context) == 1;
    }
}
