// Stand-in for the vendor UI library's ease curve for panel moves: a quick start that slows into place.
package interpolator;

import android.view.animation.PathInterpolator;

public class EaseInterpolator extends PathInterpolator {
    public EaseInterpolator() {
        super(0.25f, 0.1f, 0.25f, 1f);
    }
}
