// Stand-in for the vendor UI library's card list item layout with a divider (a LinearLayout).
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

public class COUICardListWithDividerItemLayout extends android.widget.LinearLayout {
    public COUICardListWithDividerItemLayout(Context context) {
        super(context);
    }

    public COUICardListWithDividerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
