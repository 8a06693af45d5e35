// Stand-in for the vendor UI library's panel page (COUIPanelFragment, a Fragment shown inside the panel
// dialog fragment COUIBottomSheetDialogFragment): a drag bar (getDragView), a toolbar (getToolbar,
// replaceable with setToolbar) and a content container (getPanelView, its id getPanelViewId). Subclasses
// fill it in initView(view) (called once the view exists) and hear onShow(isInSplitMode) each time the
// panel is shown; setOutsideTouchListener sets a touch listener for the area outside the panel.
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

public class COUIPanelFragment extends Fragment {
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
        initView(view);
    }

    /** Fills the page; called once the view exists. */
    public void initView(View view) {
    }

    /** Called each time the panel is shown. */
    public void onShow(Boolean isInSplitMode) {
    }

    /** The toolbar. */
    public COUIToolbar getToolbar() {
        return toolbar;
    }

    /** Replaces the toolbar with the given one. */
    public void setToolbar(COUIToolbar newToolbar) {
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
    public View getPanelView() {
        return panelView;
    }

    /** Id of the content container, for adding fragments into it. */
    public int getPanelViewId() {
        return panelView == null ? View.NO_ID : panelView.getId();
    }

    /** The drag bar. */
    public View getDragView() {
        return dragView;
    }

    /** Touch listener for the area outside the panel. */
    public void setOutsideTouchListener(View.OnTouchListener listener) {
        outsideTouchListener = listener;
        Fragment parent = getParentFragment();
        Dialog dialog = parent instanceof COUIBottomSheetDialogFragment ? ((COUIBottomSheetDialogFragment) parent).getDialog() : null;
        if (dialog instanceof COUIBottomSheetDialog) {
            ((COUIBottomSheetDialog) dialog).setOutsideTouchListener(listener);
        }
    }

    View.OnTouchListener getOutsideTouchListener() {
        return outsideTouchListener;
    }
}
