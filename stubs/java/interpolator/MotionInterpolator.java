// Stand-in for the vendor UI library's emphasised motion curve of its tab indicator: a fast start with a long, gentle stop.
package interpolator;

import android.view.animation.PathInterpolator;

public class MotionInterpolator extends PathInterpolator {
    public MotionInterpolator() {
        super(0.2f, 0f, 0f, 1f);
    }
}
