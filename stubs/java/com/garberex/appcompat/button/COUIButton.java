// Stand-in for the vendor UI library's button (an AppCompatButton) drawn on a filled rounded
// background: corner radius (-1 = half the height), fill colour (0 = theme default), an optional
// max-width limit, size and text callbacks, and an animation type.
package com.garberex.appcompat.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import listener.OnSizeChangeListener;
import listener.OnTextChangeListener;

public class COUIButton extends AppCompatButton {
    private static final int DEFAULT_FILL = Color.rgb(0x2A, 0x6C, 0xE0);

    private int drawableRadius = -1;
    private int drawableColor;
    private boolean needLimitMaxWidth;
    private int animType;
    private OnSizeChangeListener sizeChangeListener;
    private OnTextChangeListener textChangeListener;

    public COUIButton(Context context) {
        super(context);
    }

    public COUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableRadius(int radius) {
        drawableRadius = radius;
        updateBackground();
    }

    public void setDrawableColor(int color) {
        drawableColor = color;
        updateBackground();
    }

    public void setNeedLimitMaxWidth(boolean limit) {
        needLimitMaxWidth = limit;
        requestLayout();
    }

    public void setAnimType(int type) {
        animType = type;
    }

    public int getAnimType() {
        return animType;
    }

    /** The largest height the button takes when its max-width limit applies (0 = no limit). */
    public int getMeasureMaxHeight() {
        return needLimitMaxWidth ? getMaxHeight() == Integer.MAX_VALUE ? 0 : getMaxHeight() : 0;
    }

    /** Whether the max-width limit is on (the button then keeps to one line when too tall). */
    public boolean k() {
        return needLimitMaxWidth;
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        sizeChangeListener = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    private void updateBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(drawableColor == 0 ? DEFAULT_FILL : drawableColor);
        bg.setCornerRadius(drawableRadius < 0 ? getHeight() / 2f : drawableRadius);
        setBackground(bg);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (needLimitMaxWidth) {
            int max = getResources().getDisplayMetrics().widthPixels * 3 / 4;
            int size = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || size > max) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (drawableRadius < 0 && getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setCornerRadius(h / 2f);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && sizeChangeListener != null) {
            sizeChangeListener.onLayoutChange(this, left, top, right, bottom);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(this, text, lengthBefore, start, lengthAfter);
        }
    }
}
