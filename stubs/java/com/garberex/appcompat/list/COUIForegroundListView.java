// Stand-in for the vendor UI library's list view with foreground (a ListView).
package com.garberex.appcompat.list;

import android.content.Context;
import android.util.AttributeSet;

public class COUIForegroundListView extends android.widget.ListView {
    public COUIForegroundListView(Context context) {
        super(context);
    }

    public COUIForegroundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
