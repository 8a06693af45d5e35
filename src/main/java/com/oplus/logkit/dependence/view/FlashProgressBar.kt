/*
 * Overlays a moving highlight bitmap on a ProgressBar whenever its progress value changes. Both
 * setProgress overloads compare the value before and after the super call. On a change,
 * startFlashAnimation creates or restarts one shared ValueAnimator that sweeps progressOffset from
 * 0 to the screen width. Each frame stores the offset and invalidates, and onDraw paints the
 * bitmap at that offset, clipped to the filled part of the bar. The animator replays itself until
 * progress reaches max and is torn down on detach.
 */
package com.oplus.logkit.dependence.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar

import com.oplus.logkit.dependence.R

import navbar.NavBarUtil

class FlashProgressBar @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {
    init {
        NavBarUtil.setForceDarkAllowed(this, false)
    }

    private var progressOffset = 0f
    private var animator: ValueAnimator? = null
    private val lineBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.line)
    private val bitmapWidth: Int = lineBitmap.width
    private var screenWidthCache = 0
    private val paint: Paint = Paint()
    private val srcRect: Rect = Rect()
    private val dstRect: Rect = Rect()

    init {
        val height: Int = lineBitmap.height
        if (NavBarUtil.isNightMode(context)) {
            // In night mode the highlight is drawn at about half opacity.
            paint.alpha = DIM_ALPHA
        }
        // The vertical extents are fixed here, so onDraw only rewrites the horizontal edges.
        srcRect.apply {
            left = 0
            top = 0
            bottom = height
        }
        dstRect.apply {
            top = 0
            bottom = height
        }
    }

    override fun setProgress(progress: Int) {
        val previousProgress = getProgress()
        super.setProgress(progress)
        // Comparing with getProgress() rather than the argument accounts for super clamping, so
        // setting 120 on a bar already at max 100 does not restart the flash.
        if (previousProgress != getProgress()) {
            startFlashAnimation()
        }
    }

    override fun setProgress(progress: Int, animate: Boolean) {
        val previousProgress = getProgress()
        super.setProgress(progress, animate)
        if (previousProgress != getProgress()) {
            startFlashAnimation()
        }
    }

    private fun getScreenWidth(): Int {
        // The width is read once and reused, so the sweep range stays the width seen at first use.
        if (screenWidthCache == 0) {
            screenWidthCache =
                context.resources.displayMetrics.widthPixels
        }
        return screenWidthCache
    }

    fun
            startFlashAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(
                0f,
                getScreenWidth().toFloat()
            ).apply {
                duration = ANIMATION_DURATION.toLong()
                interpolator = LinearInterpolator()
                startDelay = START_DELAY.toLong()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        val tempAnimator = animator
                        // The animator stops for good only when the bar is full; otherwise start()
                        // replays the sweep, start delay included.
                        if (progress == max && tempAnimator != null) {
                            tempAnimator.removeAllListeners()
                            tempAnimator.removeAllUpdateListeners()
                            tempAnimator.cancel()
                            animator = null
                        } else {
                            tempAnimator?.start()
                        }
                    }
                })
                addUpdateListener { animation ->
                    progressOffset = animation.animatedValue as Float

                    invalidate()
                }
            }
        }
        animator?.run {
            if (!isRunning) {
                start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.run {
            // Listeners are removed first so that cancel(), which reports an end, cannot reach the
            // restart branch in onAnimationEnd.
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
            animator = null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only a running animator's offset is drawn; otherwise just the plain bar shows.
        if (animator == null || !animator!!.isRunning) return

        // This is the filled width in pixels; for example width 1000, progress 50 and max 100 give
        // 500.
        val progressWidth: Float = getWidth() * getProgress() / getMax().toFloat()

        if (progressOffset <= progressWidth) {

            // With a 100 px bitmap, offset 300 draws it whole (400 ≤ 500), while offset 450 takes
            // the clipped branch.
            if (progressOffset + bitmapWidth <= progressWidth) {
                canvas.drawBitmap(lineBitmap, progressOffset, 0f, paint)
            } else {
                srcRect.left = 0
                // For offset 450 this copies the bitmap's first 50 px into 450..500, so the
                // highlight ends at the fill edge; offsets past 500 draw nothing.
                srcRect.right = (progressWidth - progressOffset).toInt()
                dstRect.left = progressOffset.toInt()
                dstRect.right = dstRect.left + srcRect.right
                canvas.drawBitmap(lineBitmap, srcRect, dstRect, paint)
            }
        }
    }

    companion object {
        const val ANIMATION_DURATION = 800
        const val START_DELAY = 200
        const val DIM_ALPHA = 0x7F
    }
}
