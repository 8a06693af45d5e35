// Stand-in for the vendor UI library's text view (an AppCompatTextView).
package com.garberex.appcompat.textview;

import android.content.Context;
import android.util.AttributeSet;

public class COUITextView extends androidx.appcompat.widget.AppCompatTextView {
    public COUITextView(Context context) {
        super(context);
    }

    public COUITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
