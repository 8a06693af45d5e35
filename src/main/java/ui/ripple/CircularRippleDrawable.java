package ui.ripple;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import mask.RoundRectMaskDrawable;

/**
 * Mask drawable whose corner radius is half of the shorter side of its bounds.
 */
public class CircularRippleDrawable extends RoundRectMaskDrawable {
    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        final float dstWidth = bounds.right - bounds.left;
        final float dstHeight = bounds.bottom - bounds.top;
        // The radius is reset on every draw, so it follows bound changes. For example, 100x40
        // bounds give radius 20, a pill shape.
        setRadius(Math.min(dstWidth, dstHeight) / 2);
        super.draw(canvas);
    }
}
