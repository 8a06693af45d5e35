// Stand-in for the vendor UI library's outlined-box background (a GradientDrawable) that can
// leave a gap (cutout) in its outline where a floating hint sits. Its nested CollapsingTextHelper
// draws a hint that moves between an expanded and a collapsed position, delegating to
// material's CollapsingTextHelper under the names the callers use.
package com.garberex.appcompat.edittext;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class CutoutDrawable extends GradientDrawable {
    /** A hint drawn between an expanded and a collapsed position. */
    public static class CollapsingTextHelper {
        private final com.google.android.material.internal.CollapsingTextHelper helper;
        private final Rect collapsedBounds = new Rect();

        public CollapsingTextHelper(View view) {
            helper = new com.google.android.material.internal.CollapsingTextHelper(view);
        }

        public void setCollapsedBounds(int left, int top, int right, int bottom) {
            collapsedBounds.set(left, top, right, bottom);
            helper.setCollapsedBounds(left, top, right, bottom);
        }

        public void setExpandedBounds(int left, int top, int right, int bottom) {
            helper.setExpandedBounds(left, top, right, bottom);
        }

        /** The collapsed hint's text bounds. */
        public void getCollapsedBounds(RectF bounds) {
            helper.getCollapsedTextActualBounds(bounds, collapsedBounds.width(), android.view.Gravity.START);
        }

        public float getCollapsedTextHeight() {
            return helper.getCollapsedTextHeight();
        }

        public float getExpandedTextHeight() {
            return helper.getExpandedTextHeight();
        }

        public void setExpandedGravity(int gravity) {
            helper.setExpandedTextGravity(gravity);
        }

        public void setCollapsedGravity(int gravity) {
            helper.setCollapsedTextGravity(gravity);
        }

        public void setCollapsedTextInterpolator(TimeInterpolator interpolator) {
            helper.setPositionInterpolator(interpolator);
        }

        public void setExpandedTextInterpolator(TimeInterpolator interpolator) {
            helper.setTextSizeInterpolator(interpolator);
        }

        public void setTypeface(Typeface typeface) {
            helper.setTypefaces(typeface);
        }

        public void setCollapsedTextSize(float sizePx) {
            helper.setCollapsedTextSize(sizePx);
        }

        public void setCollapsedTextColor(ColorStateList colors) {
            helper.setCollapsedTextColor(colors);
        }

        public void setExpandedTextColor(ColorStateList colors) {
            helper.setExpandedTextColor(colors);
        }

        /** Sets the collapsed hint's size (px) and colours. */
        public void setCollapsedTextStyle(int sizePx, ColorStateList colors) {
            helper.setCollapsedTextSize(sizePx);
            if (colors != null) {
                helper.setCollapsedTextColor(colors);
            }
        }

        public ColorStateList getCollapsedTextColors() {
            return helper.getCollapsedTextColor();
        }

        public float getExpansionFraction() {
            return helper.getExpansionFraction();
        }

        public void setExpansionFraction(float fraction) {
            helper.setExpansionFraction(fraction);
        }

        public void setText(CharSequence text) {
            helper.setText(text);
        }

        public boolean setState(int[] state) {
            return helper.setState(state);
        }

        public void recalculate() {
            helper.recalculate();
        }

        public void draw(Canvas canvas) {
            helper.draw(canvas);
        }
    }

    private final Paint cutoutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cutoutBounds = new RectF();
    private int savedLayer;

    public CutoutDrawable() {
        cutoutPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        cutoutPaint.setColor(Color.WHITE);
        cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public boolean hasCutout() {
        return !cutoutBounds.isEmpty();
    }

    public void setCutout(float left, float top, float right, float bottom) {
        if (left != cutoutBounds.left || top != cutoutBounds.top
                || right != cutoutBounds.right || bottom != cutoutBounds.bottom) {
            cutoutBounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    public void setCutout(RectF bounds) {
        setCutout(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void removeCutout() {
        setCutout(0, 0, 0, 0);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!hasCutout()) {
            super.draw(canvas);
            return;
        }
        savedLayer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
        super.draw(canvas);
        canvas.drawRect(cutoutBounds, cutoutPaint);
        canvas.restoreToCount(savedLayer);
    }
}
