// Stand-in for the vendor UI library's symmetric ease-in-out curve of its tab animations.
package interpolator;

import android.view.animation.PathInterpolator;

public class EasingInterpolator extends PathInterpolator {
    public EasingInterpolator() {
        super(0.42f, 0f, 0.58f, 1f);
    }
}
