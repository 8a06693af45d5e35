// Stand-in for the vendor UI library's red badge (a View): point mode 0 = hidden, 1 = plain dot,
// 2 = number (or text), 3 = text only, 4 = small dot of a set diameter; draws a red circle or
// pill with white text.
package com.garberex.appcompat.reddot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class COUIHintRedDot extends View {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pointMode;
    private int pointNumber;
    private String pointText = "";
    private int dotDiameter;

    public COUIHintRedDot(Context context) {
        this(context, null);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        dotPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(10 * d);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dotDiameter = Math.round(6 * d);
    }

    public void setPointMode(int mode) {
        pointMode = mode;
        requestLayout();
        invalidate();
    }

    public int getPointMode() {
        return pointMode;
    }

    public void setPointNumber(int number) {
        pointNumber = number;
        requestLayout();
        invalidate();
    }

    public int getPointNumber() {
        return pointNumber;
    }

    public void setPointText(String text) {
        pointText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setDotDiameter(int diameter) {
        dotDiameter = diameter;
        requestLayout();
        invalidate();
    }

    private String label() {
        if (!pointText.isEmpty()) {
            return pointText;
        }
        if (pointMode == 2 && pointNumber > 0) {
            return pointNumber > 99 ? "99+" : String.valueOf(pointNumber);
        }
        return "";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pointMode == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        String label = label();
        if (pointMode == 1 || pointMode == 4 || label.isEmpty()) {
            setMeasuredDimension(dotDiameter, dotDiameter);
            return;
        }
        int h = Math.round(textPaint.getTextSize() * 1.6f);
        int w = Math.max(h, Math.round(textPaint.measureText(label) + h / 2f));
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pointMode == 0) {
            return;
        }
        float h = getHeight();
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), h), h / 2, h / 2, dotPaint);
        String label = label();
        if (pointMode != 1 && pointMode != 4 && !label.isEmpty()) {
            float y = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(label, getWidth() / 2f, y, textPaint);
        }
    }
}
