/*
 * Animator listener with an empty end callback, which collapse attaches outside the immersive
 * theme.
 */
package galvera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class NoOpAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
    }
}
