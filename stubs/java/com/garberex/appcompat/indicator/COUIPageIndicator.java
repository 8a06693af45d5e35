// Stand-in for the vendor UI library's page indicator dots (a plain View).
package com.garberex.appcompat.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This stub overrides no drawing or measuring, so it shows nothing, unlike the library's
 * indicator, which draws the page dots.
 */
public class COUIPageIndicator extends android.view.View {
    public COUIPageIndicator(Context context) {
        super(context);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
