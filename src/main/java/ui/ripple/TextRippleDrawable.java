/*
 * Builds a ripple background for text. The ripple color list is made from the theme's press color
 * and transparent, the content layer is transparent, and the mask is a CircularRippleDrawable
 * whose radius is half the shorter side of its bounds. Unless noPadding is true, the constructor
 * then pads the ripple using dimension resources on each side.
 */
package ui.ripple;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.support.appcompat.R;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import colorstate.ColorStateListUtil;
import util.ColorUtil;

@RequiresApi(api = 23)
public class TextRippleDrawable extends RippleDrawable {
    public final static int PRESS_SDK_LEVEL = 34;
    public final static @ColorInt
    int TRANSPARENT_COLOR = Color.parseColor("#00000000");

    public TextRippleDrawable(@NonNull Context context) {
        // Delegates with noPadding false, so this form always applies the text padding.
        this(context, false);
    }

    public TextRippleDrawable(@NonNull Context context, boolean noPadding) {
        super(
                ColorStateListUtil.create(
                        ColorUtil.getAttrColor(context, getPressBackgroundAttr()),
                        TRANSPARENT_COLOR
                ),
                new ColorDrawable(TRANSPARENT_COLOR),
                new CircularRippleDrawable()
        );
        if (!noPadding) {
            applyTextPadding(context);
        }
    }

    public static int getPressBackgroundAttr() {
        // Example: SDK_INT 34 picks couiColorPressBackground, while 33 picks
        // couiColorRipplePressBackground.
        if (Build.VERSION.SDK_INT >= PRESS_SDK_LEVEL) {
            return R.attr.couiColorPressBackground;
        }

        return R.attr.couiColorRipplePressBackground;
    }

    public final void applyTextPadding(Context context) {
        final int paddingH = context
                .getResources()
                .getDimensionPixelOffset(R.dimen.text_ripple_bg_padding_horizontal);
        final int paddingV = context
                .getResources()
                .getDimensionPixelOffset(R.dimen.text_ripple_bg_padding_vertical);
        // The horizontal and vertical offsets are each applied to both opposing sides.
        setPadding(paddingH, paddingV, paddingH, paddingV);
    }
}
