// Stand-in for the vendor UI library's panel page (a Fragment shown inside the panel dialog
// fragment b_2): a drag bar (T), a toolbar (c0, replaceable with u0) and a content container
// (Q, its id P). Subclasses fill it in f0(view) (called once the view exists) and hear j0(isInSplitMode)
// each time the panel is shown; o0 sets a touch listener for the area outside the panel.
package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.toolbar.COUIToolbar;

public class c_2 extends Fragment {
    private View dragView;
    private COUIToolbar toolbar;
    private FrameLayout panelView;
    private LinearLayout root;
    private View.OnTouchListener outsideTouchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        float d = inflater.getContext().getResources().getDisplayMetrics().density;
        dragView = new View(inflater.getContext());
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(Color.LTGRAY);
        bar.setCornerRadius(2 * d);
        dragView.setBackground(bar);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(Math.round(32 * d), Math.round(4 * d));
        barParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        barParams.topMargin = Math.round(8 * d);
        root.addView(dragView, barParams);
        toolbar = new COUIToolbar(inflater.getContext());
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panelView = new FrameLayout(inflater.getContext());
        panelView.setId(View.generateViewId());
        root.addView(panelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        f0(view);
    }

    /** Fills the page; called once the view exists. */
    public void f0(View view) {
    }

    /** Called each time the panel is shown. */
    public void j0(Boolean isInSplitMode) {
    }

    /** The toolbar. */
    public COUIToolbar c0() {
        return toolbar;
    }

    /** Replaces the toolbar with the given one. */
    public void u0(COUIToolbar newToolbar) {
        if (newToolbar == toolbar || root == null) {
            toolbar = newToolbar;
            return;
        }
        int index = root.indexOfChild(toolbar);
        if (index >= 0) {
            root.removeViewAt(index);
            if (newToolbar.getParent() instanceof ViewGroup) {
                ((ViewGroup) newToolbar.getParent()).removeView(newToolbar);
            }
            root.addView(newToolbar, index);
        }
        toolbar = newToolbar;
    }

    /** The content container. */
    public View Q() {
        return panelView;
    }

    /** Id of the content container, for adding fragments into it. */
    public int P() {
        return panelView == null ? View.NO_ID : panelView.getId();
    }

    /** The drag bar. */
    public View T() {
        return dragView;
    }

    /** Touch listener for the area outside the panel. */
    public void o0(View.OnTouchListener listener) {
        outsideTouchListener = listener;
        Fragment parent = getParentFragment();
        Dialog dialog = parent instanceof b_2 ? ((b_2) parent).getDialog() : null;
        if (dialog instanceof COUIBottomSheetDialog) {
            ((COUIBottomSheetDialog) dialog).M2(listener);
        }
    }

    View.OnTouchListener getOutsideTouchListener() {
        return outsideTouchListener;
    }
}
