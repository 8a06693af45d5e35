/*
 * Animator listener that, as an animation starts, hides the fragment's toolbar and drag view,
 * removes the app list container and shows the result container.
 */
package galvera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class ExpandStartListener(private val mFragment: GalveRaContentFragment) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        mFragment.toolbar?.visibility = View.INVISIBLE
        mFragment.dragView?.visibility = View.INVISIBLE
        mFragment.appInfoContainer?.visibility = View.GONE
        mFragment.resultContainer?.visibility = View.VISIBLE
    }
}
