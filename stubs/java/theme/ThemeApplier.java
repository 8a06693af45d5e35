// Stand-in for the vendor UI library's theme-overlay applier: after an activity sets its content it
// applies the overlay styles (accent colours and the like) the system has registered, in order; a host
// with no overlay registered leaves the activity's theme as it is.
package theme;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ThemeApplier {
    private static final ThemeApplier INSTANCE = new ThemeApplier();

    private final List<Integer> overlays = new ArrayList<>();

    private ThemeApplier() {
    }

    public static ThemeApplier getInstance() {
        return INSTANCE;
    }

    /** Registers an overlay style for every activity this applier is given later. */
    public synchronized void addOverlay(int styleResId) {
        overlays.add(styleResId);
    }

    public synchronized void apply(Activity activity) {
        for (int style : overlays) {
            activity.getTheme().applyStyle(style, true);
        }
    }
}
