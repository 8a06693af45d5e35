/*
 * Builds the scale animations for a press effect: a press shrinks a view from full size toward a
 * smaller scale, a release grows it back, and all share one static ease curve. The ScaleAnimation
 * variants act on a view directly, while the ValueAnimator variants only emit float values that
 * callers must apply themselves.
 */
package app.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;

import java.util.Objects;

public final class PressFeedbackHelper {

    public static final long PRESS_DURATION = 200L;

    public static final long RELEASE_DURATION = 355L;

    public static final float PRESS_SCALE = 0.95f;

    public static final float START_SCALE = 1.0f;

    public static final float LOW_SCALE_DELTA = 0.07f;

    public static final float MID_SCALE_DELTA = 0.35f;

    public static final float TINY_SCALE_DELTA = 0.1f;

    public static final float INTERP_X1 = 0.4f;

    public static final float INTERP_Y1 = 0f;

    public static final float INTERP_X2 = 0.2f;

    public static final float INTERP_Y2 = 1f;

    public static final int HEIGHT_LARGE = 600;

    public static final int HEIGHT_SMALL = 156;

    public static final PressFeedbackHelper INSTANCE = new PressFeedbackHelper();

    /**
     * A cubic Bezier with control points (0.4, 0) and (0.2, 1), so motion starts and ends slowly.
     * One instance is shared by every animation built here.
     */
    public static final PathInterpolator INTERPOLATOR = new PathInterpolator(INTERP_X1, INTERP_Y1, INTERP_X2, INTERP_Y2);

    private PressFeedbackHelper() {
    }

    public final ScaleAnimation createPressAnimation(View view) {
        if (view == null) {
            throw new IllegalArgumentException("The given view is empty. "
                    + "Please provide a valid view.");
        }
        // The pivot is given in absolute pixels at the view's centre, so a view not yet laid out
        // has width and height 0 and scales about its top-left corner.
        ScaleAnimation animation = new ScaleAnimation(START_SCALE, PRESS_SCALE, START_SCALE,
                PRESS_SCALE, view.getWidth() / 2f, view.getHeight() / 2f);
        animation.setDuration(PRESS_DURATION);
        // fillAfter keeps the shrunken scale after the animation ends, so the view stays pressed
        // until a release animation replaces it.
        animation.setFillAfter(true);
        animation.setInterpolator(INTERPOLATOR);
        return animation;
    }

    public final ScaleAnimation createScaleAnimation(View view, float targetScale) {
        if (view == null) {
            throw new IllegalArgumentException("The given view is empty. "
                    + "Please provide a valid view.");
        }
        // Same as the press animation but ending at targetScale, for example a value from
        // getScaleFactor.
        ScaleAnimation animation = new ScaleAnimation(START_SCALE, targetScale, START_SCALE,
                targetScale, view.getWidth() / 2f, view.getHeight() / 2f);
        animation.setDuration(PRESS_DURATION);
        animation.setFillAfter(true);
        animation.setInterpolator(INTERPOLATOR);
        return animation;
    }

    public final ValueAnimator createPressAnimator() {
        // Emits values from 1.0 down to 0.95 over 200 ms; nothing is attached to a view.
        ValueAnimator animator = ValueAnimator.ofFloat(START_SCALE, PRESS_SCALE);
        animator.setDuration(PRESS_DURATION);
        animator.setInterpolator(INTERPOLATOR);
        return Objects.requireNonNull(animator);
    }

    public final ValueAnimator createAnimator(long duration, float targetScale) {
        ValueAnimator animator = ValueAnimator.ofFloat(START_SCALE, targetScale);
        animator.setDuration(duration);
        animator.setInterpolator(INTERPOLATOR);
        return Objects.requireNonNull(animator);
    }

    public final ScaleAnimation createReleaseAnimation(View view, float scaleFactor) {
        if (view == null) {
            throw new IllegalArgumentException("The given view is empty. "
                    + "Please provide a valid view.");
        }
        // Starts from scaleFactor, so passing the scale the press ended at avoids a jump when the
        // release begins. The release takes 355 ms, against 200 ms for the press.
        ScaleAnimation animation = new ScaleAnimation(scaleFactor, START_SCALE, scaleFactor,
                START_SCALE, view.getWidth() / 2f, view.getHeight() / 2f);
        animation.setDuration(RELEASE_DURATION);
        animation.setFillAfter(true);
        animation.setInterpolator(INTERPOLATOR);
        return animation;
    }

    public final ScaleAnimation createTimedReleaseAnimation(View view, float scaleFactor,
                                                            long duration) {
        if (view == null) {
            throw new IllegalArgumentException("The given view is empty. "
                    + "Please provide a valid view.");
        }
        ScaleAnimation animation = new ScaleAnimation(scaleFactor, START_SCALE, scaleFactor,
                START_SCALE, view.getWidth() / 2f, view.getHeight() / 2f);
        // Identical to createReleaseAnimation except that the caller chooses the duration in
        // milliseconds.
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setInterpolator(INTERPOLATOR);
        return animation;
    }

    // Press scale picked by view height
    public final float getScaleFactor(View view) {
        if (view == null) {
            throw new IllegalArgumentException("The given view is empty. "
                    + "Please provide a valid view.");
        }
        // Heights are in pixels: 600 or more gives 0.9965, 156 to 599 gives 0.9825, and below 156,
        // including an unmeasured height of 0, gives 0.995.
        if (view.getHeight() >= HEIGHT_LARGE) {
            return 0.9965f;
        }
        if (view.getHeight() >= HEIGHT_SMALL) {
            return 0.9825f;
        }
        return 0.995f;
    }

}
