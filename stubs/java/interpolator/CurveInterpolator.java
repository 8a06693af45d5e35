// Stand-in for the vendor UI library's standard motion curve of its tab animations: speeds up, then slows down.
package interpolator;

import android.view.animation.PathInterpolator;

public class CurveInterpolator extends PathInterpolator {
    public CurveInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
