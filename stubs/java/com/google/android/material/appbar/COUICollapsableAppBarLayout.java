// Stand-in for the vendor UI library's collapsible app bar (an AppBarLayout): mode 0 =
// collapsible, 1 = always expanded, 2 = fixed collapsed (no expanding); enableAutoExpand lets it
// open again when the list is scrolled to its top.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

public class COUICollapsableAppBarLayout extends AppBarLayout {
    private int mode;
    private boolean autoExpand = true;

    public COUICollapsableAppBarLayout(Context context) {
        super(context);
    }

    public COUICollapsableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 1) {
            setExpanded(true, false);
        } else if (mode == 2) {
            setExpanded(false, false);
        }
    }

    public int getMode() {
        return mode;
    }

    public void enableAutoExpand(boolean enable) {
        autoExpand = enable;
    }

    public boolean isAutoExpandEnabled() {
        return autoExpand;
    }
}
