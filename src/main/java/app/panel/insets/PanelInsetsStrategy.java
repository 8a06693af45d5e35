/*
 * Abstract contract for placing a panel against the keyboard and system bars. applyInsets takes
 * the root, the IME insets, a target view and the caption-bar state. The getters report the
 * resulting bottom offset, minimum offset, ratio and mode, and reset, resetLayoutPadding and
 * setKeyboardVisible update the strategy's state; no behavior is defined here.
 */
package app.panel.insets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.garberex.appcompat.panel.COUIPanelContentLayout;

/**
 * How a panel follows the keyboard and the system bars: PanelInsetsController forwards to one.
 */
public abstract class PanelInsetsStrategy {
    public abstract void applyInsets(Context context, ViewGroup rootView, WindowInsets imeInsets, View target, boolean isCaptionBarShowing);

    public abstract int getBottomOffset();

    public abstract int getMinOffset();

    public abstract float getRatio();

    public abstract int getMode();

    public abstract void setMode(int mode);

    public abstract void resetLayoutPadding(COUIPanelContentLayout panelContentLayout);

    public abstract boolean supportsBottomInsets();

    public abstract void reset();

    public abstract void setKeyboardVisible(boolean isKeyboardShowing);
}
