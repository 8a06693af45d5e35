/*
 * Lists the state, flag and mode constants and the operations a focus-aware drawable exposes for
 * tracking, applying and animating view states.
 */
package app.focus;

public interface StatefulDrawable {
    /**
     * Flag values are distinct powers of two, so they can be OR-ed into one int.
     */
    public static final int FLAG_ALPHA = 8;
    public static final int FLAG_ANIMATE = 1;
    public static final int FLAG_FADE = 32;
    public static final int FLAG_INSTANT = 2;
    public static final int FLAG_MOVE = 16;
    public static final int FLAG_SCALE = 4;
    /**
     * STATE_DEFAULT is 1, while the other state ids reuse Android attribute ids, so callers can
     * pass framework state attributes directly.
     */
    public static final int STATE_DEFAULT = 1;
    public static final int STATE_FOCUSED = android.R.attr.state_focused;
    public static final int STATE_HOVERED = android.R.attr.state_hovered;
    public static final int STATE_SELECTED = android.R.attr.state_selected;
    public static final int STATE_PRESSED = android.R.attr.state_pressed;
    public static final int STATE_ENABLED = android.R.attr.state_enabled;
    public static final int MODE_NONE = 0;
    public static final int MODE_DEFAULT = 1;

    void applyCurrentState();

    void applyState(int state);

    void cancelState();

    void clearAnimations();

    int getStateFlags();

    boolean hasState(int state);

    void hideFocus();

    boolean isAnimating();

    boolean isEnabled();

    boolean isFocusVisible();

    boolean isFocused();

    boolean isHovered();

    boolean isPressed();

    boolean isSelectedState();

    boolean isStateSupported(int state);

    void pauseAnimations();

    void refreshState();

    void resetState();

    void resumeAnimations();

    void setFocusEnabled(boolean enabled);

    void setStateFlag(int flag, boolean enabled);

    /**
     * FocusStrokeDrawable uses isTransition as the focus target and withAnimation to choose
     * between an animated and an immediate change.
     */
    void setStateInternal(int state, boolean enabled, boolean isTransition, boolean withAnimation);

    void startHoverAnimation();

    void stopHoverAnimation();
}
