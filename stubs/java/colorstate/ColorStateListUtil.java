// Stand-in for the vendor UI library's colour-list helper: a list with one colour while pressed and
// another otherwise.
package colorstate;

import android.content.res.ColorStateList;

public final class ColorStateListUtil {
    private ColorStateListUtil() {
    }

    public static ColorStateList create(int pressedColor, int normalColor) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedColor, normalColor});
    }
}
