/*
 * Forms the base for focus drawables: a RippleDrawable whose state queries and state changes all
 * forward to one FocusStateDelegate, built from a tag and this drawable. Whatever state the
 * delegate keeps is the single source for every answer given here. Subclasses supply the visual
 * side: applyState and the FocusStyleable hooks are not implemented in this class. Most forwarding
 * methods are final, but setStateInternal, setStateFlag, isStateSupported, isAnimating, hasState
 * and setFocusEnabled can be overridden to add work around the delegate call.
 */
package app.focus;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;

public abstract class FocusRippleDrawable extends RippleDrawable implements StatefulDrawable, FocusStyleable {
    /**
     * Created once in the constructor, after super(), and shared by every forwarding method below;
     * subclasses may also read it directly.
     */
    public final FocusStateDelegate delegate;

    public FocusRippleDrawable(String tag) {
        // Transparent ripple color with no content or mask layer, so RippleDrawable itself
        // contributes nothing visible.
        super(ColorStateList.valueOf(0), null, null);
        this.delegate = new FocusStateDelegate(tag, this);
    }

    @Override // app.focus.StatefulDrawable
    public final void resetState() {
        this.delegate.resetState();
    }

    @Override // app.focus.StatefulDrawable
    public final void cancelState() {
        this.delegate.cancelState();
    }

    /**
     * Not final, so a subclass can add work on a state change; the four arguments pass through
     * unchanged.
     */
    @Override // app.focus.StatefulDrawable
    public void setStateInternal(int state, boolean z, boolean z2, boolean z3) {
        this.delegate.setStateInternal(state, z, z2, z3);
    }

    @Override // app.focus.StatefulDrawable
    public final void refreshState() {
        this.delegate.refreshState();
    }

    @Override // app.focus.StatefulDrawable
    public void setStateFlag(int flag, boolean enabled) {
        this.delegate.setStateFlag(flag, enabled);
    }

    @Override // app.focus.StatefulDrawable
    public final void applyCurrentState() {
        this.delegate.applyCurrentState();
    }

    @Override // app.focus.StatefulDrawable
    public final boolean isEnabled() {
        return this.delegate.isEnabled();
    }

    /**
     * The framework checks this Drawable hook before pushing view state sets, so the delegate
     * decides whether state changes reach this drawable.
     */
    @Override // android.graphics.drawable.Drawable
    public final boolean isStateful() {
        return this.delegate.isStateful();
    }

    @Override // app.focus.StatefulDrawable
    public boolean isStateSupported(int state) {
        return this.delegate.isStateSupported(state);
    }

    @Override // app.focus.StatefulDrawable
    public final boolean isHovered() {
        return this.delegate.isHovered();
    }

    @Override // app.focus.StatefulDrawable
    public final void hideFocus() {
        this.delegate.hideFocus();
    }

    @Override // app.focus.StatefulDrawable
    public final boolean isFocusVisible() {
        return this.delegate.isFocusVisible();
    }

    @Override // app.focus.StatefulDrawable
    public boolean isAnimating() {
        return this.delegate.isAnimating();
    }

    @Override // app.focus.StatefulDrawable
    public final boolean isPressed() {
        return this.delegate.isPressed();
    }

    @Override // app.focus.StatefulDrawable
    public final void clearAnimations() {
        this.delegate.clearAnimations();
    }

    @Override // app.focus.StatefulDrawable
    public final boolean isSelectedState() {
        return this.delegate.isSelectedState();
    }

    @Override // app.focus.StatefulDrawable
    public final void startHoverAnimation() {
        this.delegate.startHoverAnimation();
    }

    @Override // app.focus.StatefulDrawable
    public final void stopHoverAnimation() {
        this.delegate.stopHoverAnimation();
    }

    @Override // app.focus.StatefulDrawable
    public final boolean isFocused() {
        return this.delegate.isFocused();
    }

    @Override // app.focus.StatefulDrawable
    public boolean hasState(int state) {
        return this.delegate.hasState(state);
    }

    @Override // app.focus.StatefulDrawable
    public void setFocusEnabled(boolean enabled) {
        this.delegate.setFocusEnabled(enabled);
    }

    @Override // app.focus.StatefulDrawable
    public final void pauseAnimations() {
        this.delegate.pauseAnimations();
    }

    @Override // app.focus.StatefulDrawable
    public final void resumeAnimations() {
        this.delegate.resumeAnimations();
    }

    @Override // app.focus.StatefulDrawable
    public final int getStateFlags() {
        return this.delegate.getStateFlags();
    }
}
