// Stand-in for the vendor UI library's panel frame (a FrameLayout) whose width is a share of
// the window; h() = whether it fills the whole window (full-screen panel).
package com.garberex.appcompat.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class COUIPanelPercentFrameLayout extends FrameLayout {
    public COUIPanelPercentFrameLayout(Context context) {
        super(context);
    }

    public COUIPanelPercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the frame covers the whole window. */
    public boolean h() {
        android.view.View root = getRootView();
        return root != null && getWidth() >= root.getWidth() && getHeight() >= root.getHeight();
    }

}
