// Stand-in for the vendor UI library's max-height nested scroll view (a NestedScrollView).
package com.garberex.appcompat.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This stub measures and lays out like a plain NestedScrollView and sets no height limit, unlike
 * the library's view, which caps its own height.
 */
public class COUIMaxHeightNestedScrollView extends androidx.core.widget.NestedScrollView {
    public COUIMaxHeightNestedScrollView(Context context) {
        super(context);
    }

    public COUIMaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
