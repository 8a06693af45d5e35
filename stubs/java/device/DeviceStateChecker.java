// Stand-in for the vendor UI library's device-state helper: screen size and dp conversion from the
// context's display metrics.
package device;

import android.content.Context;
import android.util.TypedValue;

public final class DeviceStateChecker {
    private DeviceStateChecker() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
