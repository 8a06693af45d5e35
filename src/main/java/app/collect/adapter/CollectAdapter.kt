/*
 * Holds a list of image and video files and renders them either as RecyclerView items or, through
 * refreshChips, as views placed directly into an attached ChipGroup. An entry with a positive
 * duration is treated as a video and gets a layout with a duration label. Both kinds load their
 * thumbnail from the entry's uri. One optional listener receives delete taps by position and file
 * taps with the media object itself. addMedia appends to the list and then rebuilds the chip
 * views, so nothing appears in chips until attachChipGroup has been called.
 */
package app.collect.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.image.ImageLoaderImpl
import app.log.LogKit
import com.google.android.material.chip.ChipGroup
import com.oplus.logkit.collect.R
import com.oplus.logkit.dependence.model.MediaFile
import java.util.Objects

class CollectAdapter : RecyclerView.Adapter<CollectAdapter.BaseViewHolder>() {
    /**
     * 媒体文件列表
     */
    var mediaFiles = arrayListOf<MediaFile>()

    /**
     * 媒体项点击监听器
     */
    private var listener: OnMediaClickListener? = null

    /**
     * Chip 组容器
     */
    private var chipGroup: ChipGroup? = null

    /**
     * 是否显示删除按钮
     */
    var showSelection = true

    interface ItemTypes {
        companion object Constants {
            const val TYPE_IMAGE = 1
            const val TYPE_VIDEO = 2
        }
    }

    override fun getItemCount(): Int {
        return mediaFiles.size
    }

    override fun getItemViewType(position: Int): Int {
        // A duration of zero or below means an image, and any positive value means a video.
        return if (mediaFiles[position].duration > 0) {
            ItemTypes.TYPE_VIDEO
        } else {
            ItemTypes.TYPE_IMAGE
        }
    }

    /**
     * add media item in views
     * @param mediaFile
     */
    fun addMedia(mediaFile: MediaFile) {
        mediaFiles.add(mediaFile)
        // Rebuilds the chip views, and does nothing if no chip group is attached.
        refreshChips()
    }

    /**
     * 设置 Chip 组容器
     * @param chipGroup Chip 组容器
     */
    fun attachChipGroup(chipGroup: ChipGroup) {
        this.chipGroup = chipGroup
    }

    /**
     * 设置媒体点击监听器
     * @param listener 媒体点击监听器
     */
    fun setOnMediaClickListener(listener: OnMediaClickListener?) {
        this.listener = listener
    }

    companion object {
        /**
         * 日志标签
         */
        private const val TAG = "LogKit.CollectAdapter"

        private const val DEFAULT_DURATION = "00:01"
        /**
         * Serves both as the shortest duration shown as a real time and as the number of
         * milliseconds in a second.
         */
        private const val DURATION_THRESHOLD_MS = 1000
    }

    /**
     * 绑定媒体项数据到视图
     * @param holder 图片视图持有者
     * @param cachedMedia 缓存的媒体文件
     * @param position 项位置
     */
    private fun bindMediaItem(holder: ImageViewHolder, cachedMedia: MediaFile, position: Int) {
        val imageLoader: ImageLoader = ImageLoaderImpl()

        // 绑定视频时长并加载视频缩略图
        if (holder is VideoViewHolder) {
            // Durations under one second show as 00:01. Longer ones are shown in whole seconds as
            // minutes and seconds, so 125400 ms becomes 125 s and shows 02:05. Minutes are not
            // capped, so 6000 s shows 100:00.
            holder.duration.text = if (cachedMedia.duration < DURATION_THRESHOLD_MS) {
                DEFAULT_DURATION
            } else {
                val totalSeconds = cachedMedia.duration / DURATION_THRESHOLD_MS
                "%02d:%02d".format(totalSeconds / 60, totalSeconds % 60)
            }
            imageLoader.loadVideo(holder.thumbnail, Uri.parse(cachedMedia.uri))
        } else {
            imageLoader.loadImage(holder.thumbnail, Uri.parse(cachedMedia.uri))
        }

        // 设置删除按钮可见性
        if (showSelection) {
            // Visibility follows showSelection on every bind, so a change to the flag takes effect
            // only when the item is bound again.
            holder.deleteIcon.visibility = View.VISIBLE
        } else {
            holder.deleteIcon.visibility = View.GONE
        }

        // 绑定删除按钮点击事件
        if (listener != null) {
            // Reports the position captured at this bind, not a later adapter position.
            holder.deleteIcon.setOnClickListener { v ->
                listener!!.onIndexClick(v, position)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val cachedMedia = mediaFiles[position]
        val viewType = getItemViewType(position)

        when (viewType) {
            // Every holder this adapter creates is an ImageViewHolder or its video subclass, so
            // the cast holds for both types.
            ItemTypes.TYPE_IMAGE, ItemTypes.TYPE_VIDEO ->
                bindMediaItem(holder as ImageViewHolder, Objects.requireNonNull(cachedMedia), position)
        }

        // 绑定文件点击事件
        if (listener != null) {
            holder.layout.setOnClickListener { v ->
                listener!!.onFileClick(v, cachedMedia)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var result: BaseViewHolder? = null
        var view: View? = null

        LogKit.debug(TAG, "onCreateViewHolder viewType = $viewType")

        when (viewType) {
            ItemTypes.TYPE_IMAGE -> {
                LogKit.debug(TAG, "onCreateViewHolder ITEM_TYPE_IMAGE")
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_collect_image, parent, false)
                result = ImageViewHolder(view)
            }
            ItemTypes.TYPE_VIDEO -> {
                LogKit.debug(TAG, "onCreateViewHolder ITEM_TYPE_VIDEO")
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_collect_video, parent, false)
                result = VideoViewHolder(view)
            }
        }

        // Only types 1 and 2 inflate a layout; any other type leaves view null, and the fallback
        // throws.
        return result ?: ImageViewHolder(view!!)
    }

    /**
     * 基础 ViewHolder
     */
    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: RelativeLayout = itemView.findViewById(R.id.crl_media_layout)!!
        val deleteIcon: ImageView = itemView.findViewById(R.id.tv_delete)!!
    }

    /**
     * 图片 ViewHolder
     */
    open inner class ImageViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.tv_image)!!
    }

    /**
     * 视频 ViewHolder
     */
    inner class VideoViewHolder(itemView: View) : ImageViewHolder(itemView) {
        val duration: TextView = itemView.findViewById(R.id.tv_duration)!!
    }

    /**
     * 媒体点击监听器接口
     */
    interface OnMediaClickListener {
        fun onIndexClick(view: View?, position: Int)
        fun onFileClick(view: View?, mediaFile: MediaFile)
    }

    /**
     * 刷新 Chip 组中的媒体项视图
     */
    fun refreshChips() {
        chipGroup?.let { group ->
            group.removeAllViews()
            
            val hasMediaFiles = mediaFiles.size > 0
            group.visibility = if (hasMediaFiles) View.VISIBLE else View.GONE

            mediaFiles.forEachIndexed { mediaIndex, media ->
                val viewType = getItemViewType(mediaIndex)
                // createViewHolder routes to this adapter's onCreateViewHolder. Binding is then
                // called directly, because these holders are not managed by a RecyclerView.
                val viewHolder = createViewHolder(group, viewType)
                onBindViewHolder(viewHolder, mediaIndex)

                if (listener != null) {
                    // The whole item view also forwards taps to onFileClick, in addition to the
                    // layout click set during binding.
                    viewHolder.itemView.setOnClickListener { v ->
                        listener?.onFileClick(v, media)
                    }
                }

                group.addView(viewHolder.itemView)
            }
        }
    }

}
