// Stand-in for the vendor UI library's bottom panel dialog (a material BottomSheetDialog):
// setDraggable = whether the panel can be dragged, getContentView = the content view,
// setOutsideTouchListener = a touch listener for the area outside the panel (replacing
// tap-outside-to-close while set), doFeedbackAnimation = a short bounce telling the user the panel
// stays, getPanelHeight = the panel's height, setPanelBackgroundColor = the panel's background colour.
package com.garberex.appcompat.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class COUIBottomSheetDialog extends BottomSheetDialog {
    private View contentView;
    private View.OnTouchListener outsideTouchListener;

    public COUIBottomSheetDialog(Context context) {
        super(context);
    }

    public COUIBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    /** Whether the panel can be dragged. */
    public void setDraggable(boolean draggable) {
        getBehavior().setDraggable(draggable);
    }

    /** The content view. */
    public View getContentView() {
        return contentView;
    }

    /** Touch listener for the area outside the panel; null restores tap-outside-to-close. */
    @SuppressLint("ClickableViewAccessibility")
    public void setOutsideTouchListener(View.OnTouchListener listener) {
        outsideTouchListener = listener;
        View outside = findViewById(com.google.android.material.R.id.touch_outside);
        if (outside != null) {
            outside.setOnTouchListener(listener);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (outsideTouchListener != null) {
            setOutsideTouchListener(outsideTouchListener);
        }
    }

    /** A short bounce of the panel. */
    public void doFeedbackAnimation() {
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            float d = 24 * sheet.getResources().getDisplayMetrics().density;
            sheet.animate().translationY(d).setDuration(120)
                    .withEndAction(() -> sheet.animate().translationY(0f).setDuration(120).start()).start();
        }
    }

    /** The panel's height in px (0 before layout). */
    public int getPanelHeight() {
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        return sheet == null ? 0 : sheet.getHeight();
    }

    /** Sets the panel's background colour. */
    public void setPanelBackgroundColor(int color) {
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.setBackgroundColor(color);
        }
    }
}
