// Stand-in for the vendor UI library's rotatable scan animation (an EffectiveAnimationView).
package com.garberex.appcompat.scanview;

import android.content.Context;
import android.util.AttributeSet;

import com.oplus.anim.EffectiveAnimationView;

public class RotateLottieAnimationView extends EffectiveAnimationView {
    public RotateLottieAnimationView(Context context) {
        super(context);
    }

    public RotateLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
