// Stand-in for the vendor UI library's card-list row (a LinearLayout): its place in its group
// (position type, see cardlist.COUICardListHelper) picks which corners are rounded, and a press
// animation can show a drawable while pressed.
package com.garberex.appcompat.cardlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUICardListSelectedItemLayout extends LinearLayout {
    private int positionInGroup;
    private boolean backgroundAnimationEnabled = true;
    private Drawable backgroundAnimationDrawable;

    public COUICardListSelectedItemLayout(Context context) {
        super(context);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPositionInGroup(int position) {
        positionInGroup = position;
        COUICardListHelper.setItemCardBackground(this, position);
    }

    public int getPositionInGroup() {
        return positionInGroup;
    }

    public void setBackgroundAnimationEnabled(boolean enabled) {
        backgroundAnimationEnabled = enabled;
        refreshDrawableState();
    }

    public void setBackgroundAnimationDrawable(Drawable drawable) {
        backgroundAnimationDrawable = drawable;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (backgroundAnimationEnabled && backgroundAnimationDrawable != null) {
            setForeground(pressed ? backgroundAnimationDrawable : null);
        }
    }
}
