// Stand-in for the vendor UI library's expand arrow (an AppCompatImageView): setExpanded turns
// it to 180 or 0 degrees; f() flips the state.
package com.garberex.appcompat.rotateview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class COUIRotateView extends AppCompatImageView {
    private boolean expanded;

    public COUIRotateView(Context context) {
        super(context);
    }

    public COUIRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expand) {
        expanded = expand;
        animate().rotation(expand ? 180f : 0f).setDuration(200).start();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Flips the expanded state. */
    public void f() {
        setExpanded(!expanded);
    }
}
