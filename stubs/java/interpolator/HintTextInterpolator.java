// Stand-in for the vendor UI library's curve of the hint text's fade and move in its text fields: a smooth ease in and out.
package interpolator;

import android.view.animation.PathInterpolator;

public class HintTextInterpolator extends PathInterpolator {
    public HintTextInterpolator() {
        super(0.33f, 0f, 0.67f, 1f);
    }
}
