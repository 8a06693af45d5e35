/*
 * A ScrollView that caps its measured width and height at configurable limits and reports size
 * changes to an optional listener. When the view is built from XML, the limits come from the
 * COUIAlertDialogMaxLinearLayout styleable; otherwise they come from the setters. A limit of 0,
 * the default for the one-argument constructor, means no cap.
 */
package ui.maxsize;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.support.appcompat.R;

public class MaxSizeScrollView extends ScrollView {
    public int maxHeight;
    public int maxWidth;
    public OnSizeChangeListener sizeChangeListener;

    public interface OnSizeChangeListener {
        void onSizeChange(int w, int h, int oldw, int oldh);
    }

    public MaxSizeScrollView(Context context) {
        super(context);
    }

    public MaxSizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.COUIAlertDialogMaxLinearLayout);
        maxWidth = a.getDimensionPixelSize(R.styleable.COUIAlertDialogMaxLinearLayout_maxWidth, 0);
        maxHeight = a.getDimensionPixelSize(R.styleable.COUIAlertDialogMaxLinearLayout_maxHeight, 0);
        // TypedArray must be recycled once read.
        a.recycle();
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures normally first to learn the unconstrained size; a limit only replaces the spec
        // of a dimension that came out larger than it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        boolean measure = false;
        if (maxWidth != 0 && width > maxWidth) {
            // Example: with maxWidth 600 and a measured width of 900, the width spec becomes
            // EXACTLY 600 while the height spec is kept.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
            measure = true;
        }

        if (maxHeight != 0 && height > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            measure = true;
        }
        // A second pass runs only when some dimension was capped, so an uncapped view is measured
        // once.
        if (measure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Called after the superclass handles the size change; with no listener set, nothing is
        // notified.
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChange(w, h, oldW, oldH);
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setOnSizeChangeListener(OnSizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }
}
