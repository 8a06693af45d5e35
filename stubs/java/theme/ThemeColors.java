// Stand-in for the vendor UI library's theme colour helper: the state sets its colour lists use and
// the colours a theme gives for an attribute.
package theme;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public final class ThemeColors {
    public static final int[] DISABLED_STATES = {-android.R.attr.state_enabled};
    public static final int[] PRESSED_STATES = {android.R.attr.state_pressed};
    public static final int[] ENABLED_STATES = {android.R.attr.state_enabled};

    private ThemeColors() {
    }

    /** The colour the context's theme gives the attribute (0 when the theme has none). */
    public static int resolveAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /** Same as resolveAttrColor, for attributes that name a colour resource or a colour list. */
    public static int resolveColor(Context context, int attr) {
        return resolveAttrColor(context, attr);
    }
}
