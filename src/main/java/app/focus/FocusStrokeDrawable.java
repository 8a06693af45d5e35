/*
 * Draws a focus outline as a stroke around a clip path, a given rounded rectangle or, by default,
 * a pill fitted to the bounds. It paints only while the inherited delegate reports an animation
 * and the outline color is not transparent. Focus changes arrive through setStateInternal or
 * applyState, which move mStrokeProperty toward 10000 when focused or START_SCALE otherwise;
 * disabling snaps it back without animation. Every invalidateSelf is also forwarded to an optional
 * InvalidateCallback.
 */
package app.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.support.appcompat.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.ColorUtil;

public class FocusStrokeDrawable extends FocusRippleDrawable {
    public static final float START_SCALE = 0.0f;
    public static final float END_SCALE = 0.3f;
    /**
     * Used only when clipPath is null; rx and ry go with it to addRoundRect as its corner radii.
     */
    public RectF mRoundRect;
    public Path clipPath;
    public float rx;
    public float ry;
    public final Paint mStrokePaint;
    public final Path mPath;
    public boolean isNeedAnimator;
    public InvalidateCallback mUpdateListener;
    /**
     * Holds the outline color, which draw reads and updateTheme replaces, and the value animateTo
     * moves; the constructor sets its scale range to START_SCALE..END_SCALE.
     */
    public final FocusAnimator mStrokeProperty;

    public FocusStrokeDrawable(Context context) {
        super("COUIStrokeDrawable");
        this.mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPath = new Path();
        this.isNeedAnimator = true;
        this.mUpdateListener = null;
        this.mStrokePaint.setStyle(Paint.Style.STROKE);
        // The width is twice the dimension because draw clips away the inside of the path, leaving
        // only the outer half of a stroke centered on it: a 2px dimension gives a 4px stroke and
        // 2px of visible outline.
        this.mStrokePaint.setStrokeWidth(context.getResources().getDimensionPixelOffset(R.dimen.default_focus_stroke_radius) * 2);
        this.mStrokeProperty = new FocusAnimator(this, "focus", 0, ColorUtil.getAttrColor(context, R.attr.couiColorFocusOutline));
        this.mStrokeProperty.setStartScale(0.0f);
        this.mStrokeProperty.setEndScale(0.3f);
    }

    public void setFocusedState(boolean z, boolean z2, boolean z3) {
        setStateInternal(android.R.attr.state_focused, z, z2, z3);
    }

    public void setInvalidateListener(InvalidateCallback invalidateCallback) {
        this.mUpdateListener = invalidateCallback;
    }

    public void setStrokeWidth(float width) {
        this.mStrokePaint.setStrokeWidth(width);
    }

    public void setClipPath(Path path) {
        this.clipPath = path;
    }

    public void setRoundRect(RectF rectF, float f10, float f11) {
        this.mRoundRect = rectF;
        this.rx = f10;
        this.ry = f11;
    }

    @Override // app.focus.FocusStyleable
    public void setAnimated(boolean isAnim) {
        this.isNeedAnimator = isAnim;
    }

    @Override // app.focus.FocusStyleable
    public void resetFocus() {
        this.mStrokeProperty.animateTo(START_SCALE, false);
    }

    @Override // app.focus.StatefulDrawable
    public void applyState(int state) {
        // An enabled-state change while disabled hides the outline at once; any other state is
        // ignored while disabled, and only the focused state animates, following setAnimated.
        if (state == android.R.attr.state_enabled && !isEnabled()) {
            this.mStrokeProperty.animateTo(START_SCALE, false);
        } else {
            if (!isEnabled()) {
                return;
            }
            if (state == android.R.attr.state_focused) {
                this.mStrokeProperty.animateTo(isFocused() ? 10000.0f : START_SCALE, this.isNeedAnimator);
            }
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(@NonNull Canvas canvas) {
        // Color 0 is fully transparent, so nothing is painted; save and restore keep the
        // DIFFERENCE clip from affecting later drawing on the canvas.
        if (isAnimating() && this.mStrokeProperty.getColor() != 0) {
            this.mStrokePaint.setColor(this.mStrokeProperty.getColor());
            canvas.save();
            if (this.clipPath != null) {
                canvas.clipPath(this.clipPath, Region.Op.DIFFERENCE);
                canvas.drawPath(this.clipPath, this.mStrokePaint);
            } else if (this.mRoundRect != null) {
                this.mPath.reset();
                this.mPath.addRoundRect(this.mRoundRect, this.rx, this.ry, Path.Direction.CCW);
                canvas.clipPath(this.mPath, Region.Op.DIFFERENCE);
                canvas.drawPath(this.mPath, this.mStrokePaint);
            } else {
                Rect bounds = getBounds();
                // Half the shorter side gives fully rounded ends, for example 100x40 bounds give a
                // radius of 20; Math.max turns inverted bounds into a zero radius.
                float fMax = Math.max(0, Math.min(bounds.width(), bounds.height())) / 2.0f;
                this.mPath.reset();
                this.mPath.addRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, fMax, fMax, Path.Direction.CCW);
                canvas.clipPath(this.mPath, Region.Op.DIFFERENCE);
                canvas.drawPath(this.mPath, this.mStrokePaint);
            }
            canvas.restore();
        }
    }

    @Override // app.focus.FocusStyleable
    public void updateTheme(Context context) {
        this.mStrokeProperty.setColor(ColorUtil.getAttrColor(context, R.attr.couiColorFocusOutline));
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override // app.focus.StatefulDrawable
    public void setFocusEnabled(boolean enabled) {
        super.setFocusEnabled(enabled);
        // After the delegate records the change, disabling snaps the outline to START_SCALE
        // without animation.
        if (!enabled) {
            this.mStrokeProperty.animateTo(START_SCALE, false);
        }
    }

    @Override // app.focus.StatefulDrawable
    public void setStateInternal(int state, boolean z, boolean z2, boolean z3) {
        super.setStateInternal(state, z, z2, z3);
        // After the delegate records the state, a focus change also moves the stroke: the third
        // argument picks 10000 or START_SCALE, and the fourth decides whether to animate.
        if (state == android.R.attr.state_focused) {
            this.mStrokeProperty.animateTo(z2 ? 10000.0f : START_SCALE, z3);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void invalidateSelf() {
        super.invalidateSelf();
        // The standard callback runs first, then the optional listener is told about each
        // invalidation.
        InvalidateCallback invalidateCallback = this.mUpdateListener;
        if (invalidateCallback != null) {
            invalidateCallback.onInvalidated();
        }
    }
}
