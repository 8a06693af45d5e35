/*
 * Draws attachment thumbnails with Glide, cropped to fill the view.
 */
package app.image

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * ImageLoader on Glide: pictures are decoded scaled to the view, videos show their first frame.
 * Thumbnails of picked content uris are not kept in the disk cache.
 */
class ImageLoaderImpl : ImageLoader {
    override fun loadImage(imageView: ImageView, uri: Uri) {
        // Glide.with(imageView) ties the request to the view's host lifecycle, and into() cancels
        // an earlier load still running on the same view.
        Glide.with(imageView)
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop()
            .into(imageView)
    }

    override fun loadVideo(imageView: ImageView, uri: Uri) {
        Glide.with(imageView)
            .asBitmap()
            .load(uri)
            .apply(RequestOptions.frameOf(0))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop()
            .into(imageView)
    }
}
