/*
 * A RecyclerView that lowers the vertical fling velocity whenever the font scale is not the
 * default, while horizontal velocity passes through unchanged. How much it lowers depends on where
 * scaledDensity falls among three thresholds held in the companion object.
 */
package com.oplus.logkit.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.COUIRecyclerView
import com.oplus.logkit.dependence.utils.FontScaleHelper
import app.log.LogKit
import kotlin.math.roundToInt

open class CustomRecyclerView : COUIRecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Slows the vertical fling down when a large font scale is in use.
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        if (!FontScaleHelper.isDefaultFontScale()) {
            val density = resources.displayMetrics.scaledDensity
            var vy = velocityY
            LogKit.info("CustomRecyclerView", "font size is $density")
            // The branches run from the highest threshold down. With vy 3000, a scaledDensity of
            // 5.5 gives 750 and 4.8 gives 1000, while 4 or below keeps 3000.
            vy = when {
                density > FIRST_SCALE_THRESHOLD -> vy / FIRST_SCALE_DIVISOR
                density > SECOND_SCALE_THRESHOLD -> vy / SECOND_SCALE_DIVISOR
                // Dividing by 1.5 yields a Double, which is rounded back to Int, so 3000 becomes
                // 2000.
                density > THIRD_SCALE_THRESHOLD -> (vy / THIRD_SCALE_DIVISOR).toDouble().roundToInt()
                else -> vy
            }
            return super.fling(velocityX, vy)
        }
        return super.fling(velocityX, velocityY)
    }

    companion object {
        const val FIRST_SCALE_THRESHOLD = 5
        const val FIRST_SCALE_DIVISOR = 4
        const val SECOND_SCALE_THRESHOLD = 4.5
        const val SECOND_SCALE_DIVISOR = 3
        const val THIRD_SCALE_THRESHOLD = 4
        const val THIRD_SCALE_DIVISOR = 1.5
    }
}
