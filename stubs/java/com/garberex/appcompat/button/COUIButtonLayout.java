// Stand-in for the vendor UI library's button container (a LinearLayout).
package com.garberex.appcompat.button;

import android.content.Context;
import android.util.AttributeSet;

public class COUIButtonLayout extends android.widget.LinearLayout {
    public COUIButtonLayout(Context context) {
        super(context);
    }

    public COUIButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
