// Stand-in for the vendor UI library's hint interpolator, the easing its hint and panel
// animations run on: a cubic curve that starts briskly and settles gently at the end.
package interpolator;

import android.view.animation.PathInterpolator;

public class HintInterpolator extends PathInterpolator {
    public HintInterpolator() {
        super(0.3f, 0f, 0.1f, 1f);
    }
}
