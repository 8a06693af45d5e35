// Stand-in for the vendor responsive-UI library's screen helper: the width class of a window width
// and the width that a number of layout-grid columns spans (4 columns in a compact window, 8 in a
// medium one, 12 in an expanded one, between the page margins, with gutters between columns).
package screen;

import android.content.Context;

import com.garberex.component.responsiveui.ResponsiveUIModel;
import com.garberex.component.responsiveui.layoutgrid.MarginType;
import com.garberex.component.responsiveui.window.WindowWidthSizeClass;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    private static WindowWidthSizeClass sizeClass(Context context, int widthPx) {
        return WindowWidthSizeClass.fromWidthDp(widthPx / context.getResources().getDisplayMetrics().density);
    }

    public static boolean isCompactWidth(Context context, int widthPx) {
        return sizeClass(context, widthPx) == WindowWidthSizeClass.Compact;
    }

    public static boolean isMediumWidth(Context context, int widthPx) {
        return sizeClass(context, widthPx) == WindowWidthSizeClass.Medium;
    }

    public static boolean isExpandedWidth(Context context, int widthPx) {
        return sizeClass(context, widthPx) == WindowWidthSizeClass.Expanded;
    }

    /** A window of at least the medium width class. */
    public static boolean isLargeScreen(Context context, int widthPx) {
        return !isCompactWidth(context, widthPx);
    }

    /**
     * Width in px of {@code columns} grid columns and the gutters between them, in a window
     * {@code widthPx} wide; marginType 0 is the small page margin, 1 the large one;
     * {@code extraGutters} more gutters are added to the span.
     */
    public static float columnWidth(int widthPx, int columns, int marginType, int extraGutters, Context context) {
        ResponsiveUIModel model = new ResponsiveUIModel(context, widthPx, 0)
                .chooseMargin(marginType == 1 ? MarginType.MARGIN_LARGE : MarginType.MARGIN_SMALL);
        WindowWidthSizeClass c = sizeClass(context, widthPx);
        int total = c == WindowWidthSizeClass.Compact ? 4 : c == WindowWidthSizeClass.Medium ? 8 : 12;
        float gutter = model.gutter();
        float column = (widthPx - 2f * model.margin() - (total - 1) * gutter) / total;
        return Math.max(0f, columns * column + (columns - 1 + extraGutters) * gutter);
    }
}
