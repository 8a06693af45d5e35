/*
 * Animator listener that, when an animation ends, shows the fragment's toolbar, drag view and app
 * list container and hides the search result container.
 */
package galvera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class CollapseEndListener(private val mFragment: GalveRaContentFragment) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        mFragment.toolbar?.visibility = View.VISIBLE
        mFragment.dragView?.visibility = View.VISIBLE
        mFragment.appInfoContainer?.visibility = View.VISIBLE
        mFragment.resultContainer?.visibility = View.GONE
    }
}
