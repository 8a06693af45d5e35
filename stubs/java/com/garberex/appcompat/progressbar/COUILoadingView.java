// Stand-in for the vendor UI library's loading spinner (an indeterminate ProgressBar).
package com.garberex.appcompat.progressbar;

import android.content.Context;
import android.util.AttributeSet;

public class COUILoadingView extends android.widget.ProgressBar {
    public COUILoadingView(Context context) {
        super(context);
    }

    public COUILoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
