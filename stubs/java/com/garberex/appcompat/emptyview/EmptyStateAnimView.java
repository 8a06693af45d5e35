// Stand-in for the vendor UI library's empty-state animation (an EffectiveAnimationView).
package com.garberex.appcompat.emptyview;

import android.content.Context;
import android.util.AttributeSet;

import com.oplus.anim.EffectiveAnimationView;

public class EmptyStateAnimView extends EffectiveAnimationView {
    public EmptyStateAnimView(Context context) {
        super(context);
    }

    public EmptyStateAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
