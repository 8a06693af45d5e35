/*
 * Draws a Drawable into a new Bitmap no wider than maxWidth, keeping its intrinsic aspect ratio,
 * and returns null when the resulting size is not positive.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DrawableBitmapUtil {
    @NotNull
    public static final DrawableBitmapUtil INSTANCE;

    static {
        DrawableBitmapUtil drawableBitmapUtil = new DrawableBitmapUtil();
        INSTANCE = drawableBitmapUtil;
    }

    @Nullable
    @JvmStatic
    public static final Bitmap drawableToBitmap(@NotNull Drawable drawable, int maxWidth) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // Only opaque drawables get RGB_565, which has no alpha channel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        int resizeWidth = drawableWidth;
        int reSizeHeight = drawableHeight;
        // Only the width is capped, and the height is scaled by the same ratio: a 400x300 drawable
        // with maxWidth 200 gives width 200 and height 300*200/400 = 150. Narrower drawables keep
        // their intrinsic size.
        if (resizeWidth > maxWidth) {
            resizeWidth = maxWidth;
            reSizeHeight = (int) ((float) (drawableHeight * maxWidth) / drawableWidth);
        }
        Bitmap bitmap = null;
        // Drawables without an intrinsic size report -1, and a maxWidth of zero or less forces the
        // width to that value; in both cases nothing is drawn and null is returned.
        if (resizeWidth > 0 && reSizeHeight > 0) {
            bitmap = Bitmap.createBitmap(resizeWidth, reSizeHeight, config);
            Canvas canvas = new Canvas(bitmap);
            // This changes the bounds of the caller's drawable, and it keeps them after the call.
            drawable.setBounds(0, 0, resizeWidth, reSizeHeight);
            drawable.draw(canvas);

        }
        return bitmap;
    }
}
