// Stand-in for the vendor UI library's marquee top tips bar (a LinearLayout).
package com.garberex.appcompat.tips.marquee;

import android.content.Context;
import android.util.AttributeSet;

public class COUIMarqueeTopTips extends android.widget.LinearLayout {
    public COUIMarqueeTopTips(Context context) {
        super(context);
    }

    public COUIMarqueeTopTips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
