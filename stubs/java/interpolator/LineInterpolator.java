// Stand-in for the vendor UI library's linear motion curve: progress moves at a constant rate.
package interpolator;

import android.view.animation.PathInterpolator;

public class LineInterpolator extends PathInterpolator {
    public LineInterpolator() {
        super(0f, 0f, 1f, 1f);
    }
}
