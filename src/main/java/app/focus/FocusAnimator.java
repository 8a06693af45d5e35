/*
 * Models one animated layer of a focus drawable as a level between 0 and MAX_LEVEL. animateTo
 * moves the level, either at once or through a ValueAnimator, and each change invalidates the
 * owner. getColor and getScale both derive from the current level. A FocusRippleDrawable owner
 * gets the animator registered with its delegate on construction, so the delegate can clear, pause
 * or resume it with the others.
 */
package app.focus;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One animated focus property of a drawable: a level from 0 (hidden) to MAX_LEVEL (fully shown)
 * that fades the property's colour in and out and moves its scale from the start scale to the
 * end scale. Each step redraws the drawable. A FocusRippleDrawable's state delegate keeps track of
 * its animators.
 */
public class FocusAnimator {
    public static final float MAX_LEVEL = 10000.0f;
    public static final long DURATION = 200L;
    public final Drawable owner;
    public final String name;
    public float level;
    public int color;
    public float startScale;
    public float endScale;
    public ValueAnimator animator;

    public FocusAnimator(Drawable owner, String name, float level, int color) {
        this.owner = owner;
        this.name = name;
        this.level = level;
        this.color = color;
        if (owner instanceof FocusRippleDrawable) {
            ((FocusRippleDrawable) owner).delegate.addAnimator(this);
        }
    }

    public void setStartScale(float startScale) {
        this.startScale = startScale;
    }

    public void setEndScale(float endScale) {
        this.endScale = endScale;
    }

    /** The scale at the current level. */
    public float getScale() {
        // Linear in the level: start 1.0, end 1.2 and level 5000 give 1.0 + 0.2 × 0.5 = 1.1.
        return startScale + (endScale - startScale) * (level / MAX_LEVEL);
    }

    public void setColor(int color) {
        this.color = color;
        owner.invalidateSelf();
    }

    /** The colour with its alpha taken down by the level: 0 (transparent) when hidden. */
    public int getColor() {
        // The level fraction is clamped to 0..1 before it scales the alpha: colour alpha 200 at
        // level 2500 gives round(200 × 0.25) = 50.
        int alpha = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, level / MAX_LEVEL)));
        // Keeps the RGB bits and puts the new alpha in the top byte; a zero alpha returns 0
        // outright.
        return alpha == 0 ? 0 : (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** Moves the level to target, over DURATION when animate is set, else at once. */
    public void animateTo(float target, boolean animate) {
        // Cancelling first means two animations never fight over the level.
        cancel();
        if (!animate) {
            level = target;
            owner.invalidateSelf();
            return;
        }
        // Starts from the current level, so a reversal partway through continues from there
        // instead of jumping.
        animator = ValueAnimator.ofFloat(level, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            level = (float) animation.getAnimatedValue();
            owner.invalidateSelf();
        });
        animator.start();
    }

    /** Running, or resting at a level that shows. */
    public boolean isActive() {
        // Any nonzero resting level counts, so FocusStateDelegate.isAnimating stays true until
        // this layer is back at 0.
        return (animator != null && animator.isRunning()) || level != 0f;
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }
}
