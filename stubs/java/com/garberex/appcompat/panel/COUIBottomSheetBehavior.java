// Stand-in for the vendor UI library's panel behaviour (a BottomSheetBehavior): P sets a
// pull-down listener (PullDownListener.onPullDown) asked when the user starts dragging the panel
// down; answering true keeps the panel open.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class COUIBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /** Asked when a pull-down starts; true = handled, the panel stays. */
    public interface PullDownListener {
        boolean onPullDown();
    }

    private PullDownListener pullDownListener;

    public COUIBottomSheetBehavior() {
        super();
        init();
    }

    public COUIBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == STATE_DRAGGING && pullDownListener != null && pullDownListener.onPullDown()) {
                    setState(STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    public void P(PullDownListener listener) {
        pullDownListener = listener;
    }
}
