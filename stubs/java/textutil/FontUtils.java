// Stand-in for the vendor UI library's font size helper: scales a text size by the system font
// scale, with the scale capped by a level (each level allows a further tenth above normal size),
// so large system fonts grow dialog text without letting it overflow.
package textutil;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class FontUtils {
    private FontUtils() {
    }

    /** size (pixels) scaled by fontScale, the scale held between 1 / (1 + level / 10) and 1 + level / 10. */
    public static float scaleTextSize(float size, float fontScale, int level) {
        float cap = 1f + Math.max(0, level) / 10f;
        float scale = Math.max(1f / cap, Math.min(fontScale, cap));
        return size * scale;
    }

    /** Same scaling as scaleTextSize. */
    public static float getSuitableFontSize(float size, float fontScale, int level) {
        return scaleTextSize(size, fontScale, level);
    }

    /** Medium-weight (bold) or regular text for the paint. */
    public static void applyTextStyle(Paint paint, boolean bold) {
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
