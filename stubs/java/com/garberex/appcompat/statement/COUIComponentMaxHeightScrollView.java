// Stand-in for the vendor UI library's max-height scroll view of statement pages (a ScrollView).
package com.garberex.appcompat.statement;

import android.content.Context;
import android.util.AttributeSet;

public class COUIComponentMaxHeightScrollView extends android.widget.ScrollView {
    public COUIComponentMaxHeightScrollView(Context context) {
        super(context);
    }

    public COUIComponentMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
