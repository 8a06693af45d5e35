/*
 * Delegates each panel insets call unchanged to the strategy field and returns its results as they
 * are. The strategy starts as DefaultPanelInsetsStrategy and, being a public field, can be
 * replaced. Calls after a swap go to the new strategy, and state such as mode is not carried over.
 */
package app.panel.insets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.garberex.appcompat.panel.COUIPanelContentLayout;

/**
 * Delegate class for panel insets handling.
 */
public class PanelInsetsController {

    /**
     * Holds all the state behind these calls; the controller keeps none of its own.
     */
    public PanelInsetsStrategy strategy = new DefaultPanelInsetsStrategy();

    public void applyInsets(Context context, ViewGroup rootView, WindowInsets imeInsets, View target, boolean isCaptionBarShowing) {
        strategy.applyInsets(context, rootView, imeInsets, target, isCaptionBarShowing);
    }

    public int getBottomOffset() {
        return strategy.getBottomOffset();
    }

    public int getMinOffset() {
        return strategy.getMinOffset();
    }

    public float getRatio() {
        return strategy.getRatio();
    }

    public int getMode() {
        return strategy.getMode();
    }

    public void resetLayoutPadding(COUIPanelContentLayout panelContentLayout) {
        strategy.resetLayoutPadding(panelContentLayout);
    }

    public boolean supportsBottomInsets() {
        return strategy.supportsBottomInsets();
    }

    /**
     * Reset strategy state.
     */
    public void reset() {
        strategy.reset();
    }

    public void setKeyboardVisible(boolean isKeyboardShowing) {
        strategy.setKeyboardVisible(isKeyboardShowing);
    }

    public void setMode(int mode) {
        strategy.setMode(mode);
    }

}
