// Stand-in for the vendor UI library's panel dialog fragment (COUIBottomSheetDialogFragment, a
// BottomSheetDialogFragment): it shows a main panel page (setMainPanelFragment) inside a COUIPanelDialog.
// setDraggable = whether the panel can be dragged, setOpenExpanded = whether it opens fully expanded.
package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class COUIBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private COUIPanelFragment mainPanel;
    private boolean draggable = true;
    private boolean openExpanded;

    /** Sets the main panel page. */
    public void setMainPanelFragment(COUIPanelFragment fragment) {
        mainPanel = fragment;
    }

    public COUIPanelFragment getMainPanel() {
        return mainPanel;
    }

    /** Whether the panel can be dragged. */
    public void setDraggable(boolean canDrag) {
        draggable = canDrag;
        applyBehavior();
    }

    /** Whether the panel opens fully expanded. */
    public void setOpenExpanded(boolean expanded) {
        openExpanded = expanded;
        applyBehavior();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new COUIPanelDialog(requireContext(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(View.generateViewId());
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mainPanel != null && savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(view.getId(), mainPanel).commitNow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyBehavior();
        if (mainPanel != null) {
            if (mainPanel.getOutsideTouchListener() != null && getDialog() instanceof COUIBottomSheetDialog) {
                ((COUIBottomSheetDialog) getDialog()).setOutsideTouchListener(mainPanel.getOutsideTouchListener());
            }
            mainPanel.onShow(getActivity() != null && getActivity().isInMultiWindowMode());
        }
    }

    private void applyBehavior() {
        if (getDialog() instanceof COUIBottomSheetDialog) {
            BottomSheetBehavior<?> behavior = ((COUIBottomSheetDialog) getDialog()).getBehavior();
            behavior.setDraggable(draggable);
            behavior.setSkipCollapsed(openExpanded);
            if (openExpanded) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }
}
