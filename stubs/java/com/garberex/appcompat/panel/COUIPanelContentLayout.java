// Stand-in for the vendor UI library's panel content container (a LinearLayout).
package com.garberex.appcompat.panel;

import android.content.Context;
import android.util.AttributeSet;

public class COUIPanelContentLayout extends android.widget.LinearLayout {
    public COUIPanelContentLayout(Context context) {
        super(context);
    }

    public COUIPanelContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
