// Stand-in for the vendor UI library's text field (an AppCompatEditText): an error state that
// tints the text, an extra focus listener that does not replace the view's own, a box background
// mode (0 = none, 1 = line, 2 = rect outline) and a fast-delete flag B().
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class COUIEditText extends AppCompatEditText {
    private boolean errorState;
    private int boxBackgroundMode = 1;
    private boolean fastDeletable = true;
    private View.OnFocusChangeListener editFocusChangeListener;
    private android.content.res.ColorStateList normalColors;

    public COUIEditText(Context context) {
        super(context);
        init();
    }

    public COUIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public COUIEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        normalColors = getTextColors();
        super.setOnFocusChangeListener((v, hasFocus) -> {
            if (editFocusChangeListener != null) {
                editFocusChangeListener.onFocusChange(v, hasFocus);
            }
        });
    }

    public void setErrorState(boolean error) {
        errorState = error;
        if (error) {
            setTextColor(Color.rgb(0xD3, 0x2F, 0x2F));
        } else if (normalColors != null) {
            setTextColor(normalColors);
        }
    }

    public boolean isErrorState() {
        return errorState;
    }

    public void setEditFocusChangeListener(View.OnFocusChangeListener listener) {
        editFocusChangeListener = listener;
    }

    public void setBoxBackgroundMode(int mode) {
        boxBackgroundMode = mode;
        if (mode == 2) {
            GradientDrawable box = new GradientDrawable();
            box.setStroke(2, Color.GRAY);
            box.setCornerRadius(8f);
            setBackground(box);
        } else if (mode == 0) {
            setBackground(null);
        }
    }

    public int getBoxBackgroundMode() {
        return boxBackgroundMode;
    }

    /**
     * Only the flag is stored. This stub never draws a delete icon or clears the text, unlike the
     * library's field, which offers a one-tap clear when fast delete is on.
     */
    public void setFastDeletable(boolean on) {
        fastDeletable = on;
    }

    /** Whether the field offers a one-tap clear of its text. */
    public boolean B() {
        return fastDeletable;
    }
}
