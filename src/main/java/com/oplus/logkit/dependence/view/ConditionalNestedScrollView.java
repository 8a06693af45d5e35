/*
 * A NestedScrollView that intercepts or handles touch events only while its content is taller than
 * itself. onMeasure recomputes the scrollable flag on every measure pass. Both touch overrides
 * short-circuit to false while the flag is unset.
 */
package com.oplus.logkit.dependence.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * can Control scrollable
 */
public class ConditionalNestedScrollView extends NestedScrollView {

    /**
     * False until the first measure pass; after that, true only while the first child is taller
     * than this view.
     */
    public boolean scrollable;

    public ConditionalNestedScrollView(Context context) {
        super(context);
    }

    public ConditionalNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConditionalNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取不带滑动的子View
        View child = getChildAt(0);

        // Expects a first child, as a NestedScrollView holds one; for example, a 1200 px child in
        // an 800 px view makes scrollable true.
        int childHeight = child.getMeasuredHeight();
        int scrollHeight = getMeasuredHeight();

        scrollable = childHeight > scrollHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
