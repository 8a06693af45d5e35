// Stand-in for the vendor UI library's round image view (an AppCompatImageView).
package com.garberex.appcompat.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This stub draws its image like a plain AppCompatImageView, with no clipping, unlike the
 * library's view, which draws it inside a round shape.
 */
public class COUIRoundImageView extends androidx.appcompat.widget.AppCompatImageView {
    public COUIRoundImageView(Context context) {
        super(context);
    }

    public COUIRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
