/*
 * Three helpers that apply one color or a color state list to a Drawable, or produce a recolored
 * copy of a Bitmap.
 */
package ui.tint;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 着色工具类
 */

public class TintUtils {
    /**
     * Wraps first and then mutates, so the tint stays on this drawable only; callers must use the
     * returned wrapper, as the original argument may not carry the tint.
     */
    public static Drawable tintDrawable(Drawable normalDrawable, int color) {
        normalDrawable = DrawableCompat.wrap(normalDrawable);
        DrawableCompat.setTint(normalDrawable.mutate(), color);
        return normalDrawable;
    }

    /**
     * Same wrap-then-mutate steps as tintDrawable, but the color follows the drawable's state
     * through the given list.
     */
    public static Drawable tintDrawableWithStateList(Drawable normalDrawable, ColorStateList colorStateList) {
        normalDrawable = DrawableCompat.wrap(normalDrawable);
        DrawableCompat.setTintList(normalDrawable.mutate(), colorStateList);
        return normalDrawable;
    }

    /**
     * SRC_IN keeps each source pixel's alpha and replaces its color, so a half-transparent pixel
     * becomes the given color at half alpha. The result is a new bitmap with the source's size,
     * config and density; the input bitmap is not changed.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        bitmapResult.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }
}
