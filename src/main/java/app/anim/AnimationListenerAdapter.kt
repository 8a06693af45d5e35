/*
 * Subclasses pass it wherever an AnimationListener is set; each of the three callbacks ignores the
 * animation unless overridden.
 */
package app.anim

import android.view.animation.Animation

/**
 * Animation.AnimationListener with empty callbacks, so a listener overrides only what it needs.
 */
abstract class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
