/*
 * Stores each state id's on/off value in a sparse map seeded with enabled, next to the
 * animate/instant flags and the animators that register themselves. Callers set values with
 * setStateInternal, then call refreshState or applyCurrentState, which pass state ids to the
 * drawable's applyState. Hover and focus helpers write a value and apply it in one step. The
 * animators are only ever driven as a group: cleared, cancelled, paused or resumed together.
 */
package app.focus;

import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the interaction state of a StatefulDrawable (focused, hovered, selected, pressed, enabled),
 * its flags and its animators, and asks the drawable to show a state when it changes.
 */
public class FocusStateDelegate {
    public final String tag;
    public final StatefulDrawable drawable;
    /**
     * Key is a state id and value is whether it is on; a missing key reads as off through
     * hasState.
     */
    public final SparseBooleanArray states = new SparseBooleanArray();
    public final List<FocusAnimator> animators = new ArrayList<>();
    /**
     * Bit set of FLAG_ANIMATE and FLAG_INSTANT; setStateInternal keeps exactly one of the two set.
     */
    public int stateFlags;
    public boolean focusEnabled = true;

    public FocusStateDelegate(String tag, StatefulDrawable drawable) {
        this.tag = tag;
        this.drawable = drawable;
        states.put(StatefulDrawable.STATE_ENABLED, true);
    }

    public void addAnimator(FocusAnimator animator) {
        animators.add(animator);
    }

    /** Back to the default state (enabled, nothing else), shown at once. */
    public void resetState() {
        // Animators drop to level 0 at once before the states go, so no layer keeps showing a
        // cleared state.
        clearAnimations();
        states.clear();
        states.put(StatefulDrawable.STATE_ENABLED, true);
        refreshState();
    }

    /** Stops the running animations where they are. */
    public void cancelState() {
        for (FocusAnimator animator : animators) {
            animator.cancel();
        }
    }

    /**
     * Sets a state on (isTransition) or off; nothing changes when enabled is false or the state is
     * not supported. withAnimation decides whether the change animates (FLAG_ANIMATE) or not.
     */
    public void setStateInternal(int state, boolean enabled, boolean isTransition, boolean withAnimation) {
        // The enabled argument gates the call itself; it is not the enabled state.
        if (!enabled || !isStateSupported(state)) {
            return;
        }
        states.put(state, isTransition);
        // The two flags are always set as opposites: with withAnimation false, the flags read
        // INSTANT only.
        setStateFlag(StatefulDrawable.FLAG_ANIMATE, withAnimation);
        setStateFlag(StatefulDrawable.FLAG_INSTANT, !withAnimation);
    }

    /** Asks the drawable to show every state it knows. */
    public void refreshState() {
        // Includes states that are off, so the drawable also hears about those; applyCurrentState
        // passes only the ones that are on.
        for (int i = 0; i < states.size(); i++) {
            drawable.applyState(states.keyAt(i));
        }
    }

    public void setStateFlag(int flag, boolean enabled) {
        // Example: flags 0b01 with flag 0b10 enabled give 0b11; disabling 0b01 then gives 0b10.
        stateFlags = enabled ? stateFlags | flag : stateFlags & ~flag;
    }

    /** Asks the drawable to show the states that are on. */
    public void applyCurrentState() {
        for (int i = 0; i < states.size(); i++) {
            if (states.valueAt(i)) {
                drawable.applyState(states.keyAt(i));
            }
        }
    }

    public boolean isEnabled() {
        // Defaults to true when the key is absent, in line with the constructor's seed.
        return states.get(StatefulDrawable.STATE_ENABLED, true);
    }

    public boolean isStateful() {
        return true;
    }

    public boolean isStateSupported(int state) {
        // Focus is supported only while focusEnabled is set; setFocusEnabled(false) also clears
        // any focus already stored.
        if (state == StatefulDrawable.STATE_FOCUSED) {
            return focusEnabled;
        }
        return state == StatefulDrawable.STATE_HOVERED || state == StatefulDrawable.STATE_SELECTED
                || state == StatefulDrawable.STATE_PRESSED || state == StatefulDrawable.STATE_ENABLED;
    }

    public boolean hasState(int state) {
        return states.get(state, false);
    }

    public boolean isHovered() {
        return hasState(StatefulDrawable.STATE_HOVERED);
    }

    public boolean isPressed() {
        return hasState(StatefulDrawable.STATE_PRESSED);
    }

    public boolean isFocused() {
        return hasState(StatefulDrawable.STATE_FOCUSED);
    }

    public boolean isSelectedState() {
        return hasState(StatefulDrawable.STATE_SELECTED);
    }

    public boolean isFocusVisible() {
        return focusEnabled && isFocused();
    }

    /** Drops the focus state and lets the drawable show that. */
    public void hideFocus() {
        // Puts false instead of removing the key, so refreshState still passes focus to the
        // drawable.
        states.put(StatefulDrawable.STATE_FOCUSED, false);
        drawable.applyState(StatefulDrawable.STATE_FOCUSED);
    }

    /** Something is moving or shown: one of the animators is running or rests at a visible level. */
    public boolean isAnimating() {
        for (FocusAnimator animator : animators) {
            if (animator.isActive()) {
                return true;
            }
        }
        return false;
    }

    public void clearAnimations() {
        for (FocusAnimator animator : animators) {
            // animateTo with animate false cancels any running animator and sets the level to 0 at
            // once.
            animator.animateTo(0f, false);
        }
    }

    public void startHoverAnimation() {
        states.put(StatefulDrawable.STATE_HOVERED, true);
        drawable.applyState(StatefulDrawable.STATE_HOVERED);
    }

    public void stopHoverAnimation() {
        states.put(StatefulDrawable.STATE_HOVERED, false);
        drawable.applyState(StatefulDrawable.STATE_HOVERED);
    }

    public void setFocusEnabled(boolean enabled) {
        focusEnabled = enabled;
        if (!enabled) {
            // This only clears focus; enabling focus again does not restore an earlier focused
            // state.
            states.put(StatefulDrawable.STATE_FOCUSED, false);
        }
    }

    public void pauseAnimations() {
        for (FocusAnimator animator : animators) {
            animator.pause();
        }
    }

    public void resumeAnimations() {
        for (FocusAnimator animator : animators) {
            animator.resume();
        }
    }

    public int getStateFlags() {
        return stateFlags;
    }
}
