/*
 * The one static method builds a new RippleDrawable on each call and sets it as the background,
 * replacing whatever background the view had.
 */
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Press ripple for the links of a text view: the view gets a ripple background in the theme's
 * highlight colour whose mask is one band of the given height, so a press lights up about one line
 * of text rather than the whole block.
 */
public final class RippleUtils {
    private RippleUtils() {
    }

    public static void applyRippleHeight(TextView textView, float rippleHeight) {
        TypedValue value = new TypedValue();
        // Falls back to light grey when the theme does not define colorControlHighlight.
        int color = textView.getContext().getTheme().resolveAttribute(android.R.attr.colorControlHighlight, value, true)
                ? value.data : Color.LTGRAY;
        GradientDrawable mask = new GradientDrawable();
        mask.setColor(Color.WHITE);
        // Half the height rounds the band's ends into a pill: with a height of 48 the corners are
        // 24, the mask 48 high and the ripple radius 48.
        mask.setCornerRadius(rippleHeight / 2f);
        mask.setSize(-1, Math.round(rippleHeight));
        // Null content, so the ripple draws only when pressed, over nothing else.
        RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(color), null, mask);
        ripple.setRadius(Math.round(rippleHeight));
        textView.setBackground(ripple);
    }
}
