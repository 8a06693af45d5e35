/*
 * Two callbacks with no return value; addMedia takes one non-null file per call, so several picked
 * files mean several calls.
 */
package listener

import com.oplus.logkit.dependence.model.MediaFile

/**
 * The capture page's fragment as seen by its activity: picked media are added to its chips and
 * the bottom sheet's height is passed on as content padding.
 */
interface MediaFileAddedListener {
    fun addMedia(mediaFile: MediaFile)

    fun onBottomHeightChanged(bottomHeight: Int)
}
