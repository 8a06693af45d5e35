// Stand-in for the vendor UI library's resizable card scroll view (a ScrollView).
package com.garberex.appcompat.card;

import android.content.Context;
import android.util.AttributeSet;

public class COUIMutableSizeScrollView extends android.widget.ScrollView {
    public COUIMutableSizeScrollView(Context context) {
        super(context);
    }

    public COUIMutableSizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
