// Stand-in for the vendor UI library's plain search bar (COUISearchBar, a LinearLayout); its side padding
// follows the window width unless setUseResponsivePadding(false).
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUISearchBar extends LinearLayout {
    private boolean useResponsivePadding = true;

    public COUISearchBar(Context context) {
        super(context);
    }

    public COUISearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUseResponsivePadding(boolean use) {
        useResponsivePadding = use;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (useResponsivePadding) {
            float widthDp = MeasureSpec.getSize(widthMeasureSpec) / getResources().getDisplayMetrics().density;
            int side = Math.round((widthDp < 600 ? 16 : 24) * getResources().getDisplayMetrics().density);
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
