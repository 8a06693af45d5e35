/*
 * A RelativeLayout clipped to a rounded rectangle when the CornerView radius attribute is
 * positive, and to a centered circle otherwise. The radius is read in the constructor before the
 * outline provider is installed, so the provider sees the parsed value. Measuring both axes with
 * the width spec keeps the layout square.
 */
package com.oplus.logkit.dependence.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.oplus.logkit.dependence.R;

/**
 * CornerRelativeLayout
 */
public class CornerRelativeLayout extends RelativeLayout {
  /**
   * Pixel radius, or -1 when the attribute is missing; any value of zero or below selects the
   * circle.
   */
  public int radius;

  public CornerRelativeLayout(Context context) {
    this(context, null);
  }

  public CornerRelativeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    readAttributes(context, attrs);
    setupOutline();
  }

  public final void readAttributes(Context context, AttributeSet attrs) {
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CornerView);
    radius = ta.getDimensionPixelSize(R.styleable.CornerView_radius, -1);
    ta.recycle();
  }

  public final void setupOutline() {
    setOutlineProvider(
        new ViewOutlineProvider() {
          @Override
          public void getOutline(View view, Outline outline) {
            int width = view.getWidth();
            int height = view.getHeight();
            // Without a positive radius the layout is clipped to a centered circle
            if (radius <= 0) {
              // For a 200 by 200 layout, size is 100, giving an oval from 0,0 to 200,200 that
              // touches all four edges.
              int size = Math.min(width, height) / 2;
              outline.setOval(
                  new Rect(
                      (width / 2) - size,
                      (height / 2) - size,
                      (width / 2) + size,
                      (height / 2) + size));
            } else {
              outline.setRoundRect(new Rect(0, 0, width, height), radius);
            }
          }
        });
    // Clipping makes the children and the background follow the outline too.
    setClipToOutline(true);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width spec is used for both dimensions so the layout stays square
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
