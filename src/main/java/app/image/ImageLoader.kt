/*
 * Contract for drawing a thumbnail of a content uri into an ImageView, one method for pictures and
 * one for videos.
 */
package app.image

import android.net.Uri
import android.widget.ImageView

/**
 * Loads the thumbnail of a picked picture or video into an attachment chip.
 */
interface ImageLoader {
    fun loadImage(imageView: ImageView, uri: Uri)

    fun loadVideo(imageView: ImageView, uri: Uri)
}
