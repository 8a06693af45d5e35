// Stand-in for the vendor UI library's max-height scroll view (a ScrollView).
package com.garberex.appcompat.statement;

import android.content.Context;
import android.util.AttributeSet;

public class COUIMaxHeightScrollView extends android.widget.ScrollView {
    public COUIMaxHeightScrollView(Context context) {
        super(context);
    }

    public COUIMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
