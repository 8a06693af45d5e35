// Stand-in for the vendor UI library's panel frame that ignores window insets (a FrameLayout).
package com.garberex.appcompat.panel;

import android.content.Context;
import android.util.AttributeSet;

public class IgnoreWindowInsetsFrameLayout extends android.widget.FrameLayout {
    public IgnoreWindowInsetsFrameLayout(Context context) {
        super(context);
    }

    public IgnoreWindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
