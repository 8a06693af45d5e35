/*
 * Shared motion helpers: one static, reusable instance of each interpolator, linear interpolation
 * by a progress fraction, and a pixel size for MAX_PX_DP_SCALE dp.
 */
package app.ui.tabs;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import interpolator.CurveInterpolator;
import interpolator.EasingInterpolator;
import interpolator.MotionInterpolator;
import interpolator.HintTextInterpolator;

public class MotionUtils {
    public static final int MAX_PX_DP_SCALE = 100;

    public static final Interpolator HINT_TEXT_INTERPOLATOR = new HintTextInterpolator();
    public static final Interpolator MOTION_INTERPOLATOR = new MotionInterpolator();
    public static final Interpolator EASING_INTERPOLATOR = new EasingInterpolator();
    public static final Interpolator CURVE_INTERPOLATOR = new CurveInterpolator();
    public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Progress 0 gives startValue and 1 gives endValue; values outside 0 to 1 extrapolate past
     * either end.
     */
    public static float lerpFloat(float startValue, float endValue, float progress) {
        return startValue + (progress * (endValue - startValue));
    }

    public static int lerpInt(int startValue, int endValue, float progress) {
        // Only the delta is rounded, so progress 0 returns startValue exactly; lerpInt(0, 10,
        // 0.25f) rounds 2.5 up to 3.
        return startValue + Math.round(progress * (endValue - startValue));
    }

    // Pixel size of MAX_PX_DP_SCALE dp on this display.
    public static int dpToPx(Context context) {
        // The cast truncates, so a density of 1.333 gives 133.
        return (int) (MAX_PX_DP_SCALE * context.getResources().getDisplayMetrics().density);
    }
}
